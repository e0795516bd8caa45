/*
 * Provides one shared log tag, built with Logger's tag prefix.
 */
package app.tracker

import androidx.work.Logger

object ConstraintTrackerTag {
    @JvmField
    val TAG = Logger.tagWithPrefix("ConstraintTracker")
}
