/*
 * Runs the front camera test screen. On every resume the front camera is opened and its
 * preview shown (CameraOpener), and a CountdownCoroutine starts; the first time the camera opens,
 * TestActivity shows a passing front camera result (ChatActionListener mode 11). When the time
 * runs out first, the countdown reports the test as failed. onPause closes the camera.
 */
package app.countdown

import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callback.TimerListener
import app.report.ChatActionListener
import app.report.ViewBindingLambda
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.binding.FrontCameraBinding

class FrontCameraFragment : Fragment() {
    val binding: Lazy<FrontCameraBinding> = lazy { ViewBindingLambda(this, 12)() as FrontCameraBinding }

    lateinit var listener: TimerListener
    var count = 15
    var isPaused = false
    private var countdownJob: Job? = null

    /** Set once the camera has opened and the pass is reported; the countdown then stops. */
    var resultPending = false

    val testType: GuideTestType = GuideTestType.FRONT_CAMERA

    private val camera by lazy {
        CameraOpener(requireContext(), CameraCharacteristics.LENS_FACING_FRONT, binding.value.previewView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        listener = requireActivity() as TimerListener
        camera.openedCount.observe(viewLifecycleOwner) {
            if (!resultPending) ChatActionListener(this, 11)(it)
        }
        return binding.value.frameLayout
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        if (countdownJob?.isActive != true) {
            countdownJob = lifecycleScope.launch { CountdownCoroutine(this@FrontCameraFragment, 1)(this) }
        }
        camera.open()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        camera.close()
    }
}
