/*
 * Runs one of three click behaviours, chosen by the mode given at construction. Mode 0 shows the
 * host activity's interstitial ad or finishes it, and mode 1 opens the premium subscription
 * screen. Any other mode runs the speed-test start path, which checks in order that the fragment
 * is attached, logs an analytics event, and requires a location provider, the SDK's permissions
 * and a Wi-Fi or cellular transport. Only when all of these pass does it start the test. Each
 * failed check ends the click with a dialog, a permission request or a settings screen, so the
 * user must click again once it is resolved.
 */
package app.wifi.speedtest

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import analytics.AnalyticsHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiSpeedTestFragment
import com.bradania.android.sdk.BradaniaSDK

class WifiSpeedTestClickListener(private val fragment: WifiSpeedTestFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Mode 0 requires the fragment to be attached to an InternetSpeedTestActivity; any
                // other host makes this cast throw.
                val activity = fragment.activity as InternetSpeedTestActivity
                activity.interstitialAdManager.value.showAdOrFinish(activity)
            }
            1 -> {
                val context = fragment.requireActivity()
                fragment.startActivity(
                    Intent(
                        context,
                        PremiumSubscriptionActivity::class.java
                    )
                )
            }
            else -> {
                val locationManager = fragment.locationManager
                val fragmentPreference = fragment
                // Every later step calls requireContext, which throws on a detached fragment, so a
                // click arriving after detach does nothing, not even the analytics log.
                if (fragmentPreference.isAdded) {
                    val context = fragmentPreference.requireContext()
                    val b = Bundle()
                    b.putString("item", "lulu")
                    // The analytics instance is created on first use and kept in the shared
                    // AnalyticsHolder, so later clicks reuse it; the !! below relies on this
                    // assignment.
                    if (AnalyticsHolder.firebaseAnalytics == null) {
                        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    }
                    AnalyticsHolder.firebaseAnalytics!!.logEvent("speed_test_btn", b)
                    // The dialog appears only when both GPS and network providers are off; either
                    // one being enabled is enough to continue.
                    if (!locationManager.value.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.value.isProviderEnabled(
                            LocationManager.NETWORK_PROVIDER) ) {
                        val alertBuilder = MaterialAlertDialogBuilder(fragmentPreference.requireContext())
                            .setTitle(fragmentPreference.getString(R.string.enable_location))
                            .setMessage(fragmentPreference.getString(R.string.location_services_are_required_for_this_app_please_enable_them_in_settings))
                            .setPositiveButton(
                                fragmentPreference.getString(R.string.settings)
                            ) { _, _ ->
                                // Opens the system location settings
                                fragmentPreference.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            }
                            .setNegativeButton(fragmentPreference.getString(R.string.cancel), null)
                        // The negative button has a null listener, so Cancel only dismisses the
                        // dialog and no test is started.
                        val alert = alertBuilder.create()
                        alert.show()
                    } else {
                        // If resultLauncher is null the ?. skips the request and the click has no
                        // effect; the test is not started on this path either way.
                        if (!BradaniaSDK.hasRequiredPermissions(fragmentPreference.requireContext())) {
                            fragmentPreference.resultLauncher?.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            )
                        } else {
                            val mgr = fragmentPreference.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val network = mgr.activeNetwork
                            // Stays false when there is no active network or no capabilities for
                            // it, which sends the user to connectivity settings below.
                            var internetConnected = false
                            if (network != null) {
                                val actNw = mgr.getNetworkCapabilities(network)
                                if (actNw != null) {
                                    // Only Wi-Fi and cellular count, so an active network on
                                    // another transport such as Ethernet is treated as not
                                    // connected.
                                    internetConnected = actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                            || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                }
                            }
                            if (!internetConnected) {
                                // From Android 10 (API 29) the inline internet connectivity panel
                                // is shown; older versions open the full Wi-Fi settings screen.
                                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY )
                                } else {
                                    Intent(Settings.ACTION_WIFI_SETTINGS)

                                }
                                fragmentPreference.startActivity(intent)
                            } else {
                                // Reached only when the fragment is attached, a location provider
                                // is on, the permissions are held and a Wi-Fi or cellular
                                // transport exists.
                                BradaniaSDK.SpeedTest.startTest(fragmentPreference.requireContext())
                            }
                        }

                    }
                }
            }
        }

    }

}
