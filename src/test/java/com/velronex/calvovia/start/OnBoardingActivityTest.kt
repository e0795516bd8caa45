/*
 * Onboarding: next walks the three pages; start marks the first install done and opens the
 * premium offer for a user who has not paid, home for one who has.
 */
package com.velronex.calvovia.start

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.support.PreferenceStore
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {
    private fun startOnLastPage(): OnBoardingActivity {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        activity.findViewById<View>(R.id.next).performClick()
        activity.findViewById<View>(R.id.next).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.getStarted).visibility)
        activity.findViewById<View>(R.id.getStarted).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun startLeadsAnUnpaidUserToThePremiumOffer() {
        val activity = startOnLastPage()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("FIRST_INSTALL", false))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumSubscriptionActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("key", false))
    }

    @Test
    fun startLeadsAPremiumUserHome() {
        PreferenceStore(RuntimeEnvironment.getApplication()).setPremium(true)
        val activity = startOnLastPage()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
