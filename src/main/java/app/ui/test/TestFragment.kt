/*
 * The start page of a test in TestActivity: the guide of the test (its animation, name and what to
 * do), found by the repository for the activity's test type and start mode (in a retest of pending
 * or failed tests, the first such test from there on). Start runs the test; skip asks through the
 * skip dialog. A banner loads for non-premium users on a Wi-Fi or cellular network.
 */
package app.ui.test

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.BigBannerAdManager
import app.billing.SensorsViewModel
import app.report.ChatActionListener
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.TestActivity
import dialogs.SkipDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.FragmentTestBinding

class TestFragment : Fragment() {

    val binding: FragmentTestBinding by lazy { FragmentTestBinding.inflate(layoutInflater) }
    val viewModel: SensorsViewModel by activityViewModel()
    val preferenceStore: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity() as TestActivity

        // Start waits for the guide, which may name another test than the one asked for.
        binding.startButton.isEnabled = false
        binding.startButton.setOnClickListener { activity.startTest() }
        binding.skipButton.setOnClickListener {
            SkipDialogFragment().apply { listener = activity }.show(parentFragmentManager, "SkipDialog")
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val detail = viewModel.repository.loadBeforeTestDetail(activity.testType, activity.startMode)
            activity.testType = detail.testType
            binding.animationView.setAnimation(detail.lottiAnimation)
            binding.animationView.playAnimation()
            binding.testName.text = detail.testName
            binding.description.text = detail.description
            binding.startButton.isEnabled = true
        }

        if (!preferenceStore.isPremium() && AppRemoteConfig.realtimeEnabled) {
            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            ) {
                binding.adContainer.visibility = View.VISIBLE
                BigBannerAdManager.loadAd(requireActivity(), preferenceStore.isPremium())
                BigBannerAdManager.setOnLoadedListener(ChatActionListener(this, 8))
            }
        }

        return binding.root
    }
}
