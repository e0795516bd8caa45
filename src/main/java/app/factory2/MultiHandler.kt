/*
 * Holds a set of callbacks in one class, and the constructor's kind, fixed for the object's
 * lifetime, chooses the branch for every method that switches on it. apply_2 converts values, c
 * builds components from a container, and createExtractors returns a single extractor picked by
 * kind. The two then methods form a token chain: one turns a raw response into a token object with
 * an expiry, and the other turns that token's task into a result object. Methods that do not
 * switch on kind ignore it.
 */
package app.factory2

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import bd.w0
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import app.util.i1
import app.util.x1_2
import app.factory2.o_2
import app.factory2.r_2
import app.factory2.u_2
import java.lang.reflect.Constructor
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService

/** Bundles several small callbacks; [kind] selects which behaviour a call runs. */
class MultiHandler(val kind: Int) : o_2, mc.x_2, OnCompleteListener<Any?>,
    AppLovinSdk.SdkInitializationListener, u_2, Continuation<Any?, Any?>, wa.f_2, ad.e_2,
    p.a_2, ud.f_2, SuccessContinuation<Any?, Any?>, i1, ud.g_2, ue.a_2 {

    /**
     * Kinds 8, 9 and 10 have their own branches, and any other kind reads r from an r3.b_2. An
     * input of the wrong type fails with ClassCastException.
     */
    override fun apply_2(p: Any?): Any? {
        when (kind) {
            8 -> return (p as qf.f0_2).toByteArray()
            9 -> { val k = p as p3.r_2; return "${k.a}: ${k.b}" }
            // A null list yields null. UUID.fromString throws IllegalArgumentException on a
            // malformed id. Progress is the first element of e.q, or g_2.c when e.q is empty.
            10 -> return (p as List<q7.p_2>?)?.map { e ->
                val progress = if (e.q.isNotEmpty()) e.q[0] as androidx.work.g_2 else androidx.work.g_2.c
                // The d0_2 value is built only when e.e_3 is nonzero. The long argument comes from
                // gn.l_2.b only when e.b equals 1 and is Long.MAX_VALUE otherwise.
                androidx.work.e0_2(UUID.fromString(e.a), e.b, HashSet(e.p), e.c, progress,
                    e.h, e.m, e.g, e.d,
                    if (e.e_3 != 0L) androidx.work.d0_2(e.e_3, e.f) else null,
                    if (e.b == 1) gn.l_2.b(e.b == 1 && e.h > 0,
                            e.h, e.i, e.j, e.k,
                            e.l, e.e_3 != 0L, e.d, e.f,
                            e.e_3, e.n) else Long.MAX_VALUE,
                    e.o)
            }
            else -> return (p as r3.b_2).r
        }
    }

    /**
     * Loads the class by name at run time: a missing class throws ClassNotFoundException, and
     * asSubclass throws ClassCastException if it is not an r_2. Returns the no-argument
     * constructor.
     */
    override fun a(): Constructor<*> =
        Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(r_2::class.java).getConstructor(*arrayOfNulls<Class<*>>(0))

    /**
     * Returns the registrar's component list as it is.
     */
    override fun b(registrar: ComponentRegistrar): List<Any?> = registrar.components

    override fun c(container: ae.a0_2): Any? {
        when (kind) {
            13 -> {
                val s = container.e(ud.s_2.a(rf.a_2::class.java))
                // Lazily created shared registrar, guarded by double-checked locking.
                var registrar = rf.c_2.c
                if (registrar == null) {
                    synchronized(rf.c_2::class.java) {
                        registrar = rf.c_2.c
                        if (registrar == null) {
                            registrar = rf.c_2(0)
                            rf.c_2.c = registrar
                        }
                    }
                }
                return rf.b_2(s, registrar)
            }
            28 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            else -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
        }
    }

    /**
     * Each call builds a new one-element array with a new extractor, so callers never share
     * instances. Any kind not listed gets u5.d_2.
     */
    override fun createExtractors(): Array<r_2> {
        when (kind) {
            6 -> return arrayOf(n4.a_2())
            12 -> return arrayOf(r4.c_2())
            14 -> return arrayOf(s4.b_2())
            19 -> return arrayOf(t5.a_2())
            20 -> return arrayOf(t5.c_2())
            21 -> return arrayOf(t5.d_2())
            22 -> return arrayOf(t5.z_2())
            23 -> return arrayOf(t5.d0_2(1, j5.h_2.W8,
                s3.c0_2(0L), sa.d_2(w0.e)))
            else -> return arrayOf(u5.d_2())
        }
    }

    /**
     * Only successful tasks are logged, and a failed task produces no output.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            val token = task.result as ve.a_2
            Log.d("TestDeviceToken", "Firebase Instance ID Token: $token")
        }
    }

    override fun e(handler: ue.b_2) {}

    override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
    }

    /**
     * Sizes the texture's buffer to request.b, then detaches it from the current GL context. The
     * Surface, the value from gn.l_2.h(), and a u0.c_2 holding both the surface and the texture go
     * to request.a.
     */
    override fun f(request: x1_2) {
        val st = SurfaceTexture(0)
        st.setDefaultBufferSize(request.b.width, request.b.height)
        st.detachFromGLContext()
        val surface = Surface(st)
        request.a(surface, gn.l_2.h(), u0.c_2(0, surface, st))
    }

    /**
     * Kind 15 builds a token object. Kind 16 and every other kind only cast the input and return a
     * completed task holding null.
     */
    override fun then(p: Any?): Task<Any?> {
        when (kind) {
            15 -> { val r = p as od.a_2
                Preconditions.checkNotNull(r)
                // A duration such as "3600s" becomes 3600.0 × 1000 = 3,600,000 ms after every "s"
                // is removed. If parsing fails, claims decoded from r.a give (exp − iat) × 1000;
                // for example, iat 100 and exp 3700 give 3,600,000.
                val expiresInMillis = try {
                    (r.b.replace("s", "").toDouble() * 1000).toLong()
                } catch (e: NumberFormatException) {
                    val claims = ug.d_2.C(r.a)
                    val iat = od.b_2.c("iat", claims)
                    (od.b_2.c("exp", claims) - iat) * 1000
                }
                // The current wall-clock time is stored with the token and its lifetime.
                return Tasks.forResult(od.b_2(r.a, expiresInMillis, System.currentTimeMillis()))
            }
            16 -> { p as tf.d_2; return Tasks.forResult(null) }
            else -> { p as tf.f_2; return Tasks.forResult(null) }
        }
    }

    /**
     * On success, the token's a is wrapped with a null error. On failure, a gd.j_2 is built from
     * the exception's message and the exception itself.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            val t = task.result as od.b_2
            Preconditions.checkNotNull(t)
            return Tasks.forResult(od.c_2(t.a, null))
        }
        val failure = gd.j_2(task.exception!!.message, task.exception)
        // Returns a constant token string paired with the failure, so the caller still gets an
        // od.c_2 rather than a failed task.
        return Tasks.forResult(od.c_2("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", Preconditions.checkNotNull(failure)))
    }
}
