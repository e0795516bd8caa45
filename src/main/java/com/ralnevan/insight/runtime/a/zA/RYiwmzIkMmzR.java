/*
 * Stores string literals as public static, non-final fields of one class with no methods, for
 * other code to read by name. They include URI scheme prefixes, keys, message fragments, enum-like
 * names and a schema-change SQL statement. Some repeat text found in other constant classes, yet
 * each field stays independent, and reassigning one affects only readers of that field.
 */
package com.ralnevan.insight.runtime.a.zA;

public class RYiwmzIkMmzR {
    public static String BanUGOShE = "loadAdOnCreate";
    public static String CHm = "Variant";
    public static String CJAYFOGMlcnO = "native";
    /**
     * The scheme prefix of Android content URIs; a string starting with it can be passed to
     * Uri.parse.
     */
    public static String DxjRjJNceFHvpE = "content://";
    public static String EQNUZQuOQbxcATO = "down";
    public static String GFYIRNfvlAGJ = "";
    public static String GSKZVWAMzRmLvxt = "http";
    public static String GptT = "Not Supported";
    public static String INcHGsYyvJG = "Location";
    public static String IrWUOxpTaPHLnLe = "left";
    /**
     * Opens a bracket that it does not close, so the caller must append the closing "]".
     */
    public static String Iuc = "setFuture=[";
    public static String KxaflWx = "Cannot compute viewport crop rects zero sized sensor rect.";
    public static String LXubccFyM = "standard";
    public static String LpWkPC = "dataCollectionStatus";
    public static String MVjqgwKzRU = "putFloat";
    public static String MZoX = "3gr6";
    public static String MpbVVzeO = "No perf enable meta data found ";
    public static String NFXYg = "Attempting camera re-open in ";
    public static String PGyNsqDMs = "Fragment ";
    public static String PzOTMYrn = "EC";
    public static String QkD = "preLoadFail: image load fail";
    public static String RFTriPguVBZW = "style_id";
    public static String RXnkoCTFFIMWS = "ACTION_FORCE_STOP_RESCHEDULE";
    /**
     * The trailing space lets a number follow directly, as in "at index 3".
     */
    public static String SPqgADBYOPBJz = "at index ";
    public static String SgGSSI = "divider";
    public static String TQKT = "@";
    public static String VuFmug = "x";
    public static String WpDaLKMcOLpGQA = "App version does not match; dropping event. appId";
    public static String XDJM = "delivery";
    public static String XKNBGfW = "ad_closed_urls";
    public static String YaZBIhoyrcq = "elements";
    /**
     * Ends in a colon with no trailing space, so an appended value sits right against it.
     */
    public static String YoumEHoPuy = "generate key:";
    public static String caQdbQqheKTMU = "Thrash Metal";
    public static String dKYcr = "ClickTracking";
    public static String dpRErfFYJgViz = "start_uuid";
    public static String fcMr = "AdPersistenceFileService";
    public static String fhRm = ", audioProfiles=";
    public static String hEJkKKDCBQCSV = "FLEX_END";
    public static String knyrgrfiLnc = "NORMAL";
    public static String limcEG = "rid";
    public static String lwSjIvddaWKA = "";
    public static String mzeawYBpSQe = "tt_video_download_apk";
    /**
     * Holds the same text as AdViewStrings.networkStrKey but is a separate field.
     */
    public static String nxGzNIKMvQ = "network_str";
    public static String pcyyZMXfdFQ = "COMPASS_TEST";
    public static String ptlJjEgv = "measurement_batch";
    public static String qDwEFAvxh = "f_a_s_c_s";
    public static String qKLkuQ = "huc";
    public static String qSzz = "DefaultJSCommon";
    public static String rGjgp = "Unterminated array";
    public static String rajLFRXvCYD = "ext_template";
    public static String tuYTYt = "}";
    public static String tztZVIpAeuKy = "access_netw_3g_voice";
    public static String vImwfKM = "text";
    /**
     * SQLite rejects this statement with a duplicate-column error if the column already exists, so
     * it can run only once per table; rows that existed before it get NULL in the new column.
     */
    public static String wnnACnWee = "ALTER TABLE apps ADD COLUMN ad_services_version INTEGER;";
    public static String yrGBYUpNBgDyiU = "gads:paw_register_webview:enabled";
    /**
     * Matches the name of the NetworkSecurityPolicy method that reports whether cleartext traffic
     * is allowed.
     */
    public static String zuVBsvoVKiucFLc = "isCleartextTrafficPermitted";
}
