/*
 * Passes the charging-port test when the device is seen to be powered. When the view is created,
 * the view model's device-state receiver is registered for power-connected broadcasts and given
 * this fragment as its listener, and onDestroy unregisters it. On every resume a countdown coroutine
 * starts and the current battery state is read, so a device that is already plugged in passes at
 * once. The pause flag is cleared on resume and set on pause.
 */
package ui.test

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.countdown.CountdownCoroutine
import app.viewmodel.DispatchingLambda
import app.tests.GuideTestType
import app.report.ScopedProvider
import app.report.ViewBindingLambda
import app.billing.SensorsViewModel
import com.velronex.calvovia.interfaces.TestResultInterface
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.binding.ChargingPortBinding

class ChargingPortFragment : Fragment() {
    // Public, like the fields below, for CountdownCoroutine (kind 2) and DeviceStateSource.
    val binding: Lazy<ChargingPortBinding> = lazy { ViewBindingLambda(this, 18)() as ChargingPortBinding }
    var paused: Boolean = false
    private var countdownJob: Job? = null

    val testType: GuideTestType = GuideTestType.CHARGING_PORT_TEST
    var time: Int = 15
    lateinit var listener: TestResultInterface

    private val viewModel: Lazy<SensorsViewModel> =
        lazy(LazyThreadSafetyMode.NONE) { DispatchingLambda(this, ScopedProvider(this, 7), 7)() as SensorsViewModel }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val receiver = viewModel.value.deviceState
        val context = receiver.context
        // API 33 and above register through ContextCompat with the export flag, while older
        // versions call registerReceiver on the receiver's context directly.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(context, receiver, IntentFilter(Intent.ACTION_POWER_CONNECTED), ContextCompat.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))
        }
        viewModel.value.deviceState.chargerPlugListener = this

        // Throws ClassCastException if the host activity does not implement TestResultInterface.
        listener = requireActivity() as TestResultInterface

        return binding.value.root
    }

    override fun onDestroy() {
        viewModel.value.deviceState.unregister()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        if (countdownJob?.isActive != true) {
            countdownJob = lifecycleScope.launch(block = CountdownCoroutine(this, null, 2))
        }


        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver registers nothing and returns the sticky ACTION_BATTERY_CHANGED intent,
        // or null, in which case the status falls back to -1.
        val batteryStatus = requireActivity().registerReceiver(null, intentFilter)
        val chargingStatus = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // Both CHARGING and FULL count as plugged in, while DISCHARGING, NOT_CHARGING, UNKNOWN and
        // -1 do not.
        val isCharging = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING || chargingStatus == BatteryManager.BATTERY_STATUS_FULL
        if (isCharging) {
            if (!paused) {
                // show success
                listener.showTestResult(true, testType)
            }
        }
    }

}
