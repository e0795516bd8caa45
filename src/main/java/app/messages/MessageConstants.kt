/*
 * Gathers a second set of shared string literals (log and error messages, keys, names,
 * single-letter modes and separators) into one object. Each field is a @JvmField var, so Java
 * reads it as a public static field and any code can reassign it at run time. The fields are
 * independent of one another, so two that hold equal text can come to differ if only one is
 * reassigned.
 */
package app.messages

/**
 * Singleton object containing message string constants
 */
object MessageConstants {
    /**
     * The leading comma and space let it be appended after a previous value when a combined
     * message is built.
     */
    @JvmField var SIZE_SEPARATOR = ", Size:"
    @JvmField var MEASUREMENT_ENABLED_KEY = "measurement_enabled"
    @JvmField var CHECK_FAILED_MESSAGE = "Check failed."
    @JvmField var REFERENCE_COLUMN_NAMES_KEY = "referenceColumnNames"
    @JvmField var UNSUPPORTED_FORMAT_MESSAGE = "Unsupported format: "
    @JvmField var MESSENGER_IPC_CLIENT_NAME = "MessengerIpcClient"
    @JvmField var INTERNAL_ERROR_MESSAGE = "Internal Error."
    @JvmField var REQUESTING_RETRY_MESSAGE = ". Requesting retry."
    @JvmField var CONFIG_COMMAND_WORKER_NAME = "CONFIG_COMMAND_WORKER"
    @JvmField var FREQUENCY_KEY = "frequency"
    @JvmField var EMPTY_BRACES = "{}"
    @JvmField var INTERNAL_APP_METADATA_KEY = "internal.appMetadata"
    /**
     * Carriage return followed by line feed, the line terminator that HTTP and many text protocols
     * use in place of a bare newline.
     */
    @JvmField var CRLF_NEWLINE = "\r\n"
    @JvmField var ITEM_ARRAY_NOT_SUPPORTED_MESSAGE =
        "Item array not supported on client's version of Google Play Services (Android Only)"
    @JvmField var INTENT_SUBJECT_EXTRA = "android.intent.extra.SUBJECT"
    @JvmField var PSS_KEY = "pss"
    @JvmField var UNKNOWN_STATE_MESSAGE = "Unknown state: "
    @JvmField var OMID_DESTROY_WEBVIEW_DELAY_FLAG = "gads:omid:destroy_webview_delay"
    @JvmField var OPENING_CAMERA_MESSAGE = "Attempting to force open the camera."
    @JvmField var LNR_CSI_RSRP_SEPARATOR = ", lNR_CSI_RSRP="
    @JvmField var SET_TOUCH_MODAL_FAILED_MESSAGE =
        "Could not invoke setTouchModal() on PopupWindow. Oh well."
    @JvmField var CONNECTIVITY_MANAGER_CAST_ERROR =
        "null cannot be cast to non-null type android.net.ConnectivityManager"
    @JvmField var CLOSING_PAREN = ")"
    @JvmField var POLKA_NAME = "Polka"
    @JvmField var FORM_ENCODED_FIELD_ERROR = "Form-encoded method must contain at least one @Field."
    @JvmField var NAME_NULL_MESSAGE = "name == null"
    @JvmField var WRITE_MODE = "w"
    @JvmField var CLOUD_FACE_DETECTION_LOG_EVENT_NAME = "cloudFaceDetectionLogEvent"
    @JvmField var EXCLUSIVE_CREATE_MODE = "x"
    @JvmField var PUT_LONG_METHOD_NAME = "putLong"
    @JvmField var DECODER_NAME = "decoder"
    @JvmField var TRIGGER_MAX_CONTENT_DELAY_KEY = "trigger_max_content_delay"
    @JvmField var RAW_PATH_SEGMENT = "/raw/"
    @JvmField var SENT_LOG_C_TYPE = "SENT_LOG_C"
    @JvmField var SEPARATOR_LINE = "***************************************"
    @JvmField var ENCODER_NAME = "encoder"
    @JvmField var ACTIONS_KEY = "actions"
    @JvmField var SELECT_PROTOCOL_METHOD = "selectProtocol"
    /**
     * Ends with an equals sign, so the rejected timeout value is appended directly after it.
     */
    @JvmField var INVALID_VIEW_SIGNALS_TIMEOUT_MESSAGE =
        "Invalid timeout for getting view signals. Timeout="
    @JvmField var VALUE_KEY = "value"
    @JvmField var NPA_SUFFIX = "_npa"
    @JvmField var C2_CAMERA_CAPTURE_RESULT_NAME = "C2CameraCaptureResult"
    /**
     * Holds the same text as CLOSING_PAREN but is a separate field, so changing one leaves the
     * other as it was.
     */
    @JvmField var CLOSING_PAREN_SUFFIX = ")"
    @JvmField var CONTENT_VERTICAL_OPTED_OUT_KEY = "content_vertical_opted_out"
}
