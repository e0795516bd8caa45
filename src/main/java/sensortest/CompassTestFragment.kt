/*
 * Runs the compass test screen. It inflates a layout with a banner-ad area, a CompassView and a
 * timer, registers the shared sensor tracker's listener for the default rotation-vector sensor at
 * game rate, and hands this fragment to that tracker. Heading values from the activity-scoped
 * SensorsViewModel are pushed into the compass view, which redraws on each one. When the view
 * reports all patches covered, finished is set and TestActivity shows a passing compass result.
 * Each onResume clears paused, launches a CountdownCoroutine when none is running and, when ads
 * apply and a network is
 * up, loads a banner into the ad container.
 */
package sensortest

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.velronex.calvovia.interfaces.TestResultInterface
import com.facebook.shimmer.ShimmerFrameLayout
import com.velronex.calvovia.R
import com.velronex.calvovia.customViews.CompassView
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.countdown.CountdownCoroutine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ads.BannerAdManager
import ads.AdBannerBinding
import ui.binding.CompassPanelBinding
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import app.tests.GuideTestType
import app.billing.SensorsViewModel

class CompassTestFragment : Fragment() {
    lateinit var listener: TestResultInterface
    var finished = false
    var paused = false
    private var countdownJob: Job? = null

    val testType = GuideTestType.COMPASS_TEST
    var sampleInterval = 15
    val binding by lazy { inflateBinding() }

    val viewModel: SensorsViewModel by activityViewModel()
    private val preferenceStore: PreferenceStore by inject()

    /**
     * Looks up bannerAd, compassView and timer in that order, moving missingId ahead of each
     * lookup so the exception names the first missing view. The banner root is wrapped by
     * AdBannerBinding.bind before the compass view is checked.
     */
    private fun inflateBinding(): CompassPanelBinding {
        val inflate = layoutInflater.inflate(R.layout.fragment_compass, null, false)

        // id reported when a required child view is missing
        var missingId = R.id.bannerAd
        val rootView = ViewBindings.findChildViewById<View>(inflate, R.id.bannerAd)
        if (rootView != null) {
            val adBanner = AdBannerBinding.bind(rootView)
            missingId = R.id.compassView
            val compassView = ViewBindings.findChildViewById<CompassView>(inflate, R.id.compassView)
            if (compassView != null) {
                missingId = R.id.timer
                val timer = ViewBindings.findChildViewById<TextView>(inflate, R.id.timer)
                if (timer != null) {
                    return CompassPanelBinding(
                        inflate as ConstraintLayout,
                        adBanner,
                        compassView,
                        timer
                    )
                }
            }
        }

        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view " + "with ID: " + resourceName)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        listener = requireActivity() as TestResultInterface

        val tracker = viewModel.sensorTracker
        val sensorManager = tracker.sensorManager
        val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        sensorManager.registerListener(tracker.sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_GAME)
        viewModel.sensorTracker.compassTracker = this

        // Sets finished before reporting, so the flag is already true when TestActivity handles
        // the result.
        binding.compassView.setOnPatchesCovered {
            finished = true
            (listener as TestActivity).showTestResult(true, testType)

        }

        // Observed with the view's lifecycle, so updates stop once the view is destroyed. A null
        // heading would throw from the not-null assertion.
        viewModel.heading.observe(viewLifecycleOwner) {
            binding.compassView.azimuth = it!!
            binding.compassView.invalidate()
        }

        return binding.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        val tracker = viewModel.sensorTracker
        tracker.sensorManager.unregisterListener(tracker.sensorListener)
    }

    override fun onPause() {
        super.onPause()
        paused = true

    }

    override fun onResume() {
        super.onResume()

        paused = false
        if (countdownJob?.isActive != true) {
            countdownJob = lifecycleScope.launch { CountdownCoroutine(this@CompassTestFragment, 11)(this) }
        }

        // Ad loading needs a user who is not ad-free, ads enabled in remote config, and an active
        // network whose capabilities report Wi-Fi or cellular transport. Any other case, including
        // a null network or null capabilities, leaves the ad area untouched.
        if (!preferenceStore.isPremium() && AppRemoteConfig.adsEnabled) {
            val manager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                ) {

                    (binding.contentBinding.rootLayout as FrameLayout).visibility = View.VISIBLE
                    val bannerAdResolver = BannerAdManager
                    bannerAdResolver.loadAd(
                        preferenceStore.isPremium(),
                        requireActivity()
                    )

                    // An Android View can have only one parent, so the ad view is detached from
                    // any previous container before it is added. The shimmer placeholder is hidden
                    // at the same time, and a null ad view changes nothing.
                    bannerAdResolver.setOnLoadedListener { adView ->
                        adView?.let {
                            (it.parent as? ViewGroup)?.removeView(it)
                            (binding.contentBinding.shimmerLayout as ShimmerFrameLayout).visibility = View.GONE
                            (binding.contentBinding.adContainer as FrameLayout).addView(it)
                        }
                    }
                }
            }
        }
    }
}
