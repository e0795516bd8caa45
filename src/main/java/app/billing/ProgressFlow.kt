/*
 * Emits a count that climbs toward total in steps sized by its magnitude, waiting 15 ms between
 * emissions so collectors can animate it.
 */
package app.billing

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ProgressFlow(val total: Long) {
    var step: Long = 0
    var progress: Long = 0

    suspend fun emitTo(collector: FlowCollector<Long>) {
        // Total 2048 gives a step of 102, emits 102 through 2040, then clamps to 2048. A total of
        // 0 or below emits a single 0.
        step = when {
            total >= 1073741824 -> total / 100
            total >= 1048576 -> total / 50
            total >= 1024 -> total / 20
            else -> maxOf(1L, total / 10)
        }

        progress = 0
        while (progress < total) {
            progress += step
            if (progress > total) progress = total
            collector.emit(progress)
            delay(15)
        }
        if (progress == 0L) collector.emit(progress)
    }
}
