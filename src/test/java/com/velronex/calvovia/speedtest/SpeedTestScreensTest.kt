/*
 * The internet speed test screens under Robolectric, with the SDK running a real test against the
 * stand-in speed-test server on 127.0.0.1:80, reached through the SDK's endpoint setting: start,
 * ping, download and upload show on the speed page, then the details page; a refused server list
 * shows the error toast and the start layout again; without location permission the start asks for
 * it.
 */
package com.velronex.calvovia.speedtest

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.room.MultiInstanceInvalidationService
import app.support.ConnectivityMonitor
import com.bradania.android.sdk.BradaniaSDK
import com.bradania.android.sdk.speedtest.AppFlavor
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiSpeedTestFragment
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiTestDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.speedtest.LocalSpeedTestServer

@RunWith(RobolectricTestRunner::class)
class SpeedTestScreensTest {
    private lateinit var server: LocalSpeedTestServer
    private var previousEndpoint: String? = null
    private lateinit var context: Application

    @Before
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    fun setUp() {
        server = LocalSpeedTestServer.start(80)
        previousEndpoint = System.getProperty(AppFlavor.ENDPOINT_PROPERTY)
        System.setProperty(AppFlavor.ENDPOINT_PROPERTY, server.url())
        context = RuntimeEnvironment.getApplication()
        // As on a device, the data subscription has a TelephonyManager of its own.
        val telephony = context.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony)
        // Room's invalidation service, which an Android build's merged manifest declares, answers
        // the SDK database's bind request.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, MultiInstanceInvalidationService::class.java),
            Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(Intent()))
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        BradaniaSDK.SpeedTest.interruptTest()
        // Back to the build's setting (a closed local port) for the SDK threads that outlive the test.
        if (previousEndpoint != null) System.setProperty(AppFlavor.ENDPOINT_PROPERTY, previousEndpoint!!)
        else System.clearProperty(AppFlavor.ENDPOINT_PROPERTY)
        server.stop()
    }

    private fun open(): InternetSpeedTestActivity {
        val activity = Robolectric.buildActivity(InternetSpeedTestActivity::class.java).setup().get()
        idle()
        // Home registers the monitor's callback with the system; here the network comes up on it.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        GlobalContext.get().get<ConnectivityMonitor>().networkCallback.onAvailable(cm.activeNetwork!!)
        idle()
        return activity
    }

    private fun current(activity: InternetSpeedTestActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.main_FragmentContainerView) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun runsTheTestAndShowsTheDetails() {
        val activity = open()
        val page = current(activity) as WifiSpeedTestFragment
        assertTrue(page.binding.startTestButton.isEnabled)
        page.binding.startTestButton.performClick()
        idle()
        assertEquals(View.INVISIBLE, page.binding.startTestButton.visibility)
        val seen = mutableSetOf<String>()
        idleUntil(90_000) {
            if (page.binding.pingText.text.isNotEmpty()) seen += "ping"
            if (page.binding.downloadSpeedText.text.isNotEmpty()) seen += "download"
            if (page.binding.uploadSpeedText.text.isNotEmpty()) seen += "upload"
            current(activity) is WifiTestDetailFragment
        }
        assertEquals(setOf("ping", "download", "upload"), seen)
        val details = (current(activity) as WifiTestDetailFragment).binding
        assertEquals("Localhost, Loopback", details.serverText.text.toString())
        assertTrue(details.pingText.text.isNotEmpty())
        assertTrue(details.downloadSpeedText.text.toString().replace(',', '.').toFloat() > 0f)
        assertTrue(details.uploadText.text.toString().replace(',', '.').toFloat() > 0f)
        assertTrue(server.downloadRequests() > 0 && server.uploadRequests() > 0)
    }

    @Test
    fun aRefusedServerListShowsTheError() {
        server.failServerList(403, "ISP mismatch")
        val activity = open()
        val page = current(activity) as WifiSpeedTestFragment
        page.binding.startTestButton.performClick()
        idleUntil(30_000) { ShadowToast.getLatestToast() != null }
        assertEquals("16Error please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, page.binding.startTestButton.visibility)
        assertEquals(View.GONE, page.binding.progressLayout.visibility)
        assertEquals(0, server.downloadRequests())
    }

    @Test
    fun withoutLocationPermissionTheStartAsksForIt() {
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = open()
        (current(activity) as WifiSpeedTestFragment).binding.startTestButton.performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request!!.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertEquals(0, server.serverListRequests())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The SDK works on its own threads and reports on the main looper: runs it until the condition holds. */
    private fun idleUntil(timeoutMs: Long, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }
}
