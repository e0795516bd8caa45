/*
 * Runs the screen touch test screen: the screen is a grid of tiles (TileDrawingView) that change
 * colour under the finger. After each new tile the share of touched tiles is shown
 * (ChatActionListener mode 22); once every tile has been touched, TestActivity shows a passing
 * screen touch result.
 */
package app.devicetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.billing.SensorsViewModel
import app.report.ChatActionListener
import app.tests.GuideTestType
import com.velronex.calvovia.interfaces.TestResultInterface
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.TilePanelBinding

class BatteryFragment : Fragment() {
    val binding: Lazy<TilePanelBinding> = lazy { TilePanelBinding.inflate(layoutInflater, null, false) }

    val sensorsViewModel: Lazy<SensorsViewModel> = activityViewModel<SensorsViewModel>()

    lateinit var listener: TestResultInterface

    /** Set once the pass is reported. */
    var resultPending = false

    val testType: GuideTestType = GuideTestType.SCREEN_TOUCH_TEST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        listener = requireActivity() as TestResultInterface
        binding.value.tileView.setOnProgressListener { percent ->
            ChatActionListener(this, 22)(percent)
            if (percent >= 100f && !resultPending) {
                resultPending = true
                listener.showTestResult(true, testType)
            }
        }
        return binding.value.frameLayout
    }
}
