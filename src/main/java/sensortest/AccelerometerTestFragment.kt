/*
 * Runs the accelerometer test screen. It inflates a layout holding a BallCollisionView and a timer
 * TextView, registers the shared sensor tracker's listener for the default accelerometer at game
 * rate, and hands this fragment to that tracker. When the collision view fires its callback, the
 * hosting TestActivity is asked to show a passing result for the accelerometer test. The sensor
 * listener is removed in onDestroy. onPause and onResume toggle paused, and onResume also launches
 * a CountdownCoroutine when none is running.
 */
package sensortest

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.velronex.calvovia.interfaces.TestResultInterface
import com.velronex.calvovia.R
import com.velronex.calvovia.customViews.BallCollisionView
import com.velronex.calvovia.ui.activities.TestActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.countdown.CountdownCoroutine
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.BallCollisionPanelBinding
import app.tests.GuideTestType
import app.billing.SensorsViewModel

class AccelerometerTestFragment : Fragment() {
    lateinit var listener: TestResultInterface
    var paused = false
    private var countdownJob: Job? = null

    var sampleInterval = 20
    /**
     * Inflated on first access, which happens in onCreateView, and then kept for the rest of the
     * fragment's lifetime.
     */
    val binding by lazy { inflateBinding() }
    val sensorType = GuideTestType.ACCELEROMETER_TEST
    private val viewModel: SensorsViewModel by activityViewModel()

    /**
     * Checks the required views in order, accelormeter then timer, and updates missingId before
     * each lookup so the exception names the first view that is absent. For example, if the
     * collision view is found but the timer is not, the message carries the resource name of
     * R.id.timer.
     */
    private fun inflateBinding(): BallCollisionPanelBinding {
        val inflate = layoutInflater.inflate(R.layout.fragment_accelerometer, null, false)

        // id reported when a required child view is missing
        var missingId = R.id.accelormeter
        val accelerometer = ViewBindings.findChildViewById<BallCollisionView>(inflate, R.id.accelormeter)
        if (accelerometer != null) {
            missingId = R.id.timer
            val timer = ViewBindings.findChildViewById<TextView>(inflate, R.id.timer)
            if (timer != null) {
                return BallCollisionPanelBinding(
                    inflate as FrameLayout,
                    accelerometer,
                    timer
                )
            }
        }

        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view " + "with ID: " + resourceName)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Throws ClassCastException if the host activity does not implement TestResultInterface.
        // The callback below also casts the same listener to TestActivity.
        listener = requireActivity() as TestResultInterface

        val tracker = viewModel.sensorTracker
        val sensorManager = tracker.sensorManager
        val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager.registerListener(tracker.sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_GAME)
        viewModel.sensorTracker.accelerometerTracker = this

        countdownJob = lifecycleScope.launch { CountdownCoroutine(this@AccelerometerTestFragment, 10)(this) }

        binding.collisionView.setCallback {
            // Skips reporting the result when the fragment is not attached to its activity.
            if (isAdded) {
                (listener as TestActivity).showTestResult(true, sensorType)
            }
        }
        return binding.frameLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        val tracker = viewModel.sensorTracker
        tracker.sensorManager.unregisterListener(tracker.sensorListener)
    }

    override fun onPause() {
        super.onPause()
        paused = true

    }

    override fun onResume() {
        super.onResume()
        paused = false
        if (countdownJob?.isActive != true) {
            countdownJob = lifecycleScope.launch { CountdownCoroutine(this@AccelerometerTestFragment, 10)(this) }
        }
    }
}
