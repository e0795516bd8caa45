/*
 * Holds a fixed table of public static String fields and no methods: resource and attribute names,
 * separators and message fragments that other code reads by field name. No field is final, so a
 * read sees whatever value is currently assigned.
 */
package com.google.ads.mediation.pangle.zAy;

public class PgCiRzbJyhqHIn {
    public static String BlLx = "borderColor";
    public static String CxBpDAuGWgIY = "closed";
    public static String DePoYpJCDyv = " declares multiple JSON fields named '";
    public static String DmrizWEYrXRu = "FIXED64_LIST";
    public static String EcdxYReCB = "socks";
    public static String EzkGraO = "out_of_context_tester";
    public static String HlzQyqEXvnbmRK = "apm_url";
    public static String IPVmCcZrMlvKQ = "20_30";
    public static String NQriXA = "database";
    public static String NUvsJsOlIu = "obfuscatedIdentifier";
    public static String NbdKJPxqF = "status";
    /**
     * A comma followed by a newline, putting each joined item on its own line.
     */
    public static String OUA = ",\n";
    public static String PFNQseGzpNrLT = "http://schemas.android.com/apk/res/android";
    public static String QIWwUhF = "4.2.242";
    public static String QpjjIReCRNyqjyd = "<";
    public static String QxKjiumjJdJJLfk = "ImageButton";
    public static String SgUgkZaclFxk = "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.";
    /**
     * Closes a bracket and adds a space, so following text starts cleanly after the tag.
     */
    public static String TfnRqFnPemu = "] ";
    public static String UBmY = "null";
    public static String WPuSaMa = "Unable to call ";
    public static String WaUEame = "textureViewImpl_waitForNextFrame";
    public static String XEaIYP = "Partial Content";
    public static String XQPsKLqrBKZps = "x must be smaller than a block.";
    public static String YBXNWQT = "action";
    public static String YFlNfoWNCeF = "perf_con_drawable_code";
    public static String YIRNbKVsPP = "onStart";
    public static String YxyvbY = "Recalculating open cameras:\n";
    public static String ZcqHXGUcNOfTeTZ = "]";
    public static String ZhJYAlacmXqoqJ = "AdUtil.getMapOfFileNamesToKeysFromJsonString";
    /**
     * Gathers a set of characters in one string. The backslash and double quote are escaped in the
     * source, so the runtime value holds a single backslash and a plain quote.
     */
    public static String ZhUsrFMDOJ = " \"':;<=>@[]^`{}|/\\?#";
    public static String dGygBK = ", adOverlay=";
    public static String eFMRCbeygbCZY = "binaries";
    public static String inPTSUE = "keyset contains multiple primary keys";
    public static String ocejvuue = "default";
    public static String pZLwDymCj = "sw";
    public static String qOWeh = "Failed to read list of signers";
    public static String qjWgiLKsWkQKYTN = "KEY_WORKSPEC_ID";
    public static String rfzRW = "leak_threads_count";
    public static String sTQ = "tt_skip_btn";
    public static String tYNOdqCh = "loc";
    public static String tiY = "gcm.n.notification_priority";
    public static String tqnZzLxYpkGN = "Acquiring wakelock ";
    public static String vsyjRrquvcnxotd = "video/x-unknown";
    /**
     * Ends with "path: ", so the failing path is appended directly after it.
     */
    public static String wDOsqebkjpkZh = "create raf mSwap failed! path: ";
    /**
     * Format pattern with a single %s slot; String.format needs one argument to fill it.
     */
    public static String wQfIoxWMf = "Unable to create converter for %s";
    public static String wgoSVRK = "gads:native_plus_banner:result_accumulator:enabled";
    public static String yDBiMgVeGrqmn = "is_mute";
}
