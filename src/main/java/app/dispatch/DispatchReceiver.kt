/*
 * Shows the battery-changed intent's details in DeviceInfoFragment2's views, whatever selector the
 * receiver was built with. Each extra is turned into display text and written straight to the
 * fragment's binding, so owner must be that fragment with its binding available when the broadcast
 * arrives.
 */
package app.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.velronex.calvovia.R

import app.support.TestRegistry
import batteryinfo.BatteryText
import ui.DeviceInfoFragment2

// Handles broadcasts for several owners, chosen by selector. Only the app's kind is left: the
// battery section of the device status tool (DeviceInfoFragment2 registers kind 6).
class DispatchReceiver(
    val owner: Any?,
    val selector: Int,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (selector) {
            else -> {
                // -1 marks a missing extra. Voltage is shown in millivolts, and temperature, sent
                // in tenths of a degree, is divided by ten, so 315 becomes 31.5 °C.
                val plugged = intent.getIntExtra("plugged", -1)
                val voltage = "${intent.getIntExtra("voltage", -1)} mV"
                val temperature = "" + (intent.getIntExtra("temperature", -1) / 10.0f) + " °C"
                val fragment = owner as DeviceInfoFragment2

                fragment.binding.conditionText.text = BatteryText.describe(
                    fragment.requireContext(), intent
                )

                fragment.binding.technologyText.text = intent.getStringExtra("technology").toString()

                // infoProvider must be a TestRegistry here, or the cast throws.
                val reg = fragment.infoProvider as TestRegistry

                // The battery capacity (mAh) from the registry; an empty string when it cannot be
                // read.
                fragment.binding.registryValueText.text = (reg.batteryCapacity ?: "").toString()

                fragment.binding.voltageText.text = voltage
                fragment.binding.temperatureText.text = temperature

                val source: String
                // BatteryManager status codes: 2 (charging) sets both the plug source and the
                // status, 3 (discharging) shows not charging and not plugged, and 1, 4 and 5 set
                // only the status. Any other code changes neither view.
                when (intent.getIntExtra("status", -1)) {
                    1 -> fragment.binding.statusText.text = fragment.getString(R.string.unknownStatus)
                    2 -> {
                        // Plugged codes: 1 AC, 2 USB, 4 wireless; anything else, including a
                        // missing extra, shows as not plugged.
                        when (plugged) {
                            1 -> source = fragment.getString(R.string.ac)
                            2 -> source = fragment.getString(R.string.usb)
                            4 -> source = fragment.getString(R.string.wireless)
                            else -> source = fragment.getString(R.string.notPlugged)
                        }
                        fragment.binding.pluggedText.setText(source)
                        fragment.binding.statusText.text = fragment.getString(R.string.charging)
                    }

                    3 -> {
                        fragment.binding.statusText.text = fragment.getString(R.string.notCharging)
                        fragment.binding.pluggedText.text = fragment.getString(R.string.notPlugged)
                    }

                    4 -> fragment.binding.statusText.text = fragment.getString(R.string.notCharging)

                    5 -> fragment.binding.statusText.text = fragment.getString(R.string.batteryFull)
                }

            }
        }
    }
}
