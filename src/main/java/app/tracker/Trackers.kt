/*
 * Creates four trackers that share the application context and one task executor. Three are a_2
 * instances told apart only by the int 0, 1 or 2.
 */
package app.tracker

import android.content.Context
import app.tracker.a_2
import app.tracker.g_2
import t7.b_2

class Trackers(context: Context, taskExecutor: b_2) {
    @JvmField
    val batteryChargingTracker: BaseTracker<*> =
        a_2(
            context.applicationContext,
            taskExecutor,
            0
        )
    @JvmField
    val batteryNotLowTracker: a_2 =
        a_2(
            context.applicationContext,
            taskExecutor,
            1
        )
    /**
     * The network tracker is the only one built from g_2.
     */
    @JvmField
    val networkStateTracker: BaseTracker<*> =
        g_2(context.applicationContext, taskExecutor)
    @JvmField
    val storageNotLowTracker: BaseTracker<*> =
        a_2(
            context.applicationContext,
            taskExecutor,
            2
        )
}
