/*
 * Holds another flat pool of public static, non-final string constants, with no methods. The
 * values include log and error messages, an SQLite query, keys, and separators such as " --> " or
 * ", " meant for concatenation. Several values repeat across separate fields: two hold "MD5", two
 * hold "it" and three hold the empty string. Each field is a separate variable, so reassigning one
 * leaves its twins unchanged, and code that reads one cannot assume the other still matches.
 */
package com.mbridge.msdk.mbbanner.common.manager.CF;

public class ULbTGDQrolHjZ {
    public static String BYQ = "Los Angeles";
    /**
     * Has the same value as awehlLYNATVscg, yet the two are independent fields.
     */
    public static String BYYjWgi = "MD5";
    public static String BuJEIMRiUn = "it";
    /**
     * One of three fields, with ChbVXyBF and DhPrGIKESCCkXzE, that start out holding the same
     * value.
     */
    public static String CCgkJyIeVCyswYi = "";
    public static String ChbVXyBF = "";
    public static String CkkQUWLI = "Id3Decoder";
    public static String DDcLntvehkf = "NORMAL";
    public static String DhPrGIKESCCkXzE = "";
    public static String EQjM = "Cannot create wall clock timer. Sdk is null";
    public static String FEL = "totalBytesLoaded";
    public static String GThP = "SupportSQLite";
    public static String GcjetA = " --> ";
    public static String HDwS = "noOutputDevice";
    /**
     * Leading and trailing spaces let a response code be appended between other text.
     */
    public static String JmruHuhaGyHP = " and billing's responseCode: ";
    public static String KQU = "clean_strategy";
    public static String KQvHlSNy = "Do not set the background; Chip manages its own background drawable.";
    public static String KsIjf = "icon_id";
    public static String NRdxQWnfIcGO = "Connectivity change received registered";
    public static String NmeFrLeyToDE = "gads:csi:enable_app_version";
    public static String NoTVijuHZ = "anr_normal_trace";
    public static String NwrTQaJeOBWGnBA = "encoder";
    public static String RTFJijDsuw = "data is empty";
    public static String SRgutWwmc = "TTAppOpenAdActivity";
    public static String SflddVlyUCXamS = "scheme == null";
    public static String TlSFYEjLwvhia = "load: adMob 3";
    public static String TxvS = ")";
    public static String UbIJPdUWby = "persistChanges";
    public static String UdtNMxFCOovUd = "ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY";
    public static String UprTZzaT = "device_ua";
    public static String XiQpjCenFqEnM = "load_video_success";
    public static String ZAxrslnMB = "Colombo";
    public static String ZjtSn = ", certificateAuthorityId=";
    public static String ZnGEGl = "url";
    public static String ZzRaEjddzSFsK = "signal_providers";
    public static String awehlLYNATVscg = "MD5";
    public static String bxx = "-";
    /**
     * Picks one app_id that has rows in raw_events and whose config_fetched_time is earlier than
     * the bound value, taking the smallest failed_config_fetch_time first; the single ? must be
     * bound before running.
     */
    public static String cQmUVdKLSRQBZsV = "select app_id from apps where app_id in (select distinct app_id from raw_events) and config_fetched_time < ? order by failed_config_fetch_time limit 1;";
    public static String cfLySaJRavQa = "GmsClientSupervisor";
    public static String dkIAs = "landing_page_download_clicktype";
    public static String hVymqUiIMQuE = "0";
    /**
     * Message text for a capacity check; the field itself enforces nothing.
     */
    public static String kSyKdP = "capacity must be non-negative.";
    public static String kxmE = "adv_imp";
    public static String lGBNzdlGM = "ls";
    public static String lZWbfnBGVatmFWI = "Unable to parse Uri into cache offering.";
    /**
     * Prefix that opens a brace for toString-style output, with a name value appended after the
     * equals sign.
     */
    public static String mZYfIYMFzbhGq = "MaxAdWaterfallInfo{name=";
    public static String mgUIRILmnMIjzWc = "statusBarStyle";
    public static String msGPqgTCAGPEHTx = "errorCode: 3507 errorMessage: data load failed, errorMsg is UnitId is null";
    public static String mxDURJZeH = "ps";
    /**
     * Literal text of a call expression, not an executable statement.
     */
    public static String nFwtyOwHBa = "compileStatement(...)";
    public static String oBTRJfmJHH = "mbridge_expand_data";
    public static String oUpJXOEoA = "api";
    public static String pLNiJd = ", ";
    public static String pUbdFTjYUi = "Call to endAdUnitExposure for unknown ad unit id";
    public static String qAbvQdokSvO = "onAdVideoBarClick";
    public static String rVIJmzIhcLEkZ = " : ";
    public static String tpwPc = "APP_OPEN_AD";
    public static String uZI = "7ac698f4c4aae25ff5e21505367e4130";
    public static String ufllzLMMncv = "GSM_LEVEL";
    public static String uhFaTVv = "system";
    public static String uzv = "it";
    public static String vQSrHbqetkXba = "web_behavior_stay";
    /**
     * The four-letter text "null", not a null reference.
     */
    public static String wrjhHR = "null";
    /**
     * Spaces on both sides separate two values when concatenated.
     */
    public static String zBlAygaOWWzSG = " - ";
}
