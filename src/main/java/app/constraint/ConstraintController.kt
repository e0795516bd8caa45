/*
 * Abstract base that keeps a tracker and leaves three checks to its subclasses.
 */
package app.constraint

import app.tracker.e_2
import q7.q_2

abstract class ConstraintController(val tracker: e_2) {

    abstract fun b(workSpec: q_2): Boolean
    abstract fun c(state: Any?): Boolean
    abstract fun a(): Int

}
