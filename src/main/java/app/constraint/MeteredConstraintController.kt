/*
 * Constraint controller for work specs whose j.a equals 5, with a scheduler limit of 7. From API
 * 26, c casts the state to d_2 and returns true when its field a or c is false. Below API 26, c
 * logs a notice and tests field a only.
 */
package app.constraint

import android.os.Build
import androidx.work.t_2
import m7.d_2
import app.tracker.e_2
import q7.q_2

class MeteredConstraintController(tracker: e_2) :
    ConstraintController(tracker) {

    val schedulerLimit = 7

    override fun a(): Int = schedulerLimit

    override fun b(workSpec: q_2): Boolean =
        workSpec.j.a == 5

    override fun c(state: Any?): Boolean {
        state as d_2
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !state.a || !state.c
        } else {
            t_2.d().a(
                TAG,
                "Metered network constraint is not supported before API 26, only checking for connected state."
            )
            !state.a
        }
    }

    companion object {
        val TAG: String = t_2.f("NetworkMeteredCtrlr")
    }

}
