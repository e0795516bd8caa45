/*
 * Keeps string literals in public static fields: keys, event names, log tags, error prefixes, a
 * SQL schema change, and permission and intent extra names. Callers read each value directly.
 * There is no shared state beyond the fields and no required call order. The fields are not final,
 * so any code can overwrite a value for all later readers.
 */
package com.mbridge.msdk.video.bt.module.a.aXgH;

public class JoqzG {

    public static String AGEg = "hvc1";
    public static String BIyvlkvJO = "com.google.firebase.vertexai.common.GenerateContentResponse";
    public static String CPfClckm = "android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT";
    public static String FLwH = "dynamic2_render";
    public static String FnoN = "URL fails allowlist rule: ";
    public static String GxHvQkzZWEXmdlY = "seekProcessed";
    public static String HspTQJkld = "click_play_logo";
    public static String LbbQ = "pt";
    public static String MVOFRhcPKXNCHY = "backup_render_control";
    public static String NRfLtlUM = "click_open";
    public static String OeMehSSGzFdLcm = "Moved Permanently";
    public static String OjkmF = "rit";
    public static String PCVGTUR = "Unknown exception";
    public static String PWEghV = "message_id";
    public static String QBZXiwRxDezHB = "validTimeWindow";
    public static String QTwqXRFKaLgOOQ = "request";
    public static String RLruxiRRrtKwmIQ = "window";
    public static String SbVVEQecRApVoK = "client-config";
    public static String TZTsKAhg = "LAS";
    public static String VcvdR = "Adapter called onAdFailedToShow.";
    public static String WFXR = "Unknown DateFormat style: ";
    public static String WcnrWrGWhftmTh = "SM-A520W";
    public static String XxRLXZQM = "Missing required view with ID: ";
    public static String YJsjHkOGT = "GassClient";
    public static String YKITqmjGDgTFs = "preprocess";
    public static String ZQwZ = "@ subscriber == null";
    public static String ZzdLgwNlD = "ON_DEVICE_POSE_PRELOAD";
    public static String bahmZcD = "memory_info";
    public static String fuGlJTM = "com.google.android.gms.ads.internal.instream.client.IInstreamAd";
    public static String gmCMVsshQJwesP = "stream";
    public static String hmjKtvDjNvV = " as a @JsonAdapter for ";
    public static String hsaPZsErZRgcGm = "' converted to null by ";
    public static String jaPBFPlMeKMv = "ShowRewardListener";
    public static String lFnesFKgDJ = "start check patch zip file, channel:";
    public static String mHWbWLpoIcE = "onStart";
    public static String mhXTSBKQcXDcpr = "extra";
    public static String nfojbtdMrsq = "MAL_16.8.61,3.0.1";
    public static String osZS = "s";
    public static String ouJfksQUfTNryCh = "task";
    public static String pBvPC = "CDr_Num_gsm";
    public static String qRvTf = "search";
    public static String qVqzpGr = "access_netw_5g_data";
    public static String rgftMFdfCyOMP = "mbridgeAttached";
    /**
     * Adds a nullable INTEGER column to the apps table. SQLite rejects the statement if the column
     * already exists, so it succeeds only once per database.
     */
    public static String rveMHRLnmFOLEuC = "ALTER TABLE apps ADD COLUMN daily_registered_triggers_count INTEGER;";
    public static String spnqnKgI = "android.permission.ACCESS_FINE_LOCATION";
    public static String tbhbUajGoQnAcrf = "patch.tmp";
    public static String tvBVbxKc = "zze";
    public static String ucraQL = "type";
    public static String uhHLPdBpZLgsej = "updateEnabledCallbacks()V";
    public static String vSIWkkTvbvGS = "entities";
    public static String wJsfAcXSD = "MBRIDGE_";
    public static String xRHrCgP = "";
    public static String zJiAySp = "autoPlay";
    /**
     * This literal is equal to closeParenthesis in MiscStrings, so both fields start out referring
     * to the same interned String.
     */
    public static String zbcyYfPfrs = ")";
    /**
     * After Java escape processing the value has 13 characters: space, double quote, <, >, ^,
     * backtick, both braces, |, /, a single backslash, ? and #.
     */
    public static String YipVVWTc = " \"<>^`{}|/\\?#";
    /**
     * Ends with a colon and a space so that the type name can be appended after it.
     */
    public static String dBlucAih = "Attempt to register non-equal parser for already existing object of type: ";
}
