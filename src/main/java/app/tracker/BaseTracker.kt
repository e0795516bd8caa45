package app.tracker

import android.content.Context
import t7.b_2

/**
 * Base class for trackers that hold a state and pass every change of it to their listeners.
 * The listeners are notified on the serial executor of the task executor.
 *
 * @param T Data type for the tracked data
 */
abstract class BaseTracker<T> constructor(
    context: Context,
    taskExecutor: b_2
) {
    @JvmField
    val appContext: Context = context.applicationContext
    @JvmField
    val taskExecutor: b_2 = taskExecutor
    @JvmField
    val lock = Any()
    @JvmField
    val listeners = LinkedHashSet<StateListener<T>>()
    @JvmField
    var currentState: T? = null

    /**
     * Set the new state and dispatch it to all listeners
     */
    fun setState(state: T?) {
        synchronized(lock) {
            // A repeated non-null state is dropped, but null is always dispatched, even when the
            // state was already null.
            if (currentState != null && currentState == state) {
                return
            }
            currentState = state
            // The snapshot is taken under the lock, so later listener changes do not affect this
            // dispatch.
            val listenersList = listeners.toList()
            taskExecutor.d.execute { // Notify all listeners
                for (listener in listenersList) {
                    // This reads currentState when the task runs, so a listener may see a newer
                    // state than the one that queued this task.
                    listener.onStateChanged(currentState)
                }
            }
        }
    }

    /**
     * Start tracking.
     */
    abstract fun startTracking()

    /**
     * Stop tracking.
     */
    abstract fun stopTracking()

    /**
     * The initial state of the tracker.
     */
    abstract fun readInitialState(): T?
}
