package app.strings

/**
 * Miscellaneous string values.
 */
object MiscStrings {
    /** `sdcard_remainder` */
    @JvmField var sdcardRemainderKey: String = "sdcard_remainder"

    /** `_dataChanged` */
    @JvmField var dataChangedSuffix: String = "_dataChanged"

    /** `JE` */
    @JvmField var jeCountryCode: String = "JE"

    /** `network_type` */
    @JvmField var networkTypeKey: String = "network_type"

    /**
     * `MiscStrings` also holds a blank field with no doc comment. It is a separate `var` from
     * `emptyNote`, so each has its own value. A write to one never changes the other.
     */
    @JvmField var emptyText: String = ""

    /** `Play Services needs to be updated.
Ask the user to update Google Play Services.
` */
    @JvmField var playServicesUpdateMessage: String = "Play Services needs to be updated.\n" +
            "Ask the user to update Google Play Services.\n"

    /** `aab` */
    @JvmField var aabExtension: String = "aab"

    /** `MODULUS` */
    @JvmField var modulusKey: String = "MODULUS"

    /** `launch` */
    @JvmField var launchEvent: String = "launch"

    /** `kotlin.UByte` */
    @JvmField var ubyteTypeName: String = "kotlin.UByte"

    /** `Unable to retrieve the loaded ad` */
    @JvmField var adNotLoadedMessage: String = "Unable to retrieve the loaded ad"

    /** `unit_id` */
    @JvmField var unitIdKey: String = "unit_id"

    /** `call to 'resume' before 'invoke' with coroutine` */
    @JvmField var coroutineResumeError: String = "call to 'resume' before 'invoke' with coroutine"

    /** `client` */
    @JvmField var clientKey: String = "client"

    /** `Unable to determine if Fire OS limited ad tracking is turned on` */
    @JvmField var fireOsLimitAdTrackingError: String = "Unable to determine if Fire OS limited ad tracking is turned on"

    /** `" value must not be null.` */
    @JvmField var nullValueMessageSuffix: String = "\" value must not be null."

    /** `Integer` */
    @JvmField var integerTypeName: String = "Integer"

    /** `Ignoring messages sent after release.` */
    @JvmField var releasedMessagesIgnoredMessage: String = "Ignoring messages sent after release."

    /** `zzc` */
    @JvmField var lookupNameAlpha: String = "zzc"

    /** `isSkip` */
    @JvmField var isSkipKey: String = "isSkip"

    /** `ALTER TABLE apps ADD COLUMN safelisted_events TEXT;` */
    @JvmField var addSafelistedEventsColumnSql: String = "ALTER TABLE apps ADD COLUMN safelisted_events TEXT;"

    /** `mbridge_tv_cta` */
    @JvmField var tvCtaKey: String = "mbridge_tv_cta"

    /** `LATEST_ACTIVE_LOCATION_TIMESTAMP` */
    @JvmField var latestActiveLocationTimestampKey: String = "LATEST_ACTIVE_LOCATION_TIMESTAMP"

    /** `zzg` */
    @JvmField var lookupNameGamma: String = "zzg"

    /** `description` */
    @JvmField var descriptionKey: String = "description"

    /** `:` */
    @JvmField var colonSeparator: String = ":"

    /** `PING test not allow!` */
    @JvmField var pingTestNotAllowedMessage: String = "PING test not allow!"

    /** `action` */
    @JvmField var actionKey: String = "action"

    /** `NANOSECONDS` */
    @JvmField var nanosecondsUnit: String = "NANOSECONDS"

    /** `charset == null` */
    @JvmField var charsetNullMessage: String = "charset == null"

    /** ` at path: ` */
    @JvmField var atPathSuffix: String = " at path: "

    /** `URL is empty, ignoring message` */
    @JvmField var emptyUrlMessage: String = "URL is empty, ignoring message"

    /** `socketAddress` */
    @JvmField var socketAddressKey: String = "socketAddress"

    /** `switch status changed: ` */
    @JvmField var switchStatusChangedPrefix: String = "switch status changed: "

    /** `Unused method` */
    @JvmField var unusedMethodMessage: String = "Unused method"

    /** `Plausibility check failed: size < 8 (size = ` */
    @JvmField var plausibilityCheckFailedMessage: String = "Plausibility check failed: size < 8 (size = "

    /** `AdZone{id=` */
    @JvmField var adZoneToStringPrefix: String = "AdZone{id="

    /** `codeExecution` */
    @JvmField var codeExecutionKey: String = "codeExecution"

    @JvmField var emptyNote: String = ""

    /** `zzl` */
    @JvmField var lookupNameLambda: String = "zzl"

    /** `GSMMccStr` */
    @JvmField var gsmMccKey: String = "GSMMccStr"

    /** `rewarded` */
    @JvmField var rewardedKey: String = "rewarded"

    /** `[._]` */
    @JvmField var dotOrUnderscoreRegex: String = "[._]"

    /** `GET ADID FROM GOOGLE PLAY APP ERROR` */
    @JvmField var adidFromPlayErrorMessage: String = "GET ADID FROM GOOGLE PLAY APP ERROR"

    /** `previousFragmentId` */
    @JvmField var previousFragmentIdKey: String = "previousFragmentId"
}
