/*
 * The test screen: shows one page at a time in R.id.main. It opens on the start page of the test
 * named by the TEST_TYPE extra (or, for a retest of pending or failed tests, of the first such
 * test), then the test itself, then the result page, which saves the result and offers the next
 * test. Permissions a test needs are asked for before it starts. The volume keys are passed on to
 * the volume tests; back asks whether to skip the current test.
 */
package com.velronex.calvovia.ui.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.billing.SensorsViewModel
import app.callback.TimerListener
import app.countdown.BackCameraFragment
import app.countdown.FrontCameraFragment
import app.devicetest.BatteryFragment
import app.devicetest.DeviceInfoFragment
import app.devicetest.PinchZoomFragment
import app.devicetest.SensorFragment
import app.model.TestEntity
import app.report.TestActivityResultHandler
import app.report.TestActivityServiceProvider
import app.report.TestActivityViewProvider
import app.speedtest.BluetoothFragment
import app.speedtest.GpsTestFragment
import app.speedtest.WifiFragment
import app.tests.GuideTestType
import app.tests.TestResult
import app.tests.TestType
import app.ui.test.AfterTestFragment
import app.ui.test.SkipListener
import app.ui.test.TestFragment
import app.ui.test2.AlarmToneTestFragment
import app.ui.test2.MicrophoneTestFragment
import app.ui.test2.NotificationToneTestFragment
import app.ui.test2.RingToneTestFragment
import app.ui.test2.SpeakerTestFragment
import app.ui.test2.VibrationTestFragment
import com.velronex.calvovia.R
import com.velronex.calvovia.interfaces.AfterTestInterface
import com.velronex.calvovia.interfaces.TestResultInterface
import dialogs.SkipDialogFragment
import sensortest.AccelerometerTestFragment
import sensortest.CompassTestFragment
import sensortest.GyroscopeFragment
import sensortest.LightSensorFragment
import ui.binding.FragmentHostBinding
import ui.test.ChargingPortFragment
import ui.test.FingerPrintFragment
import ui.test.FlashLightFragment
import ui.test.HeadSetFragment
import ui.test.PowerButtonFragment
import ui.test.VolumeDownFragment
import ui.test.VolumeUpFragment
import java.util.Locale

