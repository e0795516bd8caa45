/*
 * Receives broadcasts and handles each in two independent steps. First, when a CpuUsageFragment is
 * attached, it copies battery extras and BatteryManager properties into that fragment's bound
 * views and history list, then refreshes the fragment's adapter. Second, it handles screen-off,
 * power-connected and headset-plug actions by updating the three test fragments. Those lateinit
 * listeners must be assigned before such actions arrive, or reading them throws
 * UninitializedPropertyAccessException.
 */
package app.jobs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import app.diagnostics.DeviceUtils
import com.velronex.calvovia.R
import com.velronex.calvovia.model.BatteryInfoModel
import com.velronex.calvovia.ui.activities.TestActivity
import ui.CpuUsageFragment
import ui.test.ChargingPortFragment
import ui.test.HeadSetFragment
import ui.test.PowerButtonFragment

class DeviceStateSource(val context: Context) : BroadcastReceiver() {

    lateinit var screenOfListener: PowerButtonFragment
    lateinit var chargerPlugListener: ChargingPortFragment
    lateinit var headSetPlugListener: HeadSetFragment
    var fragment: CpuUsageFragment? = null

    /**
     * Catches the exception unregisterReceiver throws when the receiver is not registered, so a
     * second call only prints a stack trace.
     */
    fun unregister() {
        try {
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        fragment?.let { frag ->
            val batteryManager = frag.batteryManager

            // Battery Percentage
            val scale = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toFloat()
            frag.binding.c.progress = scale.toInt()
            frag.binding.d.visibility = View.GONE

            // Average Current (in mA)
            val averageCurrent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)
            // Divides the raw property by 1_000 and keeps two decimals, so 1_500_000 prints as
            // "1500.00 mA".
            val averageCurrentMA = "%.2f".format(averageCurrent / 1_000.0) + " mA"
            frag.binding.b.text = averageCurrentMA

            // Energy Counter (in mWh)
            val energyCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER)
            val energyCounterMWh = "%.2f".format(energyCounter / 1_000_000.0) + " mWh"
            frag.binding.g.text = energyCounterMWh

            // Charge Counter (current capacity in mAh)
            val chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
            // Divides by 1_000, so 3_000_000 prints as "3000.00 mAh".
            val chargeCounterMAh = "%.2f".format(chargeCounter / 1_000.0) + " mAh"
            frag.binding.h.text = chargeCounterMAh

            // Current Now (in mA)
            val currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            // Divides by 1_000 and keeps the sign, so -250_000 prints as "-250.00 mA".
            val currentNowMA = "%.2f".format(currentNow / 1_000.0) + " mA"
            frag.binding.e.text = currentNowMA

            // Battery Status
            val chargingStatus = frag.history
            // Only the charging and discharging branches set rows 4 and 8. For full, not charging
            // and unknown, those rows keep what an earlier broadcast wrote. A missing or unlisted
            // status changes none of rows 3, 4 or 8.
            when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
                BatteryManager.BATTERY_STATUS_CHARGING -> {
                    val extraChargePlus = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    val extraSourcePlus = when (extraChargePlus) {
                        BatteryManager.BATTERY_PLUGGED_AC -> frag.getString(R.string.ac)
                        BatteryManager.BATTERY_PLUGGED_USB -> frag.getString(R.string.usb)
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> frag.getString(R.string.wireless)
                        else -> frag.getString(R.string.notPlugged)
                    }
                    chargingStatus[3].value = frag.getString(R.string.charging)
                    chargingStatus[4].value = extraSourcePlus
                    chargingStatus[8].value = frag.getString(R.string.gaining)
                }
                BatteryManager.BATTERY_STATUS_DISCHARGING -> {
                    chargingStatus[3].value = frag.getString(R.string.discharging)
                    chargingStatus[4].value = frag.getString(R.string.notPlugged)
                    chargingStatus[8].value = frag.getString(R.string.losing)
                }
                BatteryManager.BATTERY_STATUS_FULL -> {
                    chargingStatus[3].value = frag.getString(R.string.batteryFull)
                }
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> {
                    chargingStatus[3].value = frag.getString(R.string.notCharging)
                }
                BatteryManager.BATTERY_STATUS_UNKNOWN -> {
                    chargingStatus[3].value = frag.getString(R.string.unknownStatus)
                }
            }

            chargingStatus[0].value = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1).toString()+"mV"
            // Temperature arrives in tenths of a degree, so 312 becomes "31.2 °C". Voltage is
            // shown as sent, in mV.
            chargingStatus[1].value = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10f).toString()+" \u00B0C"
            chargingStatus[2].value = (scale).toString()+" %"
            chargingStatus[6].value =
                DeviceUtils.getBatteryHealthText(frag.requireContext(), intent)
            // When the technology extra is absent, toString on the null yields the text "null".
            chargingStatus[7].value = "${intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)}"

            // Copies the history into a fresh list before handing it over, then redraws every row.
            frag.adapter.list = chargingStatus.toList()
            frag.adapter.notifyDataSetChanged()

        }

        // Runs whether or not a fragment is attached. Each branch touches only its own listener.
        when(action){
            Intent.ACTION_SCREEN_OFF ->{
                // The pass is reported when the screen comes back (PowerButtonFragment.onResume).
                screenOfListener.paused = true
                screenOfListener.resultPending = true
                return
            }

            Intent.ACTION_POWER_CONNECTED ->{
                // Reports a passing result only while the charging-port fragment is not paused.
                // The cast throws if its listener is not a TestActivity.
                if (!chargerPlugListener.paused){
                    (chargerPlugListener.listener as TestActivity).showTestResult(true, chargerPlugListener.testType)
                    return
                }
            }

            Intent.ACTION_HEADSET_PLUG -> {
                val state = intent.getIntExtra("state", -1)
                // Only state 1 sets testState. An unplug (0) or a missing extra (-1) leaves it
                // unchanged.
                if (state == 1) {
                    headSetPlugListener.testState.value = true
                    return
                }
            }
        }
    }
}
