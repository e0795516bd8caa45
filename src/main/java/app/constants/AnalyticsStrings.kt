/*
 * Keeps shared text values, such as log messages, key names, labels and URL fragments, as mutable
 * fields of a singleton object. Because each member carries @JvmField, it compiles to a public
 * static field that Java and Kotlin code read and write directly, with no getter. Each member is a
 * var, so a reassignment anywhere changes what every later reader gets.
 */
package app.constants

object AnalyticsStrings {
    @JvmField var dualSurfaceProcessorName = "DualSurfaceProcessor"
    @JvmField var closedState = "CLOSED"
    /**
     * Holds the same text as Android's Intent.ACTION_SCREEN_ON constant, so it can be compared
     * with a received intent's action.
     */
    @JvmField var screenOnAction = "android.intent.action.SCREEN_ON"
    @JvmField var probeInitLogMessage = "BaseProbe::initConfigWorker() - job initialized"
    @JvmField var subIdPrefix = "subId_"
    @JvmField var invalidAccountValue = "INVALID_ACCOUNT"
    @JvmField var intraFreqHandoverKey = "dataIntraFreqHO_lte"
    @JvmField var infinityText = "Infinity"
    /**
     * Starts with a pipe and ends with '=', so appending a value gives one pipe-delimited field:
     * minLabel + 5 yields "|min=5".
     */
    @JvmField var minLabel = "|min="
    @JvmField var adapterCreatorClassName = "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator"
    @JvmField var hardwareLevelFull = "INFO_SUPPORTED_HARDWARE_LEVEL_FULL"
    /**
     * Joins bracketed items: "[a" + bracketSeparator + "b]" gives "[a] [b]".
     */
    @JvmField var bracketSeparator = "] ["
    @JvmField var attributeEmptyMessage = "Attribute value must not be null or empty"
    @JvmField var encoderName = "encoder"
    @JvmField var errorLabel = "|ERROR="
    @JvmField var gaEventNameKey = "ga_event_name"
    @JvmField var sparseArrayCastMessage = "null cannot be cast to non-null type androidx.collection.SparseArrayCompat<E of androidx.collection.SparseArrayCompat>"
    /**
     * The leading ampersand means it is appended after an existing query string rather than used
     * to start one.
     */
    @JvmField var blatParam = "&blat="
    @JvmField var zuzhouLabel = "Zuzhou"
    @JvmField var closeParenSeparator = "): "
    @JvmField var ecommercePurchaseEvent = "ecommerce_purchase"
    @JvmField var powerKey = "power"
    @JvmField var viewabilityChangedEvent = "viewabilityChanged"
    @JvmField var fromLayoutSuffix = " fromLayout"
    @JvmField var allowAssetPackDeletionSuffix = " allowAssetPackDeletion"
    @JvmField var multiItemPurchaseMessage = "Current client doesn't support multi-item purchases."
    @JvmField var oreoMr1Label = "Oreo MR1"
    @JvmField var gmsClientTag = "GmsClient"
    @JvmField var lastActiveTestGeofenceKey = "LAST_ACTIVE_TEST_GEOFENCE_LOCATION"
    @JvmField var utmCreativeFormatParam = "utm_creative_format"
    @JvmField var tzOffsetKey = "tz-offset"
    @JvmField var onUnbindNullIntentMessage = "onUnbind called with null intent"
    @JvmField var unableToSchedulePrefix = "Unable to schedule "
    @JvmField var experimentIdsClearBlobKey = "experiment_ids_clear_blob"
    @JvmField var nameKey = "name"
    /**
     * SQLite rejects ADD COLUMN for a column that already exists, so running this statement twice
     * on the same table fails.
     */
    @JvmField var addDailyEventsCountSql = "ALTER TABLE apps ADD COLUMN daily_events_count INTEGER;"
    @JvmField var uioCode = "UIO"
    @JvmField var deviceModelItelS41 = "itel_S41"
    @JvmField var acceptEncodingHeader = "Accept-Encoding"
    @JvmField var trCode = "TR"
    @JvmField var clientSettingsSessionIdKey = "com.google.android.gms.common.internal.ClientSettings.sessionId"
    @JvmField var pingSamplesLabel = "|PingSamples="
    @JvmField var utmMarketingTacticParam = "utm_marketing_tactic"
}
