/*
 * The premium offer after onboarding: the plans screen, closed, gives way to the discount offer
 * with its running countdown; closing that opens home, and the user stays unpaid (no store here).
 */
package com.velronex.calvovia.start

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.support.PreferenceStore
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumSubscriptionActivityTest {
    @Test
    fun offerThenDiscountThenHome() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, PremiumSubscriptionActivity::class.java).putExtra("key", true)
        val activity = Robolectric.buildActivity(PremiumSubscriptionActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameLayout) is SubscriptionFragment)

        activity.findViewById<View>(R.id.crossBtn).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameLayout) is DiscountSubscriptionFragment)
        val hours = activity.findViewById<TextView>(R.id.hoursText)
        val seconds = activity.findViewById<TextView>(R.id.secondsText)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val before = "${hours.text}:${seconds.text}"
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNotEquals(before, "${hours.text}:${seconds.text}")

        activity.findViewById<View>(R.id.crossBtn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(PreferenceStore(context).isPremium())
    }
}
