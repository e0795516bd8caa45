/*
 * The app's Koin module: one definition for each type that the built screens inject.
 */
package app.di

import android.app.ActivityManager
import android.app.usage.NetworkStatsManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.storage.StorageManager
import androidx.room.Room
import app.ads.InterstitialAdManager
import app.billing.DeviceInfoViewModel
import app.billing.ProductsHost
import app.billing.PurchaseViewModel
import app.billing.ScreenshotsHost
import app.billing.SensorsViewModel
import app.billing.TestViewModel
import app.jobs.BillingManager
import app.jobs.BluetoothState
import app.jobs.CameraFlashChecker
import app.jobs.DataUsageSource
import app.jobs.DeviceHelper
import app.jobs.DeviceStateSource
import app.jobs.PhoneDocRepository
import app.jobs.ReportRepository
import app.jobs.ResultRepository
import app.jobs.SensorHub
import app.jobs.SystemInfoSource
import app.jobs.TestFeedbackPlayer
import app.jobs.WifiInfoLoader
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import app.support.TestRegistry
import com.google.firebase.Firebase
import com.google.firebase.vertexai.GenerativeModel
import com.google.firebase.vertexai.vertexAI
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase
import com.velronex.calvovia.ui.viewmodels.SettingsViewModel
import data.db.migrations.AiChatMigration
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import viewmodel.RecentChatViewModel
import viewmodels.AiChatViewModel
import viewmodels.DeviceCleanerViewModel
import viewmodels.SpeedTestViewModel

val appModule = module {
    single {
        Room.databaseBuilder(androidContext(), PhoneDocDataBase::class.java, "PHONE_DOCTOR")
            .addMigrations(AiChatMigration(1, 2))
            .build()
    }
    single { PreferenceStore(androidContext()) }
    single { InterstitialAdManager(androidContext(), get()) }
    single { ConnectivityMonitor(androidContext()) }
    single { DeviceHelper(androidContext()) }
    single { PhoneDocRepository(get()) }

    // Android system services
    factory { androidContext().getSystemService(Context.WIFI_SERVICE) as WifiManager }
    factory { androidContext().getSystemService(Context.STORAGE_SERVICE) as StorageManager }
    factory { androidContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager }
    factory { androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    factory { androidContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager }
    factory { androidContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager }
    factory { androidContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    factory { androidContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    factory { androidContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager }

    // Built anew for each screen: its texts follow the language saved when it is made.
    factory { TestRegistry(androidContext()) }
    factory { ResultRepository(get()) }
    factory { ReportRepository(androidContext(), get(), get()) }
    factory { TestFeedbackPlayer(get(), androidContext()) }
    factory { DeviceStateSource(androidContext()) }
    factory { SensorHub(androidContext(), get()) }
    factory { CameraFlashChecker(get()) }
    factory { BluetoothState(androidContext(), get()) }
    factory { SystemInfoSource(androidContext(), get(), get(), get()) }
    factory { DataUsageSource(androidContext().getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager?) }
    factory { WifiInfoLoader(get()) }
    factory<GenerativeModel> { Firebase.vertexAI(location = "us-central1").generativeModel("gemini-2.0-flash") }
    // A view model cancels its manager's scope when cleared, so each gets its own.
    factory { BillingManager(androidContext(), get(), get()) }

    viewModel { PurchaseViewModel(get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { SensorsViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { TestViewModel(get(), get()) }
    viewModel { app.billing.ReportRepository(get(), get()) }
    viewModel { DeviceInfoViewModel(get(), get(), get(), get(), get()) }
    viewModel { DeviceCleanerViewModel(get()) }
    viewModel { ScreenshotsHost(get()) }
    viewModel { ProductsHost(get()) }
    viewModel { AiChatViewModel(get(), get()) }
    viewModel { RecentChatViewModel(get()) }
    viewModel { SpeedTestViewModel(androidContext()) }
}
