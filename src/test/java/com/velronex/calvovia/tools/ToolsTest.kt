/*
 * The tools under Robolectric: a tile of the tool list opens that tool's screen, and each tool screen
 * shows what the device reports through Robolectric's shadows (battery broadcast, Wi-Fi connection,
 * storage volume, usage-access permission, Build and CPU figures).
 */
package com.velronex.calvovia.tools

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.SingleToolsActivity
import com.velronex.calvovia.ui.activities.ToolActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowWifiManager
import tools.ToolType
import ui.CpuUsageFragment
import ui.DeviceInfoFragment
import ui.DeviceInfoFragment2
import ui.UsageAccessFragment
import ui.WifiSignalFragment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Idles the main looper until the condition holds; background loads run on IO threads. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent(app, screen)): ActivityController<T> =
        Robolectric.buildActivity(screen, intent).also { started += it }.setup()

    /** Screens left open would be recreated by a later test's night-mode change. */
    @After
    fun closeScreens() = started.forEach { it.pause().stop().destroy() }

    private fun open(type: ToolType): SingleToolsActivity {
        val intent = Intent(app, SingleToolsActivity::class.java).putExtra("TOOL_TYPE", type).putExtra("TITLE", type.name)
        val activity = start(SingleToolsActivity::class.java, intent).get()
        ShadowLooper.idleMainLooper()
        assertEquals(type.name, activity.binding.toolbar.titleText.text.toString())
        return activity
    }

    private inline fun <reified T : Fragment> SingleToolsActivity.tool(): T =
        supportFragmentManager.findFragmentById(R.id.main) as T

    /** The texts of a list's rows, laid out as on a phone screen. */
    private fun rowTexts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(list)
        return texts
    }

    @Test
    fun aToolTileOpensItsScreen() {
        val list = start(ToolActivity::class.java).get()
        ShadowLooper.idleMainLooper()
        val tiles = list.binding.toolsRecyclerView
        assertTrue(rowTexts(tiles).containsAll(listOf("Device Status", "Battery Info", "Data Usage", "CPU Monitor")))
        tiles.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(SingleToolsActivity::class.java.name, started.component!!.className)
        assertEquals(ToolType.BATTERY_INFO, started.getSerializableExtra("TOOL_TYPE"))
        assertEquals("Battery Info", started.getStringExtra("TITLE"))
    }

    @Test
    fun deviceStatusShowsBuildScreenAndStorage() {
        val stats = app.getSystemService(android.app.usage.StorageStatsManager::class.java)
        shadowOf(stats).setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 48L shl 30, 64L shl 30)
        val status = open(ToolType.DEVICE_STATUS).tool<DeviceInfoFragment2>().binding
        assertEquals(Build.MODEL, status.tvDeviceModel.text.toString())
        assertTrue(status.tvResolution.text.matches(Regex("\\d+ x \\d+")))
        waitUntil("storage") { status.tvStorage.text.isNotEmpty() }
        assertEquals("16.00 GB / 64.00 GB", status.tvStorage.text.toString())
    }

    @Test
    fun batteryShowsTheBroadcastFigures() {
        val activity = open(ToolType.BATTERY_INFO)
        val battery = activity.tool<CpuUsageFragment>()
        val manager = app.getSystemService(BatteryManager::class.java)
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -250_000)
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, 500_000)
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 67)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB))
        ShadowLooper.idleMainLooper()
        assertEquals(67, battery.binding.c.progress)
        assertEquals("-250.00 mA", battery.binding.e.text.toString())
        assertEquals("500.00 mA", battery.binding.b.text.toString())
        val rows = rowTexts(battery.binding.recyclerView)
        assertTrue(rows.toString(), rows.containsAll(listOf("4123mV", "31.2 \u00B0C", "67.0 %", "Charging", "USB")))
    }

    @Test
    fun cpuMonitorShowsProcessorsAndTheirDetails() {
        val cpu = open(ToolType.CPU_MONITOR).tool<DeviceInfoFragment>()
        assertEquals(Build.BOARD, cpu.binding.tvBoard.text.toString())
        assertEquals(Runtime.getRuntime().availableProcessors().toString(), cpu.binding.tvProcessor.text.toString())
        waitUntil("CPU details") { (cpu.binding.recyclerView.adapter?.itemCount ?: 0) == 7 }
        val rows = rowTexts(cpu.binding.recyclerView)
        assertTrue(rows.toString(), rows.contains(Build.SUPPORTED_ABIS.joinToString()))
    }

    @Test
    fun dataUsageAsksForAccessThenListsTheMonth() {
        val ops = app.getSystemService(AppOpsManager::class.java)
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val controller = start(SingleToolsActivity::class.java,
            Intent(app, SingleToolsActivity::class.java).putExtra("TOOL_TYPE", ToolType.DATA_USAGE))
        val usage = controller.get().tool<UsageAccessFragment>().binding
        assertEquals(View.VISIBLE, usage.btnAllowUsageAccess.visibility)
        usage.btnAllowUsageAccess.performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)

        // Back from the settings page with access granted.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        controller.pause().resume()
        assertEquals(View.GONE, usage.btnAllowUsageAccess.visibility)
        // Robolectric publishes no network-stats service, so each of the 31 days counts 0 bytes.
        waitUntil("usage days") { (usage.recyclerView.adapter?.itemCount ?: 0) == 31 }
        assertEquals("0.00 B", usage.totalUsageText.text.toString())
    }

    @Test
    fun wifiSignalFollowsTheConnection() {
        val wifi = app.getSystemService(android.net.wifi.WifiManager::class.java)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeNet")
        shadowOf(info).setRssi(-58)
        shadowOf(info).setLinkSpeed(144)
        shadowOf(info).setFrequency(5180)
        shadowOf(wifi).setConnectionInfo(info)
        val signal = open(ToolType.WIFI_SIGNAL_AND_STRENGTH).tool<WifiSignalFragment>().binding
        assertEquals("\"HomeNet\"", signal.tvSsid.text.toString())
        assertEquals("Good", signal.tvSignalStatus.text.toString())
        assertEquals("-58 dBm, 144 Mbps, 5180 MHz", signal.tvSignalDetail.text.toString())

        // The next reading, a second later; Robolectric reports the signal level it is set to.
        shadowOf(info).setRssi(-75)
        ShadowWifiManager.setSignalLevelInPercent(0.5f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Weak", signal.tvSignalStatus.text.toString())
        assertEquals(50, signal.signalProgressView.progress)
    }
}
