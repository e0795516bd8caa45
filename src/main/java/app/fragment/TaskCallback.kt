/*
 * Runs one of several actions chosen by kind, each casting the three captured values and the call
 * argument. Kind 0 may attach a lifecycle observer to a fragment's view lifecycle. Kind 4 settles
 * a completion object from a task outcome and treats cancellation apart from other failures. The
 * secondary constructor fixes kind 5, which lands in the else branch.
 */
package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Aa
import com.inmobi.media.Jc
import com.inmobi.media.de_2
import em.b2_2
import em.f0_2
import em.i0_2
import app.util.v0_2
import app.util.v_2
import java.util.concurrent.CancellationException
import y.m0_2
import y.o0_2
import y.z0_2

// Single-argument callback holding up to three captured values; [kind] selects the action.
class TaskCallback(val target: Any?, val param: Any?, val param2: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Drops the m0_2 argument, so param holds the scope, param2 holds the callback, and kind 5
     * reaches the else branch.
     */
    constructor(source: o0_2, scope: i0_2, ignored: m0_2, callback: z0_2) : this(source, scope, callback, 5)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> Aa.a(target as Aa, param as String?, param2 as b2_2?, p1 as Throwable?)
            0 -> {
                val fragment = target as NavSession
                val owner = param as Fragment
                val stateHolder = param2 as y5.h_2
                (p1 as LifecycleOwner?).let { lifecycleOwner ->
                    val found = fragment.pendingEntries.any { it.first == owner.tag }
                    // The observer is added only if the owner is non-null, no pending entry
                    // carries this fragment's tag, and the view lifecycle is at least CREATED. For
                    // example, STARTED qualifies, but DESTROYED does not.
                    if (lifecycleOwner != null && !found) {
                        val lifecycle = owner.viewLifecycleOwner.lifecycle
                        if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                            lifecycle.addObserver(fragment.observerFactory(stateHolder) as LifecycleObserver)
                        }
                    }
                }
            }
            2 -> Jc.a(target as Jc, param as de_2?, param2 as AdMetaInfo?, p1 as InMobiNative?)
            3 -> {
                val handler = target as ae.a_2
                val source = param as v_2
                val context = param2 as Context
                val result = p1 as Void?
                handler.f(source, r0.d_2.a(context))
                result
            }
            4 -> {
                val producer = target as i0_2
                val completion = param as em.s_2
                val callback = param2 as pm.a_2
                val exception = p1 as Throwable?
                if(exception != null) {
                    if(exception is CancellationException) {
                        completion.z(exception)
                    } else
                        completion.m0(exception)
                }
                else {
                    callback.invoke(producer.d())
                    completion.R(Unit)
                }
                Unit
            }
            else -> {
                val event = target as o0_2
                val callback = param2 as z0_2
                // Any argument other than a v0_2 whose a equals 3 throws NullPointerException, so
                // only that status proceeds.
                if (p1 !is v0_2 || p1.a != 3) {
                    throw NullPointerException()
                }
                // The scope held in param is not used here, and the work is started through f0_2.A
                // on event.b.f.
                f0_2.A(event.b.f, null, null, v2.g_2(event, callback, null, null), 3)
                Unit
            }
        }
    }
}
