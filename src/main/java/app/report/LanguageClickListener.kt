/*
 * Mode 0 simply closes ChangeLanguageActivity. Any other mode saves the chosen language, applies
 * it as the default locale and configuration, and restarts at onboarding or the main screen
 * depending on fromSettings (the key extra, set on the first run).
 */
package app.report

import android.content.Context
import android.content.Intent
import android.view.View
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import java.util.Locale

class LanguageClickListener(private val activity: ChangeLanguageActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lang: String
        when (mode) {
            0 -> activity.finish()
            else -> {
                // With no selection the language falls back to "en".
                lang = activity.selectedLanguage ?: "en"
                val shared = activity.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
                val editor = shared.edit()
                editor.putString("LANG", lang)
                // apply writes in the background; the value is stored under LANG in the
                // PHONE_DOCTOR preferences for later launches.
                editor.apply()
                val locale = Locale(lang)
                Locale.setDefault(locale)
                val config = activity.resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)
                activity.createConfigurationContext(config)
                val intent = if (activity.fromSettings) {
                    Intent(activity, OnBoardingActivity::class.java)
                } else {
                    Intent(activity, MainActivity::class.java)
                }
                // CLEAR_TASK with NEW_TASK removes the existing activities, so the next screen
                // starts as a new task. finish() below also closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
