/*
 * Holds shared string constants as public static fields of one class with no methods, so callers
 * read them as ConfigKeys.name; the fields are not final, so an assignment from any code changes
 * the value every later reader sees.
 */
package androidx.core.app.unusedapprestrictions.config;

/**
 * Centralizes string keys for configuration and SDK-related messages.
 */
public class ConfigKeys {
    public static String descriptorKey = "descriptor";
    public static String ttadTag = "TTAD.RFWVM";
    public static String countdownKey = "countdown";
    public static String bannersEnabledKey = "isBannersEnabled";
    public static String csiPingsHsdpKey = "gads:should_send_csi_pings_for_hsdp:enabled";
    /**
     * Ends in a space so text joined after it stays apart, e.g. "a" + arrowSeparator + "b" gives
     * "a> b".
     */
    public static String arrowSeparator = "> ";
    public static String safeDkConfigName = "SafeDKConfiguration";
    public static String newline = "\n";
    public static String decoderKey = "decoder";
    public static String classifyPrefetchLogPrefix = "classifyPrefetchUrl started, urlList=";
    public static String cidKey = "cid";
    public static String bytedancePackage = "com.bytedance.sdk";
    public static String lmdOverlayUnboundMessage = "LMDOverlay not bound";
    public static String scriptCloseTag = "</script>";
    public static String enablePrewarmingKey = "enable_prewarming";
    public static String extensionKey = "extension";
    public static String contentKey = "content";
    public static String backupUrlKey = "backup_url";
    public static String uint32Type = "UINT32";
    public static String unitSizeKey = "unit_size";
    public static String cloudImagePropertiesDetectName = "CLOUD_IMAGE_PROPERTIES_DETECT";
    public static String scoreCountTypeName = "score-count-type-1";
    /**
     * Regular expression matching a double quote only at the very start or the very end; with
     * replaceAll and an empty replacement, the text "abc" wrapped in quotes becomes abc, while
     * quotes inside the text stay.
     */
    public static String quoteTrimRegex = "^\"|\"$";
    public static String testTypeSeparator = ", testType=";
    public static String forCameraSuffix = " for camera: ";
    /**
     * Ends with a space so the key type name can be appended directly to form the full message.
     */
    public static String duplicateKeyManagerMessage = "Attempted overwrite of a registered key manager for key type ";
    public static String zzeTag = "zze";
    public static String openSslProviderName = "GmsCore_OpenSSL";
    public static String cuCode = "CU";
}
