/*
 * The CPU monitor's poll loop, run as a coroutine block while the CPU monitor is started: every
 * second it reads each core's current and maximum clock from sysfs, keeps the average usage in the
 * fragment's history (newest first, at most 30) and hands the usage and the core clocks to
 * DeviceInfoFragment.updateCpuInfo on the main thread.
 */
package ui

import android.util.Log
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class CpuPollLoop(
    private val deviceInfoFragment: DeviceInfoFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = with(scope) {
    val history = deviceInfoFragment.items
   while (true) {
        if (!isActive) break
        val coreCount = deviceInfoFragment.viewModel.coreCount
        val cores = ArrayList<Pair<String, String>>(coreCount)

        val usagePercent = mutableListOf<Float>()
        repeat(coreCount) { coreIndex ->
            val curFreqPath =
                "/sys/devices/system/cpu/cpu$coreIndex/cpufreq/scaling_cur_freq"

            val curFreq = try {
                val file = java.io.BufferedReader(
                    java.io.InputStreamReader(
                        java.io.FileInputStream(curFreqPath)
                    ),
                    1000
                )
                val line = file.readLine()
                file.close()
                line.toInt()
            } catch (e: Exception) {
                0
            }
            val curFreqGhz = curFreq / 1_000_000f

            val maxFreqPath =
                "/sys/devices/system/cpu/cpu$coreIndex/cpufreq/cpuinfo_max_freq"
            val maxFreqGhz = try {
                val file = File(maxFreqPath)
                // A missing file, unreadable text or non-integer content yields -1, which makes
                // the usage below fall back to 0.
                if (file.exists()) file.readText().trim().toIntOrNull()?.div(1_000_000f) ?: -1f
                else -1f
            } catch (e: Exception) {
                e.printStackTrace()
                -1f
            }

            // Usage is current over maximum frequency, e.g. 1.2 GHz of 2.4 GHz gives 50.
            val usage = if (maxFreqGhz > 0) (curFreqGhz / maxFreqGhz) * 100 else 0f
            usagePercent += usage

            cores += Pair(
                first = "Core $coreIndex",
                second = String.format(Locale.getDefault(),"%.2f GHz",curFreqGhz.coerceIn(0f,100f))
            )
        }
        // With zero cores the list is empty and average() returns NaN; coerceIn leaves NaN
        // unchanged.
        val usage2 = usagePercent.average().toFloat()

        Log.d("CPU_DEBUG", "CPU Usage: $usage2%")

        history.add(
            0,
            Pair("hi", usage2.coerceIn(0f,100f))
        )


            // Newest sample goes first, so trimming the last entry keeps the 30 most recent
            // readings.
            if (history.size > 30) history.removeAt(history.lastIndex)

        // The fragment update runs on the main thread; file reads stay on the caller's dispatcher.
        withContext(Dispatchers.Main){

        deviceInfoFragment.updateCpuInfo(usage2, cores)
        }
        delay(1000)
    }
}
}
