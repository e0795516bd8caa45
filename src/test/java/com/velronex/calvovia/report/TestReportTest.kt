/*
 * The test report: the gate on the all-tests screen (premium opens the report at once; an
 * unpaid user gets the rewarded offer, whose stand-in ad never loads, so the report stays shut, or
 * goes to the premium offer; with rewarded ads off no loading dialog stays), the report screen's counts and rows from the saved results with its
 * expandable sections, and sharing the report as an image.
 */
package com.velronex.calvovia.report

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.jobs.ResultRepository
import app.support.AppRemoteConfig
import app.support.ConsentManager
import app.support.PreferenceStore
import app.tests.GuideTestType
import app.tests.TestResult
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AllTestActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.StartActivity
import com.velronex.calvovia.ui.activities.TestReportActivity
import dialogs.RewardedAdDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestReportTest {

    /** Idles the main looper until the condition holds (Room and coroutines work off it). */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun goOnline(context: Context) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun offer(activity: AllTestActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<RewardedAdDialogFragment>().singleOrNull()

    @Test
    fun reportGateOpensForPremiumAndAsksUnpaidUsersForTheRewardedAd() {
        // A fresh install, started from the launcher, which gathers ad consent.
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).consentInformation.reset()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        shadowOf(start).nextStartedActivity // the language choice
        val activity = Robolectric.buildActivity(AllTestActivity::class.java).setup().get()
        goOnline(activity)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lockForReport).visibility)

        // Unpaid: the rewarded offer, not the report. The stand-in ad finds no fill.
        activity.findViewById<View>(R.id.testReport).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        offer(activity)!!.requireView().findViewById<View>(R.id.watchAd).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("rewarded_ad_loading"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(offer(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lockForReport).visibility)

        // With rewarded ads switched off remotely, no ad is asked for and no loading dialog stays.
        AppRemoteConfig.showRewardedAd = false
        try {
            activity.findViewById<View>(R.id.testReport).performClick()
            ShadowLooper.idleMainLooper()
            offer(activity)!!.requireView().findViewById<View>(R.id.watchAd).performClick()
            ShadowLooper.idleMainLooper()
            assertNull(activity.supportFragmentManager.findFragmentByTag("rewarded_ad_loading"))
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lockForReport).visibility)
        } finally {
            AppRemoteConfig.showRewardedAd = true
        }

        // Go premium instead: the premium offer opens.
        activity.findViewById<View>(R.id.testReport).performClick()
        ShadowLooper.idleMainLooper()
        offer(activity)!!.requireView().findViewById<View>(R.id.buyPremium).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(PremiumSubscriptionActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

        // A premium user opens the report at once.
        PreferenceStore(activity).setPremium(true)
        activity.findViewById<View>(R.id.testReport).performClick()
        assertEquals(TestReportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun reportShowsTheSavedCountsExpandsSectionsAndSharesAnImage() {
        val results = GlobalContext.get().get<ResultRepository>()
        runBlocking {
            results.saveTestResult(GuideTestType.SCREEN_TOUCH_TEST, TestResult.TEST_PASS)
            results.saveTestResult(GuideTestType.SINGLE_TOUCH_TEST, TestResult.TEST_FAIL)
            results.saveTestResult(GuideTestType.SPEAKER_TEST, TestResult.TEST_PASS)
        }
        val activity = Robolectric.buildActivity(TestReportActivity::class.java).setup().get()
        val binding = activity.binding
        idleUntil { binding.txtHardwareNumber.text.isNotEmpty() }

        // Screen: 1 of 4 passed (single touch failed, multi-touch and pinch zoom skipped).
        assertEquals("1/4", binding.txtScreenNumber.text.toString())
        assertEquals("25%", binding.txtProgressScreenPercent.text.toString())
        assertEquals("1/6", binding.txtSoundNumber.text.toString())
        assertEquals("0/3", binding.txtConnectivityNumber.text.toString())
        fun rowIcon(list: RecyclerView, position: Int) =
            shadowOf((list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<ImageView>(R.id.icon)).drawable).createdFromResId
        assertEquals(listOf(R.drawable.ok_icon, R.drawable.erorr_ic, R.drawable.re_about_ic, R.drawable.re_about_ic),
            (0..3).map { rowIcon(binding.recyclerScreen, it) })

        // The screen section starts open, the others shut; each arrow toggles its section.
        binding.imgScreenDropDown.performClick()
        assertEquals(View.GONE, binding.recyclerScreen.visibility)
        binding.imgSoundDropDown.performClick()
        assertEquals(View.VISIBLE, binding.recyclerSound.visibility)
        binding.imgSoundDropDown.performClick()
        assertEquals(View.GONE, binding.recyclerSound.visibility)

        binding.shareTestReport.performClick()
        var chooser: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION")
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", image.scheme)
        assertTrue(activity.contentResolver.openInputStream(image)!!.use { it.readBytes().size } > 0)
    }
}
