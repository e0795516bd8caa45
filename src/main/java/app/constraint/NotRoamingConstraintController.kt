/*
 * Constraint controller for work specs whose j.a equals 4, with a limit of 7. c casts the state to
 * d_2 and returns true when its field a or d is false.
 */
package app.constraint

import androidx.work.t_2
import m7.d_2
import app.tracker.e_2
import q7.q_2

class NotRoamingConstraintController(tracker: e_2) :
    ConstraintController(tracker) {

    val schedulerLimit = 7

    override fun a(): Int = schedulerLimit

    override fun b(workSpec: q_2): Boolean =
        workSpec.j.a == 4

    override fun c(state: Any?): Boolean =
        with(state as d_2) {
            !this.a || !this.d
        }

    companion object {
        private val TAG = t_2.f("NetworkNotRoamingCtrlr")
    }

}
