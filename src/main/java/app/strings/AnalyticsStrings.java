/*
 * Holds another set of public static String constants: messages, keys, tags, a MIME type and
 * separators, read by field name from other code. Like any non-final static field, each value can
 * be reassigned at run time, and readers see the new value because it is not inlined.
 */
package app.strings;

public class AnalyticsStrings {
    public static String durationSeparator = " duration: ";
    public static String immediateFutureClassName = "com.google.common.util.concurrent.ImmediateFuture";
    public static String newLocationBanner = "==== NEW LOCATION! ====";
    public static String googleApiManagerTag = "GoogleApiManager";
    public static String zzvValue = "zzv";
    /**
     * Starts with ", " and ends with "=", so it sits between earlier text and an appended value to
     * extend a comma-separated key=value list.
     */
    public static String signalStrengthSuffix = ", lNR_CSI_SINR=";
    public static String sendersAndCloseStatusKey = "sendersAndCloseStatus";
    /**
     * Ends with "-> " so the error detail appended after it is separated by a space.
     */
    public static String pingProcessErrorMessage = "@ Ping process error -> ";
    public static String greValue = "gre";
    public static String redfinDevice = "redfin";
    public static String latestMlsLocationKey = "LATEST_MLS_LOCATION";
    public static String nullPackageNameMessage = "Null packageName";
    public static String sSuffix = "s";
    public static String uriMaskableKey = "URI_MASKABLE";
    public static String akamaiTcpTestTrace = "AkamaiTest::startTCPTest()";
    public static String emptyValue = "";
    public static String npaValue = "npa";
    public static String setAppEventListenerMessage = "setAppEventListener must be called on the main UI thread.";
    public static String complexColorCompatTag = "ComplexColorCompat";
    /**
     * Leading and trailing spaces let it sit between a type name and a method name in a
     * concatenated message.
     */
    public static String mustHaveMethodMessage = " must have a method ";
    public static String onDeviceBarcodeLoadEvent = "ON_DEVICE_BARCODE_LOAD";
    public static String minComparisonValueKey = "min_comparison_value";
    public static String mainThreadRequiredMessage = "#008 Must be called on the main UI thread.";
    public static String gclidParam = "gclid";
    public static String noCacheDirMessage = "noCacheDir";
    public static String kmsAeadKeyFormatErrorMessage = "Parsing KmsAeadKeyFormat failed: ";
    public static String nrSsRsrpKey = "NR_SS_RSRP";
    /**
     * String.format pattern with three %s slots, filled in order with the attribute name, its
     * value and the trace name. Passing fewer arguments throws MissingFormatArgumentException.
     */
    public static String traceAttributeFormat = "Setting attribute '%s' to '%s' on trace '%s'";
    public static String corruptedDbDeleteFailedMessage = "Failed to delete corrupted local db file";
    public static String missingPropertiesMessage = "Missing required properties: files";
    public static String semicolonSeparator = ";";
    public static String blankString = "";
    public static String aviMimeType = "video/x-msvideo";
    public static String analyticsDisabledMessage = "App measurement disabled by setAnalyticsCollectionEnabled(false)";
    public static String adExposureNoActivityMessage = "Not logging ad unit exposure. No active activity";
    public static String inspectorManagerNullMessage = "The Inspector Manager must not be null";
    public static String dbObjectKey = "dbObj";
    public static String noPrefixValue = "NO_PREFIX";
}
