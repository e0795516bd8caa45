/*
 * Implements many small interfaces in one class; the constructor's type chooses which collection
 * s() creates. Most overrides do nothing or return fixed values. The real work is trimming
 * repeated stack frames, turning settings JSON into an ie.a_2 with defaults, and resyncing a
 * CardView's drawable and padding. The companion keeps a list of timeout nodes sorted by deadline
 * under the shared head nn.f_2.l. scheduleTimeout fills the list and awaitTimeout drains it, and
 * they coordinate through nn.f_2.i.
 */
package app.util2

import androidx.cardview.widget.CardView
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONException
import org.json.JSONObject

open class UtilityHelper(val type: Int) : m3.b_2, d9.m_2, f4.c1_2, gg.o_2, ie.b_2, j6.b_2, je.a_2,
        hl.g_2, ud.f_2, o8.g_2, no.a_2, rc.g_2, p.a_2 {

    // Always reports the end of the stream.
    override fun h(p0: q7.c_2, buffer: x3.f_2, flags: Int): Int {
        buffer.b = 4
        return -4
    }

    override fun f(index: Int, value: Any?) {
    }
    override fun d() {
    }
    override fun maybeThrowError() {
    }
    override fun b(name: String?): no.b_2 {
        return po.b_2.a
    }
    override fun isReady(): Boolean {
        return true
    }
    override fun skipData(positionUs: Long): Int {
        return 0
    }
    override fun a(bytes: ByteArray, value: Any?, digest: MessageDigest?) {
    }
    override fun apply_2(value: Any?): Any? {
        return value
    }
    override fun a(): Any {
        return qc.y_2()
    }
    override fun c(container: ae.a0_2): Any {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    // Collapses repeated frame sequences, keeping at most ten occurrences of each.
    @Suppress("UNCHECKED_CAST")
    override fun e(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Records where each frame last started a scan. Only the first frame of a window is
        // updated, so frames skipped inside a collapsed window keep their older indices.
        val lastIndices: MutableMap<StackTraceElement, Int> = HashMap()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var trimmedLength = 0
        var repetitions = 1
        var i = 0
        // Example: A,B,A,B,A,B,C keeps all seven frames. At i=2, A was seen at 0 and the window
        // A,B matches, so it is copied and i jumps to 4. The same happens at 4. C at 6 is new and
        // resets repetitions to 1.
        while (i < elements.size) {
            val element = elements[i]
            val previousIndex = lastIndices[element]
            var repeating = false
            var windowSize = 0
            if (previousIndex != null) {
                // A repeat counts only if the next windowSize frames fit in the array and equal
                // the block that started at previousIndex.
                windowSize = i - previousIndex
                if (i + windowSize <= elements.size) {
                    repeating = true
                    for (offset in 0 until windowSize) {
                        if (elements[previousIndex + offset] != elements[i + offset]) {
                            repeating = false
                            break
                        }
                    }
                }
            }
            var last = i
            if (repeating) {
                // repetitions starts at 1 for the first occurrence, so at most nine more copies
                // are kept, ten in all. Later matching windows are dropped but still advance i.
                if (repetitions < 10) {
                    System.arraycopy(elements, i, trimmed, trimmedLength, windowSize)
                    trimmedLength += windowSize
                    repetitions++
                }
                last = i + windowSize - 1
            } else {
                trimmed[trimmedLength] = elements[i]
                trimmedLength++
                repetitions = 1
            }
            lastIndices[element] = i
            i = last + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedLength)
        System.arraycopy(trimmed, 0, result, 0, trimmedLength)
        // Every slot of result was filled. If nothing was dropped, the caller gets back the
        // original array, not a copy.
        return if (trimmedLength < elements.size) result as Array<StackTraceElement> else elements
    }

    @Throws(JSONException::class)
    override fun g(timeProvider: jc.f_2, json: JSONObject): ie.a_2 {
        json.optInt("settings_version", 0)
        // cache_duration is in seconds and is used only when expires_at is absent. The default
        // 3600 expires the settings 3,600,000 ms after the current wall-clock time.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a session object, the empty JSONObject gives the default limit of 8.
        val sessionData: b0.n_2 = if (json.has("session")) {
            b0.n_2(json.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            b0.n_2(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // features is required here: getJSONObject throws JSONException when it is missing, and
        // that exception reaches the caller.
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = a4.n_2(collectReports, collectAnrs, collectBuildIds)
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }
        return ie.a_2(expiresAt, sessionData, featureFlags, uploadRate, backoffBase, backoffStepSeconds)
    }

    override fun s(): Any {
        // Type 10 gets a TreeSet, whose elements must be mutually comparable. Every other type,
        // including DEFAULT's 19, gets a ConcurrentHashMap.
        return when (type) {
            10 -> TreeSet<Any?>()
            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    fun isWrappedText(sequence: CharSequence?): Boolean {
        return sequence is l2.d_2
    }

    fun updateMaxElevation(delegate: rh.c_2, elevation: Float) {
        val drawable = delegate.b as k1.a_2
        val cardView = delegate.c as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The drawable is changed and redrawn only when the elevation or either CardView flag
        // differs from the values it stored last.
        if (elevation != drawable.e || drawable.f != useCompatPadding || drawable.g != preventCornerOverlap) {
            drawable.e = elevation
            drawable.f = useCompatPadding
            drawable.g = preventCornerOverlap
            drawable.b(null)
            drawable.invalidateSelf()
        }
        if (!cardView.useCompatPadding) {
            delegate.y(0, 0, 0, 0)
            return
        }
        val current = delegate.b as k1.a_2
        // padding is the drawable's e, which after the step above equals the requested elevation.
        val padding = current.e
        val radius = current.a
        // Both insets are rounded up, so 2.1 becomes 3, and each is passed twice to y.
        val horizontal = Math.ceil(k1.b_2.a(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        val vertical = Math.ceil(k1.b_2.b(padding, radius, cardView.preventCornerOverlap).toDouble()).toInt()
        delegate.y(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        @JvmField
        val DEFAULT = UtilityHelper(19)

        // Inserts the node into the watchdog queue, ordered by remaining time.
        @JvmStatic
        fun scheduleTimeout(node: nn.f_2, timeoutNanos: Long, hasDeadline: Boolean) {
            val lock: ReentrantLock = nn.f_2.h
            lock.lock()
            try {
            // The first call creates the list head and starts the watchdog as a daemon thread, so
            // that thread never keeps the process alive.
            if (nn.f_2.l == null) {
                nn.f_2.l = nn.f_2()
                val thread = nn.c_2("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val now = System.nanoTime()
            // Example with now = 100: a timeout of 50 and a deadline of 130 give min(50, 30) + 100
            // = 130. The timeout alone gives 150, and the deadline alone gives 130. A zero timeout
            // with no deadline throws AssertionError.
            if (timeoutNanos != 0L && hasDeadline) {
                node.g = Math.min(timeoutNanos, node.c() - now) + now
            } else if (timeoutNanos != 0L) {
                node.g = timeoutNanos + now
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.g = node.c()
            }
            // Deadlines are compared as offsets from now, which keeps the order correct if
            // nanoTime wraps. The strict comparison puts a node after existing nodes with an equal
            // deadline.
            val remaining = node.g - now
            var previous = nn.f_2.l!!
            var next: nn.f_2?
            while (true) {
                next = previous.f
                if (next == null || remaining < next.g - now) {
                    break
                }
                previous = next
            }
            node.f = next
            previous.f = node
            // Only an insert at the front changes the earliest deadline, so only then is the
            // waiter signalled to recompute its wait.
            if (previous === nn.f_2.l) {
                nn.f_2.i.signal()
            }
            } finally {
                lock.unlock()
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): nn.f_2? {
            val head = nn.f_2.l!!
            val node = head.f
            // If the list is empty, this waits nn.f_2.j ms. If the list is still empty and at
            // least nn.f_2.k ns have passed, it returns the head itself to mark idleness;
            // otherwise it returns null.
            if (node == null) {
                val start = System.nanoTime()
                nn.f_2.i.await(nn.f_2.j, TimeUnit.MILLISECONDS)
                val currentHead = nn.f_2.l!!
                if (currentHead.f == null && System.nanoTime() - start >= nn.f_2.k) {
                    return nn.f_2.l
                }
                return null
            }
            val now = System.nanoTime()
            val waitNanos = node.g - now
            // A node that is not yet due causes a wait until its deadline, then null. An earlier
            // node may have arrived meanwhile, so the caller checks again.
            if (waitNanos > 0L) {
                nn.f_2.i.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            // A due node is unlinked from the front, detached and marked 2 before it is returned.
            val currentHead = nn.f_2.l!!
            currentHead.f = node.f
            node.f = null
            node.e = 2
            return node
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fetch(url: String): e8.a_2 {
            // instrument lets Firebase Performance Monitoring measure the request. connect()
            // throws IOException on failure before any wrapper is built. The connection is handed
            // on to e8.a_2 and not closed here.
            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return e8.a_2(connection)
        }
    }
}
