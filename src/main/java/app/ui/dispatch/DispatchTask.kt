/*
 * Runnable that defers one of several callbacks. A constructor stores a receiver, a payload, an
 * integer and a kind, and run() switches on the kind. Each branch casts the stored objects back to
 * the types it expects and forwards them, with the integer, to a static helper or to a method on
 * the receiver. The casts must match what the constructor was given, so a kind paired with wrongly
 * typed objects fails with ClassCastException when run() executes, not when the task is built.
 */
package app.ui.dispatch

import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Bundle
import b0.g1_2
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.Ki
import com.inmobi.media.a2_2
import com.inmobi.media.gi_2
import com.inmobi.media.la_2
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.util.b_2
import e.i
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

class DispatchTask : Runnable {
    /**
     * Selects the branch in run(). Values 0–10 have their own branch; every other value, including
     * the 11 set by the four-argument constructor, falls to the else branch.
     */
    val kind: Int
    val target: Any?
    val payload: Any?
    val index: Int

    /**
     * Always kind 1, with receiver stored in target and source in payload, which is the order
     * branch 1 reads them back in.
     */
    constructor(source: gi_2, receiver: la_2, code: Int) {
        kind = 1; target = receiver; index = code; payload = source
    }

    constructor(receiver: Any?, code: Int, value: Any?, mode: Int) {
        kind = mode; target = receiver; index = code; payload = value
    }

    /**
     * Same as the constructor above with value and code swapped, so either argument order builds
     * the same task.
     */
    constructor(receiver: Any?, value: Any?, code: Int, mode: Int) {
        kind = mode; target = receiver; payload = value; index = code
    }

    /**
     * Kind 11 has no case of its own and runs the else branch, which reads session and config
     * back.
     */
    constructor(session: o0.o_2, helper: y.h_2, config: g1_2, code: Int) {
        kind = 11; target = session; payload = config; index = code
    }

    override fun run() {
        when (kind) {
            0 -> a2_2.a(target as a2_2, payload as gi_2, index)
            1 -> la_2.a(payload as gi_2, target as la_2, index)
            2 -> {
                val registry = target as i
                val result = (payload as qg.d_2).b as Serializable
                // index selects the key in registry.a; if no key is found, the result is dropped.
                val key = registry.a[index] as String?
                if (key != null) {
                    val entry = registry.e_3[key] as e.f_2?
                    val callback = entry?.a
                    // With no callback, the result is parked in f under the key and the key is
                    // taken out of g, instead of being delivered.
                    if (callback == null) {
                        registry.g.remove(key)
                        registry.f.put(key, result)
                    } else {
                        // remove returns true only when the key was present in d, so the callback
                        // fires at most once per entry in d.
                        if (registry.d.remove(key)) callback.onActivityResult(result)
                    }
                }
            }
            3 -> {
                val registry = target as i
                val exception = payload as IntentSender.SendIntentException
                // The exception is wrapped in an Intent under these action and extra names and
                // passed to registry.a with result code 0, the value of Activity.RESULT_CANCELED.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.a(index, 0, intent)
            }
            4 -> {
                val adPlacer = target as MaxAdPlacer
                val positions = payload as Collection<*>
                MaxAdPlacer.b(adPlacer, index, positions)
            }
            5 -> {
                val listener = target as InitializationListener
                val message = payload as String
                SdkProperties.d(listener, index, message)
            }
            6 -> b_2.e.a(target as b_2, payload as Bitmap, index)
            7 -> (((target as i0.e1_2).d) as j6.b_2).f(index, payload)
            8 -> {
                val callback = target as q.l_2
                val text = payload as CharSequence
                callback.g(index, text)
            }
            9 -> {
                val tracker = target as Ki
                val extras = payload as Bundle
                tracker.onGreatestScrollPercentageIncreased(index, extras)
            }
            10 -> {
                val holders = target as CopyOnWriteArraySet<s3.m_2>
                val event = payload as s3.k_2
                // CopyOnWriteArraySet iterates over a snapshot, so holders added or removed while
                // events run don't disturb this loop.
                for (holder in holders) {
                    if (!holder.d) {
                        // A flag of -1 means none: the holder is still marked c and receives the
                        // event, but holder.b is not called. With index 3, for example,
                        // holder.b.b(3) runs first.
                        val flag = index
                        if (flag != -1) holder.b.b(flag)
                        holder.c = true
                        event.invoke(holder.a)
                    }
                }
            }
            else -> {
                // Any kind outside 0–10 lands here and must carry an o0.o_2 and a g1_2, or the
                // casts throw.
                val session = target as o0.o_2
                val config = payload as g1_2
                val code = index
                session.d(y.h_2.e(config), code)
            }
        }
    }
}
