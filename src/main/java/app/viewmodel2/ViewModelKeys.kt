/*
 * Holds one shared c_2 instance built from the e1_2 class, in a companion object.
 */
package app.viewmodel2

import androidx.lifecycle.e1_2
import value.c_2

abstract class ViewModelKeys {
    companion object {
        val viewModelClass = c_2(e1_2::class)
    }
}
