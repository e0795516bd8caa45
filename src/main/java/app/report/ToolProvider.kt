/*
 * Resolves one dependency from Koin for the tool activity on each call: a PreferenceStore for kind
 * 0, otherwise an InterstitialAdManager.
 */
package app.report

import app.ads.InterstitialAdManager
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.ToolActivity
import org.koin.android.ext.android.get

class ToolProvider(val activity: ToolActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.get<PreferenceStore>()
            else -> activity.get<InterstitialAdManager>()
        }
    }
}
