/*
 * Groups public static String fields of mixed kinds: preference keys, MIME types, fully qualified
 * class names, error texts, a URL and separator fragments, not only log lines. Each field is
 * non-final, so its value is read at run time and any caller can replace it. A replacement is
 * visible to every later reader of the class. There are no methods and no instance state; the
 * class can still be instantiated through its implicit constructor, but the instance holds
 * nothing.
 */
package app.config;

public class LogStrings {
    public static String voiceInterFreqHo3gKey = "voiceInterFreqHO_3g";
    public static String lastActiveTestGeofenceLocationKey = "LAST_ACTIVE_TEST_GEOFENCE_LOCATION";
    public static String coroutineAlreadyCompletedMessage = "This coroutine had already completed";
    public static String appMeasurementClass = "com.google.android.gms.measurement.AppMeasurement";
    public static String savedStatePrefix = "Saved state of ";
    public static String errorDomainSeparator = ". ErrorDomain = ";
    public static String inAppBillingV3Unsupported = "In-app billing API version 3 is not supported on this device.";
    public static String mobileTotalRxBytesKey = "MobileTotalRxBytes";
    public static String tealColor = "teal";
    public static String stateCallAndSessionKey = "state_call_and_session";
    /**
     * Includes the leading dot, so the value matches the whole end of a file name, as in endsWith,
     * rather than a bare extension.
     */
    public static String mpgExtension = ".mpg";
    public static String lgAc3MimeType = "audio/lg-ac3";
    /**
     * Ends with a space, so text appended directly after it stays separated from the word input.
     */
    public static String roundedValueOutOfRangeMessage = "rounded value is out of range for input ";
    public static String userNetworkAuthName = "UserNetworkAuth";
    public static String reflectionProtocolMessageError = "Couldn't use Java reflection to implement protocol message reflection.";
    public static String autoMode = "auto";
    public static String gridSizeZeroError = "ConfigJobHelper::calcGridGeofence::gridSizeInLatLon == 0";
    public static String bannerRefreshRedButtonFlag = "gads:banner_refresh_sequential_caching:red_button";
    public static String adUnitIdNullMessage = "adUnitId cannot be null.";
    public static String contentScoreFlag = "gads:content_fetch_enable_new_content_score";
    public static String instrumentalPopGenre = "Instrumental Pop";
    public static String faceDetectionModuleOptional = "OPTIONAL_MODULE_FACE_DETECTION_INFERENCE";
    public static String expectedStatusHeaderError = "Expected ':status' header not present";
    /**
     * An absolute HTTPS address held in a mutable field. Assigning a new value changes what every
     * later read returns, so a replacement must happen before the first read that should see it.
     */
    public static String sdkConfigUrl = "https://sdkconfig.speedcheckerapi.com/config-global.json";
    public static String unsentReportsAvailableMessage = "Notifying that unsent reports are available.";
    /**
     * Independent of openBracket below. Changing one of the pair at run time does not change the
     * other, so bracketed text built from both can end up unbalanced.
     */
    public static String closeBracket = "]";
    public static String sizeSeparator = ", size: ";
    public static String appForegroundMessage = "App is still foreground.";
    public static String engineLoadedListenerMessage = "loadJavascriptEngine > Before setting new engine loaded listener";
    /**
     * Ends with a colon and a space, so an appended radius value reads as a separate token.
     */
    public static String invalidRadiusPrefix = "Invalid radius: ";
    public static String changeBoundsWindowYKey = "android:changeBounds:windowY";
    public static String heartbeatsKey = "heartbeats";
    public static String locationManagerServiceClass = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    public static String passiveWorkerPermissionError = "BaseProbe::initPassiveWorker: PassiveWorker - permission denied";
    public static String atSymbol = "@";
    public static String openBracket = "[";
    public static String unifiedNativeAdMapperClass = "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper";
    public static String getMainExecutorLabel = "getMainExecutor(...)";
    public static String floatTypeName = "FLOAT";
    public static String onDeviceTranslationLogEventName = "onDeviceTranslationLogEvent";
    /**
     * Holds an opening brace and an equals sign but no closing brace. No field in this class
     * supplies the closing one.
     */
    public static String startupTimePrefix = "StartupTime{epochMillis=";
    public static String wuhCode = "WUH";
    public static String crashlyticsTag = "FirebaseCrashlytics";
    public static String neverValue = "NEVER";
    public static String createCodecPrefix = "createCodec:";
    public static String acceptHeader = "Accept";
    public static String googleSyndicationColSuffix = ".googlesyndication.col";
    public static String allowOrientationChangeKey = "allowOrientationChange";
    /**
     * Lowercase, unlike neverValue, autoMode-style keys are mixed case; equals comparisons against
     * it are case-sensitive.
     */
    public static String demuxedState = "demuxed";
}
