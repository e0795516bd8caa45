/*
 * Stores a set of public static String fields, with no methods: regular expressions, a date
 * pattern, a format string, algorithm and charset names, keys and fragments meant to join other
 * text. None is final, so values are looked up at run time and can be reassigned by any code. A
 * reassignment affects all later readers. Several values here repeat values held in other classes,
 * but each class keeps its own separate field.
 */
package com.google.firebase.sessions.CCt;

public class USfufAIT {
    public static String AWzwvFY = "ActiveConnection";
    public static String AvACBoAoKMY = "data";
    public static String DBZA = "DFP_BANNER";
    public static String EkHaVDvlZmWNCn = "fill_urls";
    /**
     * Anchored only at the start, so trailing text after the hex run still matches. For
     * 1:42:web:ab09, group 1 is 42, group 2 is web and group 3 is ab09. Uppercase hex or another
     * platform word makes the match fail.
     */
    public static String FoI = "^[^:]+:([0-9]+):(android|ios|web):([0-9a-f]+)";
    /**
     * The same closing parenthesis as TextConstants.closeParen, kept in a separate field.
     */
    public static String FxyRK = ")";
    public static String GQDdWrSBALURXs = "ACCELERATION_ALLOWLIST_FETCH";
    public static String GRVWT = "cze";
    public static String GiyGlbuaqngw = ", version=";
    public static String IMRBPIEcvnt = "Failed to refresh the banner ad.";
    public static String JCyGgiiVZRp = "Camera2CameraControl was updated with new options.";
    public static String KHOi = "Failed to create dir ";
    public static String KTa = "Remove not supported";
    public static String NZrkjscMguFonRs = "WorkTag";
    public static String OvYymEtqJczS = "android:menu:expandedactionview";
    public static String OwHmWT = "receiveSegment";
    public static String PsDQWH = "Too many acquire images. Close image to be able to process next.";
    public static String PvpzroWzSgwKzc = "Failure {mOutputData=";
    public static String PxBsrSxVrgPU = " bytes from ";
    public static String RBJpSG = " - ";
    /**
     * The %s is a format placeholder. String.format(RUAiz, "x") gives "Constraints changed for x",
     * and calling it with no argument throws MissingFormatArgumentException.
     */
    public static String RUAiz = "Constraints changed for %s";
    public static String SuUHZt = "INSTALLATION_ID_REGISTER_NEW_ID";
    public static String SwAJMvFc = "useProgram";
    /**
     * A charset name accepted by Charset.forName. The lookup is case-insensitive, so it names the
     * same charset as TextConstants.utf8Charset.
     */
    public static String TJXKvfQxSyzc = "UTF-8";
    public static String VMWwBqM = ") for ";
    public static String WeWHMGnvW = "YUV to RGB conversion failure";
    public static String XEJJkjxDAThrj = "getRoot(...)";
    public static String XudjDUTWPt = "NetworkOperator";
    public static String YQr = "Failed to retrieve rebase() method";
    public static String ZuBjX = "|networkCountryIso=";
    public static String afLxuFJ = "slotid";
    /**
     * A SecureRandom algorithm name. SecureRandom.getInstance throws NoSuchAlgorithmException when
     * no installed provider offers it.
     */
    public static String bcHkhIX = "SHA1PRNG";
    public static String bdb = "DisplayCutoutCompat{";
    public static String boY = "int_value";
    public static String dNOtJPacc = ", ";
    /**
     * SimpleDateFormat pattern: abbreviated weekday, two-digit day, abbreviated month, four-digit
     * year, 24-hour time and zone name. The weekday and month text depend on the formatter's
     * locale.
     */
    public static String daTYKE = "EEE dd MMM yyyy HH:mm:ss z";
    public static String edWICTS = "*";
    public static String eiy = "android.intent.extra.TEXT";
    public static String hQcIclLqLzntaTa = "p";
    public static String ibl = "_lgclid";
    /**
     * A closing brace followed by a newline, so anything appended next starts on a fresh line.
     */
    public static String ijDkWPHK = "}\n";
    public static String jbAE = "com.google.android.gms";
    public static String kWd = "billingResult";
    public static String mHxVYqS = "List has more than one element.";
    public static String mQNhNSyhocqfLZ = "Got empty resource: ";
    public static String rxArVvfktQrLSd = "gads:uri_query_to_map_bg_thread:enabled";
    public static String sndYElxyvwJcAIU = "5b3a1eca03e61a5ed801fb0e24eb53ef";
    public static String teQBZcsYuafLgrQ = "video/avc";
    public static String vKWMyf = ", timezoneOffsetSeconds=";
    public static String vhPbVUKru = "zzj";
    public static String xEWoE = "|ERROR=DownloadTest";
    public static String xMLfPhi = "analyzeImage";
    public static String xfaNQtYMpurtyxd = "Interstitials that show when your app is in the background are a violation of AdMob policies and may lead to blocked ad serving. To learn more, visit  https://googlemobileadssdk.page.link/admob-interstitial-policies";
    public static String ymJtCnP = "UMP_configureFormWithAppAssets";
    public static String yqdshGjLa = "gads:device_info_caching_expiry_ms:expiry";
    public static String znpTtA = "com.google.common.base.Strings";
}
