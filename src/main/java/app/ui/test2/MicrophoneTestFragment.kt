/*
 * Runs the microphone test by launching the system speech recognizer and sending its outcome to
 * the host's testCompleted as a TestEntity. The result callback reads listener. For that reason
 * the host is captured in onCreateView before recognition is launched, and that order must stay.
 */
package app.ui.test2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import app.callback.TimerListener
import app.tests.GuideTestType
import app.tests.TestResult
import app.model.TestEntity
import ui.binding.FragmentMicrophoneBinding

class MicrophoneTestFragment : Fragment() {
    private val bindingLazy = lazy { FragmentMicrophoneBinding.inflate(layoutInflater) }
    private val testType = GuideTestType.MICROPHONE_TEST
    private lateinit var listener: TimerListener
    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * fragment is created.
     */
    private val speechLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val spokenText = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Any non-empty transcription passes. An OK result with null or empty results
                // fails.
                if (spokenText?.isNotEmpty() == true) {
                    val testEntity = TestEntity(testType, TestResult.TEST_PASS)
                    listener.testCompleted(testEntity)
                } else {
                    val testEntity = TestEntity(testType, TestResult.TEST_FAIL)
                    listener.testCompleted(testEntity)
                }
            }

            else -> {
                // A cancelled or other non-OK result reports TEST_EMPTY, not TEST_FAIL.
                val testEntity = TestEntity(testType, TestResult.TEST_EMPTY)
                listener.testCompleted(testEntity)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        listener = (requireActivity() as TimerListener)
        // Start speech recognition
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.testCompleted(TestEntity(testType, TestResult.TEST_EMPTY))
        }
        return bindingLazy.value.frameLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        speechLauncher.unregister()
    }
}
