/*
 * Holds one log tag, made once with Logger's tag prefix.
 */
package app.tracker

import androidx.work.Logger

object BatteryChargingTag {
    @JvmField
    val TAG = Logger.tagWithPrefix("BatteryChrgTracker")
}
