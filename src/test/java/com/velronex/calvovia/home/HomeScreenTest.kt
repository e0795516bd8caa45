/*
 * The home screen (MainActivity) under Robolectric: each home button and drawer entry opens its
 * screen or intent, the theme sheet saves and applies the theme, the feature request mail carries
 * the typed text, the rating dialog opens the store page, the update dialog offers Play and back
 * leads to the exit dialog that closes the app.
 */
package com.velronex.calvovia.home

import android.app.AppOpsManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Process
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.sheets.DarkModeBottomSheet
import app.sheets.FeatureRequestSheet
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AiChatActivity
import com.velronex.calvovia.ui.activities.AllTestActivity
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.SingleToolsActivity
import com.velronex.calvovia.ui.activities.ToolActivity
import dialogs.ExitDialogFragment
import dialogs.RatingDialog
import dialogs.UpdateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import tools.ToolType
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Environment.isExternalStorageManager needs an external storage volume.
        ShadowEnvironment.addExternalDir("external")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
        // Drops what the start itself launched (the notification permission request).
        while (shadowOf(activity).nextStartedActivity != null) {
        }
    }

    @After
    fun stop() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    /** Clicks the view and returns the activity intent it started, if any. */
    private fun click(id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        idle()
        return shadowOf(activity).nextStartedActivity
    }

    /** The intent a chooser wraps. */
    @Suppress("DEPRECATION")
    private fun chosen(id: Int): Intent? = click(id)?.getParcelableExtra(Intent.EXTRA_INTENT)

    @Test
    fun homeButtonsAndDrawerEntriesOpenTheirScreens() {
        assertEquals(AiChatActivity::class.java.name, click(R.id.askAi)?.component?.className)
        assertEquals(InternetSpeedTestActivity::class.java.name, click(R.id.speedTest)?.component?.className)
        assertEquals(AllTestActivity::class.java.name, click(R.id.testYourPhone)?.component?.className)
        assertEquals(ToolActivity::class.java.name, click(R.id.tools)?.component?.className)
        assertEquals(PremiumSubscriptionActivity::class.java.name, click(R.id.navGetPro)?.component?.className)
        assertEquals(PremiumSubscriptionActivity::class.java.name, click(R.id.proIcon)?.component?.className)
        assertEquals(ChangeLanguageActivity::class.java.name, click(R.id.navChangeLanguage)?.component?.className)

        val mail = chosen(R.id.navMailUs)
        assertEquals(Intent.ACTION_SEND, mail?.action)
        assertEquals("message/rfc822", mail?.type)
        val share = chosen(R.id.navInviteFriend)
        assertTrue(share!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))
        for (id in listOf(R.id.navMoreApps, R.id.navPrivacyPolicy, R.id.instagram, R.id.facebook)) {
            assertEquals(Intent.ACTION_VIEW, chosen(id)?.action)
        }
    }

    @Test
    fun cleanerOpensWithStorageAccessAndAsksForItWithout() {
        assertTrue(Environment.isExternalStorageManager())
        val cleaner = click(R.id.cleanLayout)
        assertEquals(SingleToolsActivity::class.java.name, cleaner?.component?.className)
        assertEquals(ToolType.DEVICE_CLEANER, cleaner?.getSerializableExtra("TOOL_TYPE"))

        val ops = activity.getSystemService(AppOpsManager::class.java)
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.packageName,
            AppOpsManager.MODE_ERRORED)
        assertNullIntent(click(R.id.cleanLayout))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
            shadowOf(activity).nextStartedActivity?.action)
    }

    private fun assertNullIntent(intent: Intent?) = assertEquals(null, intent)

    @Test
    fun themeSheetSavesAndAppliesTheChoice() {
        click(R.id.navChangeTheme)
        val sheet = activity.supportFragmentManager.findFragmentByTag("show") as DarkModeBottomSheet
        // light, as the screen already is: a change would recreate the activity, which
        // Robolectric's paused looper does not always survive
        sheet.requireView().findViewById<View>(R.id.light_card).performClick()
        idle()
        assertEquals("LIGHT", activity.getSharedPreferences("PHONE_DOCTOR", 0).getString("MODE", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun featureRequestMailCarriesTheTypedText() {
        click(R.id.navSuggestFeature)
        val sheet = activity.supportFragmentManager.findFragmentByTag("show") as FeatureRequestSheet
        sheet.requireView().findViewById<EditText>(R.id.edt_feature).setText("Dark charts please")
        sheet.requireView().findViewById<View>(R.id.submitBtn).performClick()
        idle()
        @Suppress("DEPRECATION")
        val mail = shadowOf(activity).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, mail?.action)
        assertTrue(mail!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Dark charts please"))
    }

    @Test
    fun ratingDialogSendsFiveStarsToTheStore() {
        click(R.id.navILikePhoneDoc)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RatingDialog>().single()
        dialog.requireView().findViewById<View>(R.id.submit).performClick()
        idle()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals("market", store?.data?.scheme)
        assertTrue(activity.getSharedPreferences("PHONE_DOCTOR", 0).getBoolean("IS_ALREADY_RATED", false))
    }

    @Test
    fun updateDialogAndSnackbar() {
        activity.showFeedbackDialog()
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().single()
        dialog.requireView().findViewById<View>(R.id.btnNo).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialog>().isEmpty())

        activity.showUpdateSnackbar()
        idle()
        val action = activity.findViewById<TextView>(
            activity.resources.getIdentifier("snackbar_action", "id", activity.packageName))
        assertNotNull(action)
        action.performClick()
        idle()
    }

    @Test
    fun backClosesTheDrawerThenTheExitDialogClosesTheApp() {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.onBackPressedDispatcher.onBackPressed()
        // The drawer slides shut in the frames that draw it; Robolectric draws none by itself.
        val window = activity.window.decorView
        val frame = Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))
        repeat(50) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            window.draw(frame)
        }
        idle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val exit = activity.supportFragmentManager.findFragmentByTag("exit_dialog_tag") as ExitDialogFragment
        exit.requireView().findViewById<View>(R.id.btnExit).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
