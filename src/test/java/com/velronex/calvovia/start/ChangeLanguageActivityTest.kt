/*
 * The language choice: a tapped language is saved as LANG and applied, then onboarding opens on
 * the first run.
 */
package com.velronex.calvovia.start

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ChangeLanguageActivityTest {
    @Test
    fun chosenLanguageIsSavedAndOnboardingOpens() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, ChangeLanguageActivity::class.java).putExtra("key", true)
        val activity = Robolectric.buildActivity(ChangeLanguageActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        assertEquals(16, list.adapter!!.itemCount)
        // the second row is Türkçe
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<android.view.View>(R.id.selection).performClick()
        ShadowLooper.idleMainLooper()

        val saved = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE).getString("LANG", null)
        assertEquals("tr", saved)
        assertEquals("tr", Locale.getDefault().language)
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
