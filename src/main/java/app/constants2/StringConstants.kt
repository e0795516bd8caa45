/*
 * Holds a flat set of string literals (message texts, map and preference keys, header names, flag
 * names, separators and one regular expression) as fields of a single Kotlin object so Kotlin and
 * Java code can share them. Each is a @JvmField var, so Java sees a public static mutable field
 * with no getter, and an assignment anywhere changes the value for every later reader. No field
 * refers to another, and the object does no work beyond setting these values when it is first
 * accessed.
 */
package app.constants2

/**
 * Singleton object containing string constants used throughout the application
 */
object StringConstants {
    @JvmField var NULL_LOCATION_REDIRECT_MESSAGE = "Null location redirect"
    @JvmField var COUNTER_PM_TOTAL_ACTIVE_TIME_KEY = "counter_pm_total_active_time"
    /**
     * Linux procfs file that lists received and transmitted byte and packet counters per network
     * interface; this is a path to read, not a lookup key.
     */
    @JvmField var NET_DEV_PATH = "/proc/net/dev"
    @JvmField var FRAME_RATE_KEY = "frameRate"
    @JvmField var MISSING_PROPERTIES_MESSAGE = "Missing required properties:"
    @JvmField var CONSTRAINT_TRACKER_NAME = "ConstraintTracker"
    @JvmField var CLOSING_ANGLE_BRACKET = ">"
    @JvmField var CRC_ALGORITHM = "crc"
    @JvmField var VOLTE_AVAILABILITY_KEY = "Volte_ava"
    @JvmField var RESUME_BEFORE_INVOKE_ERROR = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var BYTES_TYPE = "BYTES"
    @JvmField var BAD_REQUEST_MESSAGE = "Bad Request"
    @JvmField var SET_TIMESTAMP_KEY = "set_timestamp"
    @JvmField var AD_ID_SIZE_KEY = "ad_id_size"
    @JvmField var GCACHE_DOWNLOADED_HEADER = "X-Afma-Gcache-IsDownloaded"
    @JvmField var SESSION_TOKEN_KEY = "sessionToken"
    @JvmField var SINK_PREFIX = "sink("
    @JvmField var HEADERS_KEY = "headers"
    @JvmField var LIST_TYPE = "list"
    @JvmField var TE_HEADER_NAME = "te"
    @JvmField var CONTENT_PROVIDER_QUERY_ERROR = "ContentProvider query failed"
    /**
     * Starts with a comma and space and ends with an equals sign, so it goes after an earlier
     * field in a built-up description string, with the value appended right after it.
     */
    @JvmField var TASK_CALL_DURATION_PREFIX = ", taskCallDuration="
    @JvmField var REQUIRED_NETWORK_TYPE_KEY = "required_network_type"
    @JvmField var F04J_CODE = "F04J"
    @JvmField var RUN_ATTEMPT_COUNT_KEY = "run_attempt_count"
    @JvmField var PASS_SSV_OPTIONS_RECURSIVELY_FLAG =
        "gads:rewarded:pass_ssv_options_holder_recursively:enabled"
    @JvmField var SURFACE_CONFIGURATION_MESSAGE = "Cannot have 2 surfaces for a non-sharing configuration"
    @JvmField var NULL_UUID = "00000000-0000-0000-0000-000000000000"
    @JvmField var CONVERTED_REQUEST_BODY_MESSAGE = "Converted request body using "
    @JvmField var COMMA_SEPARATOR = ", "
    /**
     * Standard charset name accepted by Charset.forName and by String and ByteArray conversions
     * that take a charset name.
     */
    @JvmField var UTF8_CHARSET = "UTF-8"
    @JvmField var INSTANT_APPS_RUNTIME_CLASS = "com.google.android.instantapps.supervisor.InstantAppsRuntime"
    @JvmField var NATIVE_ENGINE_URL_WITH_PROTOCOL_FLAG = "gads:native:engine_url_with_protocol"
    /**
     * Anchored at both ends, it matches either text starting with ca-app-pub- or the form 1,
     * colon, digits, colon, android, colon, then lowercase hex digits; for example,
     * 1:123:android:ab12 matches and 1:123:ios:ab12 does not.
     */
    @JvmField var APP_ID_PATTERN = "^(1:\\d+:android:[a-f0-9]+|ca-app-pub-.*)$"
    @JvmField var CITY_NAME_KEY = "CityName"
    @JvmField var SUB_ID_PREFIX = "subId_"
    @JvmField var INTERNAL_KEY_PREFIX = "zze"
    @JvmField var WEB_MESSAGE_ARRAY_BUFFER_TYPE = "WEB_MESSAGE_ARRAY_BUFFER"
    @JvmField var CANCELED_MESSAGE = "Canceled"
    @JvmField var TEXT_TYPE = "TEXT"
    @JvmField var REPORT_WEB_INTERCEPT_GCACHE_EXCEPTIONS_FLAG =
        "gads:cache:report_web_intercept_gcache_exceptions:enabled"
    @JvmField var TRANSFORMATION_INFO_CROP_RECT_PREFIX = "TransformationInfo{getCropRect="
    @JvmField var MX_CODE = "MX"
    @JvmField var STORAGE_UPGRADE_FAILED_MESSAGE =
        "Storage version upgrade failed. Previous, current version"
    @JvmField var PARAMETERS_HEADER = "|- << parameters"
    @JvmField var PUBLIC_CACHE_CONTROL_PREFIX = "public, "
    @JvmField var PARENT_VIEW_REMOVED_MESSAGE = " already has a parent view. Removing its old parent."
    @JvmField var GET_ERROR_FAILED_MESSAGE = "get error failed "
    @JvmField var TARGET_OS_VERSION_KEY = "target_os_version"
    @JvmField var USER_VISIBLE_HINT_FIELD = " userVisibleHint"
    @JvmField var IAB_CONSENT_PARSED_PURPOSES_KEY = "IABConsent_ParsedPurposeConsents"
    @JvmField var PHASE_PREFIX = "Phase "
    @JvmField var EQUALS_SIGN = "="
}
