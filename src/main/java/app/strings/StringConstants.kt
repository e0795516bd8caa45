/*
 * Holds shared text literals in one singleton: labels, preference keys, log prefixes, format
 * patterns and exception messages that other code reads by field name. Each is a @JvmField var, so
 * Java sees a public static field with no getter, and any assignment changes the value for every
 * later reader.
 */
package app.strings

object StringConstants {
    @JvmField var thisName = "<this>"
    @JvmField var it = "it"
    @JvmField var i = "i"
    @JvmField var versionLabel = "v"
    @JvmField var widthLabel = "W"

    /** Color names. */
    @JvmField var turquoise = "turquoise"

    @JvmField var unknown = "UNKNOWN"
    @JvmField var bigTestAreaLogPrefix = "PREF:setBigTestAreaLocationsJson: "

    @JvmField var mustHaveAngleBracket = "Must have a <"
    /**
     * The bracket notation means 1000 is inclusive and 5000 exclusive, so 4999 is in range and
     * 5000 is not; the trailing colon and space let a caller append the rejected code.
     */
    @JvmField var codeRangeError = "Code must be in range [1000,5000): "
    /**
     * The backslashes escape the dollar signs, so Kotlin keeps them as literal characters instead
     * of reading $this as a string template.
     */
    @JvmField var addCallbackThisName = "\$this\$addCallback"
    @JvmField var lastUploadKey = "last_upload"
    @JvmField var activityKey = "activity"
    @JvmField var empty = ""
    @JvmField var sharedPrefErrorPrefix = "onSharedPreferenceChanged, errorMessage = "

    /** Format strings. */
    @JvmField var waitingRequestsFormat = "%d waiting requests for cacheKey=%s; resend to network"

    /** Exception messages. */
    @JvmField var commitAlreadyCalled = "commit already called"

    @JvmField var sizeSeparator = ", Size:"
    @JvmField var manufacturerTag = "|Manufacturer="
    /**
     * Holds one %s placeholder for String.format, filled with a single argument.
     */
    @JvmField var serviceConnectedFormat = "LmdServiceConnectionManager.onServiceConnected(%s)"
    @JvmField var loaderClassName = "zzf"
    @JvmField var outOfBoundsMessage = "Out of bounds index: "
    @JvmField var restoreStateMessage = "restoreSaveState: added ("
    @JvmField var samsungModelId = "SM-G9300"
    @JvmField var poorDownlinkLabel = "DL_MIP_Poor"
    @JvmField var nullString = "null"
    @JvmField var cdmaBaseStationIdKey = "CDMABasestationID"
    @JvmField var inspectorUiUrlKey = "gads:inspector:ui_url"
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var accelerometerTestName = "ACCELEROMETER_TEST"
    @JvmField var baseAdViewResumeTag = "BaseAdView.resume"
    /**
     * Ends with an opening quote, so any closing quote must come from the text appended after it.
     */
    @JvmField var parseFailedPrefix = "Failed parsing '"
    @JvmField var sfixed64Type = "SFIXED64"
    @JvmField var protoType = "proto"
    @JvmField var appInfoNotFound = "Application info not found."
    @JvmField var ecLabel = "EC"
    @JvmField var figLx1Model = "FIG-LX1"
    @JvmField var resolutionSelectorOption = "camerax.core.imageOutput.resolutionSelector"
    @JvmField var commaSeparator = ", "
    @JvmField var defaultName = "default"
    @JvmField var dynamiteModuleName = "DynamiteModule"
    @JvmField var noOutputSizeMessage = "No available output size is found for "
    @JvmField var initializationCallbackClass = "com.google.android.gms.ads.internal.initialization.IInitializationCallback"
}
