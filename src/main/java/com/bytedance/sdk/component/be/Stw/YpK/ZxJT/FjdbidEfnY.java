/*
 * Holds a fixed table of public static String fields and no methods: settings keys, message
 * fragments and separator text that other code reads by field name. No field is final, so each
 * read sees the value currently assigned, not a compile-time constant copied into the caller.
 */
package com.bytedance.sdk.component.be.Stw.YpK.ZxJT;

public class FjdbidEfnY {
    public static String CaYxxTg = "00";
    public static String CwJb = "publisherProvidedId";
    public static String EQMPmIWPfenpcV = "rw";
    public static String GkvPCEFqxu = "nextMargin";
    public static String Hpal = "No cameras available";
    public static String IVXxDzyedQdFC = "onDeviceExplicitContentCreateLogEvent";
    /**
     * Ends in a trailing space, so text concatenated after it reads straight on as one sentence.
     */
    public static String IjvqC = "Must be called on a blocking thread, was called on ";
    /**
     * Starts with a space and has no subject, so it reads as a sentence only once other text is
     * placed in front of it.
     */
    public static String JCmVwkO = " is not accessible and ReflectionAccessFilter does not permit making it accessible. Register a TypeAdapter for the declaring type, adjust the access filter or increase the visibility of the element and its declaring type.";
    public static String JOawCD = "PENDING";
    public static String LoByQQqHfmkDL = "ask_ai";
    /**
     * Matches the platform's Settings action string for the usage access screen, so it can serve
     * directly as an Intent action.
     */
    public static String PmTDYZUqyGQ = "android.settings.USAGE_ACCESS_SETTINGS";
    public static String QZNHSZwdQRLh = "tt_normalscreen_loading";
    public static String RPMlFwDhgvrgP = "getMethods(...)";
    public static String SdKYESVNdoL = "https";
    /**
     * Opens a bracket but does not close it; whatever is appended after it has to supply the
     * closing bracket.
     */
    public static String VDdMZNQ = "[PangleSDK-6404]-[";
    public static String WwWRzkWYGwHdz = "emerg_only_state_tim";
    public static String XNcCUXGiKcfD = "startCheckPlayableStatusPercentage";
    public static String XZiweiswvIUK = "plb_pre_render_max_count";
    public static String XoJVXAxzIUhl = "intentSender";
    public static String beKjKRbYjDb = "time_to_live";
    public static String cvHhXxS = "firebase";
    public static String fKHUJphTS = "ENUM_LIST";
    public static String hooCDTRpiueT = "A_EAC3";
    public static String iCXwwqQkegQsW = "All Parcelable[] elements must be of type Bundle. Value type, name";
    public static String jIMf = "Muscat";
    public static String kAyqtSCASnYALLz = "com.google.android.gms.maps.internal.IMapFragmentDelegate";
    public static String lPPMRunz = "TT";
    public static String lnykoZxgsOf = "unity_fe_click";
    public static String ltWBGFvNrUfJIPb = "UNRECOGNIZED";
    public static String mUsihBnuZuSdgmG = "preload_size";
    public static String moir = "copyOf(...)";
    public static String rBFU = "encrypt exception ";
    public static String sRqKr = "OPTIONAL_MODULE_LANGUAGE_ID_INIT";
    public static String snAWSSr = "TEST_POINTS_LOCATIONS_JSON";
    public static String tczCiF = "ViewParentCompat";
    /**
     * Starts with a comma and ends with '=', so it joins a further key=value pair onto text
     * already built.
     */
    public static String tepgoyASAatF = ", useMB=";
    public static String uSkA = "ad_storage";
    public static String uaqyYWglqjXuNa = ", ";
    public static String wHHZrD = "";
    public static String xOIwvI = "geofences_with_callback";
    /**
     * A closing brace followed by a newline, for ending a block in multi-line text.
     */
    public static String yslKZgzFGOpmT = "}\n";
    public static String zuoqCIibyQSSQnI = "      matchDef";
}
