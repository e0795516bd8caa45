/*
 * Keeps a list of public static String fields and no methods: keys, callback and method names,
 * class names, an SQL query, a script prefix, a charset name and separators. Because none is
 * final, each value is read at run time, and an assignment from any code replaces it for all later
 * readers. Some values duplicate fields in other classes, but the fields stay independent, so
 * changing one leaves its twin unchanged.
 */
package common.text;

public class TextConstants {
    public static String wcdmaCellId = "WCDMACID";
    public static String ibrrLabel = "ibrr";
    public static String sourceSubfieldPrefix = "Source subfield ";
    public static String lastCancelAllTimeKey = "last_cancel_all_time_ms";
    public static String errorLevel = "ERROR";
    public static String attemptNumberKey = "attemptNumber";
    public static String givenNameKey = "givenName";
    public static String chaCha20FipsError = "Can not use ChaCha20Poly1305 in FIPS-mode.";
    public static String getAppEventListenerUnsupported = "getIAppEventListener not implemented";
    public static String closeParenColonSeparator = ") : ";
    public static String dtsMimeType = "audio/vnd.dts";
    public static String geofenceInsufficientPermission = "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION";
    public static String expectedValueMessage = "Expected value";
    public static String withExecutorSuffix = " with executor ";
    public static String visionCustomIcaModel = "vision.custom.ica";
    public static String sunfishDeviceName = "sunfish";
    public static String onCacheAccessCompleteCallback = "onCacheAccessComplete";
    public static String permissionDeniedCode = "08 - permission denied!";
    public static String traceEventCountBackgroundClass = "com.google.firebase.perf.TraceEventCountBackground";
    /**
     * The four-character text null, not a null reference. nullLiteral.equals(null) is false, and a
     * variable set from it is never null.
     */
    public static String nullLiteral = "null";
    public static String deviceKey = "device";
    public static String tokenCreationEpochSuffix = " tokenCreationEpochInSecs";
    public static String localModuleDescriptorPrefix = "Local module descriptor class for ";
    public static String onRewardedAdLoadedCallback = "onRewardedAdLoaded";
    /**
     * A string of hex digits, not a number. Parsing it needs a radix of 16, and comparisons
     * against it are exact text matches.
     */
    public static String hexIdentifier = "46bb91c3c5";
    /**
     * Same text as JqcqRzRi.ZwuyeFv, but a separate field, so reassigning one does not affect the
     * other.
     */
    public static String zzdTag = "zzd";
    public static String stringTypeName = "STRING";
    public static String parsingDetailsPrefix = "parsing details of ";
    public static String storePictureAction = "storePicture";
    public static String splashBannerName = "MySplashBanner";
    public static String filePrefix = "File ";
    public static String maxBufferMsKey = "maxBufferMs";
    /**
     * Same value as USfufAIT.dNOtJPacc, with a trailing space so joined items read as a, b.
     */
    public static String commaSeparator = ", ";
    public static String pipeSeparator = "|";
    /**
     * MAX over an empty table still returns one row, holding SQL NULL. A reader of the result must
     * handle a null column, not an absent row.
     */
    public static String selectMaxBundleEndSql = "select max(bundle_end_timestamp) from queue";
    public static String huCountryCode = "HU";
    public static String unmuteAction = "unmute";
    public static String setRenderInBrowserMethod = "setRenderInBrowser";
    public static String intentSenderRequestAction = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST";
    public static String requiredValue = "REQUIRED";
    public static String iabVendorConsentsKey = "IABTCF_VendorConsents";
    public static String emptyDeferredDeepLinkMessage = "Deferred Deep Link is empty.";
    public static String ringingState = "RINGING";
    public static String protobufLoadError = "Protobuf runtime is not correctly loaded.";
    public static String appInstallAdLoadedListenerClass = "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener";
    public static String closeParen = ")";
    public static String presentPlayStoreOverlayPath = "/presentPlayStoreOverlay";
    public static String deferrableSurfaceTerminationPrefix = "DeferrableSurface-termination(";
    public static String readableSeparator = ", readable ";
    public static String fetchNoUpdatesMessage = "The fetch succeeded, but the backend had no updates.";
    public static String adTypeKey = "adType";
    public static String declineChoice = "Decline";
    public static String msBracketSuffix = " ms]";
    public static String nativeAdvancedSettingsJsonError = "Could not convert native advanced settings to json object";
    /**
     * Ends right after return inside an open script element. The getter body and the closing
     * braces, parentheses and tag must all be appended before the markup is complete.
     */
    public static String mraidEnvScriptPrefix = "<script>Object.defineProperty(window,'MRAID_ENV',{get:function(){return ";
    /**
     * Lowercase charset name. Charset.forName treats it the same as the UTF-8 value in USfufAIT,
     * but a case-sensitive string equals between the two is false.
     */
    public static String utf8Charset = "utf-8";
    /**
     * A type URL made of a host prefix and a slash, followed by a fully qualified message name.
     */
    public static String aesEaxKeyTypeUrl = "type.googleapis.com/google.crypto.tink.AesEaxKey";
    public static String paidV2UserOptionKey = "paidv2_user_option";
}
