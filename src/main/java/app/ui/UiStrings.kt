/*
 * Holds further shared text, including status names, key names, messages and string-building
 * fragments, as @JvmField mutable static fields of a singleton object. Every member is a var, so
 * callers may reassign any of them at runtime, and later reads return the new value.
 */
package app.ui

object UiStrings {
    @JvmField var onDevicePoseCreateType = "ON_DEVICE_POSE_CREATE"
    @JvmField var onPlayerErrorName = "onPlayerError"
    @JvmField var emptyString = ""
    @JvmField var monthsViewGroupTag = "MONTHS_VIEW_GROUP_TAG"
    @JvmField var creativeNotPushedMessage = "Creative is not pushed for this device."
    @JvmField var f3111Code = "F3111"
    /**
     * This is the four-character text "null", not a null reference, so comparing against it checks
     * text only.
     */
    @JvmField var nullLiteral = "null"
    @JvmField var serviceMissingPermissionStatus = "SERVICE_MISSING_PERMISSION"
    @JvmField var xaSuffix = "_xa"
    @JvmField var imageAnalysisSdrMessage = "ImageAnalysis currently only supports SDR"
    @JvmField var rebeccaPurpleColor = "rebeccapurple"
    @JvmField var timeoutStatus = "TIMEOUT"
    @JvmField var ncCode = "NC"
    @JvmField var defaultVibrateTimingsKey = "gcm.n.default_vibrate_timings"
    @JvmField var cea708MimeType = "application/cea-708"
    @JvmField var isGooglePlayServicesAvailableSuffix = " isGooglePlayServicesAvailable"
    /**
     * The newline comes before the brace, so the brace starts its own line when this is appended.
     */
    @JvmField var closingBraceNewline = "\n}"
    @JvmField var onTaskStartedCallback = "onTaskStarted"
    @JvmField var shouldGetAdvertisingIdParam = ", shouldGetAdvertisingId="
    @JvmField var nestedNameKey = "nestedName"
    /**
     * The literal is split across lines only in the source; the value itself is one line with no
     * newline.
     */
    @JvmField var lockFreeNodeCastMessage =
        "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeLinkedListNode{ kotlinx.coroutines.internal.LockFreeLinkedListKt.Node }"
    @JvmField var checksumHex = "c2f3024fe5fa9ebe45220447b0c69ff1"
    @JvmField var ipSeparator = " | IP: "
    @JvmField var customControlsRequestedKey = "customControlsRequested"
    @JvmField var httpLogTag = "l.http"
    @JvmField var alpnProviderCastMessage =
        "null cannot be cast to non-null type okhttp3.internal.platform.Jdk8WithJettyBootPlatform.AlpnProvider"
    @JvmField var emptyValue = ""
    @JvmField var rtcpRttLogMessage = "startRtcpWorker(): packet received -> VOIP_RTT:: r:"
    @JvmField var spaceBracketSeparator = " ["
    @JvmField var maximumVisibleHeightKey = "maximum_visible_height"
    @JvmField var bufferPrefix = "Buffer("
    @JvmField var bindingKey = "binding"
    /**
     * Example: "item" + atIndexSeparator + 3 gives "item at index 3".
     */
    @JvmField var atIndexSeparator = " at index "
    @JvmField var lonLabel = " Lon:"
    @JvmField var surfaceSuffix = " surface"
    @JvmField var expectedSizePrefix = "Expected size "
    @JvmField var unsupportedWavTypeMessage = "Unsupported or unrecognized wav file type."
    @JvmField var superuserApkPath = "/system/app/Superuser.apk"
    @JvmField var bytesListType = "BYTES_LIST"
    @JvmField var notificationParamsName = "NotificationParams"
    @JvmField var sphericalProcessorDiedMessage = "SphericalVideoProcessor died."
    @JvmField var sgtmPreviewMessage = "Preview Mode was enabled. Using the sgtmPreviewKey: "
    @JvmField var doubleSlash = "//"
    /**
     * Has no leading separator, so a caller adds any needed "?" or "&" before it.
     */
    @JvmField var portParam = "port="
    @JvmField var isForceKey = "IS_FORCE_KEY"
    @JvmField var myBigBannerName = "MyBigBanner"
    @JvmField var recyclerViewNoLayoutManagerMessage = "RecyclerView has no LayoutManager"
}
