/*
 * Holds text values as public static fields that other code reads by name: keys, table and file
 * names, log tags and message fragments. The fields are not final, so they are not compile-time
 * constants; each use reads the current value, and an assignment from any class changes it for
 * every later reader. Equal literals in different classes start out as one interned String, but
 * reassigning one field does not affect another.
 */
package app.config;

public class CacheConfigKeys {
    public static String captureSessionError = "Need to call openCaptureSession before using this API.";
    public static String backupLastConfigTestResultKey = "SPROBE_BACKUP_LAST_CONFIG_TEST_RESULT_KEY";
    public static String spUnitName = "SPUnit";
    public static String heifExtension = ".heif";
    public static String marginTopKey = "marginTop";
    public static String scoreKey = "score";
    public static String workUtilIdKey = "androidx.work.util.id";
    public static String encodedDigest = "JlPicGd8nbcQ8ZbmhNqFQR3s817OLQa0+uauZ8OF17M=";
    public static String hexDigest = "2576ff58d82592e20f387e167d2440de";
    public static String zzjName = "zzj";
    public static String cdrNumLteKey = "CDr_Num_lte";
    public static String appOpsNullMessage = "context.getSystemService(Context.APP_OPS_SERVICE) is null";
    public static String emptyString = "";
    public static String apkDownloadTableName = "tt_video_download_apk";
    /**
     * Starts with a closing quote and a space, so the caller's text should end just after an
     * opening quote; for example "'x" followed by this gives "'x' in program".
     */
    public static String programSuffix = "' in program";
    public static String compositionDrawTrace = "CompositionLayer#draw";
    public static String fragmentManagerName = "FragmentManager";
    public static String top40Label = "Top 40";
    public static String closedState = "closed";
    public static String serviceResolveErrorMessage = "Error resolving target intent service, skipping classname enforcement. Resolved service was: ";
    public static String routerPingKey = "routerPing";
    public static String readPubCallbackGmsgKey = "gads:read_pub_callback_param_open_gmsg:enabled";
    public static String androidMetadataTable = "android_metadata";
    public static String openParen = "(";
    public static String multiDexLockFile = "MultiDex.lock";
    public static String mkCode = "MK";
    public static String requiresDeviceIdleKey = "requires_device_idle";
    public static String firebaseCrashlyticsName = "FirebaseCrashlytics";

    public static String emptyKeysetMessage = "empty keyset";
    public static String marginLeftKey = "marginLeft";
    public static String wakeLockHolderTag = "wake:com.google.firebase.iid.WakeLockHolder";
    /**
     * Ends with an equals sign, so the value is appended with no separator, as in "jsonInitUrl="
     * followed directly by the URL text.
     */
    public static String jsonInitUrlPrefix = "jsonInitUrl=";
    public static String appLogUrlKey = "app_log_url";

    public static String outOfServiceTimeKey = "out_of_serv_state_tim";
    /**
     * Ends with a space, so the element or count that was found can be appended directly to finish
     * the sentence.
     */
    public static String expectedJsonElementMessage = "Expected one JSON element but was ";
    public static String otherHexDigest = "81b4be9382d97ac0895c2e4f094368b7";
    public static String localDatabaseFullMessage = "Error writing entry; local database full";
    public static String fillEndValue = "FILL_END";
    public static String efValue = "ef";
    public static String insertJsConfigKey = "insert_js_config";

}
