/*
 * Holds string literals (map keys, message texts, prefixes and whitespace separators) as
 * companion-object properties, read as AdConstants.name with no instance. Every property is a var,
 * so any code that can reach the class may reassign one at runtime, and later reads then get the
 * new value instead of the literal shown here.
 */
package com.bradania.android.sdk.d.d.constants

class AdConstants {
    companion object {
        var videoButtonPropertiesKey: String = "video_button_properties"

        var singleQuote: String = "'"

        var camera2CameraImplTag: String = "Camera2CameraImpl"

        var readyStateKey: String = "readyState"

        /**
         * Ends with a colon and a space, so text appended directly after it reads as a separate
         * value.
         */
        var cachingCompanionHtmlMessage: String = "Caching provided HTML for companion ad. No fetch required. HTML: "

        /**
         * emptyString, emptyText and blankString start with the same literal but are separate
         * vars, so reassigning one leaves the other two unchanged.
         */
        var emptyString: String = ""

        var omidKey: String = "omid"

        var medianMsKey: String = "medianMs"

        /**
         * Includes the trailing equals sign, so only the value needs to be appended.
         */
        var tpParam: String = "tp="

        var emptyText: String = ""

        var nameKey: String = "name"

        /**
         * Holds only the opening part up to and including '(id=', without a closing parenthesis.
         */
        var discountProductModelPrefix: String = "DiscountProductModel(id="

        /**
         * Exactly four space characters, not a tab. The tab is held separately in tabChar.
         */
        var fourSpaces: String = "    "

        var blankString: String = ""

        var unexpectedImpressionMessage: String = "Impression event is not expected from the Native AdSession"

        var tabChar: String = "\t"

        var networkStatsManagerCastMessage: String = "null cannot be cast to non-null type android.app.usage.NetworkStatsManager"

        var uint32ListType: String = "UINT32_LIST"

        var sendImpressionsName: String = "sendImpressions"

        var stKey: String = "st"

        var admftmKey: String = "admftm"

        var rosyBrownColor: String = "rosybrown"

        var dataKey: String = "data"

        var newline: String = "\n"

        var customTabsOtherUrlsKey: String = "android.support.customtabs.otherurls.URL"

        var showPrefix: String = "show: "

        var eglCreatePbufferSurfaceName: String = "eglCreatePbufferSurface"

        var typeKey: String = "type"

        var internalErrorCode: String = "INTERNAL_ERROR"

        var inAppPurchaseType: String = "in_app_purchase"

        var onRestartName: String = "onRestart"

        var contentProviderAcquireMessage: String = "Unable to acquire ContentProviderClient"

        var mBridgeProgressBarTag: String = "MBridgeSegmentsProgressBar"

        var xKey: String = "x"

        var uploadTimestampMillisKey: String = "upload_timestamp_millis"

        var featureDataKey: String = "feature_data"

        var assSubtitleCodec: String = "S_TEXT/ASS"

        var settingsGetPath: String = "/settings/get"

        var successValue: String = "success"

        var campaignDaoTag: String = "CampaignDao"

        var cctPrewarmOnSignalKey: String = "gads:cct_v2_prewarm_on_signal_generated:enabled"

        var hlsMimeType: String = "application/x-mpegURL"

        var cltCode: String = "CLT"

        var crashModuleKey: String = "crash_module"

        var endcardUrlKey: String = "endcard_url"

        var updateVersionCodeKey: String = "update_version_code"
    }
}
