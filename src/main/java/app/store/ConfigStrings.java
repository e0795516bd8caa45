/*
 * Stores SQL, JSON keys, separators and message prefixes as public static String fields for other
 * code to read. Nothing here combines them: callers concatenate the prefixes and separators with
 * values, format the %d pattern, and pass the SQL to a database. The fields are not final, so
 * their values can change at run time and are not inlined into callers.
 */
package app.store;

public class ConfigStrings {
    public static String timestampMsKey = "timestamp_ms";
    public static String lteEnbIdKey = "LteENBId";
    /**
     * Creates a table whose single BIGINT column is its primary key, so each distinct
     * last_metrics_upload_ms value can appear only once. Because the statement has no IF NOT
     * EXISTS clause, running it when the table already exists fails.
     */
    public static String createGlobalLogEventStateSql = "CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)";
    public static String orientationKey = "orientation";
    public static String fixed64ListPackedName = "FIXED64_LIST_PACKED";
    public static String closedState = "closed";
    /**
     * Separators like this one begin with ", " and end with =, so chaining them after a first
     * field builds text such as "type=A, connectionType=B".
     */
    public static String connectionTypeSeparator = ", connectionType=";
    public static String workerControlStateMessage = ", Control State {created workers= ";
    public static String cldSignalTimeoutKey = "gads:cld_signal_timeout_duration_in_ms";
    public static String eventFiltersKey = "event_filters";
    public static String valueBracketPrefix = "[Value: ";
    public static String getApplicationProtocolName = "getApplicationProtocol";
    public static String specialEffectsPrefix = "SpecialEffectsController: ";
    public static String coName = "CO";
    public static String nrRsrpSeparator = ", NrRSRP=";
    public static String thisReceiverName = "<this>";
    public static String internalKeysKey = "internalKeys";
    public static String playStoreCertsInvalidMessage = "Play Store package certs are not valid. Found these sha256 certs: [";
    public static String emptyValue = "";
    public static String nameKey = "name";
    public static String gmsClientName = "GmsClient";
    public static String healthStatusKey = "healthStatus";
    public static String serializedDocIdMessage = "Serialized doc id must be provided for first party products.";
    public static String missingViewIdMessage = "Missing required view with ID: ";
    public static String locationKey = "location";
    public static String missingRequiredPropertiesMessage = "Missing required properties:";
    public static String blankValue = "";
    public static String codeExecutionSeparator = ", codeExecution=";
    public static String prequestKey = "prequest";
    public static String uint32ListPackedName = "UINT32_LIST_PACKED";
    public static String setNewModePrefix = "setNewMode(): percentDay = ";
    public static String recordsUnsupportedMessage = "Records are not supported on this JVM, this method should not be called";
    public static String geofenceExitMessage = "GeofenceBroadcastReceiver::onReceive():GEOFENCE_ACTIVE_ID: EXIT";
    public static String onlyIfCachedPrefix = "only-if-cached, ";
    public static String refusedStreamName = "REFUSED_STREAM";
    public static String videoLoadingIntervalKey = "gads:video_exo_player:loading_check_interval";
    public static String unmodifiableMapName = "unmodifiableMap(result)";
    public static String forceStopRescheduleAction = "ACTION_FORCE_STOP_RESCHEDULE";
    public static String mocDurName = "MOC_Dur";
    /**
     * The single %d slot needs an integral argument. For example, 32 gives "Invalid tag size in
     * bytes 32; can be at most 20 bytes for SHA1", while a String argument makes String.format
     * throw IllegalFormatConversionException.
     */
    public static String invalidTagSizeMessage = "Invalid tag size in bytes %d; can be at most 20 bytes for SHA1";
    public static String activeConnectionKey = "activeConnection";
    public static String commaSeparator = ",";
    /**
     * Opens a brace it never closes, so the builder must append the id, the remaining fields and
     * the closing }.
     */
    public static String rolloutAssignmentPrefix = "RolloutAssignment{rolloutId=";
    public static String cgpName = "CGP";
    public static String getRootPlaceholder = "getRoot(...)";
    public static String reasonTooLongMessage = "reason.size() > 123: ";
    public static String viewName = "view";
    public static String sgtmPreviewKey = "sgtm_preview_key";
    public static String wifiName = "wifi";
    public static String httpName = "http";
    public static String keyName = "key";
}
