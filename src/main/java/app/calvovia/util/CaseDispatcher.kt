/*
 * Wraps many unrelated one-argument operations in one Function1, where the integer kind fixed at
 * construction picks the branch that invoke runs. Each branch casts the argument to the type it
 * expects, so a caller must pair each kind with a matching argument or the cast throws
 * ClassCastException. The branches cover type lookups, two database statements, a module filled
 * with singleton and factory definitions, hex formatting, and steps from a context, view or
 * destination to a related object. The instance holds no state besides kind, so one instance can
 * be invoked any number of times.
 */
package app.calvovia.util

import android.app.ActivityManager
import android.app.usage.NetworkStatsManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ContextWrapper
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.storage.StorageManager
import android.telephony.TelephonyManager
import android.view.View

import app.jobs.AudioTester
import app.jobs.BluetoothAnalyzer
import app.jobs.DataUsageSource
import app.jobs.DeviceAnalyzer
import app.jobs.DeviceHelper
import app.jobs.DeviceStateSource
import app.jobs.InfraredAnalyzer
import app.jobs.ReportRepository
import app.jobs.SignalAnalyzer
import app.jobs.SystemInfoSource
import app.jobs.TestFeedbackPlayer
import app.jobs.WifiInfoLoader
import app.jobs.WifiRepository

import app.ads.InterstitialAdManager
import app.calvovia.core.CoreDefinitions
import app.calvovia.data.HistoryRepository
import app.calvovia.di.ServiceDefinitions
import app.calvovia.di.SourceDefinitions
import app.calvovia.holders.ConfigHolder
import app.calvovia.holders.LabelHolder
import app.calvovia.holders.ResourceHolder
import app.calvovia.repository.DataRepository
import app.calvovia.tests.AppConfig
import app.calvovia.tests.AudioController
import app.calvovia.tests.TestRegistry
import app.calvovia.tests.WifiAnalyzer
import app.calvovia.viewmodel.BillingReportRepository
import app.calvovia.viewmodel.InfraredViewModel
import app.calvovia.viewmodel.MenuViewModel
import app.billing.ProductsHost
import app.billing.PurchaseViewModel
import app.calvovia.viewmodel.ReportViewModel
import app.billing.ScreenshotsHost
import app.calvovia.viewmodel.SharedViewModel
import app.calvovia.viewmodel.SplashViewModel
import app.calvovia.viewmodel.StatusViewModel
import app.calvovia.viewmodel.ThemeViewModel

import chat.model.AiChatEntity
import com.velronex.calvovia.R
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * A single function object whose behaviour is selected by [kind].
 */
