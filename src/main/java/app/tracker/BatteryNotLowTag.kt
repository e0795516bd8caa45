/*
 * Exposes a single prefixed log tag as a static field.
 */
package app.tracker

import androidx.work.Logger

object BatteryNotLowTag {
    @JvmField
    val TAG = Logger.tagWithPrefix("BatteryNotLowTracker")
}
