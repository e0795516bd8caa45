/*
 * Groups public static String fields with descriptive names around MIME types, message prefixes,
 * keys and device identifiers. There are no methods, so there is no behavior, call order or state
 * beyond the fields. Some names describe the value's role, for example a prefix or suffix, which
 * tells where the fragment sits in composed text. The same value can appear under two names as two
 * separate fields.
 */
package com.bradania.android.sdk.Public.Model.constants;

public class ModelConstants {
    /**
     * Same text as THIS_RECEIVER below. The two are separate fields that only hold equal values.
     */
    public static String THIS_PARAMETER = "<this>";
    /**
     * Standard Android MIME type string for AAC audio.
     */
    public static String MIME_AUDIO_AAC = "audio/mp4a-latm";
    public static String ROLE_FLAGS_PREFIX = ", roleFlags=[";
    /**
     * Fixed HTTP/2 client connection preface. The \r\n escapes become CR LF pairs, so the string
     * is 24 characters: 14 for "PRI * HTTP/2.0", 4 for the first CRLF pair, 2 for "SM" and 4 for
     * the last pair.
     */
    public static String HTTP2_CONNECTION_PREFACE = "PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n";
    public static String INTERNAL_KEYS = "internalKeys";
    public static String SUBTITLE = "subtitle";
    public static String WHITE = "white";
    /**
     * Ends with a colon and space, so the offending index value is expected right after it.
     */
    public static String BEGIN_INDEX_LARGER_MESSAGE = "Beginning index larger than ending index: ";
    public static String FIRST_PARTY_RENDERER = "FirstPartyRenderer";
    public static String HASH_7419 = "7419d8302784841143d80e543a92cc64";
    public static String APPLICATION_PROCESS_STATE_PREFIX = "applicationProcessState_";
    public static String OUT_NULL_MESSAGE = "out == null";
    public static String HASH_777B = "777b1272bf8c8b41e293d44bed4164ee";
    public static String BACK_EVENT = "backEvent";
    /**
     * Written as a fully qualified dotted Java type name. It is matched as exact text.
     */
    public static String LITE_SDK_INFO_INTERFACE = "com.google.android.gms.ads.internal.client.ILiteSdkInfo";
    public static String PACKAGE_NAME = "packageName";
    /**
     * Starts with a comma and then a newline, so anything appended after it begins on a new line.
     */
    public static String DECODER_RELEASES_PREFIX = ",\n decoderReleases=";
    public static String MODEL_SM_J710MN = "SM-J710MN";
    public static String OMA = "OMA";
    public static String ORIGIN = "origin";
    /**
     * Same value as ZZC_ALT further down, held in a distinct field.
     */
    public static String ZZC = "zzc";
    public static String NETWORK_LIST = "NetworkList";
    public static String REFLECTION_FAILED_PREFIX = "Reflection failed for method ";
    public static String FIREBASE_MESSAGING_MISSING = "Firebase Messaging component is not present";
    public static String PIPE_PLUS = " | +";
    public static String TASK_ALREADY_CANCELED = "Task is already canceled";
    public static String THIS_RECEIVER = "<this>";
    public static String EMPTY = "";
    public static String GRAVITY = "gravity";
    public static String VIEW_SIGNALS_TIMEOUT_METHOD = "TaggingLibraryJsInterface.getViewSignalsWithTimeout";
    /**
     * The leading single quote closes a value quoted earlier, before ", cellId=" adds the next
     * field.
     */
    public static String CELL_ID_PREFIX = "', cellId=";
    public static String FLAG_JSON_NULL = "Flag Json is null.";
    public static String SYSTEM_JOB_SCHEDULER_CREATED = "Created SystemJobScheduler and enabled SystemJobService";
    public static String ULTRA_HDR_NOT_SUPPORTED = ". Ultra HDR is not currently supported in ";
    public static String KOIN_SUFFIX = "_koin";
    public static String FACE_DETECTOR_CREATOR_INTERFACE = "com.google.android.gms.vision.face.internal.client.INativeFaceDetectorCreator";
    public static String USES_MEDIA_VIEW = "uses_media_view";
    public static String TOPIC_PREFIX = "Topic { ";
    public static String ZZC_ALT = "zzc";
    public static String DESERIALIZER = "deserializer";
    /**
     * The escaped quote makes this three characters: a double quote, a space and an opening
     * parenthesis.
     */
    public static String QUOTE_PAREN = "\" (";
    public static String JS_ENGINE_DESTROYABLE_MESSAGE = "New JS engine is loaded, marking previous one as destroyable.";
    public static String PERIOD = ".";
    public static String EXPECTED_FRAME_RATE_RANGE_PREFIX = ", expectedFrameRateRange=";
    public static String SOURCE = "source";
    public static String BACKING = "backing";
    /**
     * Uppercase. A String.equals check against it is case-sensitive, so "Samsung" would not match.
     */
    public static String SAMSUNG = "SAMSUNG";
    public static String LTE_RSRP_PREFIX = ", LteRSRP=";
    /**
     * Wrapped in underscores on both sides so it can join two name parts.
     */
    public static String ST_INFIX = "_st_";
    public static String NO_MATCHING_ELEMENT_MESSAGE = "Sequence contains no element matching the predicate.";
}
