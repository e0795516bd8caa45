/*
 * Top-level helpers: the onboarding page builder used by TestRegistry, plus small self-contained
 * byte-buffer, duration and trimming helpers.
 */
package app.util

import android.os.Bundle
import app.onboarding.OnboardingFragment
import java.util.ArrayDeque
import kotlin.math.min

/**
 * Joins buffers into totalSize bytes. Example: buffers of 128 and 512 with totalSize 200 copy the
 * head padded to 200, then 72 bytes of the second buffer go in at offset 128. An empty deque gives
 * an empty array.
 */
fun takeBuffers(totalSize: Int, buffers: ArrayDeque<ByteArray>): ByteArray {
    if (buffers.isEmpty()) {
        return ByteArray(0)
    }

    val head = buffers.remove()
    if (head.size == totalSize) {
        return head
    }

    var remaining = totalSize - head.size
    val result = head.copyOf(totalSize)

    while (remaining > 0) {
        val buffer = buffers.remove()
        val count = min(remaining, buffer.size)
        System.arraycopy(buffer, 0, result, totalSize - remaining, count)
        remaining -= count
    }

    return result
}

/**
 * Adding or subtracting half a unit before the truncating division rounds away from zero. Example:
 * 1_500_000 ns gives "  2 ms".
 */
fun formatDuration(nanos: Long): String {
    val best: String = when {
        nanos <= -999_500_000L -> "${(nanos - 500_000_000) / 1_000_000_000} s "
        nanos <= -999_500L -> "${(nanos - 500_000) / 1_000_000} ms"
        nanos <= 0L -> "${(nanos - 500) / 1_000} µs"
        nanos < 999_500L -> "${(nanos + 500) / 1_000} µs"
        nanos < 999_500_000L -> "${(nanos + 500_000) / 1_000_000} ms"
        else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
    }

    // "%6s" pads the string with leading spaces to ensure a minimum width of 6
    return String.format("%6s", best)
}

/**
 * The keys "icon", "title" and "subtitle" must match the names the fragment reads.
 */
fun newIconDialog(
    iconRes: Int,
    titleRes: String,
    body: String
): OnboardingFragment {
    val dialog = OnboardingFragment()
    val args = Bundle()
    args.putInt("icon", iconRes)
    args.putString("title", titleRes)
    args.putString("subtitle", body)
    dialog.arguments = args
    return dialog
}

/**
 * Returns limit when the whole range is whitespace.
 */
fun findTrimmedStart(p: Int, limit: Int, input: String): Int {
    var i = p
    while (i < limit && input[i].isWhitespace()) {
        i++
    }
    return i
}

/**
 * Moves back from start but never below p.
 */
fun findTrimmedEnd(p: Int, start: Int, input: String): Int {
    var i = start
    while (i > p && input[i - 1].isWhitespace()) {
        i--
    }
    return i
}
