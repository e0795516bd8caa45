/*
 * Supplies text values as public static, non-final String fields: header and JSON keys, lifecycle
 * states, short codes and log messages. With no methods here, all behaviour lies in the callers,
 * which read the current field value at each use; a reassignment anywhere is therefore seen
 * everywhere.
 */
package common.text;

public class MiscStrings {
    public static String ktorLifecyclePlugin = "io.ktor.client.plugins.HttpRequestLifecycle";
    public static String simOperatorKey = "SimOperator";
    public static String fireCountKey = "fire-count";
    public static String constraintsChangedAction = "ACTION_CONSTRAINTS_CHANGED";
    public static String primaryProfFile = "primary.prof";
    public static String pauseVideoName = "pauseVideo";
    public static String adMetadataListenerMessage = "setAdMetadataListener must be called on the main UI thread.";
    public static String italicStyle = "italic";
    public static String viKey = "vi";
    public static String childViewsKey = "childViews";
    public static String appStoreErrorMessage = "Error storing app. appId";
    public static String commonCldEvent = "fwd_common_cld";
    public static String khCode = "KH";
    /**
     * Starts and ends with a space, so a name goes before it and the length after it, e.g. "body"
     * with 12 gives "body had non-zero Content-Length: 12".
     */
    public static String nonZeroContentLengthMessage = " had non-zero Content-Length: ";

    public static String gmpVersionKey = "gmp_version";
    public static String configFetchedMessage = "Successfully fetched config. Got network response. code, size";
    public static String appVolumeKey = "app_volume";
    public static String hasWriteFlagKey = "isHasWrite";
    public static String unexpectedRsv2Message = "Unexpected rsv2 flag";
    public static String nptCatchTag = "NPTH_CATCH";
    public static String contentTypeHeader = "content-type";
    /**
     * A format for String.format with two %s slots and a trailing comma, e.g. "content-type" and
     * "text/html" give "content-type: text/html,"; joining several results leaves a comma at the
     * end.
     */
    public static String headerFormat = "%s: %s,";
    public static String busAdshowCheckKey = "bus_con_adshow_check_enable";
    public static String replaceAllCall = "replaceAll(...)";
    public static String jmCode = "JM";
    public static String creativesKey = "Creatives";
    public static String virusMessage = "Eliminate the virus";
    public static String shakeKey = "shake";
    public static String requestKey = "request";
    public static String surfaceMissingMessage = "Skipping issuing request without surface.";
    public static String unknownFragmentMessage = "Intent Sender result delivered for unknown Fragment ";
    public static String pnCode = "pn";
    public static String videoKey = "video";
    public static String putObjectName = "putObject";
    /**
     * Begins with a comma and a space so it follows earlier text, and the route value is appended
     * straight after the equals sign.
     */
    public static String routeSeparator = ", route=";
    public static String configuredState = "CONFIGURED";
    public static String stateKey = "state";
    public static String memoryMetricsErrorMessage = "Unable to start collecting Memory Metrics: ";
    public static String columnReverseValue = "column_reverse";
    /**
     * Ends a sentence with a period and a newline, so the next appended text starts on a fresh
     * line.
     */
    public static String newlineSuffix = ".\n";
    public static String flashRequiredValue = "FLASH_REQUIRED";
    public static String workManagerDefaultMessage = "Initializing WorkManager with default configuration.";
    public static String hrCode = "HR";

}
