/*
 * Groups string literals into public static fields: keys, log tags, messages, a SQL selection and
 * a format string. The values share no state and are read directly, so no call order applies. None
 * of the fields is final, so a reassignment by any code changes what every later reader gets.
 */
package com.bytedance.sdk.component.Qst.Stw.WvPs;

public class DbmoNYCZztPON {

    public static String ANH = "minByteCount <= 0: ";
    public static String AcXC = "Sandwich Cookies";
    public static String EsTyfOoTq = "JS-Video-Brigde";
    public static String GvWQbdFnu = "1";
    public static String IpbVNvzP = "b";
    public static String JfgnBWRQQyeiCO = "express_get";
    public static String KlD = "fsv net connect task";
    public static String LgyrKRspHBL = "url";
    public static String NUjBYqoTj = "YWG";
    public static String PKPbnBGuKhpKh = "finish_activities";
    public static String PRlKFzn = "com.android.vending";
    public static String Qwl = "AiChatEntity(chatId=";
    /**
     * Contains one %s placeholder. String.format with a single argument therefore yields, for
     * example, "onReceive : x" for the argument x.
     */
    public static String TLTMEJLhhhSX = "onReceive : %s";
    public static String TThwbdIsRzhA = "daily_events_count";
    public static String UEFIEiV = "";
    public static String UJOCBYBtfuWAqZP = "campaign is less";
    public static String UXgxBqrwJZJr = "Orientation Bottom";
    public static String VFDyJ = "price";
    public static String VGalZm = "drawablePadding";
    public static String VrQuo = "duration_ms";
    public static String WtLuIr = "authority_all_info";
    public static String XusVmtpNAeINfQ = "DL_MIP_Mod";
    public static String YAzVINP = "YFPpVTzBLkxgHVfXYrPQDbxQHv==";
    public static String YRkLkCHGZlDDGUG = "performance_js";
    public static String ZbuiIh = "google.priority_reduced";
    public static String ZcjyBL = "listener";
    public static String acOcIyq = "nt";
    /**
     * Has two ? placeholders, so a query that uses it as a selection must supply exactly two bind
     * arguments, in the order unitid then rid.
     */
    public static String bKoRceVrj = "unitid = ? AND rid = ? ";
    public static String cEiKrezpjgF = "allowSkip";
    public static String fKBVcWaX = "? super ";
    public static String fRPPwgTpacq = "type.googleapis.com/google.crypto.tink.HmacKey";
    public static String hJpbAQPANs = "collect_signals";
    public static String jOywrgYqyQSr = "MBWebViewClient";
    public static String kWkWqaiYcWvLgJ = "st";
    public static String lFfFLgmrCFYG = "100:2";
    public static String oto = "Cannot create key with ID requirement with parameters without ID requirement";
    public static String qTL = "MD5";
    public static String sLSXKNJDznmKQSm = "fire-app-check-play-integrity";
    public static String utPbfIA = "exceeded size limit";
    public static String vMAqso = "";
    public static String xRZTVhdkqDhlbC = "HTMLResource";
    public static String xpUYamgczEWkgD = "MetadataUtil";
    /**
     * Holds the same literal as VFDyJ. Java interns equal string literals, so both fields refer to
     * one String instance until either is reassigned.
     */
    public static String zljaapUYAjbYaJ = "price";
}
