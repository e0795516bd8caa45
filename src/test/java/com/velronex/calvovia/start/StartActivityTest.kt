/*
 * The launcher under Robolectric: with no app-open ad to show it moves on, to the language choice
 * on the first install and to home after it.
 */
package com.velronex.calvovia.start

import android.content.Context
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.StartActivity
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
class StartActivityTest {
    private fun start(): StartActivity {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun firstInstallOpensTheLanguageChoice() {
        val activity = start()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChangeLanguageActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("key", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterStartsOpenHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
            .edit().putBoolean("FIRST_INSTALL", true).commit()
        val activity = start()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }
}
