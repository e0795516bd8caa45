/*
 * The launcher under Robolectric: it gathers ad consent and, with no app-open ad to show, moves on,
 * to the language choice on the first install and to home after it, whose banners are asked for
 * with that consent and hide when no ad fills them.
 */
package com.velronex.calvovia.start

import android.content.Context
import android.view.View
import app.ads.BannerAdManager
import app.ads.BigBannerAdManager
import app.support.ConsentManager
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    /** A fresh install's process: consent not yet asked for, no shared banner load in flight. */
    @Before
    fun freshInstall() {
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).consentInformation.reset()
        BannerAdManager.destroyBannerAd()
        BigBannerAdManager.isLoading = false
        BigBannerAdManager.adView = null
    }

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
    fun laterStartsOpenHomeWhoseBannerSlotsHideWithNoAd() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
            .edit().putBoolean("FIRST_INSTALL", true).commit()
        val activity = start()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // Environment.isExternalStorageManager needs an external storage volume.
        ShadowEnvironment.addExternalDir("external")
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, home.binding.bannerAd.root.visibility)
        assertEquals(View.GONE, home.binding.bigBannerLayout.visibility)
    }
}
