/*
 * Singleton factory whose method a ignores the extras and returns u1_2.d of the requested Java
 * class, cast without a check.
 */
package app.scope

import androidx.lifecycle.e1_2
import androidx.lifecycle.g1_2
import de.u1_2
import m3.e_2
import kotlin.reflect.KClass

object ViewModelFactory : g1_2 {

    override fun <T : e1_2> a(
        modelClass: KClass<T>,
        extras: e_2
    ): T {
        @Suppress("UNCHECKED_CAST")
        return u1_2.d(modelClass.java) as T
    }

}
