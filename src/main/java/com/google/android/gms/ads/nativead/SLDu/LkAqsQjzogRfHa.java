/*
 * Holds a flat pool of string constants as public static fields, with no methods and no reads of
 * its own. The values mix error and log messages, SQLite statements, map or JSON-style keys and
 * fragments such as ")" for building text. Because the fields are not final, they are not
 * compile-time constants: each reader fetches the current value at run time, and an assignment
 * anywhere changes what every later reader sees.
 */
package com.google.android.gms.ads.nativead.SLDu;

public class LkAqsQjzogRfHa {
    public static String BPoOqqMlrWdy = "Hangzhou";
    public static String BXnLFRtNf = "data";
    public static String CCao = "showInterstitial must be called on the main UI thread.";
    public static String CMteuZicLkOey = "descriptor";
    public static String EjiNQTVm = "bitField0_";
    public static String FfecJAKCx = "IV size is not set";
    public static String GTeFVbLmnSD = "TB3-850F";
    public static String HSJbvONP = "onNativeAdExpired";
    /**
     * A bare closing parenthesis, useful only when concatenated after other text.
     */
    public static String HugzUGZZsFwkugP = ")";
    public static String IvpEQxStC = "irlfa=1";
    public static String KrxLdePngr = "Dynamic range uses HLG encoding, but device does not support EGL_EXT_gl_colorspace_bt2020_hlg.Fallback to default colorspace.";
    public static String KuFO = "The ImageReader is not initialized.";
    public static String NWPvdVygqL = "SHA1";
    public static String NZHJVql = "brand";
    public static String RnyZn = "name";
    public static String UQgNjtgoGVgJ = "mbridge_cm_feedback_dialog_content_misleading";
    public static String VFKFjKaPWNBbbKD = "rawType must be of type Class, but was ";
    public static String Vsad = "backoff_delay_duration";
    public static String WNeuGRfMUB = "image/avif";
    public static String YXR = "1";
    public static String ZfLCgzS = "customer_feed_over";
    public static String aqLaOOoNLJoD = "click";
    public static String avtfW = "rendering-webview-load-html-start";
    /**
     * Counts the schema entries in sqlite_master whose name is not android_metadata, so a result
     * of zero means the database holds no other tables, indexes or views.
     */
    public static String bEoQrpLE = "SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'";
    public static String dcgV = "24";
    /**
     * Plain text of a Kotlin expression; nothing here is executed.
     */
    public static String ddwZQAQgokpFPi = "StringBuilder().apply(builderAction).toString()";
    public static String eLKrLAmmVApj = "NIGHT";
    public static String fNlGte = "isDigit";
    public static String fvzmfRwfLlID = "An error occurred while retrieving billing override.";
    public static String gKyE = "- isError";
    public static String hAjVH = "privacy";
    /**
     * Leading comma and space let this be appended straight after a previous field value.
     */
    public static String hKgdxgOledpEsJj = ", radius=";
    public static String jlgR = "IPBased";
    public static String jyzMVRFhWpjHa = "TDD";
    public static String lGDYJxq = "copyOf(this, newSize)";
    public static String lYHumyQk = "string";
    public static String lZPmp = "resume";
    public static String lfeZI = ".mp4";
    public static String qZmlNbYNyWo = "isInitProviderContextSet=";
    public static String qfzaOZ = "result";
    public static String rBXakKNzyhUdtB = "WIFI";
    /**
     * Adds an INTEGER column to the apps table; SQLite rejects the statement if the column already
     * exists, so it can run only once per database.
     */
    public static String sbbKymrqBlLcR = "ALTER TABLE apps ADD COLUMN adid_reporting_enabled INTEGER;";
    public static String voZGZlG = "gads:scar:use_flag_regexes:enabled";
    public static String wSCQPrG = "sdk_key";
    public static String ykeMv = "api_version";
    public static String zGPlIM = "mraid";
}
