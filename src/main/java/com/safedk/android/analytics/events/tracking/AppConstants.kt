package com.safedk.android.analytics.events.tracking

object AppConstants {
    @JvmField var filterIdKey = "filter_id"
    @JvmField var javascriptType = "JAVASCRIPT"
    @JvmField var localUriScheme = "local://"
    /**
     * Ends with a colon and a space, so a caller can append the playback percent directly.
     */
    @JvmField var interstitialPlaybackEndedMessage = "Interstitial video playback ended at playback percent: "
    @JvmField var highDbAviKey = "high_db_avi"
    @JvmField var jsonLiteralClassName = "kotlinx.serialization.json.JsonLiteral"
    @JvmField var redirectUrlKey = "rurl"
    @JvmField var totalDurationKey = "total_duration"
    /**
     * Ends with an equals sign, so the value text follows right after the prefix.
     */
    @JvmField var createdFieldPrefix = "mCreated="
    @JvmField var electroName = "Electro"
    @JvmField var lastUpdateTimeKey = "last_update_time"
    @JvmField var preDrawListenerErrorMessage = "Could not remove on pre-draw listener. Root view is null."
    /**
     * Has spaces on both sides, so it can sit between two joined items without extra padding.
     */
    @JvmField var andSeparator = " and "
    @JvmField var poorDominanceInvalidResultMessage = "PoorDominanceModule::getJsonResult: INVALID result"
    @JvmField var googleAdsPackageName = "com.google.android.gms.ads"
    @JvmField var gsmBerListKey = "GSM_BERList"
    @JvmField var mintegralPackageName = "com.mintegral.msdk"
    @JvmField var slashSeparator = "/"
    @JvmField var id3TitleFrameId = "TIT2"
    @JvmField var underscore = "_"
    @JvmField var pingStatsLabel = "min/avg/max/mdev"
    @JvmField var notSetPlaceholder = "(not set)"
    @JvmField var parseSignalProvidersMethodName = "parseAdUnitSignalProvidersJSON"
    @JvmField var arrayCastErrorMessage =
        "null cannot be cast to non-null type kotlin.Array<T of kotlin.collections.ArraysKt__ArraysJVMKt.toTypedArray>"
    @JvmField var fragmentStateManagerName = "fragmentStateManager"
    @JvmField var encoderName = "encoder"
    @JvmField var requiresBatteryNotLowKey = "requires_battery_not_low"
    @JvmField var previousBundleEndTimestampKey = "previous_bundle_end_timestamp_millis"
    @JvmField var invalidDefaultValueMessage = "Unable to put default value of invalid type: "
    @JvmField var emptyString = ""
    /**
     * Ends with a space, so the appended text reads as a separate word.
     */
    @JvmField var reserveFailureMessage = "Unable to reserve "
    @JvmField var nullResponseCodeMessage = "getResponseCodeFromBundle() got null response code, assuming OK"
    @JvmField var showCounterKey = "show_c_s"
    @JvmField var closingBracketPair = "])"
}
