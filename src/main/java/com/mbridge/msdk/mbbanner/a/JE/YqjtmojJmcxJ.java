/*
 * Stores string literals as public static fields: keys, log tags, error messages, SQL, a regular
 * expression and interface descriptor names. Callers read the values directly, and the fields need
 * no call order. They hold no shared state beyond the values themselves. None is final, so a
 * reassignment by any code is seen by every later reader.
 */
package com.mbridge.msdk.mbbanner.a.JE;

public class YqjtmojJmcxJ {

    /**
     * The \n escapes are real line breaks. The value therefore spans two lines and ends with a
     * newline, ready for expected-value text to be appended.
     */
    public static String AJKTABTgOjuVANx = "TestEntity(com.velronex.calvovia.dataBase.entity.TestEntity).\n Expected:\n";
    public static String BRWOwZZGnllr = "height";
    public static String Ddvfix = "//pagead2.googlesyndication.com/pagead/gen_204";
    public static String DoOwOgeSmwNrPG = "measurement.session_stitching_token_enabled";
    public static String EQxEGqC = "Resources.getSystem()";
    public static String EVVDJFrPxMausO = "button_width";
    public static String GkPJ = "Invalid bitrate header: ";
    public static String HbCxx = "code";
    public static String InBfqKZQJoLkcY = "REQUIRED";
    public static String IxnG = " [";
    public static String JIfFr = "java.";
    public static String MHqhkZy = "open";
    public static String MOnCtGsaAyZCfrI = "Error processing scroll; pointer index for id ";
    public static String Mgd = "click_area_type";
    public static String NBOCT = "Logging %s";
    public static String NodFzOeUq = "com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener";
    public static String OSiamoYcwHrlAM = "RequestMonitor";
    public static String OcHLkcFyjUTVdpk = "resource load timeout";
    public static String PWsuNbPBHo = "ipv6only=";
    public static String RVbfaxHLahwl = "Landmarks";
    public static String RovRaKeAKP = "#008 Must be called on the main UI thread.: setRewardedAdSkuListener";
    public static String RwdGyvXhZfujo = "*";
    public static String UEkPIAKZJfSRWU = "com.google.android.gms.signin.internal.realClientPackageName";
    public static String ZZXoQAMovF = "ELUGA_Prim";
    public static String aCSkzNc = "audio/g711-mlaw";
    public static String atVahNpLe = "ForeignKey{referenceTable='";
    public static String bJWSAWtm = "The device is successfully linked for troubleshooting.";
    public static String beouiovPlI = "ProbeCommandsManager:SendBackupToLogc: URL -> ";
    public static String cDTDwAY = "maxBufferMs";
    public static String dlyviF = "isoparser";
    public static String eNDoLoGp = "requireActivity(...)";
    /**
     * Both ? placeholders take the same app_id, so a caller binds that value twice. The statement
     * removes metadata rows whose fingerprint is no longer used by any raw event for that app.
     */
    public static String eeEfM = "delete from raw_events_metadata where app_id=? and metadata_fingerprint not in (select distinct metadata_fingerprint from raw_events where app_id=?)";
    public static String frIxIf = "adapter.loadRtbAppOpenAd";
    public static String hUtzTHgga = "Cannot invoke onResume for the mediation adapter.";
    public static String iKmFGpR = "token_rule";
    public static String jHNGs = "request_id";
    public static String lWuy = "";
    public static String oJMHdbH = "mbridge_reward_flag_en";
    public static String oNNAIITRXJ = "Response body is already transformed. Skipping ContentNegotiation for ";
    public static String pTMczeDbkTUyls = "adn_bid_result";
    public static String tVpbPceMp = "type";
    /**
     * Matches a DOCTYPE declaration up to its first closing bracket, since [^>]* cannot cross a >.
     * In "<!DOCTYPE html><p>" it matches only "<!DOCTYPE html>".
     */
    public static String uHUrbuCO = "<!DOCTYPE [^>]*>";
    public static String uofFpmOxTXYmsM = "Unexpected child seekToUs result.";
    public static String xLfbB = "encodedPathSegment == null";
    public static String zjumrPtDKzT = "more offer click";
}
