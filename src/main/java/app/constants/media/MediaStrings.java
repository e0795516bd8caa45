/*
 * Holds media, parsing and network message texts as public static String fields that other code
 * reads by class name, with no methods tying them together. Some entries are message fragments
 * meant to sit between other values, such as separators with spaces on both sides.
 */
package app.constants.media;

public class MediaStrings {
    public static String coverArtAttributeError = "Failed to parse cover art attribute";
    public static String dashSeparator = "-";
    public static String missingKeyframeMessage = "Missing values for keyframe.";
    public static String onDevicePoseCloseEvent = "ON_DEVICE_POSE_CLOSE";
    public static String fragmentManagerName = "FragmentManager";
    public static String storageNotLowTrackerName = "StorageNotLowTracker";
    /**
     * Character set of 27 characters once escapes are resolved. It includes every character of
     * unsafeUrlCharacters in AdAndLogStrings, plus others such as the colon, at sign, ampersand
     * and parentheses.
     */
    public static String reservedUrlCharacters = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
    public static String productIdKey = "productId";
    public static String subripMimeType = "application/x-subrip";
    public static String locationHeader = "Location";
    public static String invalidNumberMessage = "Invalid number: ";
    public static String mspCode = "MSP";
    public static String customTabsShareStateExtra = "androidx.browser.customtabs.extra.SHARE_STATE";
    public static String deviceModelSeparator = ", deviceModel - ";
    public static String hasKeyword = "has";
    public static String motionEventSkippedMessage = " not found. Did any MotionEvents get skipped?";
    public static String elementsKey = "elements";
    public static String horizontalChainStyleIndent = "    horizontalChainStyle";
    public static String onAdFailedToLoadCallback = "onAdFailedToLoad";
    public static String billingClientTestingTag = "BillingClientTesting";
    public static String contentInfoSignalTimeoutKey = "gads:content_info_signal_timeout_duration_in_ms";
    public static String voiceInterFreqHo3gKey = "voiceInterFreqHO_3g";
    public static String availableKey = "available";
    public static String unknownLabel = "UNKNOWN";
    public static String gclidParam = "gclid";
    public static String dataKey = "data";
    public static String emptyArrayLiteral = "[]";
    public static String serverErrorPrefix = "Server error(";
    public static String butWasSeparator = " but was ";
    /**
     * Needs two arguments for its two %s specifiers; "player" and "IDLE" give "player: initial
     * state = IDLE", and too few arguments raise MissingFormatArgumentException.
     */
    public static String initialStateFormat = "%s: initial state = %s";
    public static String sfixed64ListType = "SFIXED64_LIST";
    public static String stateSuffix = "_state";
    public static String auxTag = "zzi";
    public static String baseUriKey = "base_uri";
    /**
     * Begins with a newline, eight spaces and a bar, all part of the stored text, so an appended
     * enum value ends up on a new line.
     */
    public static String unknownEnumValueMessage = "\n        |Unknown enum value found: ";
    public static String remoteConfigTag = "FirebaseRemoteConfig";
    public static String responseNullMessage = "response == null";
    public static String emptyStringExtra = "";
    public static String adSessionTypeKey = "adSessionType";
}