class TestActivity : AppCompatActivity(), TestResultInterface, TimerListener, AfterTestInterface,
    SkipListener {

    val binding: FragmentHostBinding by lazy { TestActivityViewProvider(this, 0)() as FragmentHostBinding }

    /** Shared with the test pages, which take it from this activity's view-model store. */
    val sensorsViewModel: SensorsViewModel by lazy { TestActivityServiceProvider(this, 1)() as SensorsViewModel }

    /** The test on screen, or whose start page is on screen. */
    var testType: GuideTestType = GuideTestType.SCREEN_TOUCH_TEST

    /** "NORMAL", or "PENDING"/"FAIL" when only the pending or failed tests are run again. */
    var startMode: String = "NORMAL"

    private var timerToast: Toast? = null

    // A single grant (camera, Bluetooth) leads back to the start page; the location grants of the
    // Wi-Fi and GPS tests lead straight to the test.
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            TestActivityResultHandler(this, 1).onActivityResult(it)
        }
    private val locationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            TestActivityResultHandler(this, 2).onActivityResult(it)
        }

    override fun attachBaseContext(newBase: Context?) {
        newBase?.let { context ->
            val sharedPreferences = context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)
            val language = sharedPreferences.getString("LANG", null)
            if (language != null) {
                sharedPreferences.edit { putString("LANG", language) }
                val locale = Locale(language)
                Locale.setDefault(locale)
                val config = context.resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)
                super.attachBaseContext(context.createConfigurationContext(config))
            } else {
                super.attachBaseContext(context)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.fragmentContainer)

        val requested = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("TEST_TYPE", GuideTestType::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra("TEST_TYPE") as GuideTestType?
        }
        if (requested != null) testType = requested
        startMode = intent.getStringExtra("START_PENDING_OR_FAIL_TEST") ?: "NORMAL"

        onBackPressedDispatcher.addCallback(this) {
            val current = supportFragmentManager.findFragmentById(R.id.main)
            if (current == null || current is TestFragment || current is AfterTestFragment) {
                finish()
            } else {
                SkipDialogFragment().apply { listener = this@TestActivity }
                    .show(supportFragmentManager, "SkipDialog")
            }
        }

        if (savedInstanceState == null) showStartFragment()
    }

    /** The start page of [testType]: its guide, with start and skip. */
    fun showStartFragment() {
        show(TestFragment())
    }

    /** The permission the test needs (for Bluetooth, the first one not yet granted), or null. */
    private fun requiredPermission(): String? = when (testType) {
        GuideTestType.WIFI_TEST, GuideTestType.GPS_TEST -> Manifest.permission.ACCESS_FINE_LOCATION
        GuideTestType.BACK_CAMERA, GuideTestType.FRONT_CAMERA -> Manifest.permission.CAMERA
        GuideTestType.BLUE_TOOTH_TEST ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                    .firstOrNull { !isGranted(it) }
            } else null
        else -> null
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    fun hasRequiredPermissions(): Boolean {
        if (testType == GuideTestType.WIFI_TEST || testType == GuideTestType.GPS_TEST) {
            return isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
                isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        val permission = requiredPermission() ?: return true
        return isGranted(permission)
    }

    /** Starts [testType], asking first for the permission it needs. */
    fun startTest() {
        if (hasRequiredPermissions()) {
            showTestFragment(TestType.of(testType))
            return
        }
        if (testType == GuideTestType.WIFI_TEST || testType == GuideTestType.GPS_TEST) {
            locationLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        } else {
            permissionLauncher.launch(requiredPermission()!!)
        }
    }

    /** Shows the test of [route]; the result page's try-again button comes here too. */
    override fun showTestFragment(route: TestType) {
        testType = route.guideTestType
        show(testFragmentFor(testType))
    }

    /** Goes on to the start page of [route], or closes the screen after the last test. */
    override fun showResultFragment(route: TestType?) {
        if (route == null) {
            finish()
            return
        }
        testType = route.guideTestType
        showStartFragment()
    }

    /** The result page of a finished test, which saves the result. */
    override fun showTestResult(isPass: Boolean, testType: GuideTestType) {
        this.testType = testType
        val fragment = AfterTestFragment()
        fragment.arguments = bundleOf(
            "ROUTE" to TestType.of(testType),
            "TITLE" to isPass,
            "START_PENDING_OR_FAIL_TEST" to startMode
        )
        show(fragment)
    }

    /** A countdown that ran out: the test fails, unless its result is already shown. */
    fun timerListener(isPass: Boolean, testType: GuideTestType) {
        if (supportFragmentManager.findFragmentById(R.id.main) !is AfterTestFragment) {
            showTestResult(isPass, testType)
        }
    }

    override fun onTimerTick(message: String) {
        timerToast?.cancel()
        timerToast = Toast.makeText(this, message, Toast.LENGTH_SHORT).also { it.show() }
    }

    /** A test that reports its own entity; one left without a result returns to its start page. */
    override fun testCompleted(testEntity: TestEntity) {
        if (testEntity.testStatus == TestResult.TEST_EMPTY) {
            testType = testEntity.testType
            showStartFragment()
        } else {
            showTestResult(testEntity.testStatus == TestResult.TEST_PASS, testEntity.testType)
        }
    }

    /** Skips to the start page of the next test, or closes the screen after the last one. */
    override fun skipTest() {
        val order = sensorsViewModel.repository.orderedTests
        showResultFragment(order.getOrNull(order.indexOf(testType) + 1)?.let { TestType.of(it) })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val current = supportFragmentManager.findFragmentById(R.id.main)
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && current is VolumeUpFragment) {
            sensorsViewModel.volumeUpState.value = 1
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && current is VolumeDownFragment) {
            sensorsViewModel.volumeDownState.value = 1
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun show(fragment: Fragment) {
        timerToast?.cancel()
        supportFragmentManager.beginTransaction().replace(R.id.main, fragment).commit()
    }

    private fun testFragmentFor(type: GuideTestType): Fragment = when (type) {
        GuideTestType.SCREEN_TOUCH_TEST -> BatteryFragment()
        GuideTestType.SINGLE_TOUCH_TEST -> SensorFragment()
        GuideTestType.MULTI_TOUCH_TEST -> DeviceInfoFragment()
        GuideTestType.PINCH_ZOOM_TEST -> PinchZoomFragment()
        GuideTestType.SPEAKER_TEST -> SpeakerTestFragment()
        GuideTestType.VIBRATION_TEST -> VibrationTestFragment()
        GuideTestType.MICROPHONE_TEST -> MicrophoneTestFragment()
        GuideTestType.RING_TONE_TEST -> RingToneTestFragment()
        GuideTestType.ALARM_TONE_TEST -> AlarmToneTestFragment()
        GuideTestType.NOTIFICATION_TONE_TEST -> NotificationToneTestFragment()
        GuideTestType.WIFI_TEST -> WifiFragment()
        GuideTestType.BLUE_TOOTH_TEST -> BluetoothFragment()
        GuideTestType.GPS_TEST -> GpsTestFragment()
        GuideTestType.ACCELEROMETER_TEST -> AccelerometerTestFragment()
        GuideTestType.COMPASS_TEST -> CompassTestFragment()
        GuideTestType.GYROSCOPE_TEST -> GyroscopeFragment()
        GuideTestType.LIGHT_SENSOR -> LightSensorFragment()
        GuideTestType.BACK_CAMERA -> BackCameraFragment()
        GuideTestType.FRONT_CAMERA -> FrontCameraFragment()
        GuideTestType.VOLUME_DOWN_BUTTON_TEST -> VolumeDownFragment()
        GuideTestType.VOLUME_UP_BUTTON_TEST -> VolumeUpFragment()
        GuideTestType.POWER_BUTTON_TEST -> PowerButtonFragment()
        GuideTestType.FLASH_LIGHT_TEST -> FlashLightFragment()
        GuideTestType.FINGER_PRINT_TEST -> FingerPrintFragment()
        GuideTestType.CHARGING_PORT_TEST -> ChargingPortFragment()
        GuideTestType.HEAD_SET_TEST -> HeadSetFragment()
    }
}
