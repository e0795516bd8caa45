/*
 * Runs the multi-touch test screen: every finger on the MultitouchView is drawn as a circle, and
 * the view publishes how many are down. Once two or more touch at the same time, TestActivity
 * shows a passing multi-touch result (ChatActionListener mode 20). The count left over from an
 * earlier run is reset to 0 first.
 */
package app.devicetest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.report.ChatActionListener
import app.tests.GuideTestType
import com.velronex.calvovia.customViews.MultitouchView
import com.velronex.calvovia.interfaces.TestResultInterface
import ui.binding.MultitouchPanelBinding

class DeviceInfoFragment : Fragment() {
    val binding: Lazy<MultitouchPanelBinding> = lazy { MultitouchPanelBinding.inflate(layoutInflater, null, false) }

    lateinit var listener: TestResultInterface

    /** Set once the pass is reported. */
    var resultPending = false

    val testType: GuideTestType = GuideTestType.MULTI_TOUCH_TEST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        listener = requireActivity() as TestResultInterface
        MultitouchView.pointerTracker.value = 0
        MultitouchView.pointerTracker.observe(viewLifecycleOwner) {
            if (!resultPending) ChatActionListener(this, 20)(it)
        }
        return binding.value.frameLayout
    }
}
