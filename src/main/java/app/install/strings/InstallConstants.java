/*
 * Collects string values used as keys, labels, messages and fragments into public static fields,
 * with no methods. The fields are neither final nor private, so their values can change at run
 * time and every reader sees the change. Several fields hold equal text, but each is a separate
 * variable, so reassigning one leaves the others unchanged.
 */
package app.install.strings;

public class InstallConstants {
    public static String firebaseInstallationIdKey = "firebase.installation.id";
    public static String invalidExpirationTimestampMessage = "Invalid Expiration Timestamp.";
    /**
     * Ends with "= ", so the key is appended directly, giving "...for key = token".
     */
    public static String putStringFailureMessage = "Failed to put String property for key = ";
    public static String noRefreshSuffix = "_noRefresh";
    /**
     * Opens with a closing quote and a comma, so it sits between two quoted values, and the text
     * before it must already hold the opening quote of the first value.
     */
    public static String instanceIdSeparator = "', instanceId: '";
    public static String missingViewIdMessage = "Missing required view with ID: ";
    public static String omidKey = "omid";
    public static String quartileOneEventName = "onVideoQuartileEvent(Q1)";
    public static String mgCode = "MG";
    public static String ellipsis = "...";
    public static String webViewSignalCollectionFlagKey = "gads:init_web_view_for_signal_collection_last:enabled";
    public static String unknownValue = "UNKNOWN";
    public static String interstitialLabel = "interstitial";
    public static String callBlock3gName = "CallBlock3G";
    public static String dotSeparator = ".";
    public static String accessGetTagText = "access$getTAG$p(...)";
    public static String appOpenName = "AppOpen";
    /**
     * This field, blankText and emptyText start as the same interned literal, so == between them
     * is true only until one of them is reassigned.
     */
    public static String emptyString = "";
    public static String partnerNullMessage = "Partner is null";
    public static String cityNameKey = "CityName";
    public static String rootName = "root";
    public static String nalUnitUtilName = "NalUnitUtil";
    public static String borderRadiusKey = "borderRadius";
    public static String listenerKey = "listener";
    public static String nativeAdListenerKey = "nativeAdListener";
    public static String navigationTrackErrorPrefix = "Unable to track navigation event (";
    public static String sysSuffix = "_sys";
    public static String textHtmlMimeType = "text/html";
    public static String c8Code = "c8";
    public static String wifiConnectedLogMessage = "!!! connectivityBroadcastReceiver::onReceive: Wifi connected";
    public static String enabledValue = "enabled";
    public static String valueKey = "value";
    public static String blankText = "";
    public static String messengerFallbackMessage = "Messenger failed, fallback to startService";
    public static String onPlayerErrorPrefix = "onPlayerError : ";
    public static String screenInfoKey = "screen_info";
    public static String noneLabel = "None";
    /**
     * Holds two characters, a backslash followed by 't', not a single tab character, so its length
     * is 2.
     */
    public static String tabEscape = "\\t";
    public static String resumeAction = "resume";
    public static String commonWebViewClientName = "CommonWebViewClient";
    public static String emptyText = "";
    public static String creationTimestampKey = "creation_timestamp";
    public static String cssExtension = ".css";
    public static String appIdKey = "app_id";
    public static String frontPerformanceKey = "front_performance";
}
