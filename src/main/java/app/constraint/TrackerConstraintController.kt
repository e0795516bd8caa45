/*
 * One controller class whose kind sets what b checks on the work spec and how c reads the state.
 * Kinds 2 and 3 compare j.a and read a d_2 state; kind 3 also matches 6 from API 30. Other kinds
 * test a boolean flag of j, and for them c is true when the Boolean state is false.
 */
package app.constraint

import android.os.Build
import m7.d_2
import app.tracker.a_2
import app.tracker.e_2
import q7.q_2

class TrackerConstraintController private constructor(
    tracker: e_2,
    val kind: Int,
    val schedulerLimit: Int
) :
    ConstraintController(tracker) {

    /**
     * An a_2 tracker always gives kind 1 with limit 5, where constraintLimit would give 6.
     */
    constructor(
        tracker: a_2
    ) : this(tracker, 1, 5)

    constructor(
        tracker: e_2,
        kind: Int
    ) : this(tracker, kind, kind.constraintLimit)

    override fun a(): Int = schedulerLimit

    override fun b(workSpec: q_2): Boolean {
        return when (kind) {
            0 -> workSpec.j.b
            1 -> workSpec.j.d
            2 -> workSpec.j.a == 2
            3 -> with(workSpec.j.a) {
                this == 3 ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                                this == 6)
            }
            else -> workSpec.j.e_3
        }
    }

    override fun c(state: Any?): Boolean =
        when (kind) {
            2 ->
                (state as d_2).run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        !this.a || !this.b
                    } else {
                        !this.a
                    }
                }
            3 -> with(state as d_2) {
                !this.a || this.c
            }
            else -> !(state as Boolean)
        }

}

/**
 * Example: kind 4 maps to 9, kinds 2 and 3 map to 7, and kinds 0 and 1 map to 6.
 */
private inline val Int.constraintLimit: Int
    get() = when (this) {
        2, 3 -> 7
        4 -> 9
        else -> 6
    }
