/*
 * Keeps status messages, keys, type names and punctuation as public static String fields for other
 * code to read or concatenate; no logic runs here. All fields are non-final statics, so their
 * values are resolved when read rather than copied into callers at compile time.
 */
package app.text;

public class StatusStrings {
    public static String storageVersionUpgradedMessage = "Storage version upgraded. Previous, current version";
    public static String spaceText = " ";
    public static String configureFailedMessage = "CameraCaptureSession.onConfigureFailed() ";
    public static String gsmBitErrorRateName = "GSMBitErrorRate";
    public static String packetLossCountPrefix = "packetLossPacketCount=";
    public static String resourcesImplField = "mResourcesImpl";
    public static String emptyText = "";
    public static String cropRectMessage = " must contain input crop rect ";
    public static String logSourceKey = "log_source";
    public static String zhHakkaLocale = "zh-hakka";
    /**
     * The value begins with a newline, so appending it starts a new line before the label.
     */
    public static String viewableTextLabel = "\n viewableText";
    public static String secondaryImageKey = "secondary_image";
    public static String precacheProgressKey = "precacheProgress";
    /**
     * The Java escape \\ becomes a single backslash, so the text at run time is the six characters
     * {\an7}.
     */
    public static String assStyleTag = "{\\an7}";
    public static String opaqueDataConstant = "+pOuZc4XP/KXmz3ZcR0Th/zrptiqFMKeADXdr6ffDtBODTAlpCvFIUU/DK0sXoAh";
    public static String connectivityServiceName = "connectivity";
    public static String typeSuffix = " type";
    public static String blockLowAndAboveName = "BLOCK_LOW_AND_ABOVE";
    public static String consentFormActionIdKey = "consent_form_action_identifier";
    public static String currentTimeKey = "currentTime";
    public static String zzhTag = "zzH";
    /**
     * Contains one ? placeholder, so a query that uses it as its selection needs exactly one bound
     * argument, e.g. a single name.
     */
    public static String nameWhereClause = "name=?";
    public static String rtpPacketSeparator = ", rtpPacket=";
    public static String developerErrorName = "DEVELOPER_ERROR";
    public static String purchaseBundleMissingFieldsMessage = "Bundle returned from getPurchase() doesn't contain required fields.";
    public static String adapterInitEnabledKey = "gads:inspector:adapter_supports_init_enabled";
    public static String sint64TypeName = "SINT64";
    /**
     * The trailing space separates the word from what is appended, e.g. Sending + request gives
     * "Sending request".
     */
    public static String sendingPrefix = "Sending ";
    public static String httpRedirectMaxCountKey = "gad:http_redirect_max_count:times";
    /**
     * Ends with "Format is " and a trailing space, so the appended format value follows directly.
     */
    public static String supportedResolutionsEmptyMessage = "The retrieved supported resolutions from camera info internal is empty. Format is ";
    public static String fragmentAlreadyAddedMessage = "Fragment already added: ";
    /**
     * A pipe-prefixed key ending in =, joined to a value to form one |ip=... field in a
     * pipe-delimited record.
     */
    public static String ipSeparator = "|ip=";
    public static String omidSettingsKey = "omid_settings";
    public static String symphonicRockGenre = "Symphonic Rock";
    public static String kotlinArrayName = "kotlin.Array";
    public static String negativeButtonDescriptionKey = "NEGATIVE_BUTTON_CONTENT_DESCRIPTION_KEY";
    public static String menuPopupAnchorMessage = "MenuPopupHelper cannot be used without an anchor";
    public static String invalidIntegerSizeMessage = "Invalid integer size: ";
    public static String oneDollarSuffix = "1$";
    public static String pokeByteName = "pokeByte";
    public static String otherName = "other";
    public static String callbackKey = "callback";
    public static String pipeSeparator = "|";
    public static String x86Name = "x86";
    public static String boolTypeName = "BOOL";
    public static String sessionKey = "session";
    public static String dotText = ".";
}
