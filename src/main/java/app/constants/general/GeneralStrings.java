/*
 * Collects general-purpose text values as public static String fields with no behavior of their
 * own: file names, header values, tags, format patterns and log prefixes. Callers read them by
 * class name. None is final, so a reassignment at run time changes what every later reader gets.
 */
package app.constants.general;

public class GeneralStrings {
    public static String imageFileName = "image31.jpg";
    public static String keyLiteral = "key";
    /**
     * The doubled backslash means this holds six characters, a backslash followed by u2029, not
     * the paragraph separator character itself. A regular expression built from it matches that
     * separator, while a plain string search looks for the six characters.
     */
    public static String paragraphSeparator = "\\u2029";
    public static String integrityCallbackClassName = "com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback";
    public static String spaceText = " ";
    public static String crossoverLabel = "Crossover";
    public static String gzipEncoding = "gzip";
    public static String contextKey = "context";
    public static String addFragmentLogPrefix = "Attempting to add fragment ";
    public static String dlPrefix = "DL_";
    public static String rewardedPath = "/Rewarded";
    public static String webmMimeType = "video/webm";
    public static String negativeSizeMessage = "negative size: ";
    public static String secondaryTag = "zzc";
    public static String crashlyticsTag = "FirebaseCrashlytics";
    public static String sphericalShaderKey = "gads:spherical_video:fragment_shader";
    public static String bigTestAreaPrefKey = "PREF:getBigTestAreaLocationsJson";
    public static String pdidTypeKey = "pdidtype";
    public static String tertiaryTag = "zzo";
    public static String webvttParserName = "WebvttCueParser";
    public static String toCode = "TO";
    public static String unmeteredNetworkName = "NETWORK_UNMETERED";
    public static String bodyTagKey = "body_tag";
    public static String unbalancedEnterExitMessage = "Unbalanced enter/exit";
    public static String iteratorName = "iterator";
    /**
     * Takes a floating-point value, then a string; for example 1.5 and "MB" format as "1.50 MB".
     */
    public static String twoDecimalFormat = "%.2f %s";
    public static String androidResourceScheme = "android.resource";
    public static String createShaderMethodName = "createShader";
    public static String outOfSpaceMessage = "CodedOutputStream was writing to a flat byte array and ran out of space.: ";
    public static String brCode = "br";
    /**
     * Prefix ending in "= ", so a number appended after it reads as "usedMb = 512".
     */
    public static String gridTestMemoryLogPrefix = "ConfigJobHelper::makeGridTest()::usedMb = ";
    public static String tlsCipherSuiteName = "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384";
    public static String hsnCode = "hsn";
    /**
     * Literal text of dots, spaces and bars with no format specifiers, so passing it through
     * String.format returns it unchanged.
     */
    public static String treeIndentPattern = ".     |  |";
    public static String customTabQueryErrorMessage = "Failed to generate query info for Custom Tab error: ";
    public static String localStorageHandlerName = "GMSG write local storage KV pairs handler";
    public static String billingClientTag = "BillingClient";
    public static String readModeCode = "r";
    public static String iaCode = "ia";
    public static String falseLiteral = "false";
    public static String machucaLabel = "machuca";
    public static String warningLevel = "WARNING";
    public static String romCode = "RO";
    public static String windowInsetsCompatName = "WindowInsetsCompat";
    public static String notificationDismissAction = "com.google.firebase.messaging.NOTIFICATION_DISMISS";
    public static String rootNotFoundMessage = "Failed to find configured root that contains ";
}
