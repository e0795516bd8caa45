/*
 * Groups more public static String fields used as tags, keys, class names and message pieces that
 * other code concatenates or looks up. Each field is a mutable static that is read at run time
 * rather than inlined, so changing a value here, or reassigning it at run time, affects every
 * user. Several fields hold the same text as fields in sibling tables but remain separate fields.
 */
package app.messages;

public class MessageStrings {
    public static String zzkTag = "zzk";
    public static String testFirstLocationsPrefKey = "PREF:getTestFirstLocationsJson";
    public static String fireClassTag = "fire-cls";
    public static String sessionProcessorClassName = "camerax.core.camera.SessionProcessor";
    public static String parentAdConfigKey = "parent_ad_config";
    public static String runningStateSuffix = ") is not in a RUNNING state.";
    public static String woodsFnTag = "woods_fn";
    public static String remoteConfigQueryErrorMessage = "Error querying remote config. appId";
    public static String supportSqliteName = "SupportSQLite";
    public static String defaultDataCollectionAlreadySetMessage = "Default data collection state already set to";
    public static String cea708MimeType = "application/cea-708";
    public static String bogTag = "BOG";
    public static String clientTelemetryApiName = "ClientTelemetry.API";
    public static String spaceText = " ";
    public static String getPageLoadResponseCommand = "ProbeCommands:GetPAGELOADResponse";
    public static String videoTypeName = "VIDEO";
    public static String pingJitterArrayMessage = "SpeedTest::runPingTest():Jitter array: ";
    public static String inputMergerClassNameKey = "input_merger_class_name";
    public static String priorityKey = "priority";
    public static String stringTypeName = "STRING";
    public static String typefaceCompatApi21ImplName = "TypefaceCompatApi21Impl";
    public static String zzeTag = "zze";
    /**
     * Unlike the separator fields that end in =, this one carries a whole key=value pair, so it is
     * appended as a finished segment with nothing after it.
     */
    public static String dnsLookupFailSuffix = "|dnsLookupStatus=fail";
    public static String gsmVoiceAndDataAccessNetwork = "access_netw_gsm_voice_and_data";
    public static String missingRequiredColumnMessage = " is missing required column: ";
    /**
     * Starts with | and ends with =, so an appended time value completes one pipe-delimited field,
     * e.g. appending 120 gives |PDownloadTime=120.
     */
    public static String downloadTimeSeparator = "|PDownloadTime=";
    public static String contentFlagsName = "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS";
    public static String fingerPrintTestName = "FINGER_PRINT_TEST";
    public static String beginObjectToken = "BEGIN_OBJECT";
    /**
     * Ends in 0x with no digits, so the text the caller appends supplies the hexadecimal value.
     */
    public static String unsupportedByteCodeMessage = "Unsupported byte code, first byte is 0x";
    /**
     * The trailing space after -> keeps the appended request text apart from the arrow.
     */
    public static String udpSendStrMessage = "UdpStreamSender:sendStr():request str -> ";
    public static String maxNumAdObjectsKey = "gads:h5ads:max_num_ad_objects";
    /**
     * Has the same text as the field of the same name in ConfigStrings, but they are separate
     * fields, so reassigning one leaves the other unchanged.
     */
    public static String getRootPlaceholder = "getRoot(...)";
    /**
     * When passed to String.format, its three %s slots are filled in order, e.g. arguments
     * "index", 5, 3 yield "index (5) must be less than size (3)". Passing fewer than three
     * arguments throws MissingFormatArgumentException.
     */
    public static String sizeLimitFormat = "%s (%s) must be less than size (%s)";
    public static String topicOperationRetryMessage = "Topic operation failed without exception message. Will retry Topic operation.";
    public static String gTag = "G";
    public static String bannerTypeName = "BANNER";
    public static String spuriousAudioTimestampMessage = "Spurious audio timestamp (system clock mismatch): ";
    public static String changeBoundsClipName = "android:changeBounds:clip";
    public static String zzjTag = "zzj";
    public static String networkExtrasExpirationKey = "networkExtrasExpirationSecs";
    public static String unknownResolutionsMessage = "Resolutions unknown. Codec max resolution: ";
    public static String traceLevelName = "TRACE";
    public static String openBracket = "[";
    public static String instantAppsExtraName = "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS";
    public static String longTypeName = "long";
    public static String mainName = "main";
    public static String testFailName = "TEST_FAIL";
    public static String uptimeMsKey = "uptime_ms";
    public static String interRat2g3gKey = "dataInterRATHO_2g3g";
    public static String scSuffix = "_sc";
    public static String emptyString = "";
    public static String initFailedMessage = "init failed";
    public static String downToText = " downTo ";
    public static String invalidProductTypeMessage = "Please provide a valid product type.";
}
