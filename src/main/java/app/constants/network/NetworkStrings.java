/*
 * Supplies network, ad and diagnostic text values as public static String fields with no methods,
 * read directly by class name. A few pairs hold equal text: equalsSign and equalsSignAlt, and
 * crashlyticsTagAlt and crashlyticsTag in GeneralStrings. Each is still a separate non-final
 * variable, so changing one does not update its twin.
 */
package app.constants.network;

public class NetworkStrings {
    public static String equalsSign = "=";
    public static String emptyString = "";
    public static String adMetadataListenerName = "com.google.android.gms.ads.internal.client.IAdMetadataListener";
    public static String interstitialType = "interstitial";
    public static String inconsistentHeadersMessage = "Inconsistent headers [";
    public static String stringCreatedByMessage = "String created by ";
    public static String findTrustAnchorMethodName = "findTrustAnchorByIssuerAndSignature";
    public static String timeUsSeparator = ", timeUs=";
    /**
     * Plain message with no placeholder, so any delay number must be joined in by the caller;
     * String.format with this text ignores extra arguments.
     */
    public static String uploadScheduledMessage = "Upload scheduled in approximately ms";
    public static String acceptEncodingHeader = "Accept-Encoding";
    public static String bundleNullMessage = "Bundle is null.";
    public static String crashlyticsTagAlt = "FirebaseCrashlytics";
    public static String imeContentErrorMessage = "Can't insert content from IME; requestPermission() failed";
    public static String currentSessionCountKey = "current_session_count";
    public static String destroyMainThreadMessage = "destroy must be called on the main UI thread.";
    public static String serverListUrl = "https://servers.example/Servers/GetServers";
    public static String omxGooglePrefix = "omx.google.";
    public static String hasLinkUriSeparator = ", hasLinkUri(";
    public static String testTypeSeparator = ", testType=";
    public static String adapterInitFinishedEvent = "adapter_init_finished";
    public static String speedTestLocationTag = "SpeedTest::requestOneTimeLocation";
    public static String sfixed64Type = "SFIXED64";
    public static String paymentRequiredMessage = "Payment Required";
    public static String isLowMemoryKey = "is_low_memory";
    public static String toolTypeKey = "TOOL_TYPE";
    public static String viewIdResNameSeparator = "; viewIdResName: ";
    public static String googleLabel = "google";
    /**
     * Separator with a leading bar and a trailing equals sign; joining before + this + message
     * yields "...|ERROR=message".
     */
    public static String errorSeparator = "|ERROR=";
    public static String chansonName = "Chanson";
    public static String playServicesTimeoutMessage = "Connection timed out waiting for Google Play services update to complete.";
    /**
     * Ends in a space so the offending amount can be appended, giving "...not by -3".
     */
    public static String pageOffsetErrorMessage = "Page can only be offset by a positive amount, not by ";
    public static String callDurationKey = "callDuration";
    /**
     * Takes one integral argument through %d; formatting 3 gives "runDownloadTest: 3", while a
     * double argument raises IllegalFormatConversionException.
     */
    public static String runDownloadTestFormat = "runDownloadTest: %d";
    public static String childDirectedTreatmentTagKey = "tag_for_child_directed_treatment";
    public static String alreadyUsedWorkerMessage = "Received an already-used Worker ";
    public static String valueKey = "value";
    public static String equalsSignAlt = "=";
    public static String closeBracket = "]";
    public static String asCode = "AS";
    public static String remoteMethodErrorMessage = "#007 Could not call remote method.";
    public static String lenientFormatErrorMessage = "Exception during lenientFormat for ";
    public static String offlineSignalingLogMaxKey = "gads:offline_signaling:log_maximum";
    public static String rendererKey = "renderer";
    public static String mp3ExtractorTag = "Mp3Extractor";
    public static String appVersionKey = "app_version";
    public static String loadBatchSizeSeparator = ", loadBatchSize=";
    /**
     * Fragment meant to sit between other values; it starts with a hyphen, so a preceding 12 reads
     * as "12-byte IV, 16-byte tag, and " before whatever follows.
     */
    public static String ivAndTagSizeMessage = "-byte IV, 16-byte tag, and ";
    public static String millisecondsUnit = "ms";
    public static String frequencyPrefix = "frequency=";
    public static String ssaStyleName = "SsaStyle";
}
