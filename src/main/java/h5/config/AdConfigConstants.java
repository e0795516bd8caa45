/*
 * Holds string constants in public static, non-final fields whose names describe each value's
 * role: MIME types, keys, error messages, class names and separators for building text. No method
 * reads them here. Being non-final, each one is read at run time, and any reassignment changes it
 * for every caller.
 */
package h5.config;

public class AdConfigConstants {
    public static String matroskaMimeType = "audio/x-matroska";
    public static String sourceSubfieldPrefix = "Source subfield ";
    public static String int64ListPackedType = "INT64_LIST_PACKED";
    /**
     * Comma plus space, for joining values in concatenated text.
     */
    public static String commaSeparator2 = ", ";
    public static String weightKey = "weight";
    public static String centerFreq1Key = "centerfreq1";
    public static String exoPlayerIdleIntervalKey = "exoPlayerIdleIntervalMs";
    public static String aclkMsKey = "aclk_ms";
    public static String vsSeparator = " vs ";
    public static String scKey = "sc";
    public static String rewardedVideoType = "rewarded_video";
    public static String androidMediaImageType = "ANDROID_MEDIA_IMAGE";
    public static String eac3JocMimeType = "audio/eac3-joc";
    public static String accountAccessorInterfaceName = "com.google.android.gms.common.internal.IAccountAccessor";
    public static String consentSettingsKey = "consent_settings";
    public static String animationDelayKey = "animationDelay";
    /**
     * The trailing space lets the contract's text be appended directly.
     */
    public static String unregisteredLauncherError = "Attempting to launch an unregistered ActivityResultLauncher with contract ";
    public static String unknownFormatError = "Unknown format is no longer supported.";
    public static String networkExtrasKey = "networkExtras";
    public static String dummySurfaceName = "DummySurface";
    public static String forSeparator = " for ";
    public static String jsVideoBridgeName = "JS-Video-Brigde";
    /**
     * No space before the comma, so the value is glued straight onto the previous text.
     */
    public static String waitMaxTimeSeparator = ",waitMaxTime=";
    public static String contextKey = "context";
    public static String maxNativeAdViewName = "MaxNativeAdView";
    public static String hostAddressSeparator = " hostAddress=";
    /**
     * Dotted path naming a nested field, kept as one string rather than split.
     */
    public static String preferencesMapPath = "preferencesProto.preferencesMap";
    public static String appSetIdTimeoutError = "The operation to get app set ID timed out. Please try again later.";
    public static String appIdKey = "appId";
    public static String nanDurationError = "Duration value cannot be NaN.";
    public static String geoOverrideEeaKey = "GEO_OVERRIDE_EEA";
    public static String listenerSeparator = "), listener=";
    public static String connectionHeader = "Connection";
    public static String embeddedAdType = "embeded_ad";
    public static String proxyNullError = "proxy == null";
    public static String fragmentManagerName = "FragmentManager";
    public static String md5Label = "MD5";
    /**
     * Closes a quoted argument and a call, so it is appended after a value that a script prefix
     * opened.
     */
    public static String scriptCloseSuffix = "');";
    public static String bosKey = "bos";
    /**
     * Holds the empty string as an ordinary variable, so it can be reassigned like the others.
     */
    public static String emptyString = "";
    public static String webViewRequiredError = "AD display requires webView but current environment not included";
    public static String villeSuffix = "ville";
    public static String lastActiveTestGeofenceKey = "LAST_ACTIVE_TEST_GEOFENCE_LOCATION";
    public static String paramsKey = "params";
    /**
     * Ends with a space so the marker name can be appended directly.
     */
    public static String markerNotFoundError = "Cannot find marker with name ";
    public static String probeWifiInfoCommand = "ProbeCommands:GetWifiInfo";
    public static String whitesmokeColor = "whitesmoke";
    public static String adHtmlKey = "ad_html";
}
