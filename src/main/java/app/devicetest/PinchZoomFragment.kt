/*
 * Runs the pinch zoom test screen: two fingers zoom the picture (ImageViewWithZoom); once it
 * reaches its largest zoom, TestActivity shows a passing pinch zoom result (ChatActionListener
 * mode 21). Each onResume clears isPaused and launches, when none is running, a
 * CountdownCoroutine, which fails the test
 * when the time runs out first.
 */
package app.devicetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callback.TimerListener
import app.countdown.CountdownCoroutine
import app.report.ChatActionListener
import app.report.ViewBindingLambda
import app.tests.GuideTestType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.binding.PinchZoomBinding

class PinchZoomFragment : Fragment() {
    val binding: Lazy<PinchZoomBinding> = lazy { ViewBindingLambda(this, 25)() as PinchZoomBinding }

    lateinit var listener: TimerListener
    var count = 15
    var isPaused = false
    private var countdownJob: Job? = null

    /** Set once the pass is reported; the countdown then stops. */
    var resultPending = false

    val testType: GuideTestType = GuideTestType.PINCH_ZOOM_TEST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        listener = requireActivity() as TimerListener
        binding.value.zoomImage.getScale().observe(viewLifecycleOwner) {
            if (!resultPending) ChatActionListener(this, 21)(it)
        }
        return binding.value.frameLayout
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        if (countdownJob?.isActive != true) {
            countdownJob = lifecycleScope.launch { CountdownCoroutine(this@PinchZoomFragment, 8)(this) }
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }
}
