/*
 * Holds a flat group of public static String fields with message texts, keys, a SQL selection and
 * literal names. The class declares no methods. Because the fields are non-final static fields,
 * every read returns the current value and any assignment changes it for all code that reads the
 * field afterwards.
 */
package com.velronex.calvovia.strings;

public class MediaStrings {

    public static String clientSigLatencyKey = "client_sig_latency_key";
    public static String notSupportedValue = "NOT_SUPPORT";
    /**
     * Starts with no leading space, so the text before it must supply one, for example "Skipped "
     * + finishedSuffix.
     */
    public static String finishedSuffix = "because it is finished.";
    /**
     * The four-letter text "null", not a null reference; it equals what string concatenation
     * produces for a null operand.
     */
    public static String nullLiteral = "null";
    public static String sessionStartedMessage = "Session started, time";
    public static String valueStringKey = "value.string";
    public static String zzcName = "zzc";
    public static String lonLabel = " Lon:";
    public static String fullScreenContentCallbackInterface = "com.google.android.gms.ads.internal.client.IFullScreenContentCallback";
    public static String uriTimestampsKey = "uriTimestamps";
    public static String decoderKey = "decoder";
    public static String nrAvailableFlag = "isNrAvailable=true";
    public static String entitiesKey = "entities";
    public static String jsonUnquotedLiteralName = "kotlinx.serialization.json.JsonUnquotedLiteral";
    public static String baselineProfileNotFoundResult = "RESULT_BASELINE_PROFILE_NOT_FOUND";
    public static String unexpectedStatusLineMessage = "Unexpected status line: ";
    public static String wrongIdRequirementMessage = "Wrong ID set for key with ID requirement";
    public static String zzdName = "zzd";
    public static String surfaceTerminatedMessage = "Surface terminated";
    /**
     * A WHERE clause with three placeholders bound in order: an app id, a trigger event name, then
     * a time value. A row matches when the distance between that time and creation_timestamp is
     * within trigger_timeout, for example with time 1000, creation 900 and timeout 200, |1000 -
     * 900| = 100 <= 200 matches.
     */
    public static String triggerQuery = "active=0 and app_id=? and trigger_event_name=? and abs(? - creation_timestamp) <= trigger_timeout";
    public static String currentTimeKey = "currts";
    public static String mediaErrorIoName = "MEDIA_ERROR_IO";
    public static String functionKey = "function";
    public static String scopedRecursionMessage = "Scoped provider was invoked recursively returning different results: ";
    /**
     * The method-call text is plain string data; nothing reads a cursor here.
     */
    public static String updateColumnReadExpression = "cursor.getString(onUpdateColumnIndex)";
    public static String ellipsis = "...";
    /**
     * Same text as ConfigStrings.crashlyticsTag; the two fields are set separately.
     */
    public static String crashlyticsTag = "FirebaseCrashlytics";
    public static String downloadTimeoutKey = "downloadTimeout";
    public static String emptyString = "";
    public static String contentInfoKey = "content_info";
    public static String exoPlayerInternalTag = "ExoPlayerImplInternal";
    public static String jsonMimeType = "application/json";
    public static String seeOtherReason = "See Other";
    public static String textDirectionFailMessage = "Failed to obtain TextDirectionHeuristic, auto size may be incorrect";
}
