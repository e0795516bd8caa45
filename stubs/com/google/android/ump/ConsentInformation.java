// Stand-in for Google's User Messaging Platform (UMP) consent SDK (not served here): the app's one
// consent state. It starts UNKNOWN; a consent info update finds no consent required (no server
// here), so ads may then be requested. No consent form is available. The state is the process's
// (tests that start a fresh install reset it).
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    /** Consent status values, as in the public API. */
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    /** Privacy options requirement values, as in the public API. */
    public @interface PrivacyOptionsRequirementStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private volatile int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    /** Sets the status to NOT_REQUIRED and calls onSuccess; onFailure is never called. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        consentStatus = ConsentStatus.NOT_REQUIRED;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** Back to UNKNOWN, as the SDK's call for testing does. */
    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean canRequestAds() {
        int status = consentStatus;
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public int getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
