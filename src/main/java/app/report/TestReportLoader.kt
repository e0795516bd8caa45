/*
 * Builds a one-page test report as a bitmap from a view that is never attached to a window. load
 * inflates the report layout, checks that every view in it exists, and wraps the views in a
 * ReportViews binding. It then fills six test sections in a fixed order from the repository's
 * category reports. Next it adds device figures: storage from SystemInfoSource, CPU frequency,
 * total RAM, Android version, screen diagonal, resolution, density, date and model. Finally it
 * measures, lays out and draws the root layout into a bitmap and passes it to owner.onReportReady
 * on the main dispatcher.
 */
package app.report

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.TestReportActivity
import java.io.IOException
import java.io.RandomAccessFile
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.adapters.ReportAdapter
import app.jobs.SystemInfoSource
import com.velronex.calvovia.model.StorageInfo
import org.koin.android.ext.android.get
import ui.binding.ReportViews
import app.tests.TestCategory

/**
 * activity supplies resources, the view model and the Koin lookup, and owner receives the finished
 * bitmap. All lateinit fields are set only inside load, so reading any of them before load has run
 * throws UninitializedPropertyAccessException.
 */
class TestReportLoader(private val activity: TestReportActivity, private val owner: TestReportActivity) {
    /**
     * Each state field is created and then awaited straight away within its own section, so await
     * returns without suspending. The sections are filled strictly in statement order.
     */
    private lateinit var cameraState: CompletableDeferred<Boolean>
    private lateinit var connectivityState: CompletableDeferred<Boolean>
    /**
     * Holds Build.MANUFACTURER and Build.MODEL joined by a space.
     */
    private lateinit var deviceModel: String
    private lateinit var binding: ReportViews
    private lateinit var hardwareState: CompletableDeferred<Boolean>
    /**
     * Holds height before width in pixels, for example "2400x1080".
     */
    private lateinit var resolution: String
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var screenState: CompletableDeferred<Boolean>
    private lateinit var sensorState: CompletableDeferred<Boolean>
    private lateinit var soundState: CompletableDeferred<Boolean>

