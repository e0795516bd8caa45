/*
 * Holds a flat table of string values in one singleton object: log tags, error texts, preference
 * and JSON keys, labels and regex text. The object has no methods, and callers read the fields
 * directly. Every field is a var, so any code can replace a value at runtime and every later
 * reader sees the new one.
 */
package com.bradania.android.sdk.util.messages

object Messages {
    var receiverName = "<this>"
    var armor = "ARMOR"
    var closeParen = ")"
    var remoteCallFailedMessage = "#007 Could not call remote method."
    var copyOfExpression = "copyOf(this, newSize)"
    var xe2x = "XE2X"
    var sessionsDependenciesTag = "SessionsDependencies"
    var shortFieldNameC = "zzc"
    var periodicLocationDisabledMessage =
        "SCSCLocationHelper::requestPeriodicLocation: SettingsUseLocation == false!"
    var multiProcessMetaMd5 = "multi_process_meta_md5"
    /**
     * The doubled backslash stores a literal backslash followed by u, which is two characters,
     * instead of starting a Kotlin escape.
     */
    var unicodeEscapePrefix = "\\u"
    var missingViewMessage = "Missing required view with ID: "
    var firebase = "firebase"
    var closeBrace = "}"
    var correlationIdProviderThreadMessage =
        "setCorrelationIdProvider must be called on the main UI thread"
    var pactErrorResponseMessage = "Error creating PACT Error Response JSON: "
    var unifiedNativeAdLoadedListenerDescriptor =
        "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener"
    var onDeviceFaceClose = "ON_DEVICE_FACE_CLOSE"
    var triggeredEventParams = "triggered_event_params"
    var loadTaskTag = "LoadTask"
    var submodel = "submodel"
    var reason = "reason"
    /**
     * This is anchored regex text, so the whole input must be one listed word: "no" matches and
     * "nope" does not. The empty last alternative lets an empty input match too, and matching is
     * case-sensitive unless the caller adds an option.
     */
    var falseValuePattern = "^(0|false|f|no|n|off|)$"
    var proximityOn = "proximityOn"
    var countryNl = "NL"
    var lft = "lft"
    var empty = ""
    var dolbyVisionMimeType = "video/dolby-vision"
    var htmlAdViewMessage =
        "For HTML-rendered ads, the ad view is automatically set to the web view and cannot be changed."
    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    var none = "NONE"
    var buffer = "buffer"
    var os = "OS"
    var network4g = "4G"
    var clickTracking = "ClickTracking"
    /**
     * The value starts with a space so it can be appended straight after a name.
     */
    var nullResultMessage = " returned a null result. Treating it as a failure."
    var purchaseState = "purchaseState"
    var adidConfigs = "adid_configs"
    var rewardAmount = "reward_amount"
    var ttStar = "tt_star"
    var noMoreContinuationsMessage = "No more continuations to resume"
    var changeBoundsBounds = "android:changeBounds:bounds"
    var tgu = "TGU"
    var singleAdRenderCost = "single_ad_render_cost"
    var options = "options"
    var captureTypesLabel = ", captureTypes="
    var unknown = "unknown"
}
