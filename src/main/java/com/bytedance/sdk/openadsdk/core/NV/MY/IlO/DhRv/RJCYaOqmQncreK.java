/*
 * Stores fixed strings in public static fields and has no methods, so values reach their users
 * only through direct field reads. The entries include digest names, a SQL table definition, URL
 * fragments and message prefixes that callers complete by concatenation. The fields are not final,
 * so none is inlined at compile time, and an assignment from any class replaces the value for all
 * later readers.
 */
package com.bytedance.sdk.openadsdk.core.NV.MY.IlO.DhRv;

public class RJCYaOqmQncreK {
    public static String AOfZvrVQ = "OMX.Exynos.avc.dec.secure";
    /**
     * A standard algorithm name accepted by MessageDigest.getInstance, whose digests are 16 bytes
     * long.
     */
    public static String Aol = "MD5";
    public static String EHFcJWYgNKmKgTG = "@drawable/";
    public static String EPhCrwiAPBt = "<this>";
    public static String EkDGyMVNAz = "javascript";
    public static String GArFZePwUgQI = "blu";
    public static String GDGwDW = "atl_dyt";
    public static String JMUZZ = "closed";
    public static String KKKFyZqf = "fallback_";
    public static String MQck = "accept-ranges";
    public static String MmdivT = "binder";
    public static String NCXVIbxyzXsJ = "service_upload";
    public static String NCo = "";
    /**
     * Opens a parenthesis and ends with '#', so callers append a fragment such as an error code
     * and then the closing parenthesis.
     */
    public static String NIPECnnAM = " (https://developer.android.com/google/play/integrity/reference/com/google/android/play/core/integrity/model/IntegrityErrorCode.html#";
    public static String NLrk = "hila";
    public static String OHEVpgvDNijs = "Invalid request: Invalid ad size.";
    public static String PBHKFFmaahuBCfs = "EMBEDDED";
    public static String PoeGGkKilHwXm = "ad_callback_blocked_after_hidden";
    public static String PzU = "denied";
    /**
     * IF NOT EXISTS lets this statement run on every open without error once the table exists. The
     * primary key allows one row per work_spec_id, and the cascades delete a row or update its key
     * when the referenced WorkSpec id is deleted or changed.
     */
    public static String QWdKOXJxeCTHv = "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )";
    public static String QhkpRqoQhWgNvLi = "trailMessage";
    public static String QwPv = "UNSPECIFIED";
    public static String RIgSJ = "NONE";
    public static String SDIN = "rid";
    public static String SWCLfFOiykKoPBn = "w";
    public static String VGvjZcAxTAe = "Unexpected adapter version format: 16.9.71.0. Returning 0.0.0 for adapter version.";
    public static String VfvQCNVRO = "vivo 1805";
    public static String XmwZgM = "IronSource";
    public static String XoDUAdmmxJb = " can't retrieve untyped values";
    public static String ZKrilceqdm = "MLS";
    public static String ZopLBBeeiPSUDbZ = ">.";
    public static String aQnerrE = "Failed requirement.";
    public static String cyhTDdlUHRNif = "waterfall";
    public static String dBu = "use count+1, useCount=";
    public static String fvmOsN = "ProbeCommandsManager:RunCommand():: getMobileRxBytes = ";
    public static String gEuKEEonTa = "ExoPlayerImpl";
    public static String guJCmK = "Play Store package is disabled.";
    public static String gwZnBAXJPTUC = "error_code";
    public static String hzsN = "GMS_SIGNALS_END";
    public static String iMjGFRj = "Device";
    /**
     * Begins with a colon and already holds a query, so it is joined straight onto a path that has
     * no query string yet.
     */
    public static String iXeI = ":streamGenerateContent?alt=sse";
    public static String kuyMLlxbWCRr = "7,";
    public static String lZQ = "key";
    public static String nGTOGvkm = "";
    public static String nGbGCk = "com.google.common.base.Strings";
    /**
     * Leads with '&', so it must follow at least one existing query parameter.
     */
    public static String nJPUAolvqVz = "&tmorl=";
    public static String nbKzPytUnz = "TAG";
    public static String nrYSFxCPRrU = "NavController";
    public static String oNmCLvXaurLk = "Cannot find span size for pre layout position. It is not cached, not in the adapter. Pos:";
    public static String obNMF = "tcf";
    public static String pUdYH = "unit_id";
    public static String prbpbHI = "metadata";
    public static String qjOOvnL = "BAD CONFIG";
    public static String tgMzlCLkFxuMgOC = "mResultListener";
    public static String ufnBpCqYqpjLoV = "networkHandler";
    public static String vQjkmwXJt = " fragment = ";
    public static String vSwXyWe = "login";
    public static String vzwQdD = "width";
    public static String wsfkx = "Calling this from your main thread can lead to deadlock";
    public static String xkHVIrYLJvdz = "NORMAL";
    public static String ydGegWGp = "MBRIDGE_700_RES";
    public static String zFlTdtG = "MBEX LTD CMP";
    public static String zLROvdxNMfInf = "Showing IronSource rewarded ad for instance ID: ";
}
