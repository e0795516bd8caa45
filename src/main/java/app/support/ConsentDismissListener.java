/*
 * Adapts the consent form's dismissal to ConsentFormCallback, calling onFormDismissed on every
 * dismissal whether or not a FormError is passed.
 */
package app.support;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import consent.ConsentFormCallback;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentFormCallback callback;

    public ConsentDismissListener(ConsentFormCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        callback.onFormDismissed();
    }
}
