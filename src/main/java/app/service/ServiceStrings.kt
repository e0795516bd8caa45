/*
 * Collects more shared text values, mostly message texts, key names and separators, as public
 * static mutable fields made by @JvmField on a singleton object. Every member is a var, so any
 * code may reassign it and later readers see the change. These fields are separate from
 * similar-looking text in other objects, so changing one leaves the others untouched.
 */
package app.service

object ServiceStrings {
    @JvmField var targetOsVersionKey = "target_os_version"
    /**
     * Has spaces on both sides: "a" + pipeSeparator + "b" yields "a | b", unlike the unspaced pipe
     * labels such as "|ERROR=".
     */
    @JvmField var pipeSeparator = " | "
    @JvmField var tagH = "zzH"
    @JvmField var commaSeparator = ", "
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var cdrNumGsmKey = "CDr_Num_gsm"
    @JvmField var missingViewIdMessage = "Missing required view with ID: "
    @JvmField var liveDataComputeErrorMessage = "Exception while computing database live data."
    @JvmField var openBracket = "["
    @JvmField var notGeneratedStatus = "NOT_GENERATED"
    @JvmField var dlMipPoorValue = "DL_MIP_Poor"
    @JvmField var cycleDetectedSuffix = ". Cycle detected."
    /**
     * Ends in a slash, so a file name can be appended directly to form a full path.
     */
    @JvmField var profileCurrentPath = "/data/misc/profiles/cur/0/"
    @JvmField var bufferLimitChangeMessage = "Buffer's limit change is not allowed"
    @JvmField var tinkAesCmacKeyType = "type.googleapis.com/google.crypto.tink.AesCmacKey"
    @JvmField var cParamSeparator = ", c="
    @JvmField var draggingState = "DRAGGING"
    @JvmField var expiresAtKey = "expires_at"
    @JvmField var channelCountCapsKey = "channelCount.aCaps"
    @JvmField var scheduleDelayedPostError = "Failed to schedule delayed post. time"
    @JvmField var noopValue = "noop"
    @JvmField var cloudSafeSearchDetectType = "CLOUD_SAFE_SEARCH_DETECT"
    @JvmField var langKey = "LANG"
    @JvmField var manufacturerLabel = "|Manufacturer="
    @JvmField var longitudeKey = "Longitude"
    @JvmField var missingCredentialsMessage = "The request did not have the required credentials. Please make sure your google-services.json is valid."
    @JvmField var correlationIdMainThreadMessage = "setCorrelationIdProvider must be called on the main UI thread"
    @JvmField var mediaVolumeBeforePreparedMessage = "AdMediaPlayerView setMediaPlayerVolume() called before onPrepared()."
    @JvmField var cpsDisplayStrKey = "cps_display_str"
    @JvmField var tagI = "zzi"
    @JvmField var armValueKey = "arm_value"
    /**
     * Matches the prefix that OkHttp's CertificatePinner expects before a base64 hash of a public
     * key.
     */
    @JvmField var sha256Prefix = "sha256/"
    @JvmField var cloudDocumentTextCreateType = "CLOUD_DOCUMENT_TEXT_CREATE"
    @JvmField var wssScheme = "wss"
    @JvmField var sdkFailureCallbackTrace = "SdkJavascriptFactory.createNewReference.FailureCallback"
    @JvmField var siSuffix = "_si"
    @JvmField var targetApiKey = "target_api"
    @JvmField var releaseEngineMessage = "Releasing engine reference."
    /**
     * Opens two brackets, so text built on it needs "]]" to close both of them.
     */
    @JvmField var failureStatusCausePrefix = "[status=FAILURE, cause=["
    @JvmField var initializerKey = "initializer"
    @JvmField var configFetchedMessage = "Successfully fetched config. Got network response. code, size"
    /**
     * Already contains the "|ERROR=" label, so it must not be prefixed with that label again.
     */
    @JvmField var wifiBssidMissingMessage = "|ERROR=wifiNetworkList does not contain our BSSID"
    @JvmField var thisPlaceholder = "<this>"
    @JvmField var customRenderSynKey = "custom-render-syn"
    @JvmField var errSuffix = "_err"
}
