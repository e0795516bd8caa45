/*
 * Holds a shared table of string literals as fields of one Kotlin object, so callers read them by
 * field instead of repeating the literals. Each is a @JvmField var, so Java code sees it as a
 * public static field with no getter. Any caller can also reassign a field, which changes the
 * value every later reader in the process sees. Nothing in this object reads the fields; what each
 * means comes from the code that uses it.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.constants

object StringConstants {
    /**
     * Declared with an explicit String type; the few fields without one still infer String from
     * their literal.
     */
    @JvmField var closingParen: String = ")"
    @JvmField var aesCtrHmacAeadKeyType: String = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey"
    @JvmField var closingBracket: String = ")"
    @JvmField var coroutineResumeBeforeInvokeError: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var dtwTag: String = "DTW"
    @JvmField var unknownAudioMimeType: String = "audio/x-unknown"
    @JvmField var wrapContentLayout: String = "WRAP_CONTENT"
    @JvmField var localRidKey: String = "local_rid"
    @JvmField var serviceWorkerInterceptRequestFlag: String = "SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST"
    @JvmField var loadEvent: String = "load"
    /**
     * Format string with two %s placeholders, filled in order by String.format: first the key,
     * then the offending type.
     */
    @JvmField var metadataKeyTypeErrorFormat: String = "Metadata key %s contains type other than boolean: %s"
    @JvmField var unitNullMessage: String = "unit == null"
    @JvmField var shakeSkipKey: String = "shake_skip"
    @JvmField var mbridgeFullviewBackgroundKey: String = "mbridge_nativex_fullview_background"
    /**
     * Code comparing against this field gets whatever value was last assigned, because it is
     * mutable like the rest.
     */
    @JvmField var emptyString: String = ""
    @JvmField var instanceIdMissingMessage: String = "instanceId not exist"
    @JvmField var singleQuote: String = "'"
    @JvmField var landscapeOrientation: String = "landscape"
    @JvmField var renderInBrowserKey: String = "render_in_browser"
    @JvmField var logStatsEvent: String = "logstats"
    @JvmField var gfeCanRetryHeader: String = "X-Google-GFE-Can-Retry"
    @JvmField var baseWebContentModelName: String = "BaseWebContentModel"
    @JvmField var altSeparator = ", alt ="
    @JvmField var xChaCha20Poly1305ParseError: String = "Parsing XChaCha20Poly1305Parameters failed: "
    @JvmField var enableAdvertiserConsentModeKey: String = "EnableAdvertiserConsentMode"
    @JvmField var enqueueIndexKey: String = "enqIdx"
    @JvmField var stalledAudioTrackMessage = "Resetting stalled audio track"
    @JvmField var openAdLandPageLinksKey: String = "openAdLandPageLinks"
    @JvmField var mofTestUidKey: String = "mof_testuid"
    @JvmField var networkStrKey: String = "network_str"
    @JvmField var tempMissingNotReadyError: String = "errorCode: 3503 errorMessage: have no temp but isReady false"
    @JvmField var gadsTemporaryExperimentId: String = "gads:temporary_experiment_id:6"
    @JvmField var dynamiteModuleName: String = "DynamiteModule"
    @JvmField var attributionIndexOutOfBoundsFlag: String = "measurement.rb.attribution.index_out_of_bounds_fix"
    /**
     * Ends with "Timeout=" so the caller can append the number directly, for example giving
     * "...Timeout=-1".
     */
    @JvmField var viewSignalsTimeoutMessage = "Invalid timeout for getting view signals. Timeout="
    /**
     * Ends with a slash so a path segment can be concatenated straight after it.
     */
    @JvmField var setResultUrlPrefix: String = "bytedance://private/setresult/"
    @JvmField var speedTestOptionsPrefix: String = "SpeedTestOptions{downloadTimeMs="
    @JvmField var historyMessageKey: String = "history_message"
    @JvmField var gsmLevelKey: String = "GSM_LEVEL"
    @JvmField var cmhTag: String = "CMH"
    @JvmField var locArgsKey: String = "_loc_args"
    /**
     * Ends with a space so the unmatched value can be appended to it.
     */
    @JvmField var unknownEnumValueMessage: String = "Unknown enum value: "
    @JvmField var malformedDemuxedUrlMessage: String = "Malformed demuxed URL list for playback: "
}
