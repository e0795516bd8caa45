/*
 * Collects log text, message prefixes, keys, codes and labels as public static non-final String
 * fields with no methods; several hold text meant to have a value joined after them, and one holds
 * a format pattern.
 */
package androidx.drawerlayout.messages;

/**
 * Centralizes static string constants and messages.
 * This class groups various identifiers, error messages, log prefixes,
 * and configuration keys.
 */
public class MessageStrings {
    public static String four = "4";
    public static String cptCode = "CPT";
    public static String commentPrefix = "//";
    public static String ariCode = "ARI";
    public static String singleQuote = "'";
    public static String utilsSuffix = "Utils";
    /**
     * Pattern for String.format with three float arguments in order lower bound, upper bound,
     * actual value; for 0f, 1f and 1.5f it gives "Frame must be [0.000000,1.000000]. It is
     * 1.500000", since %f prints six decimals.
     */
    public static String frameRangeMessage = "Frame must be [%f,%f]. It is %f";
    public static String unsupportedRotationMessage = "Unsupported surface rotation: ";
    public static String getRootLabel = "getRoot(...)";
    public static String backupViewNullMessage = "backupview is null";
    public static String trackLinkResultKey = "track_link_result";
    /**
     * Opens a square bracket that this text does not close, so the closing ] is not part of this
     * constant.
     */
    public static String unknownCausePrefix = "UNKNOWN, cause=[";
    public static String unknownLabel = "<unknown>";
    public static String unknownCommandMessage = "Unknown cmd: ";
    public static String urlKey = "url";
    /**
     * Android intent action name, compared against broadcast intents that announce HDMI audio plug
     * changes.
     */
    public static String hdmiAudioPlugAction = "android.media.action.HDMI_AUDIO_PLUG";
    public static String viewabilityVendorKey = "viewabilityVendor";
    public static String gpsLatitudeKey = "GPSLatitude";
    public static String ten = "10";
    public static String campaignTaskLookupError = "failed to get campaignTast by cid";
    public static String uuidNotFoundMessage = "Cannot find UUID for package ";
    public static String unitIdKey = "unitid";
    public static String bytedancePackagePrefix = "com.bytedance.sdk";
    public static String blowupRunningMessage = "blowup running";
    public static String ridKey = "rid";
    public static String bvaCode = "BVA";
    public static String statsCountsKey = "stats_counts";
    /**
     * A full log line whose tail is a JVM method signature: the class in L...; form, then the
     * argument types in parentheses and the return type after them.
     */
    public static String shouldInterceptRequestLog = "Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/core/widget/pA/ML;->shouldInterceptRequest(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;";
    public static String functionResponsePrefix = "FunctionResponse(name=";
    public static String getResIdName = "getResId";
    public static String emptyString = "";
    public static String udidKey = "udid";
    public static String serializedDocidKey = "serializedDocid";
    public static String consentManagerName = "googleMobileAdsConsentManager";
    public static String restrictionsKey = "restrictions";
    public static String downloadRequestName = "DownloadRequest";
    public static String comma = ",";
    public static String adRefreshManagerName = "AdRefreshManager";
    public static String httpScheme = "HTTP";
    public static String appeCode = "APPE";
    public static String appOpenLoadManagerName = "TTAppOpenAdLoadManager";
    public static String zzeLabel = "zze";
    public static String bindIntentMessage = "service received new intent via bind strategy";
    /**
     * A comma followed by a space, unlike the comma field above, which has no space.
     */
    public static String separator = ", ";
}
