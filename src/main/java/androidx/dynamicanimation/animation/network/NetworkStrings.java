/*
 * Gathers network-related names, HTTP method and header names, intent extras, feature-flag keys
 * and log or error text as public static non-final String fields, with no methods or state beyond
 * them.
 */
package androidx.dynamicanimation.animation.network;

/**
 * Centralizes string constants for network operations, SDK configurations,
 * and various system-related messages.
 */
public class NetworkStrings {
    public static String mbridgeReportName = "mbridgeReport";
    /**
     * HTTP header names match without regard to case, so this mixed-case form and the lower-case
     * max-forwards further down follow the same matching rule.
     */
    public static String androidPackageHeader = "X-Android-Package";
    /**
     * Begins with a comma and space and ends with =, so a value joined after it reads as one more
     * key=value pair in a longer message, e.g. ", prefix=ab".
     */
    public static String prefixSeparator = ", prefix=";
    public static String configDownloadName = "ConfigDownload";
    public static String remoteCallError = "#007 Could not call remote method.";
    public static String bannerTextLogPrefix = "collect banner text - added text ";
    public static String userOptOutExtra = "android.support.customtabs.extra.user_opt_out";
    public static String keyName = "key";
    public static String emptyValue = "";
    public static String cPrefix = "c:";
    public static String dash = "-";
    /**
     * Upper case, as HTTP method tokens are case-sensitive.
     */
    public static String getMethod = "GET";
    public static String objectType = "OBJECT";
    public static String fipsAeadMessage = "Registering KMS AEAD is not supported in FIPS mode";
    public static String connectExceptionMessage = "Network error,ConnectException";
    public static String adWebViewName = "AdWebView";
    public static String emptyText = "";
    public static String emptyLabel = "";
    public static String bytedanceSdkPackage = "com.bytedance.sdk";
    public static String nopDelegateMessage = "NOP delegate should never be called";
    public static String invalidGmsCoreMessage = "Invalid GmsCore APK, remote loading disabled.";
    public static String sgtmUploadEnabledKey = "google_analytics_sgtm_upload_enabled";
    public static String yValue = "y";
    public static String revenueValuePrefix = "revenue event value = ";
    /**
     * Meant to have a boolean joined after it, e.g. ", isOnUiThread = true".
     */
    public static String isOnUiThreadSuffix = ", isOnUiThread = ";
    public static String ciByAdIdMessage = "get CIs by ad id, ci: ";
    public static String xValue = "x";
    public static String uniqueIdKey = "uniqueID";
    public static String endCardSceneTag = "TTAD.EndCardScene";
    public static String sendHttpRequestName = "send_http_request";
    /**
     * Braced token kept as literal text; String.replace on it swaps every occurrence for the given
     * value.
     */
    public static String placementPlaceholder = "{PLACEMENT}";
    public static String stopAbleSuffix = ", isStopAble=";
    public static String cacheMissValue = "cache-miss";
    public static String rewardAdSceneTag = "TTAD.RewardAdScene";
    public static String smoothScrollLayoutManagerMessage = "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.";
    public static String mofTemplateUrlKey = "mof_template_url";
    public static String queryParamsToRemoveKey = "measurement.rb.attribution.query_parameters_to_remove";
    public static String flushMemoryName = "flush memory";
    /**
     * Spelled with an underscore, matching the StandardCharsets field name rather than the
     * hyphenated charset name UTF-8.
     */
    public static String utf8Charset = "UTF_8";
    public static String regexFactoryName = "RegexFactory";
    public static String mraidName = "mraid";
    public static String emptyKeyword = "empty";
    public static String photographicSensitivityName = "PhotographicSensitivity";
    public static String categoryKey = "category";
    public static String vastFireTrackersKey = "vast_fire_trackers_from_webview";
    public static String okHttpPoolName = "OkHttp ConnectionPool";
    public static String tacSeparator = ", TAC=";
    public static String maxForwardsHeader = "max-forwards";
    public static String rawEventStoreError = "Error storing raw event metadata. appId";
    public static String billingOverrideFlag = "com.google.android.play.billingclient.enableBillingOverridesTesting";
}
