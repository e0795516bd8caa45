/*
 * Supplies Koin with constructor lambdas: each DependencyFactory instance holds a fixed index and,
 * when Koin invokes it, builds only the object mapped to that index. Constructor arguments come
 * from viewModelScope.get(), which Koin resolves by each parameter's declared type, so every such
 * type needs a definition reachable from the scope or resolution throws. The same class covers app
 * objects, Android system services fetched through the Koin-held context, and a Firebase
 * generative model.
 */
package di

import android.app.ActivityManager
import android.app.usage.NetworkStatsManager
import android.bluetooth.BluetoothManager
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.storage.StorageManager
import android.telephony.TelephonyManager

import app.ads.InterstitialAdManager
import app.billing.DeviceInfoViewModel
import app.billing.ProductsHost
import billing.PurchaseStatusViewModel
import app.billing.PurchaseViewModel
import billing.SensorTestViewModel
import app.billing.SensorsViewModel
import billing.SpeedTestCallbackViewModel
import billing.SpeedTestResultViewModel
import billing.SpeedTestViewModel
import app.billing.TestListObserver
import app.billing.TestViewModel
import jobs.BillingManager
import jobs.ChunkCallback
import app.jobs.DeviceHelper
import jobs.ReportRepository
import app.support.ConnectivityMonitor
import com.google.firebase.Firebase
import com.google.firebase.vertexai.vertexAI
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DependencyFactory(private val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * parametersHolder is never read, so parameters passed at lookup time have no effect on what
     * gets built.
     */
    override fun invoke(viewModelScope: Scope, parametersHolder: ParametersHolder): Any {
        // Any index outside 0 through 28, negative ones included, falls through to the else branch
        // and yields a ConnectivityMonitor.
        return when (index) {
            0 -> ChunkCallback(viewModelScope.get(), viewModelScope.get())
            1 -> {
                // Builds a new Vertex AI generative model handle on every invocation, with the
                // region and model name fixed here rather than taken from the scope.
                Firebase.vertexAI(location = "us-central1").generativeModel("gemini-2.0-flash")
            }
            2 -> ReportRepository(viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get())
            3 -> BillingManager(viewModelScope.get(), viewModelScope.get(), viewModelScope.get())
            4 -> DeviceHelper(viewModelScope.androidContext())
            // Name-based service lookups here go through the application context; the cast to a
            // non-null type throws if the device returns no such service, for example when no
            // camera service exists.
            5 -> viewModelScope.androidContext().applicationContext.getSystemService("camera") as CameraManager
            6 -> PurchaseViewModel(viewModelScope.get())
            7 -> ProductsHost(viewModelScope.get())
            8 -> SensorsViewModel(viewModelScope.get())
            9 -> PurchaseStatusViewModel(viewModelScope.get())
            10 -> InterstitialAdManager(viewModelScope.get(), viewModelScope.get())
            11 -> SpeedTestViewModel(viewModelScope.get())
            12 -> SpeedTestCallbackViewModel(viewModelScope.get(), viewModelScope.get(), viewModelScope.get())
            13 -> SpeedTestResultViewModel(viewModelScope.get())
            14 -> TestListObserver(viewModelScope.get(), viewModelScope.get())
            15 -> TestViewModel(viewModelScope.get(), viewModelScope.get())
            16 -> viewModelScope.androidContext().applicationContext.getSystemService("bluetooth") as BluetoothManager
            // Each of the seven arguments is resolved separately by the type the
            // SensorTestViewModel constructor declares at that position.
            17 -> SensorTestViewModel(viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get())
            18 -> DeviceInfoViewModel(viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get(), viewModelScope.get())
            19 -> viewModelScope.androidContext().applicationContext.getSystemService("wifi") as WifiManager
            20 -> viewModelScope.androidContext().applicationContext.getSystemService("storage") as StorageManager
            21 -> viewModelScope.androidContext().applicationContext.getSystemService("location") as LocationManager
            22 -> viewModelScope.androidContext().applicationContext.getSystemService("phone") as TelephonyManager
            23 -> viewModelScope.androidContext().applicationContext.getSystemService("sensor") as SensorManager
            24 -> viewModelScope.androidContext().applicationContext.getSystemService("audio") as AudioManager
            // From this branch on, the lookup uses the Koin-held context directly instead of its
            // applicationContext.
            25 -> viewModelScope.androidContext().getSystemService("activity") as ActivityManager
            // Uses the class-based getSystemService overload rather than a service-name string, so
            // the result already has the BatteryManager type.
            26 -> viewModelScope.androidContext().getSystemService(BatteryManager::class.java) as BatteryManager
            27 -> viewModelScope.androidContext().getSystemService("connectivity") as ConnectivityManager
            28 -> viewModelScope.androidContext().getSystemService("netstats") as NetworkStatsManager
            else -> ConnectivityMonitor(viewModelScope.get())
        }
    }
}
