/*
 * Wraps a plain function as a LiveData Observer that forwards each value unchanged. Equality and
 * the hash follow the wrapped function, so two wrappers of the same callback count as the same
 * observer.
 */
package app.report

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val mode: Int, private val callback: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return callback == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
