/*
 * The hardware tests under Robolectric, each run in TestActivity from its start page and fed the
 * device event it waits for: the volume-down key and the power button (screen off, then back),
 * the charger (plugged in, or already charging) and the headset plug broadcasts, the flashlight's
 * blinks counted by the user, and the fingerprint prompt (a finger read, or none in time). The
 * headset, the last test, ends the run from its result page.
 */
package com.velronex.calvovia.tests

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricManager.Authenticators
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.view.KeyEvent
import android.view.View
import app.tests.GuideTestType
import app.ui.test.AfterTestFragment
import com.velronex.calvovia.R
import com.velronex.calvovia.tests.TestRun.awaitResultPage
import com.velronex.calvovia.tests.TestRun.click
import com.velronex.calvovia.tests.TestRun.idleUntil
import com.velronex.calvovia.tests.TestRun.page
import com.velronex.calvovia.tests.TestRun.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ui.test.ChargingPortFragment
import ui.test.FlashLightFragment
import ui.test.HeadSetFragment
import ui.test.VolumeDownFragment

@RunWith(RobolectricTestRunner::class)
class HardwareTestsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun volumeDownKeyAndPowerButtonPass() {
        val controller = TestRun.startTest(GuideTestType.VOLUME_DOWN_BUTTON_TEST)
        val volume = controller.get()
        // Leaving and coming back keeps one countdown: one tick a second.
        TestRun.idleFor(1000)
        controller.pause().resume()
        TestRun.idleFor(2000)
        assertEquals("Time left: 13 s", ShadowToast.getTextOfLatestToast())
        volume.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        ShadowLooper.idleMainLooper()
        assertTrue(volume.page() is VolumeDownFragment)
        volume.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        volume.awaitResultPage(GuideTestType.VOLUME_DOWN_BUTTON_TEST, passed = true)

        // The screen goes off, then the app comes back.
        val power = TestRun.startTest(GuideTestType.POWER_BUTTON_TEST)
        power.pause()
        broadcast(Intent(Intent.ACTION_SCREEN_OFF))
        power.resume()
        power.get().awaitResultPage(GuideTestType.POWER_BUTTON_TEST, passed = true)
    }

    @Test
    fun chargerAndHeadsetBroadcastsPass() {
        val charger = TestRun.startTest(GuideTestType.CHARGING_PORT_TEST).get()
        assertTrue(charger.page() is ChargingPortFragment)
        broadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        charger.awaitResultPage(GuideTestType.CHARGING_PORT_TEST, passed = true)

        // A phone already charging passes as the test opens.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        TestRun.startTest(GuideTestType.CHARGING_PORT_TEST).get()
            .awaitResultPage(GuideTestType.CHARGING_PORT_TEST, passed = true)

        val headset = TestRun.startTest(GuideTestType.HEAD_SET_TEST).get()
        broadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        assertTrue(headset.page() is HeadSetFragment)
        broadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        headset.awaitResultPage(GuideTestType.HEAD_SET_TEST, passed = true)
        // The headset is the last test: its result page finishes the run.
        assertEquals(headset.getString(R.string.finish), headset.text(R.id.next))
        headset.click(R.id.next)
        assertTrue(headset.isFinishing)
    }

    @Test
    fun flashlightBlinksTheTorchAndTheRightCountPasses() {
        val cameras = app.getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", characteristics)

        val activity = TestRun.startTest(GuideTestType.FLASH_LIGHT_TEST).get()
        val binding = (activity.page() as FlashLightFragment).getBinding()
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        idleUntil("the answer buttons", stepMs = 400) { binding.answerLayout.visibility == View.VISIBLE }
        assertFalse(shadowOf(cameras).getTorchMode("0"))

        val blinks = binding.countText.text.toString().toInt()
        listOf(binding.button1, binding.button2, binding.button3, binding.button4, binding.button5,
            binding.button6, binding.button7, binding.button8, binding.button9)[blinks - 1].performClick()
        activity.awaitResultPage(GuideTestType.FLASH_LIGHT_TEST, passed = true)
    }

    @Test
    fun fingerprintPassesOnAReadFingerAndFailsWithoutOneInTime() {
        val biometrics: ShadowBiometricManager = Shadow.extract(app.getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(true)
        biometrics.setAuthenticatorType(Authenticators.BIOMETRIC_STRONG)

        val read = TestRun.startTest(GuideTestType.FINGER_PRINT_TEST).get()
        idleUntil("the fingerprint prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        read.awaitResultPage(GuideTestType.FINGER_PRINT_TEST, passed = true)

        val none = TestRun.startTest(GuideTestType.FINGER_PRINT_TEST).get()
        TestRun.idleFor(14_000)
        assertFalse(none.page() is AfterTestFragment)
        idleUntil("the timeout", stepMs = 1000) { none.page() is AfterTestFragment }
        none.awaitResultPage(GuideTestType.FINGER_PRINT_TEST, passed = false)
    }
}
