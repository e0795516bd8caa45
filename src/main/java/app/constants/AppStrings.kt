/*
 * Holds a flat set of string values in one object, so Kotlin reads them as AppStrings.name and
 * Java reads them as static fields. Each is a @JvmField var rather than a const val, so the values
 * are not inlined at compile time. Any code can reassign them at runtime, and every later reader
 * then sees the new value.
 */
package app.constants

/**
 * A Kotlin object is a singleton, so all of these fields are initialised together the first time
 * any one of them is accessed.
 */
object AppStrings {

    @JvmField var mimeTypeJpeg: String = "image/jpg"

    @JvmField var emptyString: String = ""

    @JvmField var httpsScheme: String = "https"

    @JvmField var templateLoadFailEvent: String = "tt_template_load_fail"

    @JvmField var systemAlertWindowPermission: String = "android.permission.SYSTEM_ALERT_WINDOW"

    @JvmField var httpHeadMethod: String = "HEAD"

    @JvmField var baseMediaViewName: String = "BaseMBMediaView"

    @JvmField var rootName: String = "root"

    @JvmField var mainThreadErrorMessage: String = "#008 Must be called on the main UI thread."

    @JvmField var seaGreenColor: String = "seagreen"

    @JvmField var testNameKey: String = "testName"

    @JvmField var signalsConfigCastError: String = "null cannot be cast to non-null type com.inmobi.commons.core.configs.SignalsConfig"

    @JvmField var clickForDetailsText: String = "Click now for details"

    @JvmField var underscoreSeparator: String = "_"

    /**
     * Starts with a pipe and ends with an equals sign, so a value appended to it forms a pair,
     * e.g. this + "5" gives "|UploadSamples=5".
     */
    @JvmField var uploadSamplesParam: String = "|UploadSamples="

    @JvmField var outLabel: String = "out"

    @JvmField var appVersionKey: String = "appVersion"

    @JvmField var cancelableCallbackInterface: String = "com.google.android.gms.maps.internal.ICancelableCallback"

    @JvmField var endOfInputMessage: String = "End of input"

    @JvmField var deliveryFailedPrefix: String = "Unable to deliver message: "

    @JvmField var videoMimeType: String = "video/mp4"

    @JvmField var jsonNullClassName: String = "kotlinx.serialization.json.JsonNull"

    @JvmField var reCode: String = "RE"

    @JvmField var nameKey: String = "name"

    @JvmField var foldHardwareFeature: String = "oplus.hardware.type.fold"

    @JvmField var midpointLabel: String = "midpoint"

    @JvmField var alfdcsKey: String = "alfdcs"

    /**
     * Holds the same character as listSeparator but is a separate field, so reassigning one leaves
     * the other unchanged.
     */
    @JvmField var commaSeparator: String = ","

    @JvmField var watermarkGeneratorName: String = "GoogleWatermarkGenerator"

    @JvmField var parcelPipeDataKey: String = "LargeParcelTeleporter.pipeData.2"

    @JvmField var blankString: String = ""

    @JvmField var normalMode: String = "NORMAL"

    @JvmField var paddedMode: String = "PADDED"

    @JvmField var rewardedAdClickedEvent: String = "Rewarded ad clicked"

    @JvmField var descriptorKey: String = "descriptor"

    @JvmField var errorKey: String = "error"

    /**
     * Begins with a comma and a space so it can sit directly between two values, e.g. "a" + this +
     * "b" gives "a, description=b".
     */
    @JvmField var descriptionSeparator: String = ", description="

    @JvmField var thirtySecondRange: String = "0 - 30s"

    /**
     * Independent of commaSeparator even though the text is the same.
     */
    @JvmField var listSeparator: String = ","

    @JvmField var downloadDialogStarSelector: String = "mbridge_download_message_dialog_star_sel"

    @JvmField var resKey: String = "res"

    @JvmField var widthModeKey: String = "widthMode"

    @JvmField var getRootCallLabel: String = "getRoot(...)"

    @JvmField var reasonKey: String = "reason"

    @JvmField var sameTemplateVersionMessage: String = "Fetched template version is the same as SDK's current version. Retrying fetch."

    @JvmField var slideTapViewIdPrefix: String = "onSlide & onTap, view.id: "

    @JvmField var privacyConsentMethodName: String = "setPrivacyPreservingApiConsent"

    @JvmField var vpnTransport: String = "vpn"

    @JvmField var cmpName: String = "Interia CMP"

    @JvmField var jsVideoBridgeName: String = "JS-Video-Brigde"
}
