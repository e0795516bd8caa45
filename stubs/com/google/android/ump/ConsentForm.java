// Stand-in for Google's User Messaging Platform (UMP) consent SDK (not served here): only the
// listener told when a consent form closes; no form is ever shown here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
