/*
 * Collects unrelated string literals, among them keys, labels, placeholders, messages and format
 * patterns, as public static, non-final fields of a single class that has no methods. Callers read
 * each field directly. Reassigning a field changes it for every later reader in the same process.
 */
package app.constants;

/**
 * Common string constants.
 */
public class CommonStrings {
    public static String enableStrategyKey = "enable_strategy";
    public static String cebTag = "CEB";
    public static String resolvableConnectionMessage = "ResolvableConnectionException can only be created with a connection result containing a resolution.";
    /**
     * The leading space lets it be appended straight after earlier text in a descriptive string.
     */
    public static String protocolPrefix = " protocol=";
    public static String expectedBlockSizeMessage = "Expected block size: ";
    /**
     * Starts by closing one quoted value and ends by opening the next, so it fits between them, as
     * in name='a', tNetworkOperatorName='b'.
     */
    public static String networkOperatorNameSuffix = "', tNetworkOperatorName='";
    public static String sourceExtensionLabel = ", sourceExtension=";
    public static String emptyString = "";
    public static String paramariboCity = "Paramaribo";
    public static String int32Type = "INT32";
    public static String insertColumnFailedMessage = "Failed to insert column (got -1). appId";
    /**
     * The @ delimiters let String.replace swap the whole token for a value without touching other
     * text.
     */
    public static String rewardAmountPlaceholder = "@gw_rwd_amt@";
    public static String truncatedProtocolMessage = "While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.";
    public static String ilstriKey = "i_l_s_t_r_i";
    public static String wifiType = "wifi";
    public static String standaloneMode = "STANDALONE";
    public static String workSpecIdKey = "KEY_WORKSPEC_ID";
    public static String maxStoredEventsPerAppKey = "measurement.store.max_stored_events_per_app";
    public static String entryKey = "entry";
    public static String webTitleKey = "web_title";
    public static String typesKey = "types";
    public static String closeParen = ")";
    public static String malformedJsonName = "MalformedJson";
    public static String finishTimestampKey = "FinishTimestamp";
    /**
     * Needs six floating-point arguments, each printed with two decimals: 0.5, 1.0, 0.0, 2.0, 1.25
     * and 3.0 give v=0.50,1.00 cp1=0.00,2.00 cp2=1.25,3.00, while an Integer argument throws
     * IllegalFormatConversionException.
     */
    public static String bezierControlPointFormat = "v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f";
    public static String predictivePrefetchFlag = "gads:predictive_prefetch_from_cld:enabled";
    /**
     * A fully qualified Intent action string; a receiver matches it only on exact equality.
     */
    public static String stopDownloadsAction = "com.google.android.exoplayer.downloadService.action.STOP_DOWNLOADS";
    public static String adLabel = ", ad=";
    public static String listenerKey = "listener";
    /**
     * Placeholders like this one are replaced by plain text substitution, so the braces are part
     * of the token.
     */
    public static String navigationUrlPlaceholder = "{NAVIGATION_URL}";
    public static String zzfFieldName = "zzf";
    /**
     * Matches the name of the CellSignalStrengthLte getter for the LTE signal-to-noise value.
     */
    public static String getLteRssnrMethod = "getLteRssnr";
    public static String tagKey = "tag";
    public static String deviceModelSamsungA320 = "SM-A320";
    public static String sgpdUnsupportedMessage = "Variable length description in sgpd found (unsupported)";
    public static String attrReportingSupportedFlag = "gads:attr_reporting_supported";
    public static String deferredAnalyticsKey = "deferred_analytics_collection";
    public static String purchaseEvent = "purchase";
    public static String utmSourceKey = "utm_source";
    public static String icyMetadataHeader = "Icy-MetaData";
    public static String isIsolatedField = "isIsolated";
    public static String forGivenVariantPrefix = "For given Variant ";
    /**
     * Refers to the Iterator contract: remove is legal only once after each call to next.
     */
    public static String iteratorRemoveMessage = "no calls to next() since the last call to remove()";
    public static String handlingDelayMessage = "Handing delay met for ";
    /**
     * Includes "(...)", so it is display text and cannot be passed as a bare method name to a
     * reflection lookup.
     */
    public static String getDeclaredFieldsMethod = "getDeclaredFields(...)";
    public static String sameDiToolName = "SameDiTool";
    public static String closeBrace = "}";
    public static String slashSeparator = "/";
}
