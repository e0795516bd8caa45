/*
 * Holds a flat set of public static String fields gathered under one class, mixing log messages,
 * error texts, JSON or bundle keys, identifiers and small punctuation fragments. Other code reads
 * them by direct static access, and the class has no methods, so there is no call order or logic
 * to follow beyond reading each field.
 */
package androidx.camera.camera2.internal.compat.strings;

/**
 * Declares only static fields and no constructor, so Java supplies a public no-argument one, and
 * any instance would carry no state of its own.
 */
public class StringConstants {
    public static String workManagerInitMessage = "Initializing WorkManager with default configuration.";
    public static String hdmiAudioPlugAction = "android.media.action.HDMI_AUDIO_PLUG";
    public static String adVisibilityAlphaTag = "gads:msa:visminalpha";
    /**
     * The text stops right after "mode=", so any value shown there has to come from whatever code
     * uses this string.
     */
    public static String invalidOutputChannelConfig = "Invalid output channel config (mode=";
    public static String configJobGridTestError = "ConfigJobHelper::makeGridTest( LIST )::commandList == null || commandList.isEmpty()";
    public static String neighbourWifisLogPrefix = "kNeighbourWifisStr -> ";
    public static String progressBarId = "prog_bar";
    public static String mraidUseCustomClosePrefix = "MRAID useCustomClose ";
    public static String proxyConnectionHeader = "Proxy-Connection";
    public static String commaSeparator = ", ";
    public static String dislikeDialogClassName = "com.bytedance.sdk.openadsdk.common.TTAdDislikeDialog";
    public static String getMediaViewNullMessage = "getMediaView return null";
    /**
     * JCA looks up algorithm names without regard to case, so this spelling names the same MAC as
     * HmacSHA384.
     */
    public static String hmacSha384Algorithm = "HMACSHA384";
    /**
     * In Java source "\\\"" yields two characters: one backslash followed by one double quote.
     */
    public static String escapedQuote = "\\\"";
    public static String questionMark = "?";
    /**
     * Four space characters, not a tab.
     */
    public static String indentation = "    ";
    public static String forOfConstNameError = "Variable name in FOR_OF_CONST must be a string";
    public static String javaPrefix = "java_";
    public static String typeEnumKey = "TYPE_ENUM";
    public static String scriptOpenTag = "<script";
    public static String firebaseInstanceIdDisableFlag = "measurement.integration.disable_firebase_instance_id";
    public static String fragmentModelKey = "fragmentModel";
    public static String mintegralDiscoveryHelperTag = "MintegralDiscoveryHelper";
    public static String emptyText = "";
    public static String thisReceiverName = "<this>";
    public static String atomSizeError = "Atom size less than header length (unsupported).";
    public static String currentProcessNameKey = "currentProcessName";
    public static String uploadCrossTrafficNegativeMessage = "# uploadCrossTrafficMbps -> uploadCrossTrafficMbps < 0";
    public static String lisType = "LIS";
    public static String adClickDetectedLog = "detect ad click started, current timestamp (elapsed)=";
    public static String mdeType = "MDE";
    public static String httpGetMethod = "GET";
    /**
     * Holds the same literal as emptyText; because Java interns string literals, both fields start
     * out pointing to one String instance.
     */
    public static String emptyTextSecond = "";
    public static String invalidTagError = "Protocol message contained an invalid tag (zero).";
    public static String stateKey = "state";
    public static String sourceSubfieldPrefix = "Source subfield ";
    public static String adJsonKey = "ad_json";
    public static String locationKey = "location";
    public static String triangleShape = "TRIANGLE";
    public static String deviceInfoKey = "device_info";
    public static String statisticsErrorMessage = "statistics error";
    public static String animationKey = "animation";
    /**
     * Shares its literal, and so its starting instance, with emptyText and emptyTextSecond.
     */
    public static String emptyTextThird = "";
    public static String idKey = "id";
    public static String urlKey = "url";
    public static String appOpenAdHiddenLog = ": app open ad hidden with extra info: ";
}
