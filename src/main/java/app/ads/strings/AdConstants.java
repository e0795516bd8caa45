/*
 * Holds a flat pool of public static String fields and nothing else, so each value is read
 * directly by whichever code names the field. The fields are not final, so they are not
 * compile-time constants: every read sees the current value, and any class can reassign one, which
 * changes it for all later readers. Many values are fragments meant to be joined with other text,
 * so their leading or trailing spaces and punctuation are part of the value.
 */
package app.ads.strings;

/**
 * The implicit public constructor lets callers create instances, although every member is static
 * and needs none.
 */
public class AdConstants {
    public static String backgroundSensorManagerTag = "AppLovinSdk:background_sensor_manager";
    public static String scrollDurationKey = "scroll_duration";
    public static String interstitialType = "interstitial";
    public static String sampleGenreName = "Booty Bass";
    public static String rfVideoPlayerMagTag = "TTAD.RFVideoPlayerMag";
    public static String ercdParam = "ercd";
    public static String daoSuffix = "$dao";
    public static String lessThanSymbol = "<";
    public static String reportUrlsPrefix = "reportUrls:";
    public static String adViewApiFailureMessage = "adViewAPI failed with exception ";
    public static String requestIdNotSetMessage = "Request ID not set.";
    public static String videoDecodersKey = "video_decoders";
    public static String appKey = "app";
    public static String bundleIdKey = "bundleId";
    public static String alternativeBillingActionName = "ALTERNATIVE_BILLING_ACTION";
    public static String pokeLongName = "pokeLong";
    public static String setAdMetadataListenerMessage = "setAdMetadataListener must be called on the main UI thread.";
    /**
     * Ends with a colon and a space, so appending a count gives text such as "byteCount < 0: -5".
     */
    public static String byteCountNegativeMessage = "byteCount < 0: ";
    public static String changedViewName = "changedView";
    public static String impUrlsKey = "imp_urls";
    public static String tagKey = "tag";
    public static String successValue = "Success";
    public static String nonFipsAeadMessage = "Cannot use non-FIPS-compliant AeadConfigurationV1 in FIPS mode";
    public static String contentExtractionTag = "ContentFetchTask.extractContent";
    public static String streamNotCreatedMessage = "stream wasn't created";
    /**
     * Begins with a space, so "offset" + this yields "offset < 0".
     */
    public static String lessThanZeroSuffix = " < 0";
    public static String n9Code = "n9";
    public static String closedState = "closed";
    public static String brotherIdLabel = " brotherId = ";
    public static String tagLabel = "tag";
    public static String uploadThreadsCountLabel = ", uploadThreadsCount=";
    public static String facCode = "fac";
    public static String imageType = "image";
    public static String toStringRadixExpression = "toString(this, checkRadix(radix))";
    public static String thisReceiverName = "<this>";
    public static String audioVolumeChangeScript = "javascript:window.mraidbridge.audioVolumeChange(";
    public static String onDeviceDiRecognizeName = "ON_DEVICE_DI_RECOGNIZE";
    public static String rs256Algorithm = "RS256";
    public static String activityNavigatorName = "ActivityNavigator";
    public static String mapEntryParseError = "Unable to parse map entry.";
    public static String inNullMessage = "in == null";
    public static String fallbackLabel = " Fallback: ";
    /**
     * Starts with a closing quote and contains newline characters, so the caller must put an
     * opening quote and a class name in front, giving "'Foo' is not found." followed by the hint
     * lines.
     */
    public static String notSerializableMessage = "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n";
    public static String interscrollerMinWidthKey = "gads:interscroller:min_width";
    public static String ridKey = "rid";
    public static String overlayBytesSuffix = "$overlayBytes";
    /**
     * Already carries a query string, so any extra parameters must be joined with "&", not "?".
     */
    public static String googlePingUrl = "https://pagead2.googlesyndication.com/pagead/ping?e=2&f=1";
    public static String optionalModuleImageLabelingInit = "OPTIONAL_MODULE_CUSTOM_IMAGE_LABELING_INIT";
    public static String qualityFactorSuffix = ";q=0.9";
}
