/*
 * Builds the two lists that DeviceInfoViewModel exposes: with mode 0, seven CPU rows read from
 * /proc, /sys and Build; with any other mode, one received-bytes entry per day for the last 31
 * days from DataUsageSource. It is a coroutine block (callers launch it on the IO dispatcher);
 * invoke picks the loader, and each loader publishes its finished list by posting it to the view
 * model's MutableLiveData, which delivers it on the main thread. The loaders never suspend and do
 * their file and process I/O on the calling thread.
 */
package app.billing

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.jobs.DataUsageSource
import app.jobs.SystemInfoSource
import com.velronex.calvovia.R
import com.velronex.calvovia.model.CpuDataModel
import com.velronex.calvovia.model.DataUsageModels
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DeviceInfoCpuLoader(
    val viewModel: DeviceInfoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only 0 selects the CPU details, and every other value, negative ones included, loads
        // data usage.
        when (mode) {
            0 -> loadCpuDetails(viewModel.cpuDetailsMutable, viewModel.systemInfo)
            else -> loadDataUsage(viewModel.dataUsageMutable, viewModel.dataUsage)
        }
    }

    /**
     * Each read that fails falls back to a placeholder instead of stopping, so the published list
     * always has the same seven rows in the same order.
     */
    private fun loadCpuDetails(
        mutable: MutableLiveData<List<CpuDataModel>>,
        systemInfo: SystemInfoSource
    ) {
        val context = systemInfo.context

        // CPU Hardware
        val hardware = try {
            // cpuinfo is read through a cat child process. A failure to start the process or to
            // read from it lands in the catch and yields the unknown string resource.
            val process = ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start()
            try {
                val reader = InputStreamReader(process.inputStream)
                val bufferedReader = BufferedReader(reader)
                var line: String?
                var hw: String? = null
                while (bufferedReader.readLine().also { line = it } != null) {
                    // The first line containing Hardware with at least one colon wins, and only the
                    // text between its first and second colon is kept. For example, "Hardware : abc"
                    // gives "abc".
                    if (line!!.contains("Hardware")) {
                        val parts = line!!.split(":")
                        if (parts.size > 1) {
                            hw = parts[1].trim()
                            break
                        }
                    }
                }
                bufferedReader.close()
                reader.close()
                process.inputStream.close()
                hw ?: context.getString(R.string.unknown)
            } finally {
                process.destroy()
                process.inputStream.close()
                process.waitFor()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            context.getString(R.string.unknown)
        }
        val cpuHardware = CpuDataModel("CPU Hardware", hardware)

        // joinToString uses its default ", " separator, so a device with two ABIs shows "a, b".
        val cpuInstructionSet = CpuDataModel("Supported ABIs", Build.SUPPORTED_ABIS.joinToString())

        // Stays empty when the governor can't be read; a value read before a failed close is kept
        var governor = ""
        try {
            val reader = BufferedReader(FileReader(File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")))
            governor = reader.readLine()
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The fallback builds a context for the language saved under LANG in PHONE_DOCTOR, or en,
        // so this unknown text can follow the app's chosen language.
        val finalGovernor = if (governor.isEmpty()) {
            val config = context.resources.configuration
            val lang = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
                .getString("LANG", null) ?: "en"
            config.setLocale(java.util.Locale(lang))
            context.createConfigurationContext(config).getString(R.string.unknown)
        } else governor

        val cpuGovernor = CpuDataModel("CPU Governor", finalGovernor)

        // The two scaling values use the same keys as the first pair. The row joins the first
        // minimum with the second maximum as "min - max".
        val minFrequency = SystemInfoSource.readCpuFrequency("cpuinfo_min_freq")
        val maxFrequency = SystemInfoSource.readCpuFrequency("cpuinfo_max_freq")
        val minScalingFrequencyMHz = SystemInfoSource.readCpuFrequency("cpuinfo_min_freq")
        val maxScalingFrequencyMHz = SystemInfoSource.readCpuFrequency("cpuinfo_max_freq")
        val cpuFrequenciess = CpuDataModel("CPU Frequency", "$minFrequency" + " - " + "$maxScalingFrequencyMHz")

        val cpuCores = CpuDataModel("Cores", "${Runtime.getRuntime().availableProcessors()}")

        val sb = StringBuilder()
        // Each core's sysfs values are divided by 1000 with integer division, so 1804800 becomes
        // 1804 MHz. A missing file leaves both at 0, as does a non-numeric line, which gives "0
        // MHz - 0 MHz".
        val cores = Runtime.getRuntime().availableProcessors()
        for (core in 0 until cores) {
            var min = 0; var max = 0
            try {
                val minPath = "/sys/devices/system/cpu/cpu$core/cpufreq/cpuinfo_min_freq"
                val maxPath = "/sys/devices/system/cpu/cpu$core/cpufreq/cpuinfo_max_freq"
                val mr = BufferedReader(FileReader(minPath))
                val xr = BufferedReader(FileReader(maxPath))
                min = mr.readLine()?.toIntOrNull() ?: 0
                max = xr.readLine()?.toIntOrNull() ?: 0
                mr.close(); xr.close()
            } catch (e: IOException) { e.printStackTrace() }
            val freq = "${min / 1000} MHz - ${max / 1000} MHz"
            sb.append("Core ${core + 1}: [$freq]")
            // Lines are separated by a newline but none follows the last one, so two cores give
            // "Core 1: [..]\nCore 2: [..]".
            if (core < cores - 1) sb.append("\n")
        }

        val cpuScalingFrequencies = CpuDataModel("Frequency Detail", sb.toString())

        // The device counts as 64 bit as soon as Build reports any 64-bit ABI.
        val cpuArchitecture = CpuDataModel(
            "CPU Type",
            if (Build.SUPPORTED_64_BIT_ABIS.isEmpty()) "32 Bit" else "64 Bit"
        )

        // A single post means observers see the complete list at once, never a partial one.
        mutable.postValue(listOf(
            cpuHardware, cpuInstructionSet, cpuGovernor, cpuFrequenciess,
            cpuCores, cpuScalingFrequencies, cpuArchitecture
        ))
    }

    /**
     * Builds 31 entries with today first (i = 0) and the day 30 days back last. Each entry covers
     * local midnight through 23:59:59.999.
     */
    private fun loadDataUsage(
        ld: MutableLiveData<List<DataUsageModels>>,
        dataUsage: DataUsageSource
    ) {
        val startCal = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -30) }
        val dataUsageData = mutableListOf<DataUsageModels>()
        // Dates show the day, the full month name and the year in the device's default locale.
        val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

        for (i in 0..30) {
            // A fresh Calendar on each pass is moved back i days and cut to midnight.
            val dayCal = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, -i)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val startTime = dayCal.timeInMillis
            // apply changes the same dayCal, so startTime has to be read first. Afterwards dayCal
            // holds the end of the day, which still formats to the same date.
            val endTime = dayCal.apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }.timeInMillis

            // Both queries cover the same window; network type 0 is mobile (TYPE_MOBILE) and 1 is
            // Wi-Fi (TYPE_WIFI), filling the model's second and third fields in this order.
            val mobileData = dataUsage.getTotalRxBytes(0, startTime, endTime)
            val wifiData = dataUsage.getTotalRxBytes(1, startTime, endTime)
            dataUsageData.add(
                DataUsageModels(
                    dateFormat.format(dayCal.time),
                    mobileData,
                    wifiData
                )
            )
        }
        ld.postValue(dataUsageData)
    }
}
