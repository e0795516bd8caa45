/*
 * Small device helpers shared by several screens: the battery-health label of a battery broadcast,
 * a byte count written in B/KB/MB/GB/TB, the store page of the app, and showing or hiding a
 * report section.
 */
package app.diagnostics

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.view.View
import com.velronex.calvovia.R
import java.util.Locale

object DeviceUtils {

    /** The health extra of an ACTION_BATTERY_CHANGED intent as a label. */
    @JvmStatic
    fun getBatteryHealthText(context: Context, intent: Intent): String {
        val res = when (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
            BatteryManager.BATTERY_HEALTH_GOOD -> R.string.hw_health_good
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> R.string.hw_health_overheat
            BatteryManager.BATTERY_HEALTH_DEAD -> R.string.hw_health_dead
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> R.string.hw_health_over_voltage
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> R.string.hw_health_failure
            BatteryManager.BATTERY_HEALTH_COLD -> R.string.hw_health_cold
            else -> R.string.hw_health_unknown
        }
        return context.getString(res)
    }

    /** 1536 gives "1.50 KB"; the unit steps by 1024. */
    @JvmStatic
    fun formatFileSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit])
    }

    /** Opens the app's page in the store app; nothing happens when no store app is installed. */
    @JvmStatic
    fun openPlayStore(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun expandView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun collapseView(view: View) {
        view.visibility = View.GONE
    }
}
