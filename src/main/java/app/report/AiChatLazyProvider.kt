/*
 * Supplies a lazily created dependency for the AI chat activity, picked by the which index. Index
 * 0 resolves PreferenceStore and 1 resolves InterstitialAdManager from Koin. Every other value
 * gives the activity's AiChatViewModel.
 */
package app.report

import app.ads.InterstitialAdManager
import app.support.PreferenceStore
import com.velronex.calvovia.ui.activities.AiChatActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodels.AiChatViewModel

class AiChatLazyProvider(
    @JvmField val activity: AiChatActivity,
    @JvmField val which: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (which) {
            0 -> activity.get<PreferenceStore>()
            1 -> activity.get<InterstitialAdManager>()

            else -> {
                // Any which other than 0 or 1, negatives included, reaches this branch and uses
                // the activity's own view model store and extras.
                activity.getViewModel<AiChatViewModel>()
            }
        }
    }
}
