/*
 * Gathers device facts for the UI, and most fields are computed once at construction by reading
 * sysfs, /proc, the battery broadcast, sensors and storage, so construction does blocking I/O. The
 * LiveData pairs receive lists assigned by DeviceInfoCpuLoader, while the StateFlow pairs are
 * written through their mutable halves and summed into combinedState. Property initializers run in
 * declaration order, so fields that read others, such as cpuInfo and combinedState, have to stay
 * below them. The tool screens read it too: storage totals (loadStorageInfo), the Wi-Fi signal
 * (startSignalUpdates and the signal LiveData) and the storage breakdown (loadStorageSizes and the
 * size flows). onCleared cancels the scope owned by settings.
 */
package app.billing

import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jobs.CpuDirectoryFilter
import app.jobs.DataUsageSource
import app.jobs.DeviceHelper
import app.jobs.DeviceStateSource
import app.jobs.SystemInfoSource
import app.jobs.WifiInfoLoader
import com.velronex.calvovia.model.BatteryInfo
import com.velronex.calvovia.model.CpuDataModel
import com.velronex.calvovia.model.CpuInfo
import com.velronex.calvovia.model.DataUsageModels
import com.velronex.calvovia.model.SensorSupport
import com.velronex.calvovia.model.StorageInfo
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.RandomAccessFile
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class DeviceInfoViewModel(
    val systemInfo: SystemInfoSource,
    val dataSource: DeviceStateSource,
    val dataUsage: DataUsageSource,
    val settings: WifiInfoLoader,
    val helper: DeviceHelper
) : ViewModel() {

    /**
     * This is public so DeviceInfoCpuLoader can assign it, while dataUsage2 is the read-only view
     * for observers.
     */
    val dataUsageMutable = MutableLiveData<List<DataUsageModels>>()
    val dataUsage2: LiveData<List<DataUsageModels>> = dataUsageMutable

    val cpuDetailsMutable = MutableLiveData<List<CpuDataModel>>()
    val cpuDetails: LiveData<List<CpuDataModel>> = cpuDetailsMutable

    val pollInterval = settings.pollInterval

    /**
     * A cached value of 1 or more is reused. Otherwise the entries under /sys/devices/system/cpu
     * that pass CpuDirectoryFilter are counted, a null listing or any other exception falls back
     * to availableProcessors, and the result is written back to cachedValue. A count of 0 is
     * cached but recounted on the next construction.
     */
    val coreCount: Int = run {
        var cores = systemInfo.cachedValue
        if (cores < 1) {
            cores = try {
                val files = File("/sys/devices/system/cpu/").listFiles(CpuDirectoryFilter())
                files!!.size
            } catch (e: Exception) { Runtime.getRuntime().availableProcessors() }
            systemInfo.cachedValue = cores
        }
        cores
    }

    private val batteryInfo: BatteryInfo = run {
        // With a null receiver this returns the last sticky battery intent or null, and a null
        // intent sends every field below to its fallback.
        val intent = systemInfo.context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val health = if (intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN) == BatteryManager.BATTERY_HEALTH_GOOD) "Good" else "Not Good"
        val level = intent?.let {
            val lv = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // The text is level divided by scale times 100, so a level of 45 with a scale of 100
            // gives "45 %".
            DecimalFormat("###0").format(lv.toFloat() / scale * 100) + " %"
        } ?: "Unknown"
        val capacity = intent?.let {
            DecimalFormat("###0").format(it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)) + " mAh"
        } ?: "Unknown"
        val voltage = intent?.let {
            // The voltage extra is divided by 1000 and shown with one decimal, so 4123 gives "4.1
            // V".
            DecimalFormat("##0.0").format(it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) / 1000.0) + " V"
        } ?: "Unknown"
        val temperature = intent?.let {
            // The temperature extra is divided by 10 and converted to Fahrenheit, so 312 becomes
            // 31.2, then 88.16, shown as "88.2 F".
            DecimalFormat("##0.0").format(it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0 * 9 / 5 + 32) + " F"
        } ?: "Unknown"
        val isCharging = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)?.let {
            when (it) { BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"; BatteryManager.BATTERY_STATUS_FULL -> "Charging"; else -> "Not Charging" }
        } ?: "Not Charging"
        // Any nonzero plug value reads as Charging, and so does a null intent, because null is not
        // equal to 0.
        val usbCharge = if (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) "Not Charging" else "Charging"
        val technology = intent?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "Unknown"
        BatteryInfo(health, level, capacity, voltage, temperature, isCharging, usbCharge, technology)
    }

    val sensorInfo: SensorSupport = run {
        val sm = systemInfo.sensorManager
        SensorSupport(
            if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) "Supported" else "Not Supported",
            if (sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) "Supported" else "Not Supported",
            if (sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) "Supported" else "Not Supported",
            if (sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) "Supported" else "Not Supported",
            if (sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null) "Supported" else "Not Supported",
            if (sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) "Supported" else "Not Supported",
            if (sm.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null) "Supported" else "Not Supported"
        )
    }

    /**
     * Only the first colon-separated path in SECONDARY_STORAGE is measured, shown as free over
     * total in units of 1024^3 bytes. For example, 8589934592 and 34359738368 give "8.0 GB / 32.0
     * GB".
     */
    val storageInfo: String = run {
        val state = Environment.getExternalStorageState()
        if (state != Environment.MEDIA_MOUNTED && state != Environment.MEDIA_MOUNTED_READ_ONLY) "Disabled"
        else {
            val externalStorageDir = Environment.getExternalStorageDirectory()
            if (File(externalStorageDir.path).exists()) {
                val secondaryStorage = System.getenv("SECONDARY_STORAGE")
                val secondaryDir = secondaryStorage?.split(":")?.firstOrNull()?.let { File(it) }
                if (secondaryDir != null && secondaryDir.exists()) {
                    val stats = StatFs(secondaryDir.path)
                    val total = stats.totalBytes
                    val free = stats.availableBytes
                    DecimalFormat("##.0").format(free.toDouble() / (1024 * 1024 * 1024)) + " GB / " +
                        DecimalFormat("##.0").format(total.toDouble() / (1024 * 1024 * 1024)) + " GB"
                } else "Not available"
            } else "Not available"
        }
    }

    val touchSupport: String = run {
        if (systemInfo.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)) "Supported"
        else "Not Supported"
    }

    /**
     * Uses the first line starting with Hardware, taking the text after its first colon. "abc def
     * ghi" gives ("abc def ghi", "def ghi", "ghi"), and a single word fills all three slots. Only
     * an IOException maps to the Unknown triple.
     */
    private val phoneNameModel: Triple<String, String, String> = run {
        try {
            val hardware = BufferedReader(FileReader("/proc/cpuinfo")).use { reader ->
                reader.lineSequence()
                    .firstOrNull { it.startsWith("Hardware") }
                    ?.let { it.substring(it.indexOf(':') + 1).trim() }
            }
            if (!hardware.isNullOrEmpty()) {
                val parts = hardware.split(" ")
                val manufacturer = hardware
                val model = if (parts.size > 1) parts.drop(1).joinToString(" ") else hardware
                val device = parts.last()
                Triple(manufacturer, model, device)
            } else Triple("Unknown Hardware", "Unknown SubPart", "Unknown Model")
        } catch (e: IOException) {
            e.printStackTrace()
            Triple("Unknown Hardware", "Unknown SubPart", "Unknown Model")
        }
    }

    val cpuInfo: CpuInfo = run {
        val cores = Runtime.getRuntime().availableProcessors()
        // The file value is divided by 1000 with integer division, so 2841600 gives "2841 MHz",
        // and only an IOException maps to Unknown Frequency.
        val frequency = try {
            BufferedReader(FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq")).use { reader ->
                "${reader.readLine().toInt() / 1000} MHz"
            }
        } catch (e: IOException) { "Unknown Frequency" }
        // phoneNameModel is declared above, so it is already initialized when this reads its first
        // and third parts.
        CpuInfo(phoneNameModel.first, phoneNameModel.third, "$cores cores", frequency)
    }

    /**
     * Used over total RAM, for example "5.0 GB / 8.0 GB".
     */
    val ramInfo: String = systemInfo.memoryUsage().first

    /**
     * Manufacturer, brand and device name from Build, for example "Google google (oriole)".
     */
    val deviceDetail: String = "${Build.MANUFACTURER} ${Build.BRAND} (${Build.DEVICE})"

    val temperature: Float = run {
        var temp: Float
        try {
            // Whatever zone 0 reports is divided by 1000, so 42000 gives 42.0, and any failure
            // gives 0.0f.
            val reader = RandomAccessFile("/sys/class/thermal/thermal_zone0/temp", "r")
            val line = reader.readLine()
            reader.close()
            temp = line!!.toFloat() / 1000
        } catch (e: Exception) { e.printStackTrace(); temp = 0.0f }
        temp
    }

    /**
     * memoryUsage is called again here; its second component is the used RAM in percent.
     */
    val batteryScale: Int = systemInfo.memoryUsage().second

    val mutableCpuLoad: MutableStateFlow<Long> = MutableStateFlow(0L)
    val cpuLoad: StateFlow<Long> = mutableCpuLoad
    val mutableMemory: MutableStateFlow<Long> = MutableStateFlow(0L)
    val memory: StateFlow<Long> = mutableMemory
    val mutableNetwork: MutableStateFlow<Long> = MutableStateFlow(0L)
    val network: StateFlow<Long> = mutableNetwork
    val mutableUptime: MutableStateFlow<Long> = MutableStateFlow(0L)
    val uptime: StateFlow<Long> = mutableUptime
    val mutableRunning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val running: StateFlow<Boolean> = mutableRunning

    /**
     * This has to be declared after the four flows, or combine would receive them uninitialized.
     * Eagerly starts collecting on viewModelScope at construction, so the values 10, 20, 30 and 40
     * give 100.
     */
    val combinedState: StateFlow<Long> =
        combine(cpuLoad, memory, network, uptime) { a, b, c, d -> a + b + c + d }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    override fun onCleared() {
        // Only settings.scope is cancelled here, since the ViewModel base cancels viewModelScope
        // itself.
        settings.scope.cancel()
    }

    val processorCount: Int = Runtime.getRuntime().availableProcessors()

    /**
     * Used over total internal storage from SystemInfoSource's storage totals, for example
     * "40.12 GB / 128.00 GB"; the totals are read on the IO dispatcher.
     */
    suspend fun loadStorageInfo(): String {
        val info = systemInfo.loadOnIo() as StorageInfo
        return "${info.usedStorage} / ${info.totalStorage}"
    }

    private val signalProgressMutable = MutableLiveData<Int>()
    val signalProgress: LiveData<Int> = signalProgressMutable
    private val signalStatusMutable = MutableLiveData<String>()
    val signalStatus: LiveData<String> = signalStatusMutable
    private val signalDetailMutable = MutableLiveData<String>()
    val signalDetail: LiveData<String> = signalDetailMutable

    /**
     * Reads the Wi-Fi connection every pollInterval until the calling coroutine is cancelled, and
     * posts the signal as a 0-100 level, a rating and the raw figures. It sets LiveData values, so
     * it has to run on the main thread.
     */
    @Suppress("DEPRECATION")
    suspend fun startSignalUpdates() {
        while (currentCoroutineContext().isActive) {
            settings.updateConnectionInfo()
            val info = settings.connectionInfo
            val rssi = info.rssi
            signalProgressMutable.value = WifiManager.calculateSignalLevel(rssi, 101)
            // The usual RSSI bands: -50 dBm and above is excellent, below -70 dBm weak.
            signalStatusMutable.value = when {
                rssi >= -50 -> "Excellent"
                rssi >= -60 -> "Good"
                rssi >= -70 -> "Fair"
                else -> "Weak"
            }
            signalDetailMutable.value = "$rssi dBm, ${info.linkSpeed} Mbps, ${info.frequency} MHz"
            delay(pollInterval)
        }
    }

    private val mutableApkSize = MutableStateFlow(0L)
    val apkSize: StateFlow<Long> = mutableApkSize
    private val mutableCacheSize = MutableStateFlow(0L)
    val cacheSize: StateFlow<Long> = mutableCacheSize
    private val mutableMediaSize = MutableStateFlow(0L)
    val mediaSize: StateFlow<Long> = mutableMediaSize
    private val mutableLargeFilesSize = MutableStateFlow(0L)
    val largeFilesSize: StateFlow<Long> = mutableLargeFilesSize
    private val mutableTotalStorage = MutableStateFlow("")
    val totalStorage: StateFlow<String> = mutableTotalStorage
    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading

    /**
     * Fills the storage breakdown: the total from SystemInfoSource, the bytes of APK files, of
     * images, audio and video, and of files of 30 MB or more from MediaStore, and the bytes in the
     * app's cache folders. isLoading is true while it runs.
     */
    suspend fun loadStorageSizes() {
        mutableIsLoading.value = true
        try {
            mutableTotalStorage.value = (systemInfo.loadOnIo() as StorageInfo).totalStorage
            withContext(Dispatchers.IO) {
                val resolver = systemInfo.context.contentResolver
                mutableApkSize.value = sumMediaSizes(
                    resolver, "${MediaStore.Files.FileColumns.MIME_TYPE} = ?",
                    arrayOf("application/vnd.android.package-archive")
                )
                mutableMediaSize.value = sumMediaSizes(
                    resolver, "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (?, ?, ?)",
                    arrayOf(
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                        MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString(),
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
                    )
                )
                mutableLargeFilesSize.value = sumMediaSizes(
                    resolver, "${MediaStore.Files.FileColumns.SIZE} >= ?",
                    arrayOf((30L * 1024 * 1024).toString())
                )
                val context = systemInfo.context
                mutableCacheSize.value = folderSize(context.cacheDir) +
                    (context.externalCacheDir?.let { folderSize(it) } ?: 0L)
            }
        } finally {
            mutableIsLoading.value = false
        }
    }

    /**
     * Sums the SIZE column of the MediaStore files matching the selection; no provider or no
     * match gives 0.
     */
    private fun sumMediaSizes(resolver: ContentResolver, selection: String, args: Array<String>): Long {
        var total = 0L
        resolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns.SIZE), selection, args, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                total += cursor.getLong(0)
            }
        }
        return total
    }

    private fun folderSize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    companion object {
        // The flow is cold, so each collector gets its own ProgressFlow and its own full sequence.
        internal fun progressFlow(viewModel: DeviceInfoViewModel, total: Long): Flow<Long> = flow {
            ProgressFlow(total).emitTo(this)
        }
    }
}
