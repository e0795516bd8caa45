/*
 * Holds a flat set of public static String fields and nothing else: no methods, no shared logic
 * and no required call order. The values mix setting keys, a MIME type, single-character
 * separators and message fragments. Several fragments start or end with punctuation or spaces, so
 * they read as pieces of longer text rather than whole messages.
 */
package androidx.camera.camera2.strings;

public class TYxnispZBD {
    public static String CWgOeXZAISpPD = "width";
    public static String ERpDF = "gads:manifest_flag_collection:enabled";
    public static String EcbRPSX = "notification_not_shown_reason";
    public static String HhfXHS = "RESULT_DELETE_SKIP_FILE_SUCCESS";
    /**
     * Starts with a comma and a space, so it only reads correctly after some other text, as in a
     * name followed by ", should be >=0".
     */
    public static String HkiTtifDvyWGbdi = ", should be >=0";
    public static String HyiZEMFOgWawfm = "gcm";
    public static String JnWqAZlb = "Package name not found";
    /**
     * The leading comma and trailing equals sign form a key=value fragment that expects a value,
     * such as a number, written right after it.
     */
    public static String KqpcCZenNP = ", sessionIndex=";
    /**
     * Single-character separator, kept as a String rather than a char.
     */
    public static String MHn = "-";
    public static String NmIafrqU = "Use addColorFilter instead.";
    public static String NmPSSqqCIqP = "measurement.service.store_null_safelist";
    public static String NmtQCf = "Session ";
    public static String QQYZAvmTbX = "use_first_package";
    public static String QeKEzuCZNhVh = "03";
    public static String TqTTGYtjA = "Mutating immutable message: ";
    public static String URTmoAHLgo = "default";
    public static String VtXUlzDhbuHnyL = "Could not call onAdImpression since setOverrideImpressionRecording is not set to true";
    public static String YFjqKP = "";
    /**
     * The limit written here, 2147483647, equals Integer.MAX_VALUE, the largest value a Java int
     * can hold.
     */
    public static String bAfmccHpTXNG = "Skipping atom with length > 2147483647 (unsupported).";
    /**
     * This is the text "0", not the number zero, so an int comparison would need parsing first.
     */
    public static String bXqar = "0";
    public static String cuf = "Unable to configure passthrough for: ";
    public static String czz = "ServiceUnavailableException";
    public static String dYpa = "Executing shutdown hook for ";
    /**
     * Opening bracket only. Any matching close must come from somewhere else.
     */
    public static String fDUj = "[";
    public static String fDoHwtGLie = "NONCE_TOO_LONG";
    public static String gQi = "e962f923608faea6d06a551f907be960";
    public static String hGdhuULz = "size";
    public static String hbkBuBtd = "audio/mpeg";
    /**
     * Standard MIME type string for MPEG audio.
     */
    public static String ijxBvT = "intent_async";
    public static String lRyJYBrnN = "loadingtest.com";
    public static String mLe = "gads:inspector:credentials_enabled";
    public static String nYy = "FirebaseCrashlytics";
    public static String ovnlXuTUSm = "measurement.service.storage_consent_support_version";
    public static String rKzybtwbe = "Name is reserved. Type, name";
    public static String rhit = "REMOVED_TASK";
    public static String tKpO = "android.support.text.emoji.emojiCompat_metadataVersion";
    public static String trhkDtDTqFoZ = "_as";
    public static String uXO = "ga_index";
    public static String wkfFNFBa = "startSession";
    public static String xManRlkJDnVK = "PREF:getConfigNotFoundLastTimestamp";
    public static String xRRTXl = "param_payload_type_value";
    public static String yVlsSUQVMuM = "frequency";
}
