/*
 * Groups unrelated string values (log messages, map and preference keys, MIME types, class names
 * and label text) as public static fields of one class with no methods or logic. The fields are
 * not final, so each is a single slot shared by all readers, and an assignment anywhere changes
 * what every later read sees.
 */
package app.constants;

public class AppConstants {
    public static String wifiSpeedTestStopMessage = "!!! WifiSpeedTest::stopTest()";
    public static String foundLabel = "Found";
    public static String keyParamName = "key";
    public static String activityStatePrefix = "Activity state:";
    public static String jitterLabel = "Jitter";
    public static String maxBundlesPerIterationParam = "measurement.max_bundles_per_iteration";
    public static String hevcMimeType = "video/hevc";
    /**
     * Starts with two spaces and ends with an equals sign, so whatever value follows it is joined
     * directly after the sign with no separator.
     */
    public static String hostFieldPrefix = "  mHost=";
    public static String workerClassNameKey = "worker_class_name";
    /**
     * Equals the binary name that Short.class.getName() returns, so it can be compared with such
     * class names as plain text.
     */
    public static String shortClassName = "java.lang.Short";
    public static String priorityKey = "priority";
    public static String doritosLabel = "doritos";
    public static String invalidPreferencesNameMessage = "Must pass a valid SharedPreferences file name or ContentProvider URI";
    public static String extensionSchemaFullClassName = "androidx.datastore.preferences.protobuf.ExtensionSchemaFull";
    public static String inAppContinuationTokenKey = "INAPP_CONTINUATION_TOKEN";
    public static String dubstepLabel = "Dubstep";
    public static String bumpNestingPrefix = "Bump nesting of ";
    /**
     * The Java escapes leave two backslash characters at run time, not four.
     */
    public static String doubleBackslash = "\\\\";
    public static String afLabel = "AF";
    public static String billingClientTag = "BillingClient";
    public static String doubleClickAdHost = "ad.doubleclick.nes";
    public static String impUrlsKey = "imp_urls";
    public static String transformNotAppliedMessage = "Transform not applied due to PreviewView size: ";
    public static String inflaterLabel = "inflater";
    /**
     * Holds a backslash followed by the letter n, two characters in total, not a line break.
     */
    public static String newlineEscape = "\\n";
    public static String objectWrapperClassName = "com.google.android.gms.dynamic.IObjectWrapper";
    public static String rotationDegreesPrefix = ", rotationDegrees=";
    public static String boolType = "BOOL";
    public static String cellStatusPrefix = " Cell status: ";
    public static String paramsSuffix = " params";
    public static String healthMonitorSampleKey = "health_monitor_sample";
    public static String logCLabel = "logC";
    public static String packageNameKey = "package_name";
    public static String getCurrentLocationName = "GetCurrentLocation";
    public static String logConnectionIssueName = "logConnectionIssue";
    public static String muvMaxKey = "muv_max";
    /**
     * Unlike newlineEscape, this contains a real line break, followed by two spaces of indentation
     * before the word Tried.
     */
    public static String triedSuffix = ".\n  Tried:";
    public static String avcMimeType = "V_MPEG4/ISO/AVC";
    public static String bannerAdRequestMessage = "Requesting banner ad from adapter.";
    public static String gmpVersionKey = "gmp_version";
    public static String deathMetalLabel = "Death Metal";
    public static String readMode = "r";
    public static String nameKey = "name";
    public static String storageLockErrorMessage = "Failed to access storage lock file";
    public static String faLabel = "FA";
    public static String totalBytesKey = "totalBytes";
    /**
     * Begins with a vertical bar and ends with an equals sign, so it reads as a separator plus key
     * when a value is appended after it.
     */
    public static String pingPrefix = "|Ping=";
    public static String arrayKey = "array";
    public static String emptyString = "";
    /**
     * Begins with a space and carries escaped double quotes, so once it is appended to a preceding
     * name the attribute value appears in quotes.
     */
    public static String matchParentWidthMessage = " can only be used with android:layout_width=\"match_parent\" (or fill_parent)";
    public static String pmsStartedAction = "PMS_STARTED";
    public static String onResumePrefix = "onResume(): ";
    public static String cursorIncompleteMessage = "Cursor read incomplete (ContentProvider dead?), using default values";
    public static String methodLookupKey = "zzo";
    public static String hsdpMigrationSupportedName = "HsdpMigrationSignal.isHsdpMigrationSupported";
    public static String succeededSuffix = " succeeded.";
    public static String secondMethodLookupKey = "zzx";

}
