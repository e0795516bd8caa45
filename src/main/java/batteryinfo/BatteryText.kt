/*
 * Text for the battery health carried by an ACTION_BATTERY_CHANGED intent ("Good", "Overheat", ...).
 */
package batteryinfo

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.velronex.calvovia.R

object BatteryText {
    fun describe(context: Context, intent: Intent): String {
        return context.getString(
            when (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
                BatteryManager.BATTERY_HEALTH_GOOD -> R.string.healthGood
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> R.string.healthOverheat
                BatteryManager.BATTERY_HEALTH_DEAD -> R.string.healthDead
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> R.string.healthOverVoltage
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> R.string.healthFailure
                BatteryManager.BATTERY_HEALTH_COLD -> R.string.healthCold
                else -> R.string.unknown
            }
        )
    }
}
