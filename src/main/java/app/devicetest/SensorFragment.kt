/*
 * Runs the single touch test screen: one finger traces the frame of squares along the edges of
 * the screen (SquareDrawingView). Once every square of the frame is filled, TestActivity shows a
 * passing single touch result (ChatActionListener mode 23).
 */
package app.devicetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.report.ChatActionListener
import app.tests.GuideTestType
import com.velronex.calvovia.interfaces.TestResultInterface
import ui.binding.SquarePanelBinding

class SensorFragment : Fragment() {
    val binding: Lazy<SquarePanelBinding> = lazy { SquarePanelBinding.inflate(layoutInflater, null, false) }

    lateinit var listener: TestResultInterface

    /** Set once the pass is reported. */
    var resultPending = false

    val testType: GuideTestType = GuideTestType.SINGLE_TOUCH_TEST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        listener = requireActivity() as TestResultInterface
        binding.value.squareView.setOnCompleteListener { complete ->
            if (!resultPending) ChatActionListener(this, 23)(complete)
        }
        return binding.value.frameLayout
    }
}
