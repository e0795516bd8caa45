/*
 * Holds one prefixed log tag, created when the object loads.
 */
package app.tracker

import androidx.work.Logger

object BroadcastReceiverTag {
    @JvmField
    val TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
