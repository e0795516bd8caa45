/*
 * Holds a flat table of public static String fields and no methods: messages, keys, format
 * patterns, regular expressions and fragments that end in a separator. The fields are not final,
 * so they are not compile-time constants; each read fetches the current value at run time. Any
 * code may reassign a field, and every later reader then sees the new value. The initializers run
 * in declaration order when the class is first initialized.
 */
package androidx.datastore.preferences.protobuf.xRb;

public class JqcqRzRi {
    public static String APvaBcYIuSD = "User property too long for local database. Sending directly to service";
    public static String BCyMKICL = "com.android.vending";
    public static String EIbAfjSLzcUx = "ad_unit";
    public static String FFSHldxPvDnmlf = "click_urls";
    public static String FtKUSHfFizLaZ = "it";
    public static String GKdSgnVNxRc = "postData=";
    public static String HwMSgt = "pingTimeout";
    public static String IFDAwhzwJi = "OutputSurface{eglSurface=";
    public static String LTvz = "timing=";
    public static String MEwFhei = "sQLiteDatabase";
    public static String MaOBZ = "url must not be null.";
    public static String NIeHCJzaNfi = "android.hardware.fingerprint";
    public static String QOPWImJK = "OutOfContextTester.setAdAsShown";
    public static String QbcfQqm = "Failure occurred while trying to finish a future.";
    public static String SoZhCHGUV = "Could not find method getScaledScrollFactor() on ViewConfiguration";
    public static String TrDmhPJmmITHal = "Property \"autoMetadata\" has not been set";
    /**
     * The Java escape yields two characters, a backslash followed by the letter u. It is not a
     * Unicode escape, so it works as a literal prefix.
     */
    public static String TsBWKMWIqH = "\\u";
    public static String UvBAlmwmz = "name == null";
    public static String XecDMUqkCCyLaOt = "gads:v46_granular_version";
    /**
     * Format pattern for uppercase hexadecimal, zero-padded to 32 digits. For example,
     * String.format with BigInteger.valueOf(255) gives 30 zeros followed by FF.
     */
    public static String ZFHz = "%032X";
    public static String ZajPnkCqZU = "dialog_action";
    public static String ZwuyeFv = "zzd";
    public static String bjyhhCbQZoaa = ", object identifier: ";
    public static String cXDmhPx = "concat";
    public static String crK = ", zslDisabled=";
    public static String hYjVpLsRsQtP = "Error writing entry; local database full";
    public static String iOciFlAdda = "]: failed to parse args: ";
    public static String jlaeJfxq = "visibility is invalid: ";
    /**
     * The value is a lone equals sign, separate from the fragments above that already end in one.
     */
    public static String kTOvxgScSlX = "=";
    public static String kWSqaDNfgH = "bca97a0090a1b67c5a6a0511bff42e39";
    public static String lCDEuxnIFf = "Unmuting webview";
    public static String lIANafQyghYucU = "onExecuted ";
    public static String lNYwYHbwQWwEf = "O+vmm8flr2e7ZrTWUx/T8ClWwcEwLlJlfjM8sMGjZbg=";
    public static String lWPhysKJPymgL = "1";
    public static String lYdhMtDrWGB = "SessionsDependencies";
    public static String nlXhUJkPGmhZc = "AdWebViewImpl.loadUrlUnsafe";
    public static String pvjymekcIghcPih = "Jazz+Funk";
    public static String rsmIoHQuLr = ", LAC=";
    public static String sLloDpWLpi = "Thread death: Uncaught exception on network thread";
    public static String sTg = "mhit";
    public static String tDHEvIhzBcbNZ = "GXWy8XF3vIml3_MfnmSmyuKBpT3B0dWbHRR_4cgq-gA";
    public static String tbfCsC = "SPROBE_CUSTOMER_TAG_KEY";
    public static String tvcjdsxQMvGInq = "#007 Could not call remote method.";
    /**
     * Three paths joined by commas with no spaces, so splitting on "," yields exactly three
     * entries with nothing to trim.
     */
    public static String uDhSPRzeYyTeA = "/aclk,/pcs/click,/dbm/clk";
    public static String uWayfh = ", tIsDataEnabled=";
    public static String vEajpR = "R&B";
    public static String vMJvBwFDZv = "BillingClient";
    /**
     * After Java unescaping, the pattern is \[voice="([^"]*)"\]. Group 1 captures the text between
     * the quotes, so [voice="narrator"] gives narrator, and [voice=""] matches with an empty
     * group.
     */
    public static String xVUFLGMKgW = "\\[voice=\"([^\"]*)\"\\]";
    public static String zWDGYrvxAN = "]";
}
