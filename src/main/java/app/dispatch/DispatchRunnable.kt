/*
 * Packs a deferred call as a Runnable: three untyped slots hold the call's arguments, and the
 * selector picks which call run makes, casting each slot to the type that call expects. Most
 * branches forward the three slots to a static helper on another class, so posting this object to
 * a handler or executor defers that helper call. A few branches work inline: releasing an audio
 * track and shutting down a shared release executor, ending a view transition, and running an
 * intent worker while completing its task even on failure. A slot of the wrong type throws
 * ClassCastException only when run executes, not when the object is built.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.a2_2
import androidx.fragment.app.h2
import androidx.fragment.app.v1_2

import com.applovin.impl.e3_2
import com.applovin.impl.e5_2
import com.applovin.impl.f2_2
import com.applovin.impl.f5_2
import com.applovin.impl.g2_2
import com.applovin.impl.h4_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n7_2
import com.applovin.impl.n8_2
import com.applovin.impl.p8_2
import com.applovin.impl.r5_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.u4_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.A3
import com.inmobi.media.Ao
import com.inmobi.media.Bj
import com.inmobi.media.Ik
import com.inmobi.media.Tk
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.gi_2
import com.inmobi.media.ho_2
import com.inmobi.media.l1_2
import com.inmobi.media.la_2
import com.inmobi.media.xa_2
import com.inmobi.media.yj_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface

import adevents.EventHandler
import adevents.EventPayload
import audio.AudioSinkListener
import background.IntentWorker
import callbacks.ResultCallback
import common.CpuInfo2

import org.json.JSONObject

import java.util.concurrent.ExecutorService

// Runs one of several bundled callbacks, chosen by selector, with the three stored arguments.
class DispatchRunnable(
    val field: Any?,
    val argument: Any?,
    val sender: Any?,
    val selector: Int,
) : java.lang.Runnable {
    /**
     * Selectors 0 to 28 each have their own branch; any other value falls to the last one.
     */
    override fun run() {
        when (selector) {
            0 -> {
                val audioTrack = field as AudioTrack
                val handler = argument as Handler
                val listener = sender as AudioSinkListener
                // flush and release sit inside try, so the listener notice and the pending-count
                // bookkeeping in finally still run if either call throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Posting is skipped once the handler's looper thread has ended, so the
                    // listener is not queued to a thread that will never run it. The listener is
                    // sent wrapped as SerialExecutor with code 1.
                    if (handler.looper.thread.isAlive) {
                        handler.post(SerialExecutor(listener, 1))
                    }
                    // The count and the executor are read and changed together under releaseLock.
                    // When the count drops to zero, the executor is shut down and the field
                    // cleared in the same locked step.
                    synchronized(AudioSink.releaseLock) {
                        // The shared release executor is shut down once the last pending release finishes
                        if (--AudioSink.pendingReleaseCount == 0) {
                            val executor: ExecutorService = AudioSink.releaseExecutor
                            executor.shutdown()
                            AudioSink.releaseExecutor = null
                        }
                    }
                }
            }
            1 -> {
                // Apart from selector 27, every branch that calls a helper passes field, argument
                // and sender in that order.
                A3.a(field as A3, argument as ViewGroup, sender as Ao)
            }
            2 -> {
                Ik.a(
                    field as l1_2, argument as Ik, sender as
                            InMobiAdRequestStatus
                )
            }
            3 -> {
                Tk.b(
                    field as InMobiUnifiedIdInterface, argument as JSONObject,
                    sender as Error
                )
            }
            4 -> {
                ho_2.a(
                    field as AdConfig.WebAssetCacheConfig, argument as
                            ho_2,
                    sender as Context
                )
            }
            5 -> {
                l1_2.a(field as l1_2, argument as EventPayload, sender as EventHandler)
            }
            6 -> {
                la_2.a(field as la_2, argument as gi_2, sender as Context)
            }
            7 -> {
                la_2.a(field as la_2, argument as com.inmobi.media.g1_2, sender as Context)
            }
            8 -> {
                xa_2.a(field as gi_2, argument as xa_2, sender as String)
            }
            9 -> {
                yj_2.a(field as Bj, argument as ImageView, sender as CpuInfo2)
            }
            10 -> {
                val container = field as ViewGroup
                val view = argument as View
                val operationInfo = sender as androidx.fragment.app.e_2
                // The transition on view is ended on its container before operationInfo is passed
                // on.
                container.endViewTransition(view)
                operationInfo.c.a.c(operationInfo)
            }
            11 -> {
                val inFragment: Fragment = (field as h2).c
                val outFragment: Fragment = (argument as h2).c
                val isPop = (sender as androidx.fragment.app.q_2).o
                val transitionImpl: a2_2? = v1_2.a
                if (isPop) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
            }
            12 -> {
                val worker = field as IntentWorker
                val intent = argument as Intent
                // This cast is unchecked: only TaskCompletionSource itself is verified at runtime,
                // not its type argument.
                val completion = sender as TaskCompletionSource<Void?>
                // The finally completes the task with a null result whether or not handleIntent
                // throws, so anyone waiting on its Task is released either way. An exception from
                // handleIntent still propagates out of run afterwards.
                try {
                    worker.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            13 -> {
                com.applovin.impl.a1_2.b(
                    field as com.applovin.impl.a1_2, argument as com.applovin.impl.w0,
                    sender as Activity
                )
            }
            14 -> {
                com.applovin.impl.adview.a_2.o(field as com.applovin.impl.adview.a_2, argument as String, sender as String)
            }
            15 -> {
                com.applovin.impl.g1_2.b(
                    field as com.applovin.impl.g1_2, argument as com.applovin.impl.h1_2,
                    sender as ResultCallback
                )
            }
            16 -> {
                com.applovin.impl.g1_2.a(field as com.applovin.impl.g1_2, argument as List<*>, sender as ResultCallback)
            }
            17 -> {
                g2_2.b(field as g2_2, argument as f2_2, sender as List<*>)
            }
            18 -> {
                h4_2.d(field as h4_2, argument as String, sender as Runnable)
            }
            19 -> {
                h4_2.a(field as h4_2, argument as View, sender as List<*>)
            }
            20 -> {
                MaxAdViewImpl.l(
                    field as MaxAdViewImpl, argument as com.applovin.impl.mediation.ads.a_2.a_3,
                    sender as com.applovin.impl.i
                )
            }
            21 -> {
                MaxFullscreenAdImpl.b_2.d(field as MaxFullscreenAdImpl.b_2, argument as e3_2, sender as MaxAd)
            }
            22 -> {
                MaxFullscreenAdImpl.b_2.b(field as MaxFullscreenAdImpl.b_2, argument as String, sender as MaxError)
            }
            23 -> {
                n7_2.b(field as com.applovin.impl.sdk.l_2, argument as String, sender as com.applovin.impl.sdk.ad.b_2)
            }
            24 -> {
                n8_2.g(field as n8_2, argument as com.applovin.impl.sdk.network.e_2, sender as AppLovinPostbackListener)
            }
            25 -> {
                p8_2.b(field as WebView, argument as String, sender as u4_2)
            }
            26 -> {
                r5_2.e(field as r5_2, argument as f5_2, sender as e5_2.a_2)
            }
            27 -> {
                val adService = field as AppLovinAdServiceImpl
                val loadListener = argument as AppLovinAdLoadListener
                // Unlike the other helper calls, the slots are reordered here: sender goes second
                // and the listener taken from argument goes last.
                AppLovinAdServiceImpl.f(adService, sender as AppLovinAd, loadListener)
            }
            28 -> {
                AppLovinAdServiceImpl.b(
                    field as AppLovinAdServiceImpl, argument as AppLovinError,
                    sender as AppLovinAdLoadListener
                )
            }
            else -> {
                // Every selector above 28 ends here, so the three slots must then hold the types
                // cast below.
                com.applovin.impl.sdk.d_2.a(
                    field as com.applovin.impl.sdk.d_2, argument as com.applovin.impl.sdk.ad.b_2,
                    sender as com.applovin.impl.sdk.d_2.b_2
                )
            }
        }
    }
}
