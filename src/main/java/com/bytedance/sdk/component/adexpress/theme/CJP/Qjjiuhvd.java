/*
 * Gathers text values as public static, non-final String fields with no behaviour: settings and
 * database names, log tags, JSON keys, URL path pieces and message fragments. Callers read them at
 * use time, so reassigning a field changes the result for every later reader. Some values repeat
 * ones in other classes; equal literals begin as the same interned String, yet each field can be
 * reassigned on its own.
 */
package com.bytedance.sdk.component.adexpress.theme.CJP;

public class Qjjiuhvd {
    public static String Akf = "PlayCore";
    public static String BqSrBiIJNV = "e_r";
    public static String BsCI = "Avantgarde";
    public static String CgybmDOlIjXbzx = "com.google.android.gms.signin.internal.clientRequestedAccount";
    public static String DoyDEzGtF = "Something unexpected happened.";
    public static String GVjTWseM = "image";
    public static String HaBaQaCNClMOFV = "step";
    public static String IDqaeHG = "ipv4only=";
    public static String IGDnxNSXXQ = "Custom rotation not supported with SurfaceView/PERFORMANCE mode.";
    public static String LFjbAZJkhed = "FirebaseCrashlytics";
    public static String Oukopuh = "index.html";
    public static String PDamBvCmGmuQ = "]";
    public static String PcKM = "PKIX";
    /**
     * Because the backslash is escaped, this is six characters, a backslash, "u" and four digits,
     * and not the single line-separator character; it matches the escaped form as it is written in
     * text such as JSON.
     */
    public static String PenwSVzvKBPWX = "\\u2028";
    public static String PkBfjwskTL = "java";
    public static String RCOvKZlyGpKjr = "Service Unavailable";
    public static String SfkQuuNrk = "sqLiteDatabase";
    public static String SxYuNbx = "query_info_type";
    public static String THocbJlizdG = "metadata";
    public static String Uqj = "common_settings";
    public static String WKxOcEzsQcNa = "S";
    public static String WYfjEjQINCeTR = "gads:static_device_signal_timeout_duration_in_ms";
    public static String XAQpbumCBN = "raw_events_metadata";
    public static String YiMh = "ConfigJobHelper::startMainLogic()::Skip job by hour frequency";
    public static String YugUkxKDcKpYo = "2";
    public static String aKKeMyvwx = "Unified must be used for RTB.";
    public static String acHnGzF = " succeeded.";
    public static String bJm = "IE";
    public static String bSkW = "decoder";
    public static String cowDtUyTB = "HTML is null or empty";
    public static String cvwkxz = "--==--- timer fail, ke is invalid: ";
    public static String dRClzLcvg = "SWITCH";
    /**
     * Ends with a newline and a space, so the appended raw string starts on its own line, indented
     * by one space.
     */
    public static String dYCyRzax = "Param is not allowed to be List or JSONArray, rawString:\n ";
    public static String eQOXCDlyCjiMk = "video_current";
    public static String eXVeQqKc = "dataIntraFreqHO_gsm";
    public static String emZ = "access_netw_gsm_idle";
    public static String esPuGOMGeMLYlFp = "FragmentManager";
    public static String fOinMF = "zzf";
    public static String ggiFRlStps = "ad_slot";
    public static String hoSZFhjJnYmzayO = "Failed to send measurementEnabled to the service";
    public static String ioc = "customImageLabelOptionalModuleLogEvent";
    public static String ivKrgxcMdDmoiC = "PING|";
    public static String jPIlPJCGdUchSa = "available";
    public static String jvQJbGFV = "Tango";
    /**
     * Begins with a slash and has none at the end, so the base it is joined to should not end in a
     * slash, or the path gets a double slash.
     */
    public static String lJhSQBzmH = "/logs";
    public static String nAzpgKeCnxRv = "customModelCreateLogEvent";
    public static String oKqSrDcdMFPVc = "Failed to call untrackView";
    /**
     * Leading comma and space, for appending a labelled value after earlier text, e.g. ",
     * indices=[1, 2]".
     */
    public static String pJrujCmPThfAUu = ", indices=";
    public static String sQvojviw = "List has more than one element.";
    public static String sUuSF = "relativePath empty";
    public static String vckcGeDBuuXZoZh = "act_signals_callback_available";
    public static String wfKFwJ = "decryption failed";
    /**
     * Starts and ends with a slash, so a base URL joined before it should not end in a slash and a
     * segment appended after it should not begin with one.
     */
    public static String xgHatrL = "/api/ad/union/sdk/settings/";
    public static String yNLOgPIME = ", maxSequential=";

}
