/*
 * The CPU monitor tool: hardware name, board and processor count, the CPU details list (loaded by
 * DeviceInfoCpuLoader), and, while the screen is started, the overall CPU usage and each core's
 * clock, refreshed every second by CpuPollLoop.
 */
package ui

import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.test2.ObserverCallback
import databinding.FragmentDeviceInfoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.billing.DeviceInfoCpuLoader
import app.billing.DeviceInfoViewModel
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

class DeviceInfoFragment : Fragment() {

    val binding by lazy { FragmentDeviceInfoBinding.inflate(layoutInflater) }
    val viewModel: DeviceInfoViewModel by viewModel()
    val items: ArrayList<Any> = ArrayList()

    companion object {
        // From Android 12 the SoC manufacturer comes from Build; older versions parse
        // /proc/cpuinfo.
        fun readHardwareName(): String {
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                Build.SOC_MANUFACTURER
            } else {
                try {
                    val reader = BufferedReader(FileReader("/proc/cpuinfo"))
                    var name = "Unknown"
                    while (true) {
                        val line = reader.readLine() ?: break
                        if (!line.startsWith("Hardware")) {
                            continue
                        }
                        // Takes the first word after the colon of the first Hardware line; a line
                        // without a value yields the string "null" through toString.
                        name = line.split(":").getOrNull(1)
                            ?.trim()
                            ?.split(" ")
                            ?.firstOrNull()
                            .toString()
                        break
                    }
                    // Not reached if readLine throws, so the reader then stays open and "Unknown"
                    // is returned.
                    reader.close()
                    name
                } catch (e: Exception) {
                    "Unknown"
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        val propertiesDevice = viewModel
        propertiesDevice.viewModelScope
            .launch(Dispatchers.IO, block = DeviceInfoCpuLoader(propertiesDevice, null, 0))

        // ObserverCallback 6 puts the CPU details into a ReportAdapter (kind 1).
        val cpuDetailsObserver = ObserverCallback(this, 6)
        viewModel.cpuDetails.observe(
            viewLifecycleOwner,
            Observer { cpuDetailsObserver(it) }
        )
        val binding = binding
        // Result is discarded; the name is read again further down.
        DeviceInfoFragment.readHardwareName()
        val coreCount = viewModel.coreCount

        viewLifecycleOwner.lifecycleScope
            .launch { UiSuspendTask(this@DeviceInfoFragment, null, 0)(this) }

        val local: Locale? =
            LocaleList.getDefault().get(0)
        // check if locale is right to left
        val isRtlLocale: Boolean =
            local != null && TextUtils.getLayoutDirectionFromLocale(
                local
            ) == View.LAYOUT_DIRECTION_RTL
        // TEXT_DIRECTION constants are used here, not LAYOUT_DIRECTION, since textDirection
        // expects them.
        val layoutDirection = if (isRtlLocale) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR

        // apply layout direction to all views
        binding.tvHardware.textDirection = layoutDirection
        binding.tvBoard.textDirection = layoutDirection
        binding.tvProcessor.textDirection = layoutDirection
        val count = viewModel.processorCount.toString()
        // Despite its name this holds the hardware name.
        val date = readHardwareName()
        // set the views
        binding.tvHardware.text = date
        binding.tvBoard.text = Build.BOARD
        binding.tvProcessor.text = count
        return binding.root
    }

    /**
     * Shows one CpuPollLoop reading: the average usage in percent on the progress bar and each
     * core's clock in the core list (MultiTypeAdapter kind 1). Runs on the main thread.
     */
    fun updateCpuInfo(usage: Float, cores: ArrayList<Pair<String, String>>) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ProgressUpdateCoroutine(this, usage, cores as ArrayList<Any>, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewLifecycleOwner's scope is cancelled automatically when the view is destroyed; this
        // call adds nothing to that.
        viewLifecycleOwner.lifecycleScope.cancel()
    }
}