    /**
     * This must run before any field is read. It throws NullPointerException if a layout view is
     * missing and ClassCastException if the root view or the storage result has an unexpected
     * type. Everything except the final callback runs on the caller's dispatcher.
     */
    suspend fun load() {
        // The view is inflated with no parent and is never attached to a window. The only way it
        // is shown is by being drawn into the bitmap at the end of load.
        val view = LayoutInflater.from(activity).inflate(R.layout.report_layout, null, false)

        // Every view of the report layout must be present, otherwise the report cannot be built.
        fun <T : View> required(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The result of this lookup is discarded, but the call still enforces that the view
        // exists.
        required<TextView>(R.id.StorageText)
        val apiLevel = required<TextView>(R.id.apiLeve)
        val brandName = required<TextView>(R.id.brandName)
        val cameraTestHealth = required<TextView>(R.id.cameraTestHealth)
        val cameraTestIcon = required<ImageView>(R.id.cameraTestIcon)
        required<ConstraintLayout>(R.id.cameraTestLayout)
        val cameraTestRecycleView = required<RecyclerView>(R.id.cameraTestRecycleView)
        val cameraTestText = required<TextView>(R.id.cameraTestText)
        val cameraTextValue = required<TextView>(R.id.cameraTextValue)
        val connectivityTestHealth = required<TextView>(R.id.connectivityTestHealth)
        val connectivityTestIcon = required<ImageView>(R.id.connectivityTestIcon)
        required<ConstraintLayout>(R.id.connectivityTestLayout)
        val connectivityTestRecycleView = required<RecyclerView>(R.id.connectivityTestRecycleView)
        val connectivityTestText = required<TextView>(R.id.connectivityTestText)
        val connectivityTextValue = required<TextView>(R.id.connectivityTextValue)
        val date = required<TextView>(R.id.date)
        required<ImageView>(R.id.densityIcon)
        required<ConstraintLayout>(R.id.densityLayout)
        required<TextView>(R.id.densityText)
        val densityValue = required<TextView>(R.id.densityValue)
        required<ImageView>(R.id.deviceIcon)
        val fiveViewLine = required<View>(R.id.fiveViewLine)
        val fourViewLine = required<View>(R.id.fourViewLine)
        required<TextView>(R.id.freeStorageText)
        val freeStorageValue = required<TextView>(R.id.freeStorageValue)
        val hardwareTestHealth = required<TextView>(R.id.hardwareTestHealth)
        val hardwareTestIcon = required<ImageView>(R.id.hardwareTestIcon)
        required<ConstraintLayout>(R.id.hardwareTestLayout)
        val hardwareTestRecycleView = required<RecyclerView>(R.id.hardwareTestRecycleView)
        val hardwareTestText = required<TextView>(R.id.hardwareTestText)
        val hardwareTextValue = required<TextView>(R.id.hardwareTextValue)
        required<ImageView>(R.id.osIcon)
        required<ConstraintLayout>(R.id.osLayout)
        required<TextView>(R.id.osText)
        val osValue = required<TextView>(R.id.osValue)
        required<ImageView>(R.id.processorIcon)
        required<ConstraintLayout>(R.id.processorLayout)
        required<TextView>(R.id.processorText)
        val processorValue = required<TextView>(R.id.processorValue)
        required<ImageView>(R.id.ramIcon)
        required<ConstraintLayout>(R.id.ramLayout)
        required<TextView>(R.id.ramText)
        val ramValue = required<TextView>(R.id.ramValue)
        required<TextView>(R.id.reporText)
        required<ImageView>(R.id.resolutionIcon)
        required<ConstraintLayout>(R.id.resolutionLayout)
        required<TextView>(R.id.resolutionText)
        val resolutionValue = required<TextView>(R.id.resolutionValue)
        required<ConstraintLayout>(R.id.screenSizeLayout)
        val screenTestHealth = required<TextView>(R.id.screenTestHealth)
        val screenTestIcon = required<ImageView>(R.id.screenTestIcon)
        required<ConstraintLayout>(R.id.screenTestLayout)
        val screenTestRecycleView = required<RecyclerView>(R.id.screenTestRecycleView)
        val screenTestText = required<TextView>(R.id.screenTestText)
        val screenTextValue = required<TextView>(R.id.screenTextValue)
        val secViewLine = required<View>(R.id.secViewLine)
        val sensorTestHealth = required<TextView>(R.id.sensorTestHealth)
        val sensorTestIcon = required<ImageView>(R.id.sensorTestIcon)
        required<ConstraintLayout>(R.id.sensorTestLayout)
        val sensorTestRecycleView = required<RecyclerView>(R.id.sensorTestRecycleView)
        val sensorTestText = required<TextView>(R.id.sensorTestText)
        val sensorTextValue = required<TextView>(R.id.sensorTextValue)
        val sixViewLine = required<View>(R.id.sixViewLine)
        required<ImageView>(R.id.sizeIcon)
        required<TextView>(R.id.sizeText)
        val sizeValue = required<TextView>(R.id.sizeValue)
        val soundTestHealth = required<TextView>(R.id.soundTestHealth)
        val soundTestIcon = required<ImageView>(R.id.soundTestIcon)
        required<ConstraintLayout>(R.id.soundTestLayout)
        val soundTestRecycleView = required<RecyclerView>(R.id.soundTestRecycleView)
        val soundTestText = required<TextView>(R.id.soundTestText)
        val soundTextValue = required<TextView>(R.id.soundTextValue)
        val thirdViewLine = required<View>(R.id.thirdViewLine)
        required<TextView>(R.id.totalStorageText)
        val totalStorageValue = required<TextView>(R.id.totalStorageValue)
        required<TextView>(R.id.usedStorageText)
        val usedStorageValue = required<TextView>(R.id.usedStorageValue)
        val viewLine = required<View>(R.id.viewLine)

        // The root of report_layout must be a ConstraintLayout; otherwise this cast throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        rootLayout = layout
        // ReportViews names these views by cell, in this argument order: cell6 is the screen
        // section, cell8 (from soundTestHealth) sound, cell2/3 connectivity, cell7 sensor, cell4/5
        // hardware, cell1/2 camera; the device figures fill the remaining cell fields.
        binding = ReportViews(
            layout,
            apiLevel,
            brandName,
            cameraTestHealth,
            cameraTestIcon,
            cameraTestRecycleView,
            cameraTestText,
            cameraTextValue,
            connectivityTestHealth,
            connectivityTestIcon,
            connectivityTestRecycleView,
            connectivityTestText,
            connectivityTextValue,
            date,
            densityValue,
            fiveViewLine,
            fourViewLine,
            freeStorageValue,
            hardwareTestHealth,
            hardwareTestIcon,
            hardwareTestRecycleView,
            hardwareTestText,
            hardwareTextValue,
            osValue,
            processorValue,
            ramValue,
            resolutionValue,
            screenTestHealth,
            screenTestIcon,
            screenTestRecycleView,
            screenTestText,
            screenTextValue,
            secViewLine,
            sensorTestHealth,
            sensorTestIcon,
            sensorTestRecycleView,
            sensorTestText,
            sensorTextValue,
            sixViewLine,
            sizeValue,
            soundTestHealth,
            soundTestIcon,
            soundTestRecycleView,
            soundTestText,
            soundTextValue,
            thirdViewLine,
            totalStorageValue,
            usedStorageValue,
            viewLine,
        )
        // For the screen section, title goes to cell6Subtitle, health to cell6Title and the test
        // count to cell6Detail.
        screenState = CompletableDeferred(false)
        val screen = activity.viewModel.repository.buildCategoryReport(TestCategory.SCREEN)
        val binding = binding
        binding.cell6List.setAdapter(ReportAdapter(screen.list, 4))
        binding.cell6Icon.setImageResource(screen.icon)
        binding.cell6Subtitle.setText(screen.title)
        binding.cell6Title.setText(screen.health)
        binding.cell6Detail.setText(screen.totalTest.toString())
        screenState.complete(true)
        screenState.await()
        // For sound, title goes to cell8Detail, health to cell8Subtitle and the count to
        // cell8Extra. cell8Title is filled later with the screen diagonal.
        soundState = CompletableDeferred(false)
        val sound = activity.viewModel.repository.buildCategoryReport(TestCategory.SOUND)
        val binding2 = binding
        binding2.cell8List.setAdapter(ReportAdapter(sound.list, 4))
        binding2.cell8Icon.setImageResource(sound.icon)
        binding2.cell8Detail.setText(sound.title)
        binding2.cell8Subtitle.setText(sound.health)
        binding2.cell8Extra.setText(sound.totalTest.toString())
        soundState.complete(true)
        soundState.await()
        // Connectivity spans two cells: list, icon and health use cell2, while title and count use
        // cell3. cell2Title and cell2Subtitle are filled later by the camera section, and
        // cell3Extra and cell3Detail receive density and date.
        connectivityState = CompletableDeferred(false)
        val connectivity = activity.viewModel.repository.buildCategoryReport(TestCategory.CONNECTIVITY)
        val binding3 = binding
        binding3.cell2List.setAdapter(ReportAdapter(connectivity.list, 4))
        binding3.cell2Icon.setImageResource(connectivity.icon)
        binding3.cell3Title.setText(connectivity.title)
        binding3.cell2Detail.setText(connectivity.health)
        binding3.cell3Subtitle.setText(connectivity.totalTest.toString())
        connectivityState.complete(true)
        connectivityState.await()
        sensorState = CompletableDeferred(false)
        val sensor = activity.viewModel.repository.buildCategoryReport(TestCategory.SENSOR)
        val binding4 = binding
        binding4.cell7List.setAdapter(ReportAdapter(sensor.list, 4))
        binding4.cell7Icon.setImageResource(sensor.icon)
        binding4.cell7Subtitle.setText(sensor.title)
        binding4.cell7Title.setText(sensor.health)
        binding4.cell7Detail.setText(sensor.totalTest.toString())
        sensorState.complete(true)
        sensorState.await()
        // Hardware uses cell4 for list, icon and health, and cell5 for title and count. The
        // remaining cell4 and cell5 fields later receive free storage, CPU, memory, OS release and
        // resolution.
        hardwareState = CompletableDeferred(false)
        val hardware = activity.viewModel.repository.buildCategoryReport(TestCategory.HARDWARE)
        val binding5 = binding
        binding5.cell4List.setAdapter(ReportAdapter(hardware.list, 4))
        binding5.cell4Icon.setImageResource(hardware.icon)
        binding5.cell5Title.setText(hardware.title)
        binding5.cell4Subtitle.setText(hardware.health)
        binding5.cell5Subtitle.setText(hardware.totalTest.toString())
        hardwareState.complete(true)
        hardwareState.await()
        // Camera uses cell1 for list, icon and health, and cell2 for title and count.
        // cell1Subtitle and cell1Title later receive the device model and the version name.
        cameraState = CompletableDeferred(false)
        val camera = activity.viewModel.repository.buildCategoryReport(TestCategory.CAMERA)
        val binding6 = binding
        binding6.cell1List.setAdapter(ReportAdapter(camera.list, 4))
        binding6.cell1Icon.setImageResource(camera.icon)
        binding6.cell2Title.setText(camera.title)
        binding6.cell1Detail.setText(camera.health)
        binding6.cell2Subtitle.setText(camera.totalTest.toString())
        cameraState.complete(true)
        cameraState.await()
        val resolution2 = "${activity.resources.displayMetrics.heightPixels}x${activity.resources.displayMetrics.widthPixels}"
        val deviceModel2 = "${Build.MANUFACTURER} ${Build.MODEL}"
        resolution = resolution2
        deviceModel = deviceModel2
        // The storage source is fetched from Koin through the activity. Its result must be a
        // StorageInfo, or the cast throws.
        val storage = activity.get<SystemInfoSource>().loadOnIo() as StorageInfo
        val usedStorage = storage.usedStorage
        val totalStorage = storage.totalStorage
        val freeStorage = storage.freeStorage
        // This text stays as the CPU value if the frequency file is missing, unreadable or empty.
        var cpu = "Core is Idle"
        try {
            // The file holds the current frequency in kHz, so dividing by 1,000,000 gives GHz. For
            // example, 1804800 becomes 1.8048, which rounds to two decimals via round(180.48) =
            // 180 and is shown as "1.8 GHz". A null or non-numeric line is turned into an
            // IOException so that the fallback text is kept.
            val raf = RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq", "r")
            val readLine = raf.use { it.readLine() }
            val ghz = (readLine?.toDoubleOrNull() ?: throw IOException("No frequency value")) / 1000000
            cpu = "${Math.round(ghz * 100.0) / 100.0} GHz"
        } catch (e: IOException) {
        }
        // CPU frequency goes to cell5Extra.
        binding.cell5Extra.setText(cpu)
        // "#.##" gives at most two decimal digits and drops trailing zeros.
        val format: NumberFormat = DecimalFormat("#.##")
        var memory: String
        try {
            // Only the first line of /proc/meminfo is read.
            val reader = RandomAccessFile("/proc/meminfo", "r")
            val line = reader.readLine()
            val compile = Pattern.compile("(\\d+)")
            var matcher: Matcher? = null
            if (line != null) {
                matcher = compile.matcher(line)
            }
            var total = ""
            if (matcher != null) {
                while (matcher.find()) {
                    total = matcher.group(1) as String
                }
            }
            reader.close()
            // /proc/meminfo reports its values in kB
            val d = total.toDouble()
            // The largest unit whose value exceeds 1 is chosen. 7823456 kB gives mb ≈ 7640.1 and
            // gb ≈ 7.461, so the text is "7.46 GB". The comparisons are strict, so exactly 1048576
            // kB gives gb = 1.0 and falls through to "1024 MB".
            val mb = d / 1024.0
            val gb = d / 1048576.0
            val tb = d / 1.073741824E9
            memory = if (tb > 1.0) {
                format.format(tb) + " TB"
            } else if (gb > 1.0) {
                format.format(gb) + " GB"
            } else if (mb > 1.0) {
                format.format(mb) + " MB"
            } else {
                format.format(d) + " KB"
            }
        } catch (ex: IOException) {
            // If /proc/meminfo cannot be read, the memory cell is shown empty.
            ex.printStackTrace()
            memory = ""
        }
        binding.cell5Note.setText(memory)
        // The OS release string, such as "14", goes to cell5Detail.
        binding.cell5Detail.setText(Build.VERSION.RELEASE)
        val displayMetrics = activity.resources.displayMetrics
        // The diagonal in inches is sqrt((height/xdpi)² + (width/xdpi)²), with xdpi used for both
        // axes. For 2400 by 1080 px at xdpi 400, this is sqrt(36 + 7.29) ≈ 6.58.
        val xPix = displayMetrics.heightPixels
        val d3power = 2.0
        val x = Math.pow((displayMetrics.widthPixels / displayMetrics.xdpi).toDouble(), d3power)
        val screenSize = Math.sqrt(Math.pow((xPix / displayMetrics.xdpi).toDouble(), d3power) + x)
        // The diagonal is rounded to one decimal, so 6.579 becomes round(65.79) = 66, shown as
        // "6.6".
        binding.cell8Title.setText((Math.round(screenSize * 10) / 10.0).toString())
        // cell5Value shows the height-first resolution string.
        binding.cell5Value.setText(resolution)
        // This is the density scale factor, for example "2.75".
        binding.cell3Extra.setText(activity.resources.displayMetrics.density.toString())
        binding.cell4Title.setText(freeStorage)
        binding.cell9Subtitle.setText(usedStorage)
        binding.cell9Title.setText(totalStorage)
        // The report date is today's date in yyyy-MM-dd form, using the default locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val reportDate = sdf.format(Calendar.getInstance().time)
        binding.cell3Detail.setText(reportDate)
        binding.cell1Subtitle.setText(deviceModel2)
        // SDK levels 24 to 34 map to names, and any other level gives "Unknown". Only the first
        // element of the pair is displayed.
        val versionNames = when (Build.VERSION.SDK_INT) {
            24 -> Pair("Nougat", "7.0 Nougat")
            25 -> Pair("Nougat MR1", "7.1 Nougat")
            26 -> Pair("Oreo", "8.0 Oreo")
            27 -> Pair("Oreo MR1", "8.1 Oreo")
            28 -> Pair("Android Pie", "9.0 Pie")
            29 -> Pair("Android Q", "10.0 Q")
            30 -> Pair("Android R", "11.0 R")
            31 -> Pair("Android S", "12.0 S")
            32 -> Pair("Android S V2", "12.0 S V2")
            33 -> Pair("Tiramisu", "13.0 Tiramisu")
            34 -> Pair("Upside Down Cake", "14.0 Tiramisu")
            else -> Pair("Unknown", "Unknown")
        }
        val name = versionNames.first
        binding.cell1Title.setText(name)
        // Render the whole report off-screen into a bitmap
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        // createBitmap throws IllegalArgumentException if either measured size is 0. ARGB_8888
        // uses 4 bytes per pixel, so 1080 by 5000 px needs about 21.6 MB.
        val bitmap = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        // Only the callback is switched to the main thread. The bitmap is handed over after
        // drawing is finished.
        withContext(Dispatchers.Main) {
            owner.onReportReady(bitmap)
        }
    }
}
