/*
 * Supplies AfterTestFragment's lazy dependencies by index. Index 0 returns the host activity,
 * which serves as the view model owner, and any other index resolves a PreferenceStore.
 */
package app.ui.test

import app.support.PreferenceStore

class ActivityLazy(val target: AfterTestFragment, val index: Int) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                return target.requireActivity()
            }

            else -> {
                return gn.d_2.k(target).d(null, null, PreferenceStore::class)
            }
        }
    }
}
