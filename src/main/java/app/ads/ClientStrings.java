/*
 * Declares string constants as public static fields for other code to read by name. No methods are
 * present, so each value passes unchanged to whatever uses it, and there is no call order to keep.
 */
package app.ads;

public class ClientStrings {
    public static String consentForCookiesKey = "gad_has_consent_for_cookies";
    public static String valueKey = "value";
    public static String textureViewImplName = "TextureViewImpl";
    public static String onRebindLogMessage = "onRebind called. action";
    public static String alarmToneTestType = "ALARM_TONE_TEST";
    /**
     * Joining two sentences with this gives a period and one space, so "Done" + sentenceSeparator
     * + "Next" reads "Done. Next".
     */
    public static String sentenceSeparator = ". ";
    public static String actionBarOverlayMessage = "Action bar must be in overlay mode (Window.FEATURE_OVERLAY_ACTION_BAR) to enable hide on content scroll";
    public static String offerTagsKey = "offerTags";
    public static String lteRsrqListKey = "LTE_RSRQList";
    /**
     * Held as text, not a number, so it equals only the string "1" and never the integer 1.
     */
    public static String one = "1";
    /**
     * The pattern is anchored at both ends, so the whole input must match. With default Pattern
     * flags "yes" matches, but "YES" fails because matching is case-sensitive, and "1 " fails
     * because the trailing space is outside the group.
     */
    public static String truthyValuePattern = "^(1|true|t|yes|y|on)$";
    public static String builderToStringExpression = "StringBuilder().apply(builderAction).toString()";
    public static String zzgKeyPrimary = "zzg";
    public static String readErrorMessage = "read error";
    /**
     * Holds the same text as zzgKeyPrimary, so equals treats the two as one key.
     */
    public static String zzgKeySecondary = "zzg";
    public static String rapidRcKey = "rapid_rc";
    public static String thisCollectionLabel = "(this Collection)";
    public static String interceptRequestTag = "AdWebViewClient.interceptRequest";
    public static String zzdKey = "zzD";
    public static String nextJobSchedulerIdKey = "next_job_scheduler_id";
    public static String wifiSignalLevelKey = "WifiSignalLevel";
    public static String testTypeKey = "TEST_TYPE";
    public static String underAgeConsentTagKey = "tagForUnderAgeOfConsent";
    public static String x86Abi = "x86";
    public static String messengerIpcClientName = "MessengerIpcClient";
    public static String cmpSdkIdKey = "CmpSdkID";
    /**
     * The trailing space lets a caller append an id directly, giving "Stopping work for WorkSpec
     * 7" for id 7.
     */
    public static String stoppingWorkMessage = "Stopping work for WorkSpec ";
    public static String efKey = "ef";
    public static String storedOutputLengthError = "stored output's length does not match input's length";
    public static String uninitializedState = "uninitialized";
    public static String intentDeliveredMessage = "found intent to be delivered";
    public static String zero = "0";
    public static String indexPrefix = "index: ";
    public static String requestHeadersKey = "requestHeaders";
    public static String zzjKey = "zzj";
    public static String browserApplicationIdKey = "com.android.browser.application_id";
    public static String commentAttributeError = "Failed to parse comment attribute: ";
    public static String classDiscriminatorModeLabel = ", classDiscriminatorMode=";
    public static String thisLabel = "<this>";
    public static String resourcesHeader = "\n  resources: \n";
    public static String impressionTypeJsError = "ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript";
    public static String outerInstanceKey = "this$0";
}
