/*
 * Holds string literals such as event names, keys, log tags, messages, text fragments and a shader
 * source as static fields of one class, so code can refer to each by field name. Each field is
 * static but not final, so an assignment anywhere changes the value every reader sees.
 */
package app.strings;

public class ConstantStrings {
    public static String medWaterfallAdInvalidResponse = "med_waterfall_ad_invalid_response";
    /**
     * Opening of a brace-style description whose code part is already fixed as null; the payload
     * text goes after the equals sign.
     */
    public static String eventPayloadPrefix = "Event{code=null, payload=";
    public static String textCombine = "textCombine";
    /**
     * Same text Android's Context.VIBRATOR_SERVICE uses to look up the vibrator system service.
     */
    public static String vibratorService = "vibrator";
    public static String sgtmTag = "SGTM";
    public static String useCustomClose = "useCustomClose";
    public static String nativeAdDebuggerEnabledKey = "NATIVE_AD_DEBUGGER_ENABLED";
    public static String whileKeyword = "WHILE";
    /**
     * GLSL vertex shader: each vertex position is multiplied by uTransMatrix to place it, and its
     * texture coordinate by uTexMatrix, whose x and y are passed on to the fragment stage through
     * vTextureCoord.
     */
    public static String textureVertexShader =
            "uniform mat4 uTexMatrix;\n" +
            "uniform mat4 uTransMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uTransMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    public static String aidKey = "aid";
    public static String unsafeAtomicHelperBrokenMessage = "UnsafeAtomicHelper is broken!";
    public static String adidPKey = "adid_p";
    public static String unsupportedAdditionMessage = "This type of addition operation is not supported";
    public static String miuiNotchProperty = "ro.miui.notch";
    public static String zenlteDeviceName = "zenlte";
    public static String activeViewInfoNullMessage = "Active view Info cannot be null.";
    public static String textType = "TEXT";
    /**
     * Starts with a comma and space, so it fits after an earlier field inside a longer description
     * rather than at its start.
     */
    public static String rtpPacketPrefix = ", rtpPacket=";
    public static String trackManagerTag = "TrackManager";
    public static String lottieNetworkCacheDir = "lottie_network_cache";
    public static String friendlyObstructionErrorMessage = "Error with setting friendly obstruction";
    public static String executionThreadsPrefix = "Execution{threads=";
    public static String englishLanguageCode = "en";
    public static String encoderName = "encoder";
    public static String xKey = "x";
    public static String zipExtension = ".zip";
    public static String openingPrefix = "Opening ";
    public static String ctaClickEvent = "cta_click";
    public static String backProgressOrderMessage = "Must call startBackProgress() before updateBackProgress()";
    public static String italicStyleName = "italic";
    public static String customMuteRequestedEvent = "custom_mute_requested";
    public static String userDefaultLanguageKey = "user_default_language";
    public static String topPosition = "top";
    public static String rewardVideoControllerName = "RewardVideoController";
    public static String containerDynamiteFallbackMessage = "forcing fallback to container DynamiteLoader impl";
    public static String appLovinFullscreenActivityName = "AppLovinFullscreenActivity";
    /**
     * Flag key made of colon-separated parts.
     */
    public static String additionalNativeAdOptionsFlag = "gads:populate_additional_native_ad_options:enabled";
    public static String onDownGesture = "onDown";
    /**
     * Single colon, the same character that separates the parts of the flag key above.
     */
    public static String colonSeparator = ":";
}
