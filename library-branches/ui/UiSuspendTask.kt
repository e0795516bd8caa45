/*
 * Runs one of several suspend branches chosen by kind, casting capture to the type that branch
 * expects, so a mismatched pair throws ClassCastException at invoke time. The branches poll the
 * CPU monitor, fill the report list, check in-app purchases, collect a flow, pass a new session id
 * to subscribers, find duplicate media files, close a camera use case, and combine the surfaces'
 * futures. Kind 6 comes from the secondary constructor; any kind above 6 takes the surfaces
 * branch.
 */
package ui

import app.adapters.ReportAdapter
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import billing.BillingManager
import app.tasks2.p0
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.velronex.calvovia.model.MediaModel
import em.s_2
import app.dispatch3.v0_2
import xf.c0_2
import y.w0
import java.security.MessageDigest
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

class UiSuspendTask(private val capture: Any?, private val kind: Int) {

    constructor(useCaseCamera: w0) : this(useCaseCamera, 6)

    suspend fun invoke(): Any? = when (kind) {
        0 -> {
            val f = capture as DeviceInfoFragment
            // CpuPollLoop runs while the fragment is at least STARTED; repeatOnLifecycle cancels it
            // on stop and starts it again on the next start.
            f.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, CpuPollLoop(f, null))
        }
        1 -> {
            val f = capture as ReportFragment
            // loadReports runs inline in this coroutine, and the result goes into a ReportAdapter
            // of kind 6.
            f.viewModel.reportRepository.loadReports().let { f.binding.recyclerView.adapter = ReportAdapter(it, 6) }
            Unit
        }
        2 -> {
            val t = capture as BillingManager
            val params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build()
            val res = t.billingClient.queryPurchasesAsync(params)
            // Returns true only when there are no in-app purchases at all; otherwise it returns
            // false, even if none of them is purchased.
            if (res.purchasesList.isEmpty()) {
                true
            } else {
                for (it in res.purchasesList) {
                    // State 1 is the Play Billing PURCHASED state; each purchased item sets
                    // premium again and is handled in turn.
                    if (it.purchaseState == 1) {
                        t.premiumStatus.setPremium(true)
                        t.handlePurchase(it)
                    }
                }
                false
            }
        }
        3 -> {
            val h = capture as c0_2
            h.d.collect(p0(h, 5))
            Unit
        }
        4 -> {
            val sessionId = capture as String
            for (subscriber in yf.c_2.a_5.b().values) {
                val details = yf.e_2(sessionId)
                val message = "App Quality Sessions session changed: $details"
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                val store = subscriber.b
                // Comparing and setting store.c under the store's lock means a repeated session id
                // is skipped and two threads can't both make the ae.i.a call.
                synchronized(store) {
                    if (!Objects.equals(store.c, sessionId)) {
                        ae.i.a(store.a, store.b, sessionId)
                        store.c = sessionId
                    }
                }
                Log.d("SessionLifecycleClient", "Notified ${yf.d_2.CRASHLYTICS} of new session $sessionId")
            }
            Unit
        }
        5 -> {
            val context = capture as Context
            val all: List<MediaModel> = yn.c_2.e0(context, null, null).first
            // Keyed by pathUri, so a URI that appears twice is read and hashed only once.
            val hashCache = LinkedHashMap<String, String>()
            // Only files of equal size can be identical, so only same-size groups get hashed.
            val duplicates = all.groupBy { it.size }.values
                .filter { it.size > 1 }
                .flatMap { sameSize ->
                    sameSize.groupBy { model ->
                        hashCache.getOrPut(model.pathUri) {
                            val digest = MessageDigest.getInstance("MD5")
                            context.contentResolver.openInputStream(Uri.parse(model.pathUri))?.use { stream ->
                                val buffer = ByteArray(1024)
                                while (true) {
                                    val read = stream.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    digest.update(buffer, 0, read)
                                }
                            }
                            // Two lowercase hex characters per byte, e.g. byte 10 becomes "0a".
                            digest.digest().joinToString("") { "%02x".format(it) }
                        }
                    }.values.filter { it.size > 1 }.flatten()
                }
            // Every copy is counted, the first included, so the example above gives a total of
            // 200.
            Pair(duplicates, duplicates.sumOf { it.size })
        }
        6 -> {
            val t = capture as w0
            if (ug.d_2.u("CXCP")) {
                Log.d("CXCP", "Closing $t")
            }
            val config = t.a
            // The executor is only fetched and closed when config.e reports initialized.
            if (config.e.isInitialized()) {
                val executor: Any = config.a()
                if (executor is AutoCloseable) {
                    executor.close()
                } else {
                    if (executor !is ExecutorService) {
                        throw IllegalArgumentException()
                    }
                    // The shared common pool is left running.
                    if (executor !== ForkJoinPool.commonPool()) {
                        var terminated = executor.isTerminated
                        if (!terminated) {
                            executor.shutdown()
                            var interrupted = false
                            // Waits in one-day steps until termination; the first interrupt
                            // escalates to shutdownNow, and waiting then continues.
                            while (!terminated) {
                                try {
                                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    if (!interrupted) {
                                        executor.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            // The swallowed interrupt is restored so callers up the stack still
                            // see it.
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                }
            }
            val manager = t.i.value
            // Under manager.e, a second close reuses the pending s_2 stored in manager.i instead
            // of clearing the manager again.
            val stopping = synchronized(manager.e) {
                var pending: s_2? = manager.i
                if (pending != null) {
                    if (ug.d_2.B()) {
                        Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                    }
                } else {
                    manager.f?.a(null)
                    manager.c.e()
                    manager.h = null
                    pending = s_2()
                    manager.i = pending
                    manager.e()
                }
                pending
            }
            // Called outside the lock, on either the new or the already pending s_2.
            stopping.x()
            Unit
        }
        else -> {
            val surfaces = capture as List<v0_2>
            // Each surface's c() result goes through t0.f_2.d, and the list is combined with the
            // false flag before being handed to yn.c_2.F.
            val futures = surfaces.map { t0.f_2.d(it.c()) }
            val combined = t0.i(ArrayList(futures), false, gn.l_2.h())
            yn.c_2.F(combined)
        }
    }
}
