/*
 * Holds a flat table of public static String fields that other code reads as log messages, map
 * keys, tags, type names and text fragments; nothing here acts on them. The fields are not final,
 * so they are not compile-time constants: readers fetch the current value at run time, and an
 * assignment anywhere changes what every later reader sees.
 */
package app.labels;

public class LabelStrings {
    public static String qingdaoCityName = "Qingdao";
    public static String faceModuleLoadFailure = "Failed to load the bundled face module.";
    public static String cidKey = "cid";
    public static String sgtmUploadConfiguredMessage = "sgtm configured with upload_url, server_info";
    public static String gpsProviderName = "gps";
    public static String userAgentHeader = "user-agent";
    public static String dlPrefix = "DL_";
    public static String conditionalUserPropertySendFailure = "Failed to send conditional user property to the service";
    public static String getHttpGetUrlsCommand = "ProbeCommands:GetHTTPGETGGCUrls";
    public static String applicationInfoNotFound = "Application info not found.";
    public static String volleyName = "Volley";
    /**
     * Ends in an open parenthesis with no closing one, so code that builds on it must append the
     * id and the closing parenthesis itself.
     */
    public static String experimentIdPrefix = "experiment_id(";
    public static String zzagTag = "zzag";
    public static String actionPageLeft = "ACTION_PAGE_LEFT";
    public static String rolloutVariantKey = "rolloutVariant";
    public static String messengerIpcClientName = "MessengerIpcClient";
    public static String recyclerViewName = "RecyclerView";
    public static String longValueKey = "long_value";
    /**
     * The leading space separates it from the text before it, and the trailing # is followed by
     * appended text, e.g. " exitAnim=#7".
     */
    public static String exitAnimText = " exitAnim=#";
    public static String windowName = "window";
    public static String collectSignalsAdapterName = "adapter.collectSignals";
    /**
     * Ends with a dot so that an appended option name forms one dotted key, e.g. appending x
     * yields camera2.captureRequest.option.x.
     */
    public static String camera2CaptureOptionPrefix = "camera2.captureRequest.option.";
    public static String staticFinalAssignmentError = "Cannot set value of 'static final' ";
    public static String iqName = "IQ";
    public static String trueHdMimeType = "audio/true-hd";
    public static String unexpectedName = "unexpected";
    /**
     * Has a leading space and a trailing period, so a number goes before it, as in 250 + msSuffix
     * giving "250 ms.".
     */
    public static String msSuffix = " ms.";
    public static String nasMediaviewMatrixKey = "gads:nas_collect_mediaview_matrix:enabled";
    public static String debugLoggingHint = "To enable debug logging run: adb shell setprop log.tag.FA VERBOSE";
    public static String precacheAbortMessage = "Precache abort at ";
    public static String elementsName = "elements";
    public static String scarName = "scar";
    public static String customDataPlaceholder = "@gw_rwd_custom_data@";
    public static String nlClassifierLogEventName = "nlClassifierClientLibraryLogEvent";
    public static String freeMarker = "<FREE>";
    public static String getAveragePowerName = "getAveragePower";
    public static String peekIntName = "peekInt";
    public static String protocolSeparator = " protocol=";
    public static String granularityFineName = "GRANULARITY_FINE";
    public static String terminatedName = "TERMINATED";
    public static String writeSkipFileName = "WRITE_SKIP_FILE";
}
