/*
 * Resolves ChangeLanguageActivity's dependencies from its Koin scope: mode 0 gives
 * PreferenceStore and every other mode gives TestRegistry, returned untyped for the caller to
 * cast.
 */
package app.report

import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import app.support.PreferenceStore
import app.support.TestRegistry
import org.koin.android.ext.android.get

class ChangeLanguageResolver(private val activity: ChangeLanguageActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(mode) {
            0 -> activity.get<PreferenceStore>()
            else -> activity.get<TestRegistry>()
        }
    }
}
