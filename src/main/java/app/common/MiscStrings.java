/*
 * Holds a pool of unrelated string literals as public static fields: log prefixes and tags, map
 * and JSON keys, error messages, policy names and a system property name. Nothing in this class
 * reads them. Callers concatenate or pass the values directly, so no call order is required. The
 * fields are not final, so any code can reassign one at runtime, and every later reader then sees
 * the new value.
 */
package app.common;

public class MiscStrings {

    /**
     * Ends in "= " so that a number appended by concatenation reads as a labelled value. For
     * example, this prefix followed by 512 ends in "UsedMb = 512".
     */
    public static String runCommandUsedMbPrefix = "ProbeCommandsManager:RunCommand():: UsedMb = ";
    public static String closeParenthesis = ")";
    public static String gmsClientName = "GmsClient";
    public static String startXKey = "startX";
    public static String mocDurKey = "MOC_Dur";
    /**
     * Starts with a comma and a space, so it is meant to be appended after earlier text rather
     * than used on its own.
     */
    public static String preTestPingSamplesSuffix = ", preTestPingSamples=";
    public static String unsupportedWavFileMessage = "Unsupported or unrecognized wav file type.";
    public static String unknownParamTypeMessage = "Unknown param type. event, param";
    public static String surfaceCreatedCallback = "surfaceCreated";
    public static String adUrlListKey = "ad_url_list";
    public static String mbtcSkipTag = "mbtc skip";
    public static String networkCapabilitiesMessage = "Network capabilities changed: ";
    public static String iaTpKey = "ia_tp";
    public static String darkBlueColor = "darkblue";
    public static String bundleName = "Bundle";
    public static String trKey = "tr";
    public static String selectedKey = "selected";
    public static String emptyLiteral = "";
    public static String nextCallName = "next()";
    public static String javaVmNameProperty = "java.vm.name";
    public static String unmeteredOrDailyPolicy = "UNMETERED_OR_DAILY";
    public static String intentSenderKey = "intentSender";
    public static String virtualCameraUnsupportedMessage = "Operation not supported by VirtualCamera.";
    public static String zzEKey = "zzE";
    public static String ldpiDensity = "ldpi";
    public static String failedRequirementMessage = "Failed requirement.";
    public static String jsonFormat = "json";
    public static String exponentialPolicy = "EXPONENTIAL";
    public static String onDeviceBarcodeLogEventName = "onDeviceBarcodeLoadLogEvent";
    public static String nonDirectoryFileMessage = "Unexpected non-directory file: ";
    public static String adTrackingCloseUrlKey = "AD_TRACKING_CLOSE_URL";
    public static String onlyPlayablePolicy = "ONLY_PLAYABLE";
    public static String rfsmLogTag = "TTAD.RFSM";
    public static String versionOsKey = "versionOS";
    public static String dialogClickKey = "dialog_click";
    public static String aidKey = "aid";
    public static String cloudProjectNumberInvalidError = "CLOUD_PROJECT_NUMBER_IS_INVALID";
    public static String setAppMeasurementConsentConfigName = "setAppMeasurementConsentConfig";
}
