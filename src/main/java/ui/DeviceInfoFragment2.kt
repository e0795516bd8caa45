/*
 * The device status tool: fills a device-information screen each time the view is created.
 * Model, Android version, RAM, sensor and CPU text come from the activity's DeviceInfoViewModel,
 * storage text arrives later from a coroutine, and resolution and DPI are read from the activity's
 * window. A DispatchReceiver (kind 6) for battery-changed broadcasts, which fills the battery
 * section, is registered on the activity with the view and unregistered in onDestroy.
 */
package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velronex.calvovia.R
import ui.binding.FragmentDeviceInfoBinding
import kotlinx.coroutines.launch
import app.dispatch.DispatchReceiver
import app.billing.DeviceInfoViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DeviceInfoFragment2 : Fragment() {
    val binding by lazy {

        FragmentDeviceInfoBinding.inflate(
            layoutInflater

        )

    }
    var batteryReceiver: DispatchReceiver? = null

    /**
     * Resolved from the host activity's store, so it is the instance the activity and the other
     * tool fragments share.
     */
    val viewModel: DeviceInfoViewModel by activityViewModel()

    var screenWidth: Long = 0

    var screenHeight: Long = 0
    /**
     * Resolved from Koin as TestRegistry on first access. SYNCHRONIZED makes concurrent first
     * reads share one lookup.
     */
    val infoProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityProvider(this, 1))

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

        ): View? {


        binding.tvDeviceModel.text = Build.MODEL
        binding.tvAndroidVersion.text = getString(R.string.android_version_text, Build.VERSION.RELEASE)

        binding.tvRam.text = getString(R.string.rams, viewModel.ramInfo)


        // loadStorageInfo runs in lifecycleScope, so tvStorage is filled later, while every other
        // field is set synchronously.
        lifecycleScope.launch {

            binding.tvStorage.text = viewModel.loadStorageInfo()

        }

        binding.tvDeviceDetail.text = viewModel.deviceDetail
        binding.tvResolution.text = getScreenResolution(requireActivity())
        binding.tvDensity.text = getScreenDpi(requireActivity())

        binding.tvDisplayDetail.text = viewModel.touchSupport
        binding.tvAccelerometer.text = viewModel.sensorInfo.accelerometer
        binding.tvMagneticField.text = viewModel.sensorInfo.magneticField
        binding.tvOrientation.text = viewModel.sensorInfo.orientation
        binding.tvGyroscope.text = viewModel.sensorInfo.gyroscope
        binding.tvLight.text = viewModel.sensorInfo.light
        binding.tvDistance.text = viewModel.sensorInfo.distance
        binding.tvTemperature.text = viewModel.sensorInfo.temperature
        binding.tvCpuHardware.text = viewModel.cpuInfo.hardware
        binding.tvCpuModel.text = viewModel.cpuInfo.model
        binding.tvCpuCores.text = viewModel.cpuInfo.cores
        binding.tvCpuFrequency.text = viewModel.cpuInfo.frequency
        Log.d(
            "gfdgdggdgdg", "setDeviceStatusValues: " + "model---" + viewModel.cpuInfo.model + "---hardware--" + viewModel.cpuInfo.hardware
            )

        batteryReceiver?.let { requireActivity().unregisterReceiver(it) }
        batteryReceiver = DispatchReceiver(this, 6)

        // From Android 13, runtime receivers must declare an export flag. ACTION_BATTERY_CHANGED
        // is sticky, so registering delivers the current battery state at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            requireActivity().registerReceiver(
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                Context.RECEIVER_NOT_EXPORTED
            )

        } else {

            requireActivity().registerReceiver(
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )

        }

        return binding.root

    }


    /**
     * From Android 11 the size comes from the window's current bounds. Older releases use the full
     * display's real metrics, which include system bars. Both produce "width x height", e.g. "1080
     * x 2400".
     */
    private fun getScreenResolution(activity: Activity): String {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val windowMetrics = activity.windowManager.currentWindowMetrics

            val bounds = windowMetrics.bounds

            "${bounds.width()} x ${bounds.height()}"

        } else {


            val metrics = android.util.DisplayMetrics()

            @Suppress("DEPRECATION")

            activity.windowManager.defaultDisplay.getRealMetrics(metrics)

            "${metrics.widthPixels} x ${metrics.heightPixels}"

        }

    }


    /**
     * A densityDpi of 440, for example, gives "440 DPI".
     */
    private fun getScreenDpi(activity: Activity): String {

        val metrics = android.util.DisplayMetrics()

        activity.windowManager.defaultDisplay.getMetrics(metrics)

        return "${metrics.densityDpi} DPI"

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs while the fragment is still attached, so requireActivity returns the same activity
        // that registered the receiver.
        requireActivity().unregisterReceiver(batteryReceiver)
    }
}
