/*
 * Gathers device figures. memoryUsage turns ActivityManager memory info into a text label and a
 * percentage. readCpuFrequency reads one cpufreq file of cpu0 as MHz. loadOnIo hands this source
 * to SuspendTaskRunner on the IO dispatcher, which reads the storage totals into a StorageInfo.
 */
package app.jobs

import android.app.ActivityManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import android.os.storage.StorageManager
import app.tasks2.SuspendTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.DecimalFormat

class SystemInfoSource(val context: Context, val sensorManager: SensorManager, private val activityManager: ActivityManager, val storageManager: StorageManager) {

    /**
     * StorageStatsManager exists only from API 26, so below that this field is null.
     */
    val statsManager: StorageStatsManager? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager else null

    fun memoryUsage(): Pair<String, Int> {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Dividing bytes by 2^30 gives GiB. With 8 GiB total and 3 GiB available, the label is
        // "5.0 GB / 8.0 GB" and progress is 62. Values under one print without a leading zero,
        // such as ".5".
        val totalRam = memoryInfo.totalMem / 1073741824.0
        val usedRam = totalRam - (memoryInfo.availMem / 1073741824.0)
        val ram = DecimalFormat("##.0").format(usedRam) + " GB / " + DecimalFormat("##.0").format(
            totalRam
        ) + " GB"
        val progress = ((usedRam / totalRam) * 100).toInt()
        return Pair(ram, progress)
    }

    var cachedValue: Int = -1
    companion object {
        fun readCpuFrequency(filename: String): String {
            val file = File("/sys/devices/system/cpu/cpu0/cpufreq/$filename")
            return if (!file.exists()) "Unavailable"
            else {
                try {
                    val reader = InputStreamReader(FileInputStream(file), Charsets.UTF_8)
                    val value = BufferedReader(reader, 8192).use { it.readLine() }
                    "${value.trim().toIntOrNull()?.div(1000) ?: 0} MHz"
                } catch (e: IOException) {
                    e.printStackTrace()
                    "Unavailable"
                }
            }
        }
    }


    suspend fun loadOnIo(): Any? = withContext(Dispatchers.IO) { SuspendTaskRunner(this@SystemInfoSource, null, 1)(this) }
}
