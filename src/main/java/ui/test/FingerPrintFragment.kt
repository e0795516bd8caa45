/*
 * Runs the fingerprint test as soon as the view is created. It builds a strong-biometric prompt,
 * shows it with a FingerprintAuthCallback, and launches FingerprintResultWatcher on the same
 * BooleanRef. That flag is the only state the callback and the watcher share.
 */
package ui.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.coroutines.FingerprintResultWatcher
import app.report.ViewBindingLambda
import com.velronex.calvovia.R
import com.velronex.calvovia.interfaces.TestResultInterface
import kotlinx.coroutines.launch
import ui.binding.FingerPrintBinding
import kotlin.jvm.internal.Ref

class FingerPrintFragment : Fragment() {
    /** Public so that FingerprintResultWatcher can show its countdown in the timer. */
    val binding: Lazy<FingerPrintBinding> = lazy { ViewBindingLambda(this, 19)() as FingerPrintBinding }
    /**
     * Public so that FingerprintAuthCallback can report through it; it is assigned before the
     * prompt is shown.
     */
    lateinit var listener: TestResultInterface

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        listener = requireActivity() as TestResultInterface
        val handled = Ref.BooleanRef()

        // Main executor, so the authentication callbacks run on the main thread.
        val executor = ContextCompat.getMainExecutor(requireContext())
        val title: String = resources.getString(R.string.fingerprintTest)

        val TEXT = "Cancel"

        // Without device credentials among the allowed authenticators, build() requires non-empty
        // negative button text and throws otherwise.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(TEXT)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()

        val biometricCallback = FingerprintAuthCallback(this, handled = handled)

        BiometricPrompt(
            this, executor, biometricCallback,
        ).authenticate(promptInfo)

        lifecycleScope.launch(block = FingerprintResultWatcher(this@FingerPrintFragment, handled, null))

        return binding.value.root
    }
}
