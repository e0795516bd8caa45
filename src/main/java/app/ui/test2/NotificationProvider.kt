/*
 * Supplies NotificationToneTestFragment's lazy values. which 0 returns the host activity, and any
 * other value returns the PreferenceStore resolved from the fragment's Koin scope.
 */
package app.ui.test2

import app.support.PreferenceStore
import org.koin.android.ext.android.get

class NotificationProvider(private val owner: NotificationToneTestFragment, private val which: Int) :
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
