/*
 * Yields the given view first, then, if it is a ViewGroup, each of its descendants in depth-first
 * order.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

suspend fun SequenceScope<View>.viewTreeSequence(view: View) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}
