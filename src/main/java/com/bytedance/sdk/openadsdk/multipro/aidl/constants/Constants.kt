/*
 * Groups a second flat set of string values in one singleton object: class and interface names,
 * database and preference names, flags, log tags and message texts. Nothing here runs logic, and
 * other code reads each field by name. Each field is a mutable var, so a reassignment is visible
 * to every later reader.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.constants

object Constants {
    var getFieldExpression = "declaringJavaClass.getField(name)"
    var measurementLocalDbName = "google_app_measurement_local.db"
    var firebaseAnalyticsClassName = "com.google.firebase.analytics.FirebaseAnalytics"
    var captureSessionTag = "CaptureSession"
    var surfaceProcessorFailedMessage = "Failed to create DefaultSurfaceProcessor"
    var leftParen = "LEFT_PAREN"
    var quoteCloseParen = "')"
    /**
     * This label, offsetLabel and packageNameLabel carry their own separator and spacing, so
     * callers join them straight onto the value that follows. For example, ", Size:" + 4 gives ",
     * Size:4".
     */
    var sizeLabel = ", Size:"
    var traceTag = "Trace"
    var jsonContentPolymorphicCastMessage =
        "null cannot be cast to non-null type kotlinx.serialization.KSerializer<T of kotlinx.serialization.json.JsonContentPolymorphicSerializer>"
    var cipherSuiteRequiredMessage = "At least one cipher suite is required"
    var sj = "sj"
    var tooManyAcquireImagesMessage = "Too many acquire images. Close image to be able to process next."
    var lulu = "lulu"
    var shortFieldNameE = "zze"
    var failedRequirementMessage = "Failed requirement."
    var blocked = "blocked"
    var getAdMetadataThreadMessage = "getAdMetadata must be called on the main UI thread."
    var creativeType = "creativeType"
    var invalidTopicNameMessage = "Invalid topic name: "
    var nameField = "name"
    var tsAppLabel = " | TS_App: "
    var perfConCryptV4 = "perf_con_crypt_V4"
    var connecting = "CONNECTING"
    var packageNameLabel = "; packageName: "
    var noNob = "no-nob"
    var pkgName = "pkg_name"
    var values = "values"
    var rSuffix = "_r"
    var queryG = "query_g"
    var unableToLogMessage = "unable to log"
    var instanceCreatorsLabel = ",instanceCreators:"
    var leftBackIconSelector = "tt_leftbackicon_selector"
    var ty = "ty"
    var spGlobalFile = "sp_global_file"
    var del = "DEL"
    var crashTime = "crash_time"
    var seekThumbFullscreenPress = "tt_seek_thumb_fullscreen_press"
    var deletedStaleRowsMessage = "Deleted stale rows. rowsDeleted"
    var elements = "elements"
    var offsetLabel = "offset: "
    /**
     * The value is kept as a string so the leading zero survives, because parsing "08" as an Int
     * gives 8.
     */
    var twoDigitEight = "08"
    var trackInfoJsonErrorMessage = "trySendTrackInfo json error"
    var getDomainsLabel = "getDomains="
    var apps = "apps"
    /**
     * The escaped dollar sign stops Kotlin from reading a string template, so the stored value is
     * literally this$0.
     */
    var outerThisFieldName = "this\$0"
    /**
     * This field holds the same value as nameField, but the two are separate vars, so reassigning
     * one leaves the other unchanged.
     */
    var nameKey = "name"
    var consentParamsOnFxFlag = "measurement.service.consent.params_on_fx"
    var nonagonStreamingResponseListenerDescriptor =
        "com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener"
    var sendTemplateErrorMessage = "send template error "
    var routerFriendlyNameLabel = "|RouterFriendlyName="
    var onDeviceTranslatorLoad = "ON_DEVICE_TRANSLATOR_LOAD"
    var messageOpen = "MESSAGE_OPEN"
    var countryUs = "US"
    var adExtraData = "ad_extra_data"
    var logA = "logA"
}
