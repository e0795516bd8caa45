/*
 * Mode 0 stores the picked language's code on ChangeLanguageActivity, where LanguageClickListener
 * later reads it. Other modes place a non-null AdView into the activity's adContainer.
 */
package app.report

import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.model.LanguageModel
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity

class LanguageAdHandler(private val activity: ChangeLanguageActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val language = (value as LanguageModel).languageCode
                activity.selectedLanguage = language
            }
            else -> {
                val view = value as AdView?
                if (view != null) {
                    val parent = view.parent
                    // Detaching the view from any earlier parent first keeps addView from failing
                    // on a view that is already attached.
                    if (parent != null) {
                        (parent as ViewGroup).removeView(view)
                    }
                    activity.binding.adContainer.addView(view)
                }
            }
        }
    }
}
