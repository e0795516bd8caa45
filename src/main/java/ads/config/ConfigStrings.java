/*
 * Holds a flat group of public static String fields whose values are message texts, lookup keys,
 * type names and small separators. The class has no methods, so nothing here enforces an order of
 * calls, and other code reads or assigns the fields directly. Because the fields are not final,
 * they are not compile-time constants. Each read fetches the field's current value, and an
 * assignment anywhere changes what every later reader sees.
 */
package ads.config;

public class ConfigStrings {

    public static String cacheBindOnForegroundKey = "gads:cache:bind_on_foreground";
    public static String canvasName = "canvas";
    public static String gmsPackageName = "com.google.android.gms";
    public static String experimentIdErrorMessage = "Experiment ID NumberFormatException";
    public static String backupWorkerFailedMessage = "@ BackupWorker: SENDING - FAILED!";
    /**
     * Kept verbatim as one literal; any changed character gives a different value, and nothing in
     * this class checks or transforms it.
     */
    public static String encodedValue = "eUrWQVF8FAlcOLX3Auj55rxdEWjF+0P5JAPLCHVKKQw=";
    public static String heightKey = "height";
    /**
     * Ends with an opening double quote and no closing one, so whatever is appended next reads as
     * quoted text that the caller has to close.
     */
    public static String textLabelSeparator = ". Text: \"";
    public static String foregroundValue = "foreground";
    public static String backgroundDispatcherContainerKey = "container[backgroundDispatcher]";
    public static String scrollToPositionAction = "ACTION_SCROLL_TO_POSITION";
    public static String captureSessionNotOpenMessage = "Need to call openCaptureSession before using this API.";
    public static String debugHoldGestureTimeKey = "gads:debug_hold_gesture:time_millis";
    /**
     * The same text is held in MediaStrings.crashlyticsTag; editing one field leaves the other
     * unchanged.
     */
    public static String crashlyticsTag = "FirebaseCrashlytics";
    public static String androidPlatform = "ANDROID";
    /**
     * Leading comma and trailing colon with no space after it, so an appended value follows the
     * colon directly, for example ", Size:" plus "12" gives ", Size:12".
     */
    public static String sizeSeparator = ", Size:";
    public static String ratioRangeMessage = "ratio must be a float value between 0 and 1";
    public static String openBracketSeparator = " [";
    public static String sourceKey = "source";
    public static String inflaterKey = "inflater";
    public static String noRescheduleMessage = ". No need to reschedule ";
    public static String initThreadCheckKey = "gads:gestures:check_initialization_thread:enabled";
    public static String readMode = "r";
    public static String portSipKey = "port_sip";
    public static String firelogEventTypeLabel = ", firelogEventType=";
    public static String langfangCityName = "Langfang";
    public static String queryLabel = ",query=";
    public static String jsonResultMethodName = "VoiceTrafficAndQualityModule::getJsonResult()";
    /**
     * One unbroken literal; the code hint inside it is only text and is not executed.
     */
    public static String blockingThreadMessage = "Parking is prohibited on this thread. Most likely you are using blocking operation on the wrong thread/dispatcher that doesn't allow blocking. Consider wrapping you blocking code withContext(Dispatchers.IO) {...}.";
    public static String itName = "it";
    public static String crunchyValue = "CRUNCHY";
    public static String wlanInterfaceName = "wlan0";
    public static String speedKey = "Speed";
    public static String int32Type = "INT32";
    public static String backEventKey = "backEvent";
    public static String gmsRemoteExceptionMessage = "GMS remote exception ";
    public static String bannerType = "BANNER";
    public static String illegalIndexMessage = "Illegal index ";
    public static String deserializerKey = "deserializer";
    public static String itValue = "it";
    public static String identType = "IDEN";
    public static String thisReceiverName = "<this>";
    public static String appEventListenerInterface = "com.google.android.gms.ads.internal.client.IAppEventListener";
    public static String bytesType = "BYTES";
    public static String sourceLabel = "source";
    public static String trTag = "tr";
    /**
     * Identical to WorkerStrings.remoteCallErrorMessage, including the leading "#007" prefix.
     */
    public static String remoteCallErrorMessage = "#007 Could not call remote method.";
    public static String sinkKey = "sink";
    public static String refreshTokenLabel = ", refreshToken=";
    public static String naturalOrderingName = "Ordering.natural()";
    public static String outOfServiceStateNumKey = "out_of_serv_state_num";
}
