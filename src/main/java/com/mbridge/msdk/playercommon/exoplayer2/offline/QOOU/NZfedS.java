/*
 * Holds shared string constants used by name from elsewhere: log tags, map or JSON keys, error
 * message texts, separators and a regular expression. The fields are public, static and not final,
 * so any class can read or reassign them, and a reassignment is seen through the single class-wide
 * field by all users.
 */
package com.mbridge.msdk.playercommon.exoplayer2.offline.QOOU;

public class NZfedS {
    public static String cameraInitTag = "ProcessCameraProvider-initializeCameraX";
    public static String otherWaterfalls = "OTHER WATERFALLS";
    /**
     * Matches the name gzip gives to the trailer field holding the uncompressed size.
     */
    public static String gzipSizeKey = "ISIZE";
    public static String fieldFlag = "f";
    /**
     * The several empty-string fields are separate fields, so reassigning one leaves the others
     * unchanged.
     */
    public static String emptyString = "";
    public static String postbackQueueTaskName = "PersistentPostbackQueueSaveTask";
    public static String vendorKeyError = "VendorKey is null or empty";
    public static String arrowButton = "arrowButton";
    public static String emptyString2 = "";
    public static String onNetworkResponse = "onNetworkResponse";
    public static String emptyString3 = "";
    public static String adTrackingKey = "ad_tracking";
    public static String unitIdKey = "unit_id";
    public static String networkKey = "network";
    public static String adapterMinSdkKey = "gads:adapter_initialization:min_sdk_version";
    public static String saveLayerTag = "Utils#saveLayer";
    public static String fullScreenShowUiKey = "fullScreenShowUI";
    /**
     * The Java literal yields backslash-h, which java.util.regex reads as any horizontal
     * whitespace such as space or tab, but not line breaks.
     */
    public static String horizontalWhitespaceRegex = "\\h";
    public static String emptyString4 = "";
    public static String lastSamplingRateKey = "last_sampling_rate";
    public static String encodedConstant = "lz}$blpz";
    public static String descriptorKey = "descriptor";
    public static String adErrorCode = "2000006";
    public static String nativeMediaOrientationKey = "enable_native_media_orientation";
    public static String netKey = "net";
    /**
     * Ends with a space so a value appended directly reads cleanly, e.g. "Invalid sheet edge
     * position value: " + 3.
     */
    public static String invalidSheetEdgeMessage = "Invalid sheet edge position value: ";
    public static String renderTimeKey = "render_time";
    public static String invalidRotationMessage = "Invalid rotation degrees: ";
    /**
     * Same two characters as listSeparator; joining "a" and "b" with it gives "a, b".
     */
    public static String commaSeparator = ", ";
    public static String creativeIdKey = "creative_id";
    public static String clickSignalsErrorMessage = "Exception getting click signals. ";
    public static String azAidInfoKey = "az_aid_info";
    public static String screenClassKey = "screen_class";
    public static String clearCacheErrorMessage = "clearCache: has destroyed or recycler";
    public static String unzipPathErrorMessage = "unzip zipEntry canonicalPath is not available";
    public static String listSeparator = ", ";
    public static String afterLabel = "After";
    public static String bundleConversionErrorMessage = "Failed to convert ad metadata to Bundle.";
    public static String putByteMethodName = "putByte";
    public static String widthKey = "width";
    public static String cgkLabel = "CGK";
    public static String keyName = "key";
    public static String widthLabel = "width";
    public static String vctnTimeKey = "vctn_t";
    public static String valueKey = "value";

}
