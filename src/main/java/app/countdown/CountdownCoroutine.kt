package app.countdown

import androidx.fragment.app.Fragment
import app.devicetest.PinchZoomFragment
import app.tests.GuideTestType
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sensortest.AccelerometerTestFragment
import sensortest.CompassTestFragment
import sensortest.GyroscopeFragment
import sensortest.LightSensorFragment
import ui.test.ChargingPortFragment

/**
 * The one-second countdown of a timed test, launched by the test fragment on each resume. The kind
 * names the fragment: 0 the back camera, 1 the front camera, 2 the charging port, 8 pinch zoom,
 * 10 the accelerometer, 11 the compass, 12 the gyroscope and 13 the light sensor test.
 */
class CountdownCoroutine(
    private val __owner: Fragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val __kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: Fragment, kind: Int) : this(fragment, null, kind)

    /**
     * Runs the countdown of the fragment selected by the kind. Another kind, or a fragment of
     * another class, fails with ClassCastException when the countdown starts.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit = when (__kind) {
        // Each branch reads the count, the pause flag and the listener from its own fragment and
        // shows the count in that fragment's timer text.
        0 -> (__owner as BackCameraFragment).let { backCamFrag ->
            countdown(
                start = { backCamFrag.count },
                isPaused = { backCamFrag.isPaused },
                savePaused = { backCamFrag.count = it },
                isCancelled = { backCamFrag.resultPending },
                setText = { backCamFrag.binding.value.statusLabel.text = it },
                listener = { backCamFrag.listener },
                guide = { backCamFrag.testType },
            )
        }
        1 -> (__owner as FrontCameraFragment).let { frontCamFrag ->
            countdown(
                start = { frontCamFrag.count },
                isPaused = { frontCamFrag.isPaused },
                savePaused = { frontCamFrag.count = it },
                isCancelled = { frontCamFrag.resultPending },
                setText = { frontCamFrag.binding.value.statusLabel.text = it },
                listener = { frontCamFrag.listener },
                guide = { frontCamFrag.testType },
            )
        }
        2 -> (__owner as ChargingPortFragment).let { chargingFrag ->
            countdown(
                start = { chargingFrag.time },
                isPaused = { chargingFrag.paused },
                savePaused = { chargingFrag.time = it },
                isCancelled = null,
                setText = { chargingFrag.binding.value.titleLabel.text = it },
                listener = { chargingFrag.listener },
                guide = { chargingFrag.testType },
            )
        }
        8 -> (__owner as PinchZoomFragment).let { pinchFrag ->
            countdown(
                start = { pinchFrag.count },
                isPaused = { pinchFrag.isPaused },
                savePaused = { pinchFrag.count = it },
                isCancelled = { pinchFrag.resultPending },
                setText = { pinchFrag.binding.value.captionLabel.text = it },
                listener = { pinchFrag.listener },
                guide = { pinchFrag.testType },
            )
        }
        10 -> (__owner as AccelerometerTestFragment).let { accelerometerFrag ->
            countdown(
                start = { accelerometerFrag.sampleInterval },
                isPaused = { accelerometerFrag.paused },
                savePaused = { accelerometerFrag.sampleInterval = it },
                isCancelled = null,
                setText = { accelerometerFrag.binding.scoreLabel.text = it },
                listener = { accelerometerFrag.listener },
                guide = { accelerometerFrag.sensorType },
            )
        }
        11 -> (__owner as CompassTestFragment).let { compass ->
            countdown(
                start = { compass.sampleInterval },
                isPaused = { compass.paused },
                savePaused = { compass.sampleInterval = it },
                isCancelled = { compass.finished },
                setText = { compass.binding.headingLabel.text = it },
                listener = { compass.listener },
                guide = { compass.testType },
            )
        }
        12 -> (__owner as GyroscopeFragment).let { gyro ->
            countdown(
                start = { gyro.count },
                isPaused = { gyro.isPaused },
                savePaused = { gyro.count = it },
                isCancelled = { gyro.finished },
                setText = { gyro.binding.value.titleLabel.text = it },
                listener = { gyro.listener },
                guide = { gyro.testType },
            )
        }
        else -> (__owner as LightSensorFragment).let { lightFrag ->
            countdown(
                start = { lightFrag.count },
                isPaused = { lightFrag.isPaused },
                savePaused = { lightFrag.count = it },
                isCancelled = { lightFrag.finished },
                setText = { lightFrag.binding.value.titleLabel.text = it },
                listener = { lightFrag.listener },
                guide = { lightFrag.testType },
            )
        }
    }

    /**
     * Counts down once per second from the start value, showing each value.
     * A pause stores the current value and stops; a cancel after the delay
     * stops; reaching zero reports the timed-out test to the activity.
     */
    private suspend fun countdown(
        start: () -> Int,
        isPaused: () -> Boolean,
        savePaused: (Int) -> Unit,
        isCancelled: (() -> Boolean)?,
        setText: (String) -> Unit,
        listener: () -> Any,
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
                // during the final second stops the loop without reporting to the activity. The
                // charging-port and accelerometer tests pass no cancel check, so only a pause stops
                // them early.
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
