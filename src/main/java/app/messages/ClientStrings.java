/*
 * Holds public static String constants that other code reads by field name: exception and log
 * message texts, keys, fully qualified class names and punctuation pieces. The fields are static
 * but not final, so one assignment anywhere changes the value every later reader sees. Because
 * they are not compile-time constants, readers fetch the current value at run time instead of
 * having it inlined.
 */
package app.messages;

public class ClientStrings {
    public static String actionOpenBracket = "Action[";
    public static String adMetadataListenerClassName = "com.google.android.gms.ads.internal.client.IAdMetadataListener";
    public static String playStoreValue = "play_store";
    public static String sampleRateCaps = "sampleRate.caps";
    public static String typeKey = "type";
    public static String checkFailedMessage = "Check failed.";
    public static String heavyNetworkUseMessage = "Heavy use on your local network (download)";
    public static String closeBracket = "]";
    public static String getAdSizeMainThreadMessage = "getAdSize must be called on the main UI thread.";
    /**
     * Ends with a colon and a space, so a value concatenated after it is already set apart.
     */
    public static String installerPackageNameMessage = "Installer package name is: ";
    public static String sesameValue = "sesame";
    public static String futureCancelledMessage = "Future.cancel() was called.";
    public static String closeBrace = "}";
    public static String mismatchRequestIdsMessage = "Mismatch request IDs.";
    public static String gmsgValue = "gmsg";
    public static String colonSeparator = ":";
    public static String futureGcFailureMessage = "Future should never fail. Did it get completed by GC?";
    /**
     * SQL statement adding an INTEGER column has_realtime to table queue, with NULL in existing
     * rows. Running it again on the same database fails because the column already exists.
     */
    public static String alterQueueTableSql = "ALTER TABLE queue ADD COLUMN has_realtime INTEGER;";
    public static String emulatorValue = "emulator";
    public static String logSourceNameKey = "logSourceName";
    public static String emptyString = "";
    public static String backgroundValue = "background";
    public static String customModelInferenceLogEventName = "customModelInferenceLogEvent";
    public static String guatemalaCityValue = "Guatemala City";
    public static String taskNotCompleteMessage = "Task is not yet complete";
    public static String onAdClosedCallbackName = "onAdClosed";
    public static String adLoadFailedMessage = "Adapter called onAdFailedToLoad with error 0.";
    public static String commaSeparator = ", ";
    public static String detectFragmentTagUsagePolicy = "DETECT_FRAGMENT_TAG_USAGE";
    public static String seEventPrefix = "_se";
    public static String readOnlyCollectionMessage = "Operation is not supported for read-only collection";
    public static String missingViewIdMessage = "Missing required view with ID: ";
    public static String nlClassifierLogEventName = "nlClassifierClientLibraryLogEvent";
    public static String rewardAmountParseErrorMessage = "Unable to parse reward amount.";
    public static String clickRecordedPath = "/clickRecorded";
    /**
     * Uses the binary name with '$' before the nested class, which is the form Class.forName
     * expects, not the dotted canonical name.
     */
    public static String bigTextStyleClassName = "androidx.core.app.NotificationCompat$BigTextStyle";
    public static String zzAValue = "zzA";
    public static String offscreenPageLimitMessage = "Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0";
    public static String sizeCallWarning = "potentially expensive size() call";
    /**
     * Differs in spelling from booleanType below, so String.equals treats the two as distinct
     * values.
     */
    public static String boolType = "BOOL";
    public static String booleanType = "BOOLEAN";
    public static String appValue = "app";
    public static String childAccountType = "CHILD_ACCOUNT";
    public static String maxItemsSupportedMessage = "Maximum number of items supported by ";
    public static String firebaseMessagingTag = "FirebaseMessaging";
    public static String pixel3Device = "Pixel 3";
    public static String fusedLocationCallbackClassName = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";
    /**
     * Ends with "was " so the rejected number can be appended directly after it.
     */
    public static String negativeLimitMessage = "Limit must be non-negative, but was ";
    public static String listenActiveTestsMessage = "! listenActiveTestsChanges()";
}
