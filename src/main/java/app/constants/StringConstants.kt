/*
 * Holds a flat set of string values used as log tags, storage and bundle keys, flag names, class
 * names, message fragments and one regular expression. Each is a @JvmField var, so Java callers
 * reach it as a plain static field with no getter. Nothing is const, so values are not inlined at
 * use sites, and a reassignment at runtime is seen by every later read.
 */
package app.constants

/**
 * As an object, its fields are set once, in declaration order, when the class is first loaded; no
 * field's initial value depends on another.
 */
object StringConstants {

    @JvmField var GCM_NOTIFICATION_PREFIX = "gcm.n."

    @JvmField var CRYPTO_OBJECT_UTILS_TAG = "CryptoObjectUtils"

    @JvmField var MULTI_PROFILE_KEY = "MULTI_PROFILE"

    /**
     * Holds the same text as THIS_RECEIVER_LABEL below; the two are separate fields, so
     * reassigning one leaves the other unchanged.
     */
    @JvmField var THIS_RECEIVER_NAME = "<this>"

    @JvmField var REMOVING_STATE = "REMOVING"

    @JvmField var CLOUD_FACE_DETECT_KEY = "CLOUD_FACE_DETECT"

    @JvmField var REWARDED_RTB_LOAD_ERROR_MESSAGE = "Remote exception loading a rewarded RTB ad"

    @JvmField var WIFI_GRID_TEST_START_LOG = "ConfigJobHelper::prepareGridTest()::START COMMAND -> WIFI"

    @JvmField var WAV_EXTRACTOR_TAG = "WavExtractor"

    @JvmField var CPU_METRIC_ERROR_PREFIX = "Unable to collect Cpu Metric: "

    @JvmField var NAVAJO_INSTANCE_NAME = "i-navajo"

    @JvmField var BUFFER_AFTER_REBUFFER_MS_KEY = "bufferForPlaybackAfterRebufferMs"

    @JvmField var DURATION_MS_KEY = "duration_ms"

    /**
     * The literal is split across two source lines only for length; it is one string with no
     * whitespace inside.
     */
    @JvmField var DEFAULT_EVENT_PARAMS_PROPAGATE_FLAG =
        "measurement.set_default_event_parameters_propagate_clear.client.dev"

    @JvmField var MISSING_PROPERTIES_MESSAGE = "Missing required properties:"

    @JvmField var COMPONENT_ACTIVITY_LAUNCHED_KEYS = "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS"

    @JvmField var HARM_BLOCK_METHOD_CLASS_NAME =
        "com.google.firebase.vertexai.common.shared.HarmBlockMethod"

    @JvmField var AVC2_CODEC_NAME = "avc2"

    /**
     * Ends in a space, so a number appended directly reads as "Header index too large 7".
     */
    @JvmField var HEADER_INDEX_ERROR_PREFIX = "Header index too large "

    @JvmField var COROUTINE_SUFFIX = "_COROUTINE."

    @JvmField var EXISTING_VALUE_SEPARATOR = ", existing value ("

    @JvmField var REPLACE_ALL_PLACEHOLDER = "replaceAll(...)"

    @JvmField var LAST_SAMPLED_COMPLEX_EVENT_ID_KEY = "last_sampled_complex_event_id"

    /**
     * Starts with a comma and space, so it is meant to follow earlier text, as in "x=1,
     * lEVDO_SNR=5".
     */
    @JvmField var LEVDO_SNR_SEPARATOR = ", lEVDO_SNR="

    @JvmField var BOTTOM_LEFT_POSITION = "bottom-left"

    @JvmField var OCTOBER_MONTH_NAME = "OCTOBER"

    /**
     * Anchored at both ends, so the whole input must match; "bytes 0-99/200" yields the groups 0,
     * 99 and 200, while a trailing space makes the match fail.
     */
    @JvmField var CONTENT_RANGE_PATTERN = "^bytes (\\d+)-(\\d+)/(\\d+)$"

    @JvmField var KEY_DESC_FIELD = "keyDesc"

    @JvmField var MATERIAL_CARD_VIEW_CLASS = "MaterialCardView"

    @JvmField var ZZC_MEMBER_NAME = "zzc"

    @JvmField var CUSTOM_MUTE_ENABLED_KEY = "custom_mute_enabled"

    @JvmField var NONE_VALUE = "none"

    @JvmField var EVENT_FILTER_INSERT_ERROR = "Failed to insert event filter (got -1). appId"

    @JvmField var ZZK_MEMBER_NAME = "zzk"

    @JvmField var PROTOBUF_MISSING_CONFIG_MESSAGE = "Field has no @Protobuf config"

    @JvmField var THIS_RECEIVER_LABEL = "<this>"

    @JvmField var RECYCLER_SCROLL_ABSOLUTE_ERROR =
        "RecyclerView does not support scrolling to an absolute position. Use scrollToPosition instead"

    @JvmField var EMPTY_STRING = ""

    @JvmField var GOLDENROD_COLOR = "goldenrod"

    @JvmField var PRAGMA_INDEX_LIST_PREFIX = "PRAGMA index_list(`"

    @JvmField var EXPERIMENT_IDS_BLOB_KEY = "experiment_ids_encrypted_blob"

    @JvmField var UNIFIED_NATIVE_AD_LOADED_LISTENER =
        "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener"

    @JvmField var LIST_VALUE = "list"

    @JvmField var UNSUPPORTED_FORMAT_PREFIX = "Unsupported format "

    @JvmField var CALL_RTB_SEPARATE_THREAD_FLAG =
        "gads:call_rtb_adapters:separate_background_thread:enabled"

    /**
     * Ends in an opening single quote; the closing quote is not part of this value.
     */
    @JvmField var UINT_PARSE_ERROR_PREFIX = "Failed to parse type 'UInt' for input '"

    @JvmField var CONTENT_TYPE_PARAM = "contentType="

    @JvmField var SLICE_VALUE = "slice"

    @JvmField var DISPATCHED_CONTINUATION_CAST_MESSAGE =
        "null cannot be cast to non-null type kotlinx.coroutines.internal.DispatchedContinuation<T of kotlinx.coroutines.DispatchedTask>"

    @JvmField var MILLISECONDS_UNIT = "ms"

    @JvmField var TEMPLATE_VERSION_SUFFIX = " templateVersion"

    @JvmField var MAIN_THREAD_DEADLOCK_WARNING = "Calling this from your main thread can lead to deadlock"

    @JvmField var JS_ENGINE_RELOAD_LOG =
        "loadJavascriptEngine > /requestReload handler: Lock released"

    @JvmField var VIDEO_CONTROLLER_ERROR = "Exception occurred while getting video controller"

    @JvmField var ABT_EXPERIMENT_UPDATE_ERROR = "Could not update ABT experiments."

    @JvmField var CONTEXT_SEPARATOR = ", context:"

    /**
     * The trailing space separates the appended index, giving "beginIndex < 0: -3".
     */
    @JvmField var BEGIN_INDEX_NEGATIVE_MESSAGE = "beginIndex < 0: "

    @JvmField var UNEXPECTED_END_OF_STREAM_MESSAGE = "unexpected end of stream"

    @JvmField var APP_VERSION_INT_KEY = "app_version_int"
}
