/*
 * Holds a flat set of shared text values as public static fields that other code reads by class
 * name: map keys, log and error messages, format patterns, tags and interface names. There are no
 * methods and no instance state, so each field is read directly. Because the fields are not final,
 * they are not compile-time constants, and an assignment anywhere changes the value every later
 * reader sees.
 */
package app.constants.ads;

public class AdAndLogStrings {
    public static String dlCode = "DL";
    public static String dialogContextErrorMessage = "Can not create dialog without Activity Context";
    /**
     * Format pattern for String.format with one floating-point argument; for example 3.14159
     * formats as 3.14, with the decimal mark taken from the default locale.
     */
    public static String twoDecimalPattern = "%.2f";
    public static String topCode = "TOP";
    /**
     * Character set rather than a word: after Java escape processing it holds 12 single
     * characters, among them a space, a double quote and one backslash, so a per-character lookup
     * such as indexOf matches any of them.
     */
    public static String unsafeUrlCharacters = " \"<>^`{}|\\?#";
    public static String underscoreSeparator = "_";
    public static String testTypeKey = "testType";
    public static String ulMipGoodTag = "UL_MIP_Good";
    public static String subIdPrefix = "subId_";
    public static String compressedDiagnosticProfileFlag = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
    public static String encodedDigestToken = "8DR7pqgII7Dvg/rx7G/5VQ7MbFexA62WxQA5oVjQDIU=";
    public static String scheduleRequestedAtKey = "schedule_requested_at";
    public static String defaultEventParamsKey = "default_event_parameters";
    public static String deferredDeeplinkProperty = "debug.deferred.deeplink";
    /**
     * Stored exactly as written, including the leading at sign, the double colon and the
     * comma-separated codes, so any code comparing against it must match that spelling character
     * for character.
     */
    public static String mobilityModuleUnavailableMessage = "@ MobilityAndHOsModule:: DS, NT, CS - UNAVAILABLE";
    public static String backgroundRedKey = "bg_red";
    public static String childFragmentManagerName = "childFragmentManager";
    public static String chipBackgroundWarning = "Do not set the background; Chip manages its own background drawable.";
    public static String cdrNumGsmKey = "CDr_Num_gsm";
    public static String appOpenAdType = "APP_OPEN_AD";
    public static String glExtensionsPrefix = " glExtensions";
    public static String valueAndCurrencyValidationKey = "measurement.validation.value_and_currency_params";
    public static String invalidRegexpMessage = "Invalid regular expression in REGEXP audience filter. expression";
    public static String blanchedAlmondColor = "blanchedalmond";
    public static String pidSeparator = ", pid=";
    public static String fragmentHostMessage = "FragmentManager has not been attached to a host.";
    public static String sprobeUserIdKey = "SPROBE_user_id";
    public static String pingDuringTestMessage = "PING DURING INTERNET TEST: ";
    public static String previousOsVersionKey = "previous_os_version";
    public static String requestHeadersKey = "requestHeaders";
    public static String signalGeneratorInterfaceName = "com.google.android.gms.ads.internal.signals.ISignalGenerator";
    public static String responseSchemaSeparator = ", responseSchema=";
    public static String productDetailsJsonPrefix = "ProductDetails{jsonString='";
    public static String densityKey = "density";
    public static String updateActiveViewEvent = "AFMA_updateActiveView";
    public static String workerClassNameKey = "worker_class_name";
    /**
     * Takes one integer through %d; formatting with 40 gives a message reading "Invalid tag size
     * in bytes 40; can be at most 32 bytes for SHA256".
     */
    public static String invalidTagSizeMessage = "Invalid tag size in bytes %d; can be at most 32 bytes for SHA256";
    public static String initialDelayKey = "initial_delay";
    public static String camera2RequestBuilderName = "Camera2CaptureRequestBuilder";
    public static String cloudCropHintLogEvent = "cloudCropHintDetectionLogEvent";
    public static String inAppPurchaseListenerName = "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener";
    public static String billingOverrideTimeoutMessage = "Asynchronous call to Billing Override Service timed out.";
    public static String dailyTriggerCountKey = "daily_registered_triggers_count";
}
