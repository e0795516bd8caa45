/*
 * Resolves one dependency from the tool activity's ViewFinder scope on each call: a
 * PreferenceStore for kind 0, otherwise an InterstitialAdManager.
 */
package app.report

import app.ads.InterstitialAdManager
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.ToolActivity
import injection.ViewFinder

class ToolProvider(val activity: ToolActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ViewFinder.scopeOf(activity).resolve(null, null, PreferenceStore::class)
            else -> ViewFinder.scopeOf(activity).resolve(null, null, InterstitialAdManager::class)
        }
    }
}
