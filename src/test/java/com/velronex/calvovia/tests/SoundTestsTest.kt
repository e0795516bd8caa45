/*
 * The sound tests under Robolectric, each run in TestActivity from its start page: the user counts
 * the vibrations, the speech recognizer hands back a transcript (or is cancelled, or missing), the
 * user answers whether the alarm and notification tones were heard, and a muted speaker fails the
 * speaker test, showing the failed check. The speaker's tone checks can't pass here: Robolectric's
 * AudioTrack never plays.
 */
package com.velronex.calvovia.tests

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.VibratorManager
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ImageView
import app.tests.GuideTestType
import app.tests.TestResult
import app.ui.test.TestFragment
import com.velronex.calvovia.R
import com.velronex.calvovia.tests.TestRun.awaitResultPage
import com.velronex.calvovia.tests.TestRun.click
import com.velronex.calvovia.tests.TestRun.idleUntil
import com.velronex.calvovia.tests.TestRun.page
import com.velronex.calvovia.tests.TestRun.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SoundTestsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun vibrationAnsweredWithTheFeltCountPasses() {
        val vibrator = shadowOf(app.getSystemService(VibratorManager::class.java).defaultVibrator)
        val activity = TestRun.startTest(GuideTestType.VIBRATION_TEST).get()
        var felt = 0
        while (activity.findViewById<View>(R.id.answerLayout).visibility != View.VISIBLE && felt <= 9) {
            if (vibrator.isVibrating) felt++
            TestRun.idleFor(1500)
        }
        val buttons = listOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button6, R.id.button7, R.id.button8, R.id.button9)
        activity.click(buttons[felt - 1])
        activity.awaitResultPage(GuideTestType.VIBRATION_TEST, passed = true)
    }

    @Test
    fun microphonePassesOnATranscriptAndACancelLeadsBackToTheStartPage() {
        val activity = TestRun.startTest(GuideTestType.MICROPHONE_TEST).get()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("hello phone")))
        activity.awaitResultPage(GuideTestType.MICROPHONE_TEST, passed = true)

        val cancelled = TestRun.startTest(GuideTestType.MICROPHONE_TEST).get()
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).nextStartedActivityForResult.intent,
            Activity.RESULT_CANCELED, null)
        idleUntil("the start page") { cancelled.page() is TestFragment && cancelled.findViewById<View>(R.id.start).isEnabled }
        assertEquals("Microphone", cancelled.text(R.id.testName))
        assertEquals(TestResult.TEST_PASS, TestRun.saved(GuideTestType.MICROPHONE_TEST))

        // With no speech recognizer installed, the test goes back to its start page too.
        shadowOf(app).checkActivities(true)
        val none = TestRun.startTest(GuideTestType.MICROPHONE_TEST).get()
        idleUntil("the start page") { none.page() is TestFragment && none.findViewById<View>(R.id.start).isEnabled }
    }

    @Test
    fun toneTestsTakeTheUsersAnswer() {
        val alarm = TestRun.startTest(GuideTestType.ALARM_TONE_TEST).get()
        alarm.click(R.id.passButton)
        alarm.awaitResultPage(GuideTestType.ALARM_TONE_TEST, passed = true)

        val notification = TestRun.startTest(GuideTestType.NOTIFICATION_TONE_TEST).get()
        notification.click(R.id.failButton)
        notification.awaitResultPage(GuideTestType.NOTIFICATION_TONE_TEST, passed = false)
    }

    @Test
    fun aMutedSpeakerFailsTheSpeakerTest() {
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val activity = TestRun.startTest(GuideTestType.SPEAKER_TEST).get()
        TestRun.idleFor(300)
        val volumeRow = activity.findViewById<ImageView>(R.id.volumeIcon)
        assertEquals(R.drawable.baseline_clear_24, shadowOf(volumeRow.drawable).createdFromResId)
        assertEquals(View.VISIBLE, volumeRow.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.volumeProgress).visibility)
        idleUntil("the speaker's verdict", stepMs = 500) { activity.page() is app.ui.test.AfterTestFragment }
        activity.awaitResultPage(GuideTestType.SPEAKER_TEST, passed = false)
    }
}
