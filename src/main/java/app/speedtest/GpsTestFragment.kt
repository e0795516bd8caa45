/*
 * Runs the GPS test screen. onCreateView inflates a layout holding a map fragment and requests the
 * map asynchronously. When onMapReady fires, the map is configured and one high-accuracy location
 * fix is requested from the fused location client. buildMarkerOptions and scheduleResultDelivery
 * are internal so AddLocationMarkerJob can place the marker and schedule a passing result. The
 * paused flag, set in onPause and cleared in onResume, decides whether a delayed result is still
 * delivered.
 */
package app.speedtest

import app.tests.GuideTestType
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.callback.TimerListener
import app.callback2.DispatchCallback
import app.report.ChatActionListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GpsTestFragment : Fragment(), OnMapReadyCallback {
    private lateinit var binding: GpsBinding

    private lateinit var listener: TimerListener

    private var paused = false

    /**
     * Assigned in onMapReady; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var map: GoogleMap

    private val testType: GuideTestType = GuideTestType.GPS_TEST

    private lateinit var locationService: FusedLocationProviderClient

    /**
     * Suspends while the address is looked up on the IO dispatcher; the title is fixed and the
     * snippet carries the looked-up text.
     */
    internal suspend fun buildMarkerOptions(location: Location): MarkerOptions {
        val latLng = LatLng(location.latitude, location.longitude)
        val name = fetchAddress(location)
        val markerOptions = MarkerOptions()
            .position(latLng)
            .title("Current Location")
            .snippet(name)
        return markerOptions
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent. The root must be a FrameLayout (cast below) and must contain
        // map_fragment, otherwise a NullPointerException naming the missing ID is thrown.
        val view = layoutInflater.inflate(R.layout.fragment_g_p_s, null, false)
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.map_fragment) == null) {
            val resourceName = view.resources.getResourceName(R.id.map_fragment)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = GpsBinding(view as FrameLayout)
        listener = requireActivity() as TimerListener
        locationService = LocationServices.getFusedLocationProviderClient(requireActivity())
        val supportMapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        supportMapFragment.getMapAsync(this)
        return binding.root
    }

    private suspend fun fetchAddress(location: Location): String {
        val cm = withContext(Dispatchers.IO) { addressLookup(this@GpsTestFragment, location) }
        return cm
    }

    override fun onMapReady(mMap: GoogleMap) {
        this.map = mMap
        mMap.mapType = 3
        // Needs location permission already granted; without it the map throws SecurityException.
        mMap.isMyLocationEnabled = true
        mMap.isTrafficEnabled = true
        mMap.isIndoorEnabled = true
        mMap.isBuildingsEnabled = true
        mMap.uiSettings.isZoomControlsEnabled = true
        mMap.uiSettings.isCompassEnabled = true;
        mMap.uiSettings.isMyLocationButtonEnabled = true
        mMap.uiSettings.isMapToolbarEnabled = true
        map.isIndoorEnabled = true
        // A single fix with no cancellation token; the Task completes later, and success and
        // failure are routed to separate callbacks.
        val currentLocation = locationService.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
        val onLocation = ChatActionListener(this, 15)
        currentLocation.addOnSuccessListener(DispatchCallback(onLocation, 21))
            .addOnFailureListener(DispatchCallback(this, 22))
    }

    /**
     * Reports after a fixed 4000 ms delay. If the fragment is paused at that moment the result is
     * dropped, and onResume does not reschedule it.
     */
    internal fun scheduleResultDelivery(isSuccess: Boolean) {
        lifecycleScope.launch {
            delay(4000)
            if (!paused) {
                (listener as TestActivity).showTestResult(isSuccess, testType)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }
}