class CaseDispatcher(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The owner argument is neither stored nor read, so every instance built through this
     * constructor runs the kind 0 branch.
     */
    constructor(owner: pm.b_2) : this(0)

    /**
     * The result type depends on kind: Unit for the side-effect branches, a list, a string, a
     * Boolean, or a looked-up object that may be null.
     */
    override fun invoke(obj: Any?): Any? {
        // Kinds 0 to 18 have their own branches; any other value, such as 19 or -1, falls through
        // to the null test at the end.
        return when (kind) {
            0 -> {
                // The cast fails with ClassCastException unless the caller passes an rm.a_2 with
                // this kind.
                val builder = obj as rm.a_2
                // Replaces whatever list b held with an empty one; no other field of the builder
                // is touched.
                builder.b = emptyList()
                Unit
            }
            1 -> {
                val subclass = obj as yl.d_2
                // The first lookup wins; only when it yields null is tm.z0_2.h consulted, and
                // pm.g_2 runs only if that check is true, otherwise the branch returns null.
                com.bumptech.glide.d_2.x(subclass) ?: ( if (tm.z0_2.h(subclass)) pm.g_2(subclass) else null )
            }
            2 -> {
                val subclass = obj as yl.d_2
                // Repeats the kind 1 lookup inline, so the two branches share the same fallback
                // order.
                val polymorphicKClass = (com.bumptech.glide.d_2.x(subclass) ?: ( if (tm.z0_2.h(subclass)) pm.g_2(subclass) else null ))
                // A null lookup short-circuits to null, so pn.a_2.l never receives null.
                if (polymorphicKClass != null) pn.a_2.l(polymorphicKClass) else null
            }
            3 -> {
                val state = obj as i0.z1_2
                // Returns the field h unchanged.
                state.h
            }
            4 -> {
                val databaseService = obj as r6.a_2
                // Every row of the table is read; the only column used is chatId.
                val cursor = databaseService.u0("SELECT * FROM AiChatEntity")
                try {
                    // The column index is resolved once before the loop, so each row only pays for
                    // getLong.
                    val columnIndex = yl.z_2.q(cursor, "chatId")
                    val entityList = ArrayList<AiChatEntity>()
                    // The loop ends when s0 returns false; an empty table gives an empty list
                    // rather than null.
                    while (cursor.s0()) {
                        val id = cursor.getLong(columnIndex)
                        // Each entity is built from its id alone, in the order the rows come back.
                        entityList.add(AiChatEntity(id))
                    }
                    entityList
                } finally {
                    // Runs whether the loop finishes or getLong throws, so the cursor is released
                    // on both paths.
                    cursor.close()
                }
            }
            5 -> {
                val databaseService = obj as r6.a_2
                // The DELETE goes through the same u0 call as the SELECT above and returns a
                // cursor.
                val cursor = databaseService.u0("DELETE FROM TestEntity")
                try {
                    // s0 is called once and its result discarded; the branch returns Unit whatever
                    // it reports.
                    cursor.s0()
                } finally {
                    // Closed in finally so a failure inside s0 still releases the cursor.
                    cursor.close()
                }
                Unit
            }
            6 -> {
                val builder = obj as rm.a_2

                // Five names are registered in a fixed order, each paired with um.r_2 around a
                // t6.c_2 whose kind runs from 2 for the first name to 6 for the last.
                builder.a("JsonPrimitive", um.r_2(t6.c_2(2)))
                builder.a("JsonNull", um.r_2(t6.c_2(3)))
                builder.a("JsonLiteral", um.r_2(t6.c_2(4)))
                builder.a("JsonObject", um.r_2(t6.c_2(5)))
                builder.a("JsonArray", um.r_2(t6.c_2(6)))
                Unit
            }
            7 -> {
                val entry = obj as Map.Entry<*, *>
                val key = entry.key as String
                // A value that is not an um.o_2 throws here before any text is built.
                val value = entry.value as um.o_2

                // Produces the key as written by vm.g0_2.a, a colon, then the value's toString,
                // with no spaces between.
                buildString {
                    vm.g0_2.a(this, key)
                    append(':')
                    append(value)
                }
            }
            8 -> {
                val descriptor = obj as yl.d_2
                // Hands the descriptor straight to io.a_2.a and returns its result.
                io.a_2.a(descriptor)
            }
            9 -> {
                val module = obj as ao.a_2
                // Every definition below is created against this one root scope.
                val rootScope = fo.a_2.e

                // Each factory gets an integer that picks its behaviour; within this branch no
                // integer repeats for CoreDefinitions (14 to 28) or for ServiceDefinitions (0 to
                // 29).
                val dbFactory = CoreDefinitions(24)
                // Despite the name, this Singleton scope is reused for five more types after the
                // database, and each of the six is wrapped in yn.d_2.
                val dbScope = wn.b_2.Singleton
                val dbDef = wn.a_2(rootScope, PhoneDocDataBase::class, dbFactory, dbScope)
                // Each definition is added by a separate module.a call, in the order written here.
                module.a(yn.d_2(dbDef))

                val configFactory = CoreDefinitions(16)
                val configDef = wn.a_2(rootScope, AppConfig::class, configFactory, dbScope)
                module.a(yn.d_2(configDef))

                val audioFactory = CoreDefinitions(28)
                val audioDef = wn.a_2(rootScope, AudioController::class, audioFactory, dbScope)
                module.a(yn.d_2(audioDef))

                val interstitialFactory = ServiceDefinitions(10)
                val interstitialDef = wn.a_2(rootScope, InterstitialAdManager::class, interstitialFactory, dbScope)
                module.a(yn.d_2(interstitialDef))

                // Android System Services
                val factoryScope = wn.b_2.Factory
                // From here, definitions using the Factory scope are wrapped in yn.a_2 instead of
                // yn.d_2, which keeps the two kinds of definition apart.
                val wifiFactory = ServiceDefinitions(19)
                module.a(yn.a_2(wn.a_2(rootScope, WifiManager::class, wifiFactory, factoryScope)))

                val storageFactory = ServiceDefinitions(20)
                module.a(yn.a_2(wn.a_2(rootScope, StorageManager::class, storageFactory, factoryScope)))

                val locationFactory = ServiceDefinitions(21)
                module.a(yn.a_2(wn.a_2(rootScope, LocationManager::class, locationFactory, factoryScope)))

                val telephonyFactory = ServiceDefinitions(22)
                module.a(yn.a_2(wn.a_2(rootScope, TelephonyManager::class, telephonyFactory, factoryScope)))

                val sensorFactory = ServiceDefinitions(23)
                module.a(yn.a_2(wn.a_2(rootScope, SensorManager::class, sensorFactory, factoryScope)))

                val audioSysFactory = ServiceDefinitions(24)
                module.a(yn.a_2(wn.a_2(rootScope, AudioManager::class, audioSysFactory, factoryScope)))

                val cameraFactory = ServiceDefinitions(5)
                module.a(yn.a_2(wn.a_2(rootScope, CameraManager::class, cameraFactory, factoryScope)))

                val bluetoothFactory = ServiceDefinitions(16)
                module.a(yn.a_2(wn.a_2(rootScope, BluetoothManager::class, bluetoothFactory, factoryScope)))

                val activityFactory = ServiceDefinitions(25)
                module.a(yn.a_2(wn.a_2(rootScope, ActivityManager::class, activityFactory, factoryScope)))

                val batteryFactory = ServiceDefinitions(26)
                module.a(yn.a_2(wn.a_2(rootScope, BatteryManager::class, batteryFactory, factoryScope)))

                val connectivityFactory = ServiceDefinitions(27)
                module.a(yn.a_2(wn.a_2(rootScope, ConnectivityManager::class, connectivityFactory, factoryScope)))

                val networkFactory = ServiceDefinitions(28)
                module.a(yn.a_2(wn.a_2(rootScope, NetworkStatsManager::class, networkFactory, factoryScope)))

                val wifiAnalyzerFactory = ServiceDefinitions(29)
                // WifiAnalyzer goes back to the Singleton scope and yn.d_2, unlike the
                // factory-scoped definitions around it.
                module.a(yn.d_2(wn.a_2(rootScope, WifiAnalyzer::class, wifiAnalyzerFactory, dbScope)))

                // SourceDefinitions is a separate factory class, so its 0 and 1 do not collide
                // with ServiceDefinitions 0 and 1 further down.
                val playerFactory = SourceDefinitions(0)
                module.a(yn.a_2(wn.a_2(rootScope, TestFeedbackPlayer::class, playerFactory, factoryScope)))

                val bluetoothAnalyzerFactory = CoreDefinitions(14)
                module.a(yn.a_2(wn.a_2(rootScope, BluetoothAnalyzer::class, bluetoothAnalyzerFactory, factoryScope)))

                val infraredAnalyzerFactory = CoreDefinitions(15)
                module.a(yn.a_2(wn.a_2(rootScope, InfraredAnalyzer::class, infraredAnalyzerFactory, factoryScope)))

                val resourceHolderFactory = CoreDefinitions(17)
                module.a(yn.a_2(wn.a_2(rootScope, ResourceHolder::class, resourceHolderFactory, factoryScope)))

                val configHolderFactory = CoreDefinitions(18)
                module.a(yn.a_2(wn.a_2(rootScope, ConfigHolder::class, configHolderFactory, factoryScope)))

                val labelHolderFactory = CoreDefinitions(19)
                module.a(yn.a_2(wn.a_2(rootScope, LabelHolder::class, labelHolderFactory, factoryScope)))

                val testRegistryFactory = CoreDefinitions(20)
                module.a(yn.a_2(wn.a_2(rootScope, TestRegistry::class, testRegistryFactory, factoryScope)))

                val signalAnalyzerFactory = CoreDefinitions(21)
                module.a(yn.a_2(wn.a_2(rootScope, SignalAnalyzer::class, signalAnalyzerFactory, factoryScope)))

                val audioTesterFactory = CoreDefinitions(22)
                module.a(yn.a_2(wn.a_2(rootScope, AudioTester::class, audioTesterFactory, factoryScope)))

                val deviceStateFactory = CoreDefinitions(23)
                module.a(yn.a_2(wn.a_2(rootScope, DeviceStateSource::class, deviceStateFactory, factoryScope)))

                val deviceAnalyzerFactory = CoreDefinitions(25)
                module.a(yn.a_2(wn.a_2(rootScope, DeviceAnalyzer::class, deviceAnalyzerFactory, factoryScope)))

                val systemInfoFactory = CoreDefinitions(26)
                module.a(yn.a_2(wn.a_2(rootScope, SystemInfoSource::class, systemInfoFactory, factoryScope)))

                val wifiInfoFactory = CoreDefinitions(27)
                module.a(yn.a_2(wn.a_2(rootScope, WifiInfoLoader::class, wifiInfoFactory, factoryScope)))

                // The second and last SourceDefinitions factory in this branch.
                val dataUsageFactory = SourceDefinitions(1)
                module.a(yn.a_2(wn.a_2(rootScope, DataUsageSource::class, dataUsageFactory, factoryScope)))

                val wifiRepoFactory = ServiceDefinitions(0)
                module.a(yn.a_2(wn.a_2(rootScope, WifiRepository::class, wifiRepoFactory, factoryScope)))

                val historyRepoFactory = ServiceDefinitions(1)
                module.a(yn.a_2(wn.a_2(rootScope, HistoryRepository::class, historyRepoFactory, factoryScope)))

                val reportRepoFactory = ServiceDefinitions(2)
                module.a(yn.a_2(wn.a_2(rootScope, ReportRepository::class, reportRepoFactory, factoryScope)))

                val repoInterfaceFactory = ServiceDefinitions(3)
                module.a(yn.a_2(wn.a_2(rootScope, DataRepository::class, repoInterfaceFactory, factoryScope)))

                val deviceHelperFactory = ServiceDefinitions(4)
                // DeviceHelper is the last type placed in the Singleton scope and wrapped in
                // yn.d_2.
                module.a(yn.d_2(wn.a_2(rootScope, DeviceHelper::class, deviceHelperFactory, dbScope)))

                val screenshotsFactory = ServiceDefinitions(6)
                module.a(yn.a_2(wn.a_2(rootScope, ScreenshotsHost::class, screenshotsFactory, factoryScope)))

                val productsFactory = ServiceDefinitions(7)
                module.a(yn.a_2(wn.a_2(rootScope, ProductsHost::class, productsFactory, factoryScope)))

                val statusFactory = ServiceDefinitions(8)
                module.a(yn.a_2(wn.a_2(rootScope, StatusViewModel::class, statusFactory, factoryScope)))

                val paymentFactory = ServiceDefinitions(9)
                module.a(yn.a_2(wn.a_2(rootScope, PurchaseViewModel::class, paymentFactory, factoryScope)))

                val menuFactory = ServiceDefinitions(11)
                module.a(yn.a_2(wn.a_2(rootScope, MenuViewModel::class, menuFactory, factoryScope)))

                val settingsFactory = ServiceDefinitions(12)
                // The variable name settingsFactory does not match the type; the definition is for
                // BillingReportRepository.
                module.a(yn.a_2(wn.a_2(rootScope, BillingReportRepository::class, settingsFactory, factoryScope)))

                val sharedFactory = ServiceDefinitions(13)
                module.a(yn.a_2(wn.a_2(rootScope, SharedViewModel::class, sharedFactory, factoryScope)))

                val splashFactory = ServiceDefinitions(14)
                module.a(yn.a_2(wn.a_2(rootScope, SplashViewModel::class, splashFactory, factoryScope)))

                val themeFactory = ServiceDefinitions(15)
                module.a(yn.a_2(wn.a_2(rootScope, ThemeViewModel::class, themeFactory, factoryScope)))

                // The ServiceDefinitions integer 16 is already used for BluetoothManager above, so
                // this definition takes 17.
                val infraredFactory = ServiceDefinitions(17)
                module.a(yn.a_2(wn.a_2(rootScope, InfraredViewModel::class, infraredFactory, factoryScope)))

                val reportFactory = ServiceDefinitions(18)
                module.a(yn.a_2(wn.a_2(rootScope, ReportViewModel::class, reportFactory, factoryScope)))

                // The module is changed in place; the branch returns Unit, not the module.
                Unit
            }
            10 -> {
                val byte = obj as Byte
                // Formats with at least two lowercase hex digits; Formatter adds 256 to a negative
                // Byte, so 10 gives "0a" and -1 gives "ff".
                String.format("%02x", byte)
            }
            // Only checks the argument's type, which throws on a mismatch, then returns Unit.
            11 -> { obj as b0.j1_2 ; Unit }
            // Steps one level into a wrapper; an Activity, being a ContextWrapper, yields its base
            // context, while a context that is not a wrapper gives null.
            12 -> (obj as Context).let { context -> if (context is ContextWrapper) context.baseContext else null }
            // Same unwrapping as kind 12, so either kind gives the same result for the same
            // context.
            13 -> (obj as Context).let { context -> if (context is ContextWrapper) context.baseContext else null }
            // The argument is only type-checked; the result is a new y5.l_2 each time.
            14 -> { obj as m3.c_2 ; y5.l_2() }
            // Returns the field c of the argument.
            15 -> (obj as y5.s_2).c
            // Only a y5.t_2 goes through its g method, called with the a_5 value read from its g
            // field; any other y5.s_2 gives null.
            16 -> (obj as y5.s_2).let { destination -> if (destination is y5.t_2) destination.g(destination.g.a_5) else null }
            // Returns the parent only when it is itself a View; a parent that is another kind of
            // ViewParent, or no parent, gives null.
            17 -> (obj as View).getParent().let { viewParent -> if (viewParent is View) viewParent else null }
            // The tag may hold the object directly or through a WeakReference; a collected
            // reference or any other tag gives null, and a referent of another type fails the
            // cast.
            18 -> (obj as View).let { view -> view.getTag(R.id.nav_controller_view_tag).let { tag -> if (tag is WeakReference<*>) tag.get() as y5.v_2? else if (tag is y5.v_2) tag else null } }
            else -> obj == null
        }
    }
}
