/*
 * Groups event, logging and error texts that are used elsewhere as map keys, headers and message
 * prefixes, each a public static non-final String read by class name. Several values repeat:
 * nullWordAlt equals nullWord, and workerClassNameKey matches the field of the same name in
 * AdAndLogStrings. Each field is still a separate variable, so reassigning one leaves the others
 * unchanged.
 */
package app.constants.events;

public class EventStrings {
    public static String emptyString = "";
    public static String nullWord = "null";
    public static String billingOverrideErrorMessage = "An error occurred while retrieving billing override.";
    public static String entitiesKey = "entities";
    public static String locationKey = "location";
    public static String vbriSeekerName = "VbriSeeker";
    public static String workerClassNameKey = "worker_class_name";
    public static String adCampaignInfoKey = "ad_campaign_info";
    public static String nullWordAlt = "null";
    public static String optionalModuleErrorCode = "OPTIONAL_MODULE_INFERENCE_ERROR";
    public static String scopeKey = "scope";
    public static String mbaCode = "MBA";
    public static String gaSessionNumberKey = "ga_session_number";
    public static String deviceKey = "device";
    public static String icyBitrateHeader = "icy-br";
    public static String decryptionFailedMessage = "decryption failed";
    public static String nightSuffix = "_night_";
    public static String accessNetworkStatePermission = "android.permission.ACCESS_NETWORK_STATE";
    /**
     * Ends in a space, so appending a host name with + needs no extra separator; adding
     * "example.org" gives "A connection to example.org".
     */
    public static String connectionToPrefix = "A connection to ";
    public static String illustratorLayerHint = "Convert your Illustrator layers to shape layers.";
    public static String emptyStringAlt = "";
    public static String recordsUnsupportedMessage = "Records are not supported on this JVM, this method should not be called";
    public static String audioCapabilitiesPrefix = "AudioCapabilities[maxChannelCount=";
    public static String eventConfigNullNameMessage = "EventConfig contained null event name";
    public static String dualSurfaceProcessorName = "DualSurfaceProcessor";
    public static String activeViewJsonKey = "activeViewJSON";
    public static String failedWritingPrefix = "Failed writing ";
    public static String appVersionErrorMessage = "Exception thrown when trying to get app version ";
    /**
     * Ends with "Pos:" and no trailing space, so a position appended directly reads as "Pos:7".
     */
    public static String spanSizeErrorMessage = "Cannot find span size for pre layout position. It is not cached, not in the adapter. Pos:";
    public static String responseInfoErrorMessage = "Could not forward getAdapterResponseInfo to ResponseInfo.";
    /**
     * Algorithm name in the form MessageDigest.getInstance accepts; if this text changes to a name
     * the runtime does not know, that lookup throws NoSuchAlgorithmException.
     */
    public static String md5Algorithm = "MD5";
    public static String batteryProxySuffix = "), BatteryChargingProxy enabled (";
    public static String screenOfListenerKey = "screenOfListener";
    public static String contextIdKey = "context_id";
    public static String videoWaitTimeoutKey = "gads:video_exo_player:wait_timeout_ms";
    public static String ultraMaximumSizeMapSeparator = ", ultraMaximumSizeMap=";
    public static String indexKey = "index";
    public static String hostnameKey = "hostname";
}
