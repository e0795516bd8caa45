/*
 * The connectivity tests in TestActivity: Bluetooth passes when the adapter is on with a paired
 * device and fails when it is off; Wi-Fi passes on a Wi-Fi network and shows it as connected; the
 * GPS test passes with a location fix. Under Robolectric no Play services run, so the real fused
 * location request fails and the test reports a failure, as on a phone without them.
 */
package com.velronex.calvovia.devicetests

import android.Manifest
import android.bluetooth.BluetoothManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import app.callback2.DispatchCallback
import app.report.ChatActionListener
import app.speedtest.GpsTestFragment
import app.tests.GuideTestType
import com.velronex.calvovia.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectivityTestsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun bluetooth(on: Boolean) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(on)
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice("00:11:22:33:44:55")))
    }

    @Test
    fun bluetoothOnWithAPairedDevicePassesAndOffFails() {
        bluetooth(on = true)
        TestScreen(GuideTestType.BLUE_TOOTH_TEST).assertResult(GuideTestType.BLUE_TOOTH_TEST, passed = true)
        bluetooth(on = false)
        TestScreen(GuideTestType.BLUE_TOOTH_TEST).assertResult(GuideTestType.BLUE_TOOTH_TEST, passed = false)
    }

    @Test
    fun wifiConnectionPassesTheWifiTest() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        @Suppress("DEPRECATION")
        app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val screen = TestScreen(GuideTestType.WIFI_TEST)
        screen.advance(1500)
        val status = screen.view<TextView>(R.id.txtLowFreq).text.toString()
        assertTrue(status, status.startsWith("Connected to"))
        screen.assertResult(GuideTestType.WIFI_TEST, passed = true)
    }

    @Test
    fun withoutPlayServicesTheLocationRequestFailsTheGpsTest() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TestScreen(GuideTestType.GPS_TEST).assertResult(GuideTestType.GPS_TEST, passed = false)
    }

    @Test
    fun aLocationFixPassesTheGpsTest() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = TestScreen(GuideTestType.GPS_TEST)
        val gps = screen.page as GpsTestFragment
        // The real request fails here (no Play services) and its result comes due 4 s later; a
        // result that comes due while the screen is paused is dropped, so pause over it.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        while (looper.nextScheduledTaskTime.toMillis() < SystemClock.uptimeMillis() + 3000 &&
            System.currentTimeMillis() < end) {
            Thread.sleep(20)
            screen.idle()
        }
        screen.controller.pause()
        screen.advance(5000)
        screen.controller.resume()

        val fix = Location("gps").apply { latitude = 48.85; longitude = 2.35 }
        // The success listener the fragment adds to its location request.
        DispatchCallback(ChatActionListener(gps, 15), 21).onSuccess(fix)
        screen.assertResult(GuideTestType.GPS_TEST, passed = true)
    }
}
