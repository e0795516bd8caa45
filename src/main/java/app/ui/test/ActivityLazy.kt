/*
 * Supplies AfterTestFragment's lazy dependencies by index. Index 0 returns the host activity,
 * which serves as the view model owner, and any other index resolves a PreferenceStore.
 */
package app.ui.test

import app.support.PreferenceStore
import org.koin.android.ext.android.get

class ActivityLazy(val target: AfterTestFragment, val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                return target.requireActivity()
            }

            else -> {
                return target.get<PreferenceStore>()
            }
        }
    }
}
