/*
 * Flashlight test. The flash blinks a random number of times, and nine numbered buttons pass their
 * label to ClickHandler. resultText is shared with runFlashSequence and observed to update the
 * count text. Retry and skip go through EventDispatcher. On resume, users who are not premium and
 * are online get a banner ad placed in adContainer.
 */
package ui.test

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ads.BigBannerAdManager
import app.viewmodel.DispatchingLambda
import app.tests.GuideTestType
import app.report.ViewBindingLambda
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.ui.dispatch.ClickHandler
import app.billing.SensorsViewModel
import com.velronex.calvovia.interfaces.TestResultInterface
import kotlinx.coroutines.launch
import ui.binding.FlashLightBinding
import java.util.Random

class FlashLightFragment : Fragment() {

    private val binding: Lazy<FlashLightBinding> = lazy { ViewBindingLambda(this, 20)() as FlashLightBinding }

    /**
     * Public because runFlashSequence, an extension in another file, reads the flash controller
     * through it.
     */
    val viewModel: Lazy<SensorsViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { DispatchingLambda(this, ProviderLambda(this, 0), 8)() as SensorsViewModel }

    /**
     * The cast is needed because ProviderLambda returns Any?, and kind 1 yields the
     * PreferenceStore.
     */
    @Suppress("UNCHECKED_CAST")
    private val networkViewModel: Lazy<PreferenceStore> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderLambda(this, 1)) as Lazy<PreferenceStore>

    /**
     * Written on the main thread through value by runFlashSequence. Starts empty.
     */
    val resultText = MutableLiveData("")

    // Public for ClickHandler (kind 9) and EventDispatcher.
    val testType: GuideTestType = GuideTestType.FLASH_LIGHT_TEST
    lateinit var listener: TestResultInterface

    fun getBinding(): FlashLightBinding {
        return binding.value
    }

    fun startSequence() {
        // reset
        getBinding().flashingLayout.visibility = View.VISIBLE
        getBinding().answerLayout.visibility = View.GONE
        // nextInt(7) gives 0–6, so there are 2 to 8 blinks; for example, 4 becomes 6.
        val randomAmount = Random(System.currentTimeMillis()).nextInt(7) + 2
        // Tied to lifecycleScope, so the sequence is cancelled when the fragment is destroyed.
        lifecycleScope.launch { runFlashSequence(randomAmount) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        listener = requireActivity() as TestResultInterface

        val buttons = arrayOf(
            Pair(getBinding().button1, "1"),
            Pair(getBinding().button2, "2"),
            Pair(getBinding().button3, "3"),
            Pair(getBinding().button4, "4"),
            Pair(getBinding().button5, "5"),
            Pair(getBinding().button6, "6"),
            Pair(getBinding().button7, "7"),
            Pair(getBinding().button8, "8"),
            Pair(getBinding().button9, "9")
        ).toList()

        // Starting before the observer is attached loses nothing, because LiveData hands its
        // current value to a newly active observer.
        startSequence()

        for ((button, text) in buttons) {
            button.setOnClickListener(ClickHandler(9, text, this))
        }
        // Bound to viewLifecycleOwner so that updates stop once the view is destroyed.
        resultText.observe(viewLifecycleOwner) { UiUpdateAction(this, 0)(it) }

        getBinding().retryButton.setOnClickListener(EventDispatcher(this, 0))
        getBinding().skipButton.setOnClickListener(EventDispatcher(this, 1))
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns the torch off in case the fragment is destroyed between the on and off steps of a
        // blink.
        viewModel.value.turnOffFlash()
    }

    override fun onResume() {
        super.onResume()

        // The premium flag and the remote setting are checked before any network lookup.
        if (!networkViewModel.value.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // Only Wi-Fi or cellular transports qualify, so an Ethernet-only or VPN-only
                // network shows no ad.
                if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                ) {
                    getBinding().adContainer.visibility = View.VISIBLE
                    BigBannerAdManager.loadAd(requireActivity(), networkViewModel.value.isPremium())
                    BigBannerAdManager.setOnLoadedListener(UiUpdateAction(this, 1))
                }
            }
        }
    }
}
