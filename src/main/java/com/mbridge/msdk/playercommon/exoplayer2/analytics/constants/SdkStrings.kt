package com.mbridge.msdk.playercommon.exoplayer2.analytics.constants

/**
 * Shared string values.
 */
object SdkStrings {
    /** `_ui` */
    @JvmField var uiSuffix: String = "_ui"

    /** `'}` */
    @JvmField var quoteBraceSuffix: String = "'}"

    /** `Canceled` */
    @JvmField var canceledStatus: String = "Canceled"

    /** `accessibility_shortcut_on_lock_screen` */
    @JvmField var accessibilityShortcutOnLockScreenKey: String = "accessibility_shortcut_on_lock_screen"

    /** `origin` */
    @JvmField var originKey: String = "origin"

    /** `mBaselineAlignedChildIndex of LinearLayout points to a View that doesn't know how to get its baseline.` */
    @JvmField var linearLayoutBaselineError: String = "mBaselineAlignedChildIndex of LinearLayout points to a View that doesn't know how to get its baseline."

    /** `click` */
    @JvmField var clickEvent: String = "click"

    /** `GET` */
    @JvmField var httpGetMethod: String = "GET"

    @JvmField var emptyString: String = ""

    /** `billingCycleCount` */
    @JvmField var billingCycleCountKey: String = "billingCycleCount"

    /** `fail request mraid js. ` */
    @JvmField var mraidRequestFailedMessage: String = "fail request mraid js. "

    /** `MBridgeBaseView` */
    @JvmField var baseViewClassName: String = "MBridgeBaseView"

    /** `interceptor_interval_time` */
    @JvmField var interceptorIntervalTimeKey: String = "interceptor_interval_time"

    /** `UTF-8` */
    @JvmField var utf8Charset: String = "UTF-8"

    /** `OPTIONS` */
    @JvmField var httpOptionsMethod: String = "OPTIONS"

    /** `gads:leibniz:events:enabled` */
    @JvmField var leibnizEventsEnabledKey: String = "gads:leibniz:events:enabled"

    /** `Error with setting has window focus` */
    @JvmField var windowFocusErrorMessage: String = "Error with setting has window focus"

    /** `MediationAdapterWrapper` */
    @JvmField var mediationAdapterWrapperName: String = "MediationAdapterWrapper"

    /**
     * This is a separate field from the other blank entries in this object, even though they start
     * with the same literal. Reassigning one never changes the others, so callers that use
     * different names can drift apart once any of them is written.
     */
    @JvmField var blankString: String = ""

    /** `findTrustAnchorByIssuerAndSignature` */
    @JvmField var trustAnchorLookupMethod: String = "findTrustAnchorByIssuerAndSignature"

    /** `Brussels` */
    @JvmField var brusselsLabel: String = "Brussels"

    /** `embeded_ad` */
    @JvmField var embeddedAdType: String = "embeded_ad"

    /** `Sampling bucket ID should be in range [0.0, 1.0).` */
    @JvmField var samplingBucketRangeError: String = "Sampling bucket ID should be in range [0.0, 1.0)."

    /** `, enableQuerySignalsCache=false, querySignalsCacheTtlSeconds=` */
    @JvmField var querySignalsCacheToStringSuffix: String = ", enableQuerySignalsCache=false, querySignalsCacheTtlSeconds="

    /** `}});</script>` */
    @JvmField var scriptClosingTag: String = "}});</script>"

    /** `voiceIntraFreqHO_3g` */
    @JvmField var voiceIntraFreqHo3gKey: String = "voiceIntraFreqHO_3g"

    /** `null cannot be cast to non-null type org.koin.core.definition.BeanDefinition<*>` */
    @JvmField var castErrorMessage: String = "null cannot be cast to non-null type org.koin.core.definition.BeanDefinition<*>"

    /** `unable to log` */
    @JvmField var unableToLogMessage: String = "unable to log"

    /** `forName` */
    @JvmField var forNameMethod: String = "forName"

    /** `com.chrome.dev` */
    @JvmField var chromeDevPackage: String = "com.chrome.dev"

    /**
     * This field is mutable and exposed directly to Java, like the rest of the object. A write
     * from any thread replaces the value for every later reader. Nothing here synchronizes access
     * or marks the field volatile, so other threads may not see a write right away.
     */
    @JvmField var emptyValue: String = ""

    /** `X-Crashlytics-OS-Display-Version` */
    @JvmField var crashlyticsOsDisplayVersionHeader: String = "X-Crashlytics-OS-Display-Version"

    /** `From ` */
    @JvmField var fromPrefix: String = "From "

    /** `completeTrackers` */
    @JvmField var completeTrackersKey: String = "completeTrackers"

    /** `sdk_version` */
    @JvmField var sdkVersionKey: String = "sdk_version"

    @JvmField var emptyLiteral: String = ""

    /** `gdprApplies` */
    @JvmField var gdprAppliesKey: String = "gdprApplies"

    /** `value` */
    @JvmField var valueKey: String = "value"

    /** `duplicate option: ` */
    @JvmField var duplicateOptionMessage: String = "duplicate option: "

    /** `$this$shouldDisplayAxisY` */
    @JvmField var shouldDisplayAxisYReceiverName: String = "$" + "this\$shouldDisplayAxisY"

    /** ` report failed ` */
    @JvmField var reportFailedSuffix: String = " report failed "

    /** `Error querying conditional user property value` */
    @JvmField var userPropertyQueryError: String = "Error querying conditional user property value"

    /** `BaseMBMediaView` */
    @JvmField var baseMediaViewClassName: String = "BaseMBMediaView"

    /** `INCOMPATIBLE WITH MAX SDK VERSION` */
    @JvmField var incompatibleMaxSdkMessage: String = "INCOMPATIBLE WITH MAX SDK VERSION"

    /** ` dp.` */
    @JvmField var dpSuffix: String = " dp."

    /** `, uptimeMillis=` */
    @JvmField var uptimeMillisSuffix: String = ", uptimeMillis="

    /** `toHexString(this)` */
    @JvmField var toHexStringThisLabel: String = "toHexString(this)"

    /** `event` */
    @JvmField var eventKey: String = "event"

    /** `error code:` */
    @JvmField var errorCodePrefix: String = "error code:"

    /** `Websocket extensions` */
    @JvmField var websocketExtensionsHeader: String = "Websocket extensions"

    /** `encrypt_fail_count` */
    @JvmField var encryptFailCountKey: String = "encrypt_fail_count"

    /**
     * This is the last blank field in `SdkStrings`. Like the others, its only guarantee is the
     * starting literal given here, because any caller may assign it a new value.
     */
    @JvmField var emptyMarker: String = ""
}
