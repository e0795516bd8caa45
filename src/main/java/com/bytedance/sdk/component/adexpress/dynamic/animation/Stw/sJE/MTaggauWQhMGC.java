/*
 * Collects text values as public static, non-final String fields in one class: log and error
 * messages, JSON and parameter keys, MIME types, colour names and punctuation pieces. There is no
 * logic here; each reader fetches the field's current value, so changing a literal here changes
 * every message or key built from it. Some entries are only separators or quote-opening fragments
 * and rely on the caller to supply the text between them.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.Stw.sJE;

public class MTaggauWQhMGC {
    public static String BvLnxYMb = "SDK version";
    public static String CcyzSxVNkUTRtcD = "onLoadError";
    public static String FfWGyihjCxzTuG = "Can not use ChaCha20Poly1305 in FIPS-mode.";
    public static String GBppVAuhOxyxA = "pt";
    public static String GsJU = "code";
    public static String HNpKgUZRFWa = "audio/eac3";
    public static String HqSECRs = "run_in_foreground";
    /**
     * A single carriage return character, not a full line break; a "\r\n" line ending still needs
     * a newline appended after it.
     */
    public static String HyjQwucGUuBZatX = "\r";
    /**
     * Prefix for a bounds message; the offending index is appended, e.g. -3 gives "Index < 0: -3".
     */
    public static String IJiXpXDjZMG = "Index < 0: ";
    public static String IccvRippSyB = "FirebaseCrashlytics";
    public static String IjtmJsZpElhdP = "listener";
    public static String ItNK = "No valid varint length mask found";
    public static String IvV = "The ad slot cannot handle external click events. You must be part of the allow list to be able to report your click events.";
    public static String KedRddYGxqlYXzK = "is_verity_playable";
    public static String LabuaujHgZnvLIS = "setSdkTypeFactory: ";
    public static String OtTZfMwEvuUAv = "khaki";
    public static String PZiLIcKoLezKma = "not null";
    public static String SDfE = "act";
    public static String SYZQmIPd = "com.bytedance.sdk.openadsdk.IListenerManager";
    public static String TdYQDXuJJGgDeV = "firebase";
    public static String TgIXtzun = "probeapilogger.speedcheckerapi.com";
    public static String UnJzAOQWFzmYJFx = "token.token";
    public static String WyDY = "tt_landingpage_loading_text_rect";
    public static String XTW = "&apptitle=";
    public static String XzcaRDKRLnjeGE = "VERY_LOW";
    /**
     * Opens a single quote that the caller must close after appending the text that was found,
     * e.g. ", but had 'x'".
     */
    public static String ZHytRqGRSYfPelE = ", but had '";
    public static String ZOYudYHB = " was cancelled normally.";
    public static String aRNhW = "[Value: ";
    public static String cXLvrjZXfGjU = ", Failing URL: ";
    public static String egX = "}";
    public static String faFkAwI = "Adding and removing callbacks during dispatch to callbacks is not supported";
    public static String hNg = "translate";
    public static String klpy = "endCard";
    public static String kqupwLHeGIp = ".";
    public static String oCHdzQHVRGvFy = "inner_free";
    public static String oChIy = "notification_receive";
    public static String ohv = "_vs";
    public static String pfGNJNBlXWpCBEi = ", ";
    public static String pzizc = "7fecf5e986f092de663a9cb4d3bf263b";
    public static String qBmqHy = "mediumorchid";
    public static String rVSBTXgy = "App measurement setting deferred collection";
    public static String rjsdDxvFZZplDrZ = "|PresentationURL=";
    /**
     * Two characters, a backslash and a dot. Used as a regular expression, for example in
     * String.split, it matches only a literal dot, so splitting "a.b" on it gives ["a", "b"]. The
     * plain "." entry above would match every character instead, and a split on it yields an empty
     * array.
     */
    public static String sIVFieGZFHhy = "\\.";
    public static String tFVbJOUc = "rifle_uri_load_state";
    public static String uJBqdAAbDeMytIJ = "CONCURRENT_CAMERA";
    public static String uYLuCL = "21089d9a169e7b7bed8ee88029d2ff65";
    public static String uncgVDdGQPPo = "pixel 4 xl";
    public static String vDComM = "no primary in primitive set";
    public static String vOQJYbwNII = "cid";
    public static String wZOezBcH = "type2-fetch-end";
    public static String yJEGPXDgsbiDV = "utf-8";
    public static String ycWYYMvTigBcGK = "4.2.242|";
    public static String yoFwJ = "UPPER_CAMEL_CASE";

}
