/*
 * Routes each broadcast to one of several owners according to the selector fixed at construction.
 * Each branch casts owner to the type its selector expects, so a mismatched owner fails with a
 * ClassCastException on the first broadcast. Most branches only adapt the intent. Power,
 * battery-level and storage actions become a true or false tracker state, install-status extras
 * become one state object passed to every registered listener, and battery-changed extras become
 * text in a fragment's views. The remaining branches hand the broadcast to the owner directly, or
 * queue a TaskDispatcher on the owner's executor so the work runs outside onReceive.
 */
package app.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.t_2

import com.google.android.play.core.install.zza
import com.velronex.calvovia.R

import app.dispatch3.TaskDispatcher
import appupdate.ListenerRegistry
import audio.ReceiverHost
import batteryinfo.BatteryText
import common.LazyValue
import constraints.BatteryLevelTracker
import constraints.BroadcastConstraintTracker
import constraints.ChargingTracker
import constraints.StorageTracker
import formatting.Formats
import listeners.InstallStateListener
import monitor.StateMonitor
import receivers.IntentHandler
import registry.TestRegistry
import ui.BatteryFragment

// Handles broadcasts for several owners, chosen by selector.
class DispatchReceiver(
    val owner: Any?,
    val selector: Int,
) : BroadcastReceiver() {

    /**
     * Each selector value picks one branch; every value other than 0 to 5 falls to the
     * battery-display branch at the end.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (selector) {
            0 -> {
                val service = owner as ExtractionService
                // A sticky broadcast replayed at registration is ignored, so only broadcasts sent
                // after registration reach the service.
                if (isInitialStickyBroadcast) {
                    return
                }
                // Items, config and target are read from the service at broadcast time and
                // combined with the intent by ExtractionResolver, and the result is handed back
                // through update.
                val items = service.readItems()
                val config = service.config
                val target = service.target
                service.update(ExtractionResolver.resolve(context, intent, config, target, items))
            }

            // Any broadcast, whatever its action or extras, triggers a refresh.
            1 -> {
                (owner as StateMonitor).refresh()
            }

            2 -> {
                val tracker = owner as BroadcastConstraintTracker
                // trackerType chooses which family of actions matters: 0 for power connection, 1
                // for battery level, and any other value for storage.
                when (tracker.trackerType) {
                    0 -> {
                        // Intents without an action are dropped before anything else happens.
                        val action = intent.action ?: return
                        t_2.d().a(ChargingTracker.TAG, "Received $action")
                        // The CHARGING and ACTION_POWER_CONNECTED actions both set true, and their
                        // two counterparts both set false. Any other action returns without
                        // touching the tracker.
                        when (action) {
                            "android.os.action.CHARGING", "android.intent.action.ACTION_POWER_CONNECTED" -> tracker.setState(true)
                            "android.os.action.DISCHARGING", "android.intent.action.ACTION_POWER_DISCONNECTED" -> tracker.setState(false)
                            else -> return
                        }
                    }

                    // Battery level: BATTERY_OKAY sets true and BATTERY_LOW sets false; any other
                    // action leaves the state unchanged.
                    1 -> {
                        if (intent.action == null) {
                            return
                        }
                        t_2.d().a(BatteryLevelTracker.TAG, "Received ${intent.action}")
                        val action2 = intent.action
                        if (action2 != null) {
                            // The switch on hashCode only narrows the candidates. equals then
                            // confirms the exact string, so an unrelated action that shares a hash
                            // does nothing.
                            when (action2.hashCode()) {
                                -1980154005 -> if (action2.equals(
                                        "android.intent.action.BATTERY_OKAY"
                                    )
                                ) {
                                    tracker.setState(true)
                                }

                                490310653 -> {
                                    if (action2.equals(
                                            "android.intent.action.BATTERY_LOW"
                                        )
                                    ) {
                                        tracker.setState(false)
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        // Storage uses the reverse sense of the low action: DEVICE_STORAGE_LOW
                        // sets false and DEVICE_STORAGE_OK sets true.
                        if (intent.action == null) {
                            return
                        }
                        t_2.d().a(StorageTracker.TAG, "Received ${intent.action}")
                        val action3 = intent.action
                        if (action3 != null) {
                            when (action3.hashCode()) {
                                -1181163412 -> if (action3.equals(
                                        "android.intent.action.DEVICE_STORAGE_LOW"
                                    )
                                ) {
                                    tracker.setState(false)
                                }

                                -730838620 -> {
                                    if (action3.equals(
                                            "android.intent.action.DEVICE_STORAGE_OK"
                                        )
                                    ) {
                                        tracker.setState(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                val registry = owner as ListenerRegistry

                // Install-state broadcasts name the package they concern. One for another package,
                // or one with no package.name extra (equals against null is false), is logged and
                // ignored.
                if (!context.packageName.equals(
                        intent.getStringExtra("package.name")
                    )) {
                    registry.logger.log(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                    return
                }
                registry.logger.log("List of extras in received intent:")
                for (str in intent.extras!!.keySet()) {
                    registry.logger.log(
                        "Key: %s; value: %s",
                        str,
                        intent.extras!!.get(str)
                    )
                }
                registry.logger.log("List of extras in received intent needed by fromUpdateIntent:")
                registry.logger.log(
                    "Key: %s; value: %s",
                    "install.status",
                    intent.getIntExtra(
                        "install.status",
                        0
                    )
                )
                registry.logger.log(
                    "Key: %s; value: %s",
                    "error.code",
                    intent.getIntExtra(
                        "error.code",
                        0
                    )
                )

                // Missing status and error extras default to 0 and missing byte counts to 0L, so a
                // sparse intent still yields a state object.
                val installState = zza(
                    intent.getIntExtra(
                        "install.status",
                        0
                    ),
                    intent.getIntExtra(
                        "error.code",
                        0
                    ),
                    intent.getLongExtra(
                        "bytes.downloaded",
                        0L
                    ),
                    intent.getLongExtra(
                        "total.bytes.to.download",
                        0L
                    ),
                    intent.getStringExtra("package.name")
                )

                registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)

                // The registry's monitor is held for the whole fan-out, so every listener's
                // onStateUpdate runs while that lock is held.
                synchronized(registry) {
                    // Iterate over a copy so listeners may unregister while being notified
                    val hashSet = HashSet(registry.listeners)
                    val it = hashSet.iterator()
                    while (it.hasNext()) {
                        (it.next() as InstallStateListener).onStateUpdate(installState)
                    }
                }
            }

            // IntentHandler receives only the intent; the context is not passed on.
            4 -> {
                (owner as IntentHandler).onIntent(intent)
            }

            5 -> {
                val host = owner as ReceiverHost

                // The receiver itself and the context go to TaskDispatcher with code 16, and
                // onReceive returns at once; the follow-up work runs on the host's executor.
                host.executor.execute(
                    TaskDispatcher(16, this, context)
                )
            }

            else -> {
                // -1 marks a missing extra. Temperature arrives in tenths of a degree, so 315
                // becomes 31.5 °C.
                val plugged = intent.getIntExtra("plugged", -1)
                val voltage = Formats.withUnit(intent.getIntExtra("voltage", -1), "mV")
                val temperature = "" + (intent.getIntExtra("temperature", -1) / 10.0f) + " °C"
                val fragment = owner as BatteryFragment

                fragment.binding().conditionText.text = BatteryText.describe(
                    fragment.requireContext(), intent
                )

                fragment.binding().technologyText.text = intent.getStringExtra("technology").toString()

                // The registry is reached through the fragment's LazyValue. A null currentValue
                // shows as an empty string.
                val reg = (fragment.testRegistry as LazyValue).value as TestRegistry

                fragment.binding().registryValueText.text = (reg.currentValue() ?: "").toString()

                fragment.binding().voltageText.text = voltage
                fragment.binding().temperatureText.text = temperature

                val source: String
                // Status codes follow BatteryManager: 1 unknown, 2 charging, 3 discharging, 4 not
                // charging, 5 full. Any other value leaves statusText as it was, and pluggedText
                // is written only for 2 and 3, so otherwise it keeps its earlier text.
                when (intent.getIntExtra("status", -1)) {
                    1 -> fragment.binding().statusText.text = fragment.getString(R.string.unknownStatus)
                    2 -> {
                        // Plugged codes follow BatteryManager: 1 AC, 2 USB, 4 wireless. Anything
                        // else, including -1 for a missing extra, reads as not plugged.
                        when (plugged) {
                            1 -> source = fragment.getString(R.string.ac)
                            2 -> source = fragment.getString(R.string.usb)
                            4 -> source = fragment.getString(R.string.wireless)
                            else -> source = fragment.getString(R.string.notPlugged)
                        }
                        fragment.binding().pluggedText.setText(source)
                        fragment.binding().statusText.text = fragment.getString(R.string.charging)
                    }

                    // Discharging shows as not charging and also resets the plug source to not
                    // plugged.
                    3 -> {
                        fragment.binding().statusText.text = fragment.getString(R.string.notCharging)
                        fragment.binding().pluggedText.text = fragment.getString(R.string.notPlugged)
                    }

                    4 -> fragment.binding().statusText.text = fragment.getString(R.string.notCharging)

                    5 -> fragment.binding().statusText.text = fragment.getString(R.string.batteryFull)
                }

            }
        }
    }
}
