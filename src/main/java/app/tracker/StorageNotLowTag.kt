/*
 * Holds a single prefixed log tag, exposed to Java callers as a field.
 */
package app.tracker

import androidx.work.Logger

object StorageNotLowTag {
    @JvmField
    val TAG = Logger.tagWithPrefix("StorageNotLowTracker")
}
