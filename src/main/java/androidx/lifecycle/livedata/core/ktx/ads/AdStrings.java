/*
 * Keeps ad, media, tracking and display-related keys, names and messages as public static
 * non-final String fields in one class without methods, read by name wherever they are needed.
 */
package androidx.lifecycle.livedata.core.ktx.ads;

/**
 * Centralizes static string constants related to Ads, Tracking, and Display configurations.
 */
public class AdStrings {
    public static String centerValue = "center";
    /**
     * Fully qualified name written with dots, unlike the slash form inside the JVM signature of
     * onLoadResourceLog below.
     */
    public static String signalsCallbackClass = "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback";
    public static String sourceKey = "source";
    public static String loadEngineLockMessage = "loadJavascriptEngine > newEngine.setLoadedListener(postDelayed): Trying to acquire lock";
    public static String listenerName = "Listener";
    public static String mbridgeActionName = "mbridgeAction";
    public static String ortbResponseKey = "ortb_response";
    public static String fourG = "4g";
    public static String osVersionKey = "os_version";
    public static String errorKey = "error";
    public static String qValue = "q";
    public static String cameraNoSizeError = "CAMERA1_SOURCE_NO_SUITABLE_SIZE_ERROR";
    /**
     * MIME type string in type/subtype form.
     */
    public static String opusMimeType = "audio/opus";
    /**
     * Message text in the form name == null, the wording of a null-argument check.
     */
    public static String hostNullMessage = "host == null";
    public static String terminateNowPrefix = "terminateNow in ";
    public static String adVerificationsKey = "ad_verifications";
    public static String privacySandboxServiceName = "PrivacySandboxService";
    public static String bytedancePackageName = "com.bytedance.sdk";
    public static String adTypeKey = "ad_type";
    public static String updateConfigPrefix = "update config ";
    public static String serverParametersName = "Server Parameters";
    public static String syncRequestNotShowKey = "sync_request_not_show";
    public static String nativeVideoViewName = "NativeVideoTsView";
    public static String blankValue = "";
    public static String eia608Name = "eia608";
    public static String minLinesKey = "minLines";
    public static String exceptionKey = "exception";
    public static String mraidCloseDelayKey = "mraid_close_delay_graphic";
    public static String playViewPauseMessage = "play view:  pause";
    public static String bodyStructureName = "BODYSTRUCTURE";
    /**
     * SQL WHERE fragment with one ? placeholder; the value goes in a separate selection argument,
     * so a query for id 42 passes "42" alongside this text rather than inside it.
     */
    public static String gwsQueryIdClause = "gws_query_id = ?";
    public static String brandSafetyUtilsName = "BrandSafetyUtils";
    public static String imptName = "impt";
    /**
     * Same log layout as the shouldInterceptRequest line in MessageStrings, here for a method
     * taking a WebView and a String and returning V, which means void.
     */
    public static String onLoadResourceLog = "Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/core/widget/pA/ML;->onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)V";
    /**
     * Ends right after topLeft=, so the first value and the rest of the text must be appended to
     * complete it.
     */
    public static String screenCornerRadiiPrefix = "CompatibilityUtils.ScreenCornerRadii.ScreenCornerRadiiBuilder(topLeft=";
    public static String forDestinationSuffix = " for destination ";
    public static String listSeparator = ", ";
    public static String videoFromDetailKey = "key_video_isfromvideodetailpage";
    public static String createProgramName = "createProgram";
    public static String friendlyObstructionMethod = "isFriendlyObstructionFor";
    public static String adEventTag = "TTAD.AdEvent";
    /**
     * User-facing hint sentence held as a fixed English literal rather than loaded from resources.
     */
    public static String slideToDetailsHint = "Slide or click to jump to the details page or third-party application";
    public static String durationKey = "duration";
    public static String serverSideNpaWriteKey = "gads:sai:server_side_npa:disable_writing";
    public static String allowAdultKey = "allow_adult";
    public static String addSurfaceViewName = "addSurfaceView";
}
