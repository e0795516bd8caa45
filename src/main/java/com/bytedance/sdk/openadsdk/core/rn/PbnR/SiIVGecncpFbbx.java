/*
 * Holds a fixed table of public static String fields and no methods: preference and flag keys, SQL
 * text, permission names and message fragments that other code reads by field name. No field is
 * final, so a read sees whatever value is currently assigned.
 */
package com.bytedance.sdk.openadsdk.core.rn.PbnR;

public class SiIVGecncpFbbx {
    public static String BWoInvVw = "dyn_draw_engine_url";
    /**
     * Ends with an opening quote that the appended value must close; 101 is the HTTP Switching
     * Protocols status sent when a connection is upgraded.
     */
    public static String BogTMsr = "Expected HTTP 101 response but was '";
    public static String CrtXckXpvim = "/setPAIDPersonalizationEnabled";
    public static String DKXYeMndZhjmGNn = "this$0";
    public static String EnHLmCxcPcfaJ = "Expected camera missing from device.";
    public static String EvuANRajieWHw = "has_period_first_chance";
    public static String EwCIVhwu = "setAdSize must be called on the main UI thread.";
    public static String GDCNMkCpXIUKWm = "$imageProxy";
    public static String HNSGEqjZvprUUk = "SurfaceViewImpl";
    /**
     * Scheme prefix that already includes the "://" separator, so a host can be appended directly.
     */
    public static String HvZjMumyHoyS = "https://";
    public static String IggBB = "serviceConnection";
    public static String JISQ = "elements";
    public static String JnXuVhSymbBNzy = ", mMaxWidth=";
    public static String KzwbFN = "gads:signal:paid_v1_3p_on_gam:enabled";
    /**
     * Contains a single '?' placeholder, so exactly one argument, the work spec id, must be bound.
     * Each selected column is aliased to its own name, so a cursor can look columns up by those
     * names.
     */
    public static String LrPLxAnVNMWJpA = "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?";
    public static String LyVgvcFRLr = "rtbSignal.fetchRtbJsonInfo-";
    public static String MEohDUTpOj = "|TxSpeed=";
    public static String NDx = "extra_data";
    public static String PoAUUyugnblcD = "";
    public static String PzmW = "events";
    public static String QhMtkDxZ = "written_values";
    public static String RnBqH = " at path ";
    public static String SWSCYgcJbS = " did not call through to super.onStop()";
    public static String TcJo = ", size=";
    public static String TkqmIfJqvzoFRU = "gads:rewarded:adapter_initialization_enabled";
    public static String UAPwt = "\ninitial size list: ";
    /**
     * Closes a quoted value and opens the next one with a single quote that a later fragment must
     * close.
     */
    public static String VuHzkbBqf = "', IPAddress='";
    public static String YREgTmkbuAf = "rawResponse should not be successful response";
    public static String YVlOqCBz = "page_id";
    public static String ZWzJjEkvV = "language_code";
    public static String bPojNCGNLIOp = "UPPER_CAMEL_CASE";
    public static String bdM = "\n queuedInputBuffers=";
    public static String cxXMwurLeY = "int/";
    public static String dEPMoEitTV = "This type of addition operation is not supported";
    public static String imyWquCFZTyRPsD = "gads:sai:server_side_npa:enabled";
    public static String izZtNWK = "DL_MIP_Excel";
    public static String jnmQ = "ignoreCertificateErrors";
    /**
     * Numeric text stored as a String; it has to be parsed before any arithmetic.
     */
    public static String jqr = "-2";
    /**
     * Ends in a space, so the missing argument's name is appended straight after it.
     */
    public static String lVEP = "Missing format argument for ";
    public static String lajeyDllex = "err";
    /**
     * The platform permission string, usable wherever the Android API expects a permission name.
     */
    public static String mdcbvSGFIfLFMm = "android.permission.READ_EXTERNAL_STORAGE";
    public static String nsOWBdeW = "App";
    public static String oxx = "fcm";
    public static String pMf = "AccessibilityActionCompat: ";
    public static String qqoncgz = "viewModel";
    public static String rUFXC = "Failed requirement.";
    public static String tEOP = "gads:minimum_topics_api_android_version";
    public static String tmwgOBGnFL = "eglGetDisplay failed";
    public static String uELTCmKqeJscOrU = "tt_ad_sdk_sp";
    public static String uMBqFXZfkRSK = "_aa";
    public static String wHbHL = "02 - permission denied!";
    public static String zJbRjxAXIlgq = "TrustlessTokenSignal";
    public static String zYYJNLacoWi = "92d944ca6591e116e24bb0d399ce5255";
}
