/*
 * Holds string literals as public static, non-final fields of one class with no methods, and other
 * code reads them by field name. The values include message fragments, keys, a cipher-suite name,
 * an algorithm name and the start of an SQL statement. Two of them repeat text held in other
 * constant classes, yet each is a separate field.
 */
package com.bytedance.sdk.component.tU.Ry.tU.IrFX;

public class PBlmdQICYfjdtK {
    public static String AIk = "failed, exception ";
    /**
     * Spaces on both sides keep joined parts readable, as in "a | b".
     */
    public static String AkEqLchHb = " | ";
    public static String DVCwdRTZAp = "replaceholder";
    public static String DqiZSbPornIz = "https://probeapilogger.speedcheckerapi.com/ip";
    public static String EnkhvDaDJJYGm = "web_view_error";
    public static String ExibpyyLYNRU = "phenotype_hermetic";
    public static String FqBJkWvzzZTpe = "getRoot(...)";
    public static String GdzjEfnMWfL = "Brand";
    /**
     * Uses the standard TLS cipher-suite naming, so it can be passed to
     * SSLSocket.setEnabledCipherSuites, which rejects names the provider does not support.
     */
    public static String JCQvfMpIWT = "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256";
    public static String LYBmvWVHkHpWcnR = "healthStatus";
    /**
     * Takes two %s arguments in order: "clip" and "2" give "The clip is playing, 2 videos."
     */
    public static String LeLqy = "The %s is playing, %s videos.";
    public static String MNJq = "<set-?>";
    public static String Mqn = "inline";
    public static String MxCcMQDmm = "MULTI_PROFILE";
    public static String NQaommCTTRr = "Internal Error.";
    public static String NTM = "2YhCirxUBpG1P2HTRY0RQNa8yDAPGqAN9rtG+sOjF8o=";
    public static String NkxglrxEHlRMA = "DefaultJSActivity-onRestart";
    public static String Ods = "Long";
    public static String OvPTVA = "__GAID__";
    public static String PBycIyx = "mbridgeData";
    public static String PsglewSXpjEKYYn = "Parsing AesCmacKey failed";
    /**
     * A standard JCA algorithm name accepted by Cipher.getInstance and KeyGenerator.getInstance.
     */
    public static String YtqmctCri = "AES";
    public static String aDxNGaAPhNA = "Exception getting view signals with timeout. ";
    public static String eqS = "androidx:appcompat";
    public static String fWpkBDUSTK = "MODEL_DOWNLOAD";
    public static String fhCb = "ga_id_limit";
    public static String irGsw = ", ctts invalid";
    /**
     * Same text as AdViewStrings.connectivityService, but reassigning either field leaves the
     * other unchanged.
     */
    public static String isljjiMF = "connectivity";
    /**
     * The square brackets are part of the token, so a replacement must include them.
     */
    public static String lSRUEKmvfFHC = "[CONTENTPLAYHEAD]";
    public static String nVJWnvWObtHXc = "framing bit expected to be set";
    public static String nbzQSwCKZ = "landmarkMode";
    public static String nwyWNBCiBZdlpWN = "]";
    public static String pXRJXOmqaMbOE = "gads:reset_counts_on_local_flag_save_v2:enabled";
    public static String rDbO = "FileManager";
    public static String rSaFfVLkPTcZTxd = "Success";
    public static String sdPDpyocVtwZ = "load from catch error in get nativeinfo adnum";
    public static String uTuFDb = "ua";
    public static String wKsh = "Suppressing parser error";
    /**
     * Stops inside an open quoted SQL literal, so the statement is invalid until a value and the
     * closing "')" are appended.
     */
    public static String xlv = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '";
    public static String ySicEUyZrlnMUbm = "Too many unique user properties are set. Ignoring user property. appId";
    public static String yvvva = "key";
}
