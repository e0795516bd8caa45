/*
 * Supplies the lazy values of AlarmToneTestFragment: which 0 yields the host activity, any other
 * value the PreferenceStore from the fragment's Koin scope.
 */
package app.ui.test2

import app.support.PreferenceStore
import org.koin.android.ext.android.get

class FragmentProvider(private val owner: AlarmToneTestFragment, private val which: Int) :
    () -> Any? {
    override fun invoke(): Any? = when (which) {
        0 -> {
            owner.requireActivity()
        }

        else -> {
            owner.get<PreferenceStore>()
        }
    }
}
