/*
 * Routes a one-argument call to one of many actions chosen by the integer kind fixed at
 * construction. Each branch casts the stored target and the argument to the types that kind
 * expects, then calls a handler, stores or queues the argument, or evaluates a test. The branch's
 * value is returned, and branches that only cause side effects return Unit. Kinds with no branch
 * of their own fall into the back-press branch at the end.
 */
package app.fragment

import android.hardware.camera2.CaptureResult
import androidx.room.a0_2
import androidx.room.j0_2
import app.tasks2.g3_2
import app.tasks2.h3_2
import app.tasks2.j3_2
import com.inmobi.media.Eh
import com.inmobi.media.Ff
import com.inmobi.media.I2
import com.inmobi.media.Na
import com.inmobi.media.Pe
import com.inmobi.media.S5
import com.inmobi.media.W
import com.inmobi.media.X5
import com.inmobi.media.Z
import com.inmobi.media.a2_2
import com.inmobi.media.c6_2
import com.inmobi.media.ee_2
import com.inmobi.media.gi_2
import com.inmobi.media.hf_2
import com.inmobi.media.jb_2
import com.inmobi.media.kb
import com.inmobi.media.kk_2
import com.inmobi.media.la_2
import com.inmobi.media.o4_2
import com.inmobi.media.t5_2
import com.inmobi.media.t7_2
import com.inmobi.media.ve_2
import com.inmobi.media.xa_2
import com.inmobi.media.zc_2
import com.velronex.calvovia.ui.activities.DeviceCleanerActivity
import app.util.v_2
import org.json.JSONObject

// Single-argument callback; [kind] selects what is done with [target] and the argument.
class ArgDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * A target or argument of the wrong type for the kind throws ClassCastException. A null
     * argument where the cast is non-nullable, as in kind 8, fails too.
     */
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            // Builds and returns an EntryCallback without running it, so the caller chooses when
            // it runs.
            0 -> EntryCallback(0, target as NavSession, p1 as y5.h_2)
            1 -> Eh.a(target as Set<*>, p1 as o4_2?)
            23 -> {
                val this_ = target as g3_2
                val key = p1 as c0.a_2
                (this_.e.e_3 as gm.l_2).i(h3_2(key))
                Unit
            }
            24 -> {
                ((target as b8.e_2).f as ArrayDeque<Any?>).addLast(p1)
                Unit
            }
            25 -> {
                ((target as ae.a0_2).f as ArrayDeque<Any?>).addLast(p1)
                Unit
            }
            2 -> Na.a(target as Na, p1 as I2?)
            3 -> S5.a(target as S5, p1 as JSONObject?)
            4 -> X5.a(target as X5, p1 as JSONObject?)
            // Ignores the argument and returns the target's m field.
            26 -> (target as v_2).m
            5 -> Z.a(target as Z, p1 as W?)
            6 -> a2_2.a(target as a2_2, p1 as c6_2?)
            7 -> ee_2.a(target as ve_2, p1 as Short?)
            8 -> gi_2.a(target as gi_2, p1 as Boolean)
            9 -> hf_2.a(target as hf_2, p1 as Throwable?)
            10 -> jb_2.a(target as kb, p1 as W?)
            // Guards against calling toString on the collection itself, which would recurse. A
            // null element renders as "null".
            27 -> (if (p1 === target) "(this Collection)" else p1.toString())
            11 -> kk_2.a(target as kk_2, p1 as I2?)
            12 -> la_2.a(target as la_2, p1 as c6_2?)
            13 -> t5_2.a(target as t5_2, p1 as Throwable?)
            14 -> t7_2.a(target as Ff, p1 as gi_2?)
            15 -> xa_2.a(target as xa_2, p1 as Pe?)
            16 -> zc_2.a(target as IntArray, p1 as I2?)
            17 -> (target as am.h_2).a(p1 as Int?)
            18 -> {
                (target as a0_2).h = p1 as s6.a_2
                Unit
            }
            19 -> { (target as j0_2).createOpenHelper(p1 as androidx.room.a_2) }
            // Ignores the argument and returns the result of calling the stored zero-argument
            // function.
            20 -> { (target as () -> Any?)() }
            21 -> {
                (target as em.s_2).R(Unit)
                Unit
            }
            22 -> {
                (target as j3_2).b.R(Unit)
                Unit
            }
            28 -> {
                val frameMetadata = p1 as c0.p_2
                // True when every key of the frame holds one of its accepted values.
                (target as Map<CaptureResult.Key<*>, List<*>>).all {
                    // An empty map gives true, because all over no entries holds. A list
                    // containing null matches a key for which c yields null.
                    it.value.contains(frameMetadata.c(it.key))
                }
            }
            else -> {
                // Any kind not listed, for example 29, reaches here, so adding a new kind needs
                // its own branch above.
                val activity = target as DeviceCleanerActivity
                // This cast only checks the argument's type, and the value is otherwise unused.
                p1 as c.y_2
                (activity.backPressHandler.value as ph.e_2).a(activity)
                Unit
            }
        }
    }
}
