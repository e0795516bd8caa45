/*
 * Holds a flat set of unrelated string literals, such as keys, flag names, service names and
 * message texts, as public static fields of one class that has no methods. Other code reads each
 * field directly by name, and no field depends on another. The fields are not final, so any code
 * can reassign one at runtime and every later reader then sees the new text; the compiler also
 * cannot inline them as constants.
 */
package ads.view;

/**
 * String constants.
 */
public class AdViewStrings {
    public static String enumType = "enum";
    public static String kwCode = "KW";
    public static String baseMediaViewName = "BaseMBMediaView";
    public static String networkStrKey = "network_str";
    public static String closeBracket = "]";
    /**
     * Matches the Android system service name that Context.getSystemService takes to return the
     * connectivity manager.
     */
    public static String connectivityService = "connectivity";
    public static String scaleKey = "scale";
    /**
     * Flag keys here use colon-separated segments ending in enabled, so a lookup must match the
     * whole string exactly.
     */
    public static String gesturesQstEnabledFlag = "gads:gestures:qst:enabled";
    public static String preloadSubPlayErrorPrefix = "preloadSubPlayTemplateView error ";
    /**
     * Written as an X.500 distinguished name with comma-separated CN, O and C parts and no spaces,
     * so a plain string comparison matches only a subject rendered in the same order and spacing.
     */
    public static String debugCertificateSubject = "CN=Android Debug,O=Android,C=US";
    public static String interruptedRcvStatus = "INTERRUPTED_RCV";
    public static String appLovinErrorCodeHeader = "AppLovin-Error-Code";
    public static String doubleQuote = "\"";
    public static String appUidMismatchError = "APP_UID_MISMATCH";
    public static String noPrimaryKeysetMessage = "no primary in primitive set";
    public static String emulatorType = "emulator";
    public static String adChoicesIconKey = "adchoices_icon";
    /**
     * Begins with a semicolon and a space, so it reads correctly only when appended after another
     * message fragment.
     */
    public static String portOutOfRangeMessage = "; port is out of range";
    public static String cleanupReferenceName = "CleanupReference";
    public static String exceptionWithAppVersionFlag = "gads:exception_with_app_version:enabled";
    /**
     * Ends with a colon and a space, so appending an ID directly gives, for example, "Missing
     * required view with ID: 42".
     */
    public static String missingViewIdMessage = "Missing required view with ID: ";
    public static String outsideUploadWindowMessage = "Storing bundle outside of the max uploading time span. appId, now, timestamp";
    public static String vectorViewportWidthMessage = "<vector> tag requires viewportWidth > 0";
    public static String showOnScreenAction = "ACTION_SHOW_ON_SCREEN";
    public static String unexpectedClientCallMessage = "Unexpected call on client side";
    public static String placementIdKey = "placement_id";
    public static String adUnitIdKey = "adUnitId";
    /**
     * Follows the MIME type/subtype form.
     */
    public static String mpeg2VideoMimeType = "video/mpeg2";
    public static String fragmentPrefix = "Fragment ";
    public static String messageType = "MESSAGE";
    public static String noWrapperInlineMessage = "Did not find wrapper or inline response for node: ";
    public static String amazonName = "Amazon";
    public static String noTransformationMessage = "No transformation found: ";
    public static String itemCategory4Key = "item_category4";
    public static String advertiserKey = "advertiser";
    public static String tdscdmaRsrpType = "TDSCDMA_RSRP";
    public static String decoderName = "decoder";
    public static String userActivationEvent = "user_activation";
    public static String viewPagerName = "ViewPager";
    /**
     * Has one %s slot: String.format with this pattern and "k1" names key k1 in the sentence, and
     * calling it with no argument throws MissingFormatArgumentException.
     */
    public static String subRecordingNotStartedMessage = "Sub-recording associated with key %s was not started or does not exist";
    public static String supportedSizesErrorMessage = "Cannot retrieve list of supported sizes to exclude on this device.";
    public static String adSlotKey = "ad_slot";
    public static String adsKey = "ads";
    public static String nameKey = "name";
    public static String delegatingListenerNpeMessage = "NullPointerException occurs when invoking a method from a delegating listener.";
    public static String customTabsPausedMessage = "AdMobCustomTabsAdapter overlay is paused.";
    public static String adPendingDownloadKey = "ad_pending_download";
    public static String adFormatKey = "adFormat";
    public static String marginLeftKey = "marginLeft";
}
