/*
 * Collects string literals as public static fields: log tags, keys, separators, messages, SQL
 * selections and a regular expression. No field depends on another and none is final. Values can
 * be read in any order, and any code may replace them.
 */
package com.bytedance.sdk.openadsdk.core.PV.Ljm;

public class UuiwDdYhGaqekq {

    public static String BVHugrPL = "bSerializer";
    public static String ByHgotlA = "hasWindowFocus";
    public static String CSWwbB = "loadHtmlWrapper on adWebView from path: ";
    public static String CdFPRhms = "View";
    public static String CtjXn = "bus_monitor";
    public static String EnCRBrGKDhfmefS = "mbridge_tv_flag";
    public static String FVnvKFWjT = "android.app";
    public static String ItALh = "=";
    public static String IuLmXXYddok = "banner_html";
    public static String KPVoavUoLoVO = "mb_wm";
    public static String NSFLuCVRrnxpDt = "android.intent.action.VIEW";
    public static String PuIOfQp = "rotateY";
    public static String PvpzuDFSMlm = "REOPENING_QUIRK";
    public static String RUlDsE = "insertViewBelow instanceId = ";
    public static String ReaTjcC = "value";
    public static String Rmu = "ASAN";
    public static String TLfPtDFWfhhZnT = "isCleartextTrafficPermitted";
    public static String aMmEqsugvnpjbSa = "null tasks are not accepted";
    public static String awpJySQ = "activity";
    public static String cLUYjTt = "Index:";
    /**
     * Begins with a space so it reads as a suffix after a value. For example, 4 followed by this
     * text gives "4 != 5".
     */
    public static String cupnNk = " != 5";
    public static String eafxQ = "f";
    public static String fHhJsjLPPl = "EventUploadQueue";
    public static String hLFoRUWJul = "MIX 3";
    public static String hMHqQlDj = "TTAD.AdEvent";
    public static String iYRiexnIMpCOt = "com.google.android.gms.ads.internal.client.IAdClickListener";
    public static String jVDcYfOD = "3g2b";
    /**
     * Capturing group 1 is the number and group 3 is the unit. For "1.5em", group 1 is "1.5" and
     * group 3 is "em". "5pt" fails because pt is not among the listed units.
     */
    public static String karAKknZxJhdZd = "^(([0-9]*.)?[0-9]+)(px|em|%)$";
    public static String lAbgRrvBaUY = ";";
    public static String mapwHYDJIjlUyT = "Integrity API error (";
    public static String myvwO = "";
    public static String oRXeYpUBth = "Attempting to assign undefined value ";
    public static String qWwOAGDOE = ".html";
    public static String uAy = "clearCaptureRequestOptions";
    public static String wXtn = "Dispatchers.Main";
    public static String xWfYrCOVXry = " mDestroyed=";
    /**
     * Needs three bind arguments, in the order unitid, id, request_id.
     */
    public static String yHV = "unitid = ? AND id = ? AND request_id = ? ";
    public static String zGXJJbLXFE = "feedback_content";
}
