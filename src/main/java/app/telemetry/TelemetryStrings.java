/*
 * Declares string constants as public static fields: telemetry keys, message prefixes, separators,
 * header names and SQL fragments. No methods are present, so callers read the values directly and
 * build full strings by appending their own data.
 */
package app.telemetry;

public class TelemetryStrings {
    public static String expiredEventParams = "expired_event_params";
    public static String deviceInfoPrefix = "DEVICEINFO|";
    public static String healthMonitorName = "health_monitor";
    public static String importanceSeparator = ", importance=";
    public static String passiveWorkerPermissionError = "BaseProbe::initPassiveWorker: PassiveWorker - permission denied";
    /**
     * The statement ends in "+ ", so it is incomplete until a count is appended; appending 3 gives
     * "... events_dropped_count + 3".
     */
    public static String updateDroppedEventsQuery = "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ";
    public static String hmacKeyParseError = "Parsing HmacKey failed";
    public static String leftLabel = "left";
    public static String knownDeviceModel = "rmx3511";
    public static String cfRayHeader = "CF-RAY";
    /**
     * Starts with the field separator so it can follow other pipe-delimited fields, as in
     * "DEVICEINFO|x" followed by this text and then the detail.
     */
    public static String initJsonNotFoundErrorPrefix = "|ERROR=InitJsonNotFoundException:";
    public static String buildMetaKey = "build_meta";
    public static String viewPrefix = "View ";
    public static String timestampLabel = "Timestamp";
    public static String originalValue = "original";
    public static String trustManagerName = "trustManager";
    public static String http11StatusPrefix = "HTTP/1.1 ";
    public static String lowBandwidthOnlyWarning = "ProbeCommandsManager:RunCommand: LowBandwidthTests only!";
    public static String countTokensResponsePrefix = "CountTokensResponse(totalTokens=";
    public static String mediaBufferingEndEvent = "MEDIA_INFO_BUFFERING_END";
    public static String fingerprintKey = "fingerprint";
    public static String dmaConsentDailyDcuLimitKey = "measurement.dma_consent.max_daily_dcu_realtime_events";
    public static String descriptionKey = "description";
    /**
     * Upper-case two-letter codes in ISO 3166-1 alpha-2 form; comparison with equals is
     * case-sensitive, so "gb" would not match countryCodeGb.
     */
    public static String countryCodeCo = "CO";
    public static String countryCodeGb = "GB";
    public static String reasonsKey = "reasons";
    public static String fieldSeparator = "|";
    public static String billingClientName = "BillingClient";
    public static String cachedBytesHeader = "X-Afma-Gcache-CachedBytes";
    public static String workManagerRetryMessage = "WorkManager is not initialized; requesting retry.";
    public static String astiSuffix = "_asti";
    public static String chunkedEncoding = "chunked";
    public static String validTokenMessage = "valid token";
    public static String cachedSrcKey = "cachedSrc";
    /**
     * A String.format pattern with one %s slot: formatting with "timeout" yields
     * "ProbeCommands:PING:LINE:ERROR: timeout".
     */
    public static String pingLineErrorFormat = "ProbeCommands:PING:LINE:ERROR: %s";
    public static String stateKey = "state";
    /**
     * Opens a brace and a quoted value, so the caller must close both, as in
     * "Location{City='Oslo'}".
     */
    public static String locationCityPrefix = "Location{City='";
    /**
     * Appending a round-trip value of 42 yields "|RTT=42", one more pipe-delimited field.
     */
    public static String rttSeparator = "|RTT=";
    public static String dropEventsTableQuery = "DROP TABLE events";
    public static String timestampKey = "timestamp";
    public static String invalidTargetClassMessage = "Invalid target class configuration for ";
    public static String icyMetadataHeader = "Icy-MetaData";
    public static String typeKey = "ty";
    public static String nonPersonalizedAdsKey = "non_personalized_ads";
    public static String playStorePackageName = "com.android.vending";
    public static String androidName = "android";
    public static String optionalValue = "OPTIONAL";
    public static String encodedValue = "KvkOAolI09ZSAixqGUOtipMDBdKXVlslzVnQOpfDZOEJW+xbFKrK173Gu3h1RVkI";
    public static String rsaPssSignatureAlgorithm = "SHA256withRSA/PSS";
    public static String storeErrorMessage = "Error storing into table. key";
}
