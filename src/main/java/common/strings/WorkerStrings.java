/*
 * Holds a flat group of public static String fields with messages, keys, MIME types, a format
 * pattern and a SQL delete statement. The class declares no methods, so other code reads the
 * fields directly. The fields are not final, so each access sees the current value, and
 * reassigning one from anywhere changes it for every later reader in the process.
 */
package common.strings;

public class WorkerStrings {

    public static String urlParseErrorMessage = "Error parsing the url: ";
    public static String telemetryServiceStartAction = "com.google.android.gms.common.telemetry.service.START";
    public static String dakarCityName = "Dakar";
    public static String configFetchedTimeKey = "config_fetched_time";
    /**
     * Two %d slots take integers in order, for example String.format(httpPostTimeoutFormat, 5, 30)
     * gives "ProbeCommands:GetHTTPPOSTFullResponse:TIMEOUT: 5:30". Passing a non-integer for
     * either slot throws IllegalFormatConversionException.
     */
    public static String httpPostTimeoutFormat = "ProbeCommands:GetHTTPPOSTFullResponse:TIMEOUT: %d:%d";
    public static String osVersionKey = "OSVersion";
    public static String runAttemptCountKey = "run_attempt_count";
    public static String itemKey = "item";
    public static String cloudWebSearchCreateType = "CLOUD_WEB_SEARCH_CREATE";
    /**
     * Starts with "&" and ends with "=", so it is appended after a query string that already has
     * at least one parameter, followed by the value.
     */
    public static String activeConnectionParam = "&activeConnection=";
    public static String mp4VideoMimeType = "video/mp4v-es";
    /**
     * A workspec row is deleted only if its state is one of the three listed codes and no
     * dependency row names it as prerequisite_id for work whose own state is outside those codes.
     * For example, if A is a prerequisite of B and B is in state 2, A can be removed; if B is in a
     * state not listed, A stays.
     */
    public static String pruneFinishedWorkQuery = "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
    public static String activityTypeKey = "activitytype";
    public static String pingInitialName = "PingInitial";
    public static String vancouverCityName = "Vancouver";
    public static String dismissAction = "dismiss";
    public static String equalsSign = "=";
    public static String childViewsKey = "childViews";
    /**
     * A single line-feed character, not the platform line separator.
     */
    public static String newline = "\n";
    /**
     * Same text as ConfigStrings.remoteCallErrorMessage; each copy is independent once reassigned.
     */
    public static String remoteCallErrorMessage = "#007 Could not call remote method.";
    public static String exceptionSeparator = " Exception: ";
    public static String cType = "c";
    public static String fileKey = "file";
    public static String mtcNumKey = "MTC_Num";
    public static String subscriptionsUrl = "https://play.google.com/store/account/subscriptions";
    public static String isTestModeKey = "isTestMode";
    public static String uint32ListPackedType = "UINT32_LIST_PACKED";
    /**
     * Same "<this>" text as ConfigStrings.thisReceiverName.
     */
    public static String thisReceiverName = "<this>";
    public static String diffUtilPathMessage = "DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.";
    /**
     * Ends with "=" so a value is appended directly with no space.
     */
    public static String pingSleepLabel = "pingSleep=";
    /**
     * Begins with "." so it follows a file name prefix directly.
     */
    public static String propertiesMissingMessage = ".properties file is dropped during release process. Failure to read app version is expected during Google internal testing where locally-built libraries are used";
    public static String bracketOpenPrefix = "[ ";
    public static String multipleSegmentMessage = "Multiple Segment elements not supported";
    public static String audienceFilterValuesKey = "audience_filter_values";
    public static String activityKey = "activity";
    public static String declineAction = "Decline";
    public static String mp3gppAudioMimeType = "audio/3gpp";
    /**
     * Kept exactly as written, including the dollar sign and the digit.
     */
    public static String outerThisName = "this$0";
    public static String deviceModelCode = "rmx3231";
    public static String lightweightSdkMessage = "This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.";
    public static String applicationContextNullMessage = "Application Context is null";
    public static String correlationIdProviderInterface = "com.google.android.gms.ads.internal.client.ICorrelationIdProvider";
    public static String vietnamCountryCode = "VN";
    public static String onDataSuffix = "] onData";
    public static String jsonObjectType = "JsonObject";
    public static String multiDexLockFileName = "MultiDex.lock";
    public static String parameterKeyName = "parameterKey";
    /**
     * Ends with a newline, so text appended after it starts on a new line.
     */
    public static String errorStreamMessage = "Can not get error message from error HttpURLConnection\n";
    public static String nullContextMessage = "Context is null, ignoring.";
    public static String protobufMapFieldSchemaName = "androidx.datastore.preferences.protobuf.MapFieldSchemaFull";
    public static String webmAudioMimeType = "audio/webm";
    /**
     * Starts with "; " so it continues a preceding sentence.
     */
    public static String workerFactoryMessage = "; WorkerFactory should return new instances";
    public static String ytzCode = "YTZ";
    public static String trustlessTokenFailMessage = "Failed putting trustless token.";
}
