/*
 * Turns the biometric prompt's outcome into a failed or passed fingerprint result and sets the
 * shared BooleanRef, so any code that holds the same reference sees that a result has been
 * reported.
 */
package ui.test

import androidx.biometric.BiometricPrompt
import app.tests.GuideTestType
import kotlin.jvm.internal.Ref

class FingerprintAuthCallback(
    private val fragment: FingerPrintFragment,
    private val handled: Ref.BooleanRef,
) : BiometricPrompt.AuthenticationCallback() {
    /**
     * Includes the Cancel button and user cancellation. A single unrecognised finger reaches
     * onAuthenticationFailed instead, which is not overridden, so the prompt stays open.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        fragment.listener.showTestResult(false, GuideTestType.FINGER_PRINT_TEST)
        handled.element = true
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.listener.showTestResult(true, GuideTestType.FINGER_PRINT_TEST)
        handled.element = true
    }
}
