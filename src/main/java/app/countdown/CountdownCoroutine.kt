package app.countdown

import androidx.fragment.app.Fragment
import bi.TimerListener
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import qi.ChargingPortFragment
import qi.HeadSetFragment
import qi.PowerButtonFragment
import qi.VolumeDownFragment
import qi.VolumeUpFragment
import ri.FlashlightFragment
import ri.MicrophoneFragment
import ri.PinchZoomFragment
import si.CompassFragment
import si.GyroscopeFragment
import si.LightSensorFragment
import si.ProximityFragment
import wh.BackCameraBinding
import wh.ChargingPortBinding
import wh.CompassBinding
import wh.FrontCameraBinding
import wh.GyroscopeBinding
import wh.HeadSetBinding
import wh.LightSensorBinding
import wh.PinchZoomBinding
import wh.PowerButtonBinding
import wh.VolumeDownBinding
import wh.VolumeUpBinding
import y.v_2
import yh.GuideTestType

/**
 * This is a suspend function object that dispatches on the kind. Kinds 0 to 13 each expect one
 * specific fragment type as the owner. Any other kind awaits the owner's deferred result for the
 * index.
 */
class CountdownCoroutine private constructor(
    private val __kind: Int,
    private val __owner: Any,
    private val index: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * The kind must match the fragment's class as listed in invoke. A mismatch throws a
     * ClassCastException when the countdown starts, not at construction. The index stays 0 because
     * the countdown branches never read it.
     */
    constructor(fragment: Fragment, kind: Int) : this(kind, fragment, 0)

    /**
     * Kind 14 falls to the else branch, so the owner is always a v_2 there.
     */
    constructor(owner: v_2, index: Int) : this(14, owner, index)

    /**
     * Runs the one-second countdown of the test fragment selected by the kind,
     * or, for any other kind, awaits the owner's deferred result for the index.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (__kind) {
        // Each branch reads count, isPaused, isCancelled, listener and guideTestType from its own
        // fragment. The binding is cast to that fragment's binding type, so the binding must hold
        // that type when the text is set.
        0 -> (__owner as BackCameraFragment).let { backCamFrag ->
            countdown(
                start = { backCamFrag.count },
                isPaused = { backCamFrag.isPaused },
                savePaused = { backCamFrag.count = it },
                isCancelled = { backCamFrag.isCancelled },
                setText = { (backCamFrag.binding.value as BackCameraBinding).tvCounter.text = it },
                listener = { backCamFrag.listener },
                guide = { backCamFrag.guideTestType },
            )
        }
        1 -> (__owner as FrontCameraFragment).let { frontCamFrag ->
            countdown(
                start = { frontCamFrag.count },
                isPaused = { frontCamFrag.isPaused },
                savePaused = { frontCamFrag.count = it },
                isCancelled = { frontCamFrag.isCancelled },
                setText = { (frontCamFrag.binding.value as FrontCameraBinding).tvCounter.text = it },
                listener = { frontCamFrag.listener },
                guide = { frontCamFrag.guideTestType },
            )
        }
        2 -> (__owner as ChargingPortFragment).let { chargingFrag ->
            countdown(
                start = { chargingFrag.count },
                isPaused = { chargingFrag.isPaused },
                savePaused = { chargingFrag.count = it },
                isCancelled = null,
                setText = { (chargingFrag.binding.value as ChargingPortBinding).tvCounter.text = it },
                listener = { chargingFrag.listener },
                guide = { chargingFrag.guideTestType },
            )
        }
        3 -> (__owner as HeadSetFragment).let { headSetFrag ->
            countdown(
                start = { headSetFrag.count },
                isPaused = { headSetFrag.isPaused },
                savePaused = { headSetFrag.count = it },
                isCancelled = { headSetFrag.isCancelled },
                setText = { (headSetFrag.binding.value as HeadSetBinding).tvCounter.text = it },
                listener = { headSetFrag.listener },
                guide = { headSetFrag.guideTestType },
            )
        }
        4 -> (__owner as PowerButtonFragment).let { powerFrag ->
            countdown(
                start = { powerFrag.count },
                isPaused = { powerFrag.isPaused },
                savePaused = { powerFrag.count = it },
                isCancelled = null,
                setText = { (powerFrag.binding.value as PowerButtonBinding).tvCounter.text = it },
                listener = { powerFrag.listener },
                guide = { powerFrag.guideTestType },
            )
        }
        5 -> (__owner as VolumeDownFragment).let { volDownFrag ->
            countdown(
                start = { volDownFrag.count },
                isPaused = { volDownFrag.isPaused },
                savePaused = { volDownFrag.count = it },
                isCancelled = { volDownFrag.isCancelled },
                setText = { (volDownFrag.binding.value as VolumeDownBinding).tvCounter.text = it },
                listener = { volDownFrag.listener },
                guide = { volDownFrag.guideTestType },
            )
        }
        6 -> (__owner as VolumeUpFragment).let { volUpFrag ->
            countdown(
                start = { volUpFrag.count },
                isPaused = { volUpFrag.isPaused },
                savePaused = { volUpFrag.count = it },
                isCancelled = { volUpFrag.isCancelled },
                setText = { (volUpFrag.binding.value as VolumeUpBinding).tvCounter.text = it },
                listener = { volUpFrag.listener },
                guide = { volUpFrag.guideTestType },
            )
        }
        // This fragment sets its text through getBinding() instead of casting binding.value; the
        // same holds for kinds 9 and 11.
        7 -> (__owner as FlashlightFragment).let { flashlightFrag ->
            countdown(
                start = { flashlightFrag.count },
                isPaused = { flashlightFrag.isPaused },
                savePaused = { flashlightFrag.count = it },
                isCancelled = { flashlightFrag.isCancelled },
                setText = { flashlightFrag.getBinding().tvCounter.text = it },
                listener = { flashlightFrag.listener },
                guide = { flashlightFrag.guideTestType },
            )
        }
        8 -> (__owner as PinchZoomFragment).let { pinchFrag ->
            countdown(
                start = { pinchFrag.count },
                isPaused = { pinchFrag.isPaused },
                savePaused = { pinchFrag.count = it },
                isCancelled = { pinchFrag.isCancelled },
                setText = { (pinchFrag.binding.value as PinchZoomBinding).tvCounter.text = it },
                listener = { pinchFrag.listener },
                guide = { pinchFrag.guideTestType },
            )
        }
        9 -> (__owner as MicrophoneFragment).let { mic ->
            countdown(
                start = { mic.count },
                isPaused = { mic.isPaused },
                savePaused = { mic.count = it },
                isCancelled = { mic.isCancelled },
                setText = { mic.getBinding().tvCounter.text = it },
                listener = { mic.listener },
                guide = { mic.guideTestType },
            )
        }
        10 -> (__owner as CompassFragment).let { compass ->
            countdown(
                start = { compass.count },
                isPaused = { compass.isPaused },
                savePaused = { compass.count = it },
                isCancelled = null,
                setText = { (compass.binding.value as CompassBinding).tvCounter.text = it },
                listener = { compass.listener },
                guide = { compass.guideTestType },
            )
        }
        11 -> (__owner as ProximityFragment).let { prox ->
            countdown(
                start = { prox.count },
                isPaused = { prox.isPaused },
                savePaused = { prox.count = it },
                isCancelled = { prox.isCancelled },
                setText = { prox.getBinding().tvCounter.text = it },
                listener = { prox.listener },
                guide = { prox.guideTestType },
            )
        }
        12 -> (__owner as GyroscopeFragment).let { gyro ->
            countdown(
                start = { gyro.count },
                isPaused = { gyro.isPaused },
                savePaused = { gyro.count = it },
                isCancelled = null,
                setText = { (gyro.binding.value as GyroscopeBinding).tvCounter.text = it },
                listener = { gyro.listener },
                guide = { gyro.guideTestType },
            )
        }
        13 -> (__owner as LightSensorFragment).let { lightFrag ->
            countdown(
                start = { lightFrag.count },
                isPaused = { lightFrag.isPaused },
                savePaused = { lightFrag.count = it },
                isCancelled = null,
                setText = { (lightFrag.binding.value as LightSensorBinding).tvCounter.text = it },
                listener = { lightFrag.listener },
                guide = { lightFrag.guideTestType },
            )
        }
        else -> v_2.k(__owner as v_2).e(index).await()
    }

    /**
     * Counts down once per second from the start value, showing each value.
     * A pause stores the current value and stops; a cancel after the delay
     * stops; reaching zero reports the finished test to the activity.
     */
    private suspend fun countdown(
        start: () -> Int,
        isPaused: () -> Boolean,
        savePaused: (Int) -> Unit,
        isCancelled: (() -> Boolean)?,
        setText: (String) -> Unit,
        listener: () -> TimerListener,
        guide: () -> GuideTestType,
    ) {
        // Only the start value is read once. Pause, cancel, listener and guide are read through
        // lambdas on every step, so changes the fragment makes during the countdown take effect on
        // the next second.
        var startCount = start()
        // A negative start count runs nothing: no text is shown and no report is made.
        if (startCount >= 0) {
            while (true) {
                // Pause is checked before the value is shown, and the unshown value is written
                // back to the fragment's count. A later run starts from that count, so no second
                // is lost or repeated.
                if (isPaused()) {
                    savePaused(startCount)
                    break
                }
                setText(startCount.toString())
                delay(1000)
                // Cancellation is checked after the delay and before the zero check, so a cancel
                // during the final second stops the loop without reporting to the activity. Kinds
                // 2, 4, 10, 12 and 13 pass no cancel check, so only a pause stops them early.
                if (isCancelled?.invoke() == true) break
                // This report fires only once, when the shown value was 0. The listener must be a
                // TestActivity, or the cast throws. For example, a start of 3 shows 3, 2, 1 and 0
                // one second apart, and the report follows the fourth delay, about 4 s after the
                // start.
                if (startCount == 0) (listener() as TestActivity).timerListener(false, guide())

                // After the report the count becomes -1, and the check below ends the loop.
                // Without that check the loop would keep counting into negative numbers.
                startCount--

                if (startCount < 0) break
            }
        }
    }
}
