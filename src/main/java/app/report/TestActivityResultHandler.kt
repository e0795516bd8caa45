/*
 * Receives activity results for TestActivity, with mode naming the request each result belongs to.
 * Mode 0 ignores the result and rechecks the activity's permissions, starting the test if they are
 * held. Mode 1 expects a single Boolean grant and shows the start fragment when it is granted.
 * Other modes expect a map of location grants; if fine or coarse access was granted, the Wi-Fi or
 * GPS test fragment matching the activity's test type is swapped in. Every refusal sends the user
 * to the app's system settings page.
 */
package app.report

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.tests.GuideTestType
import app.speedtest.GpsTestFragment
import app.speedtest.WifiFragment
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.TestActivity

/**
 * Handles permission results for TestActivity; [mode] selects which request the result belongs to.
 */
class TestActivityResultHandler(val activity: TestActivity, val mode: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                if (activity.hasRequiredPermissions()) activity.startTest() else openAppSettings()
            }
            1 -> {
                // Throws if the result is not a Boolean, so this mode suits only a
                // single-permission request.
                val isGranted = result as Boolean
                if (isGranted) activity.showStartFragment() else openAppSettings()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val permissions = result as Map<String, Boolean>
                // A missing key counts as denied, because only an explicit true passes the
                // comparison.
                val fineGranted = permissions["android.permission.ACCESS_FINE_LOCATION"] == true
                val coarseGranted = permissions["android.permission.ACCESS_COARSE_LOCATION"] == true
                if (!fineGranted && !coarseGranted) {
                    openAppSettings()
                } else {
                    // Any other test type leaves the screen unchanged, even when location was
                    // granted.
                    if (activity.testType == GuideTestType.WIFI_TEST) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.main, WifiFragment(), null)
                        transaction.commit()
                    }
                    if (activity.testType == GuideTestType.GPS_TEST) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.main, GpsTestFragment(), null)
                        transaction.commit()
                    }
                }
            }
        }
    }

    private fun openAppSettings() {
        // Opens the system details page for this app's package, where the user can grant
        // permissions by hand.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

}
