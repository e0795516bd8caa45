/*
 * Keeps a pool of public static String fields under short mixed-case names, with no methods and no
 * logic. The values range from keys and log text to a SQL selection, a character set and file
 * extensions. Because the fields are not final, every read fetches the current value and any class
 * may overwrite it.
 */
package com.bytedance.sdk.openadsdk.EO.kR;

public class ApmsyiAE {
    public static String AmtQTj = "fatal";
    public static String BLiyrcEXcfC = "";
    public static String CNDwkksnIC = "rid_n";
    public static String EWiPJhoGqdtLpSh = "https";
    public static String HdMhWkCpDSapiwb = "unmodifiableMap(result)";
    /**
     * Starts with a real tab character, unlike a two-character backslash-t, followed by the label
     * and a trailing space.
     */
    public static String HoJIJQNTnyYSPp = "\tMasks: ";
    public static String IcNjltyFNCG = "MODE_2";
    public static String KxyPbgbc = "AppLovin-Event";
    public static String LIeacnQV = "Re-initializing SystemForegroundService after a request to shut-down.";
    public static String LqCJDdx = "Relax while loading....";
    /**
     * A SQL selection with one '?' placeholder, so exactly one argument must be bound; with 42
     * bound, it matches rows whose id equals 42.
     */
    public static String LxniQaVcKjBG = "id=?";
    /**
     * Twelve characters in all: space, double quote, <, >, ^, backtick, {, }, |, backslash, ? and
     * #; the backslash is escaped in the literal, so it counts once.
     */
    public static String MekTOOyaCXUkIGD = " \"<>^`{}|\\?#";
    public static String RNIBbSDDDA = ",";
    public static String RoSQbnqaP = "ig_cl";
    public static String RqjVK = "USER_SESSION";
    public static String SBB = "it";
    public static String SghOvtecrbj = "unit_id";
    public static String TcdAEzTaiUiwm = "content_uri_triggers";
    public static String TuLqpX = "mbridge_splash_count_time_can_skip_not";
    public static String VWpM = ".webp";
    public static String WIGtsg = "VideoStreamExoPlayerCache.onError";
    public static String YToJbsWBOW = "network_thread_count";
    public static String YmMEdTmih = "from";
    public static String YnDUyUWBD = "not found View IDS";
    public static String YsRXEE = "Required value was null.";
    public static String YsmlYnAxnePzo = "SERVICE_DISABLED";
    public static String aKCyHu = "TdscdmaMccString";
    public static String aenCpuj = "visibilityParams";
    public static String aqAbGhD = "application/ttml+xml";
    public static String bTbgpLePhUw = "rotate";
    public static String dRLCWjAfqeoM = "Signature record too short";
    /**
     * Starts with a closing quote, so callers place the opening quote and a name before it, as in
     * "'cache' was closed".
     */
    public static String gwpwBqqzy = "' was closed";
    public static String hhoMmsJXqadbGZw = "mThreshold";
    public static String hje = "";
    public static String hqGzYzarOL = "sc";
    public static String hrLYVKPbFzt = "aqn";
    public static String iuDGBAYM = "";
    public static String jmmLewQMrDHIJ = "AdUtil.startActivityWithUnknownContext";
    public static String kwHJK = "voiceInterFreqHO_lte";
    public static String lDQKdoMJblgh = "Internal(promptTokenCount=";
    public static String oaYvIOzYhefhR = "";
    public static String ofL = "ExternalPrivacyContext{prequest=";
    public static String olDIsESEVp = "java.util.List";
    public static String pOZantUOIfnmcR = "No timestamp given for CSI tick.";
    public static String pVEGInRdV = "SHA1";
    public static String qcWCDTaijW = "MADU_NT";
    public static String rUsEfDfoJutaj = "INVALID_PURCHASES_BUNDLE";
    public static String rjFwli = "8";
    public static String szkSNxodK = "single_ad_render_cost";
    public static String tBwLvjLLPC = "Failed to deserialize into JSON: ";
    public static String wZeVLdSCuB = "https://app.mobile-operator.example/config/config.json";
    public static String xdslokCowWrxb = "progress_bar_scale";
    public static String ycxivYbgFODgC = "taskStartedTime";
    public static String ytB = "registerBackButtonPressedEventListener called";
}
