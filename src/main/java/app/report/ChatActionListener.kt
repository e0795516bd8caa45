/*
 * Dispatches many unrelated callbacks through one function object: the mode fixed at construction
 * picks a branch of invoke, which casts target and the argument to the types that branch expects,
 * so a mismatched pair fails with ClassCastException. Most branches return Unit, while modes 5,
 * 10, 19 and 24 return a value. Several branches move a loaded AdView into a screen's container,
 * several report a passed hardware test to TestActivity, and mode 6 builds a fresh instance in
 * mode 27 to register the Android Context before loading appModule. Any mode not listed falls
 * through to the AlarmToneTestFragment branch.
 */
package app.report

import android.app.Application
import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import com.velronex.calvovia.AppClass
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.TestActivity
import app.ads.InterstitialAdManager
import app.countdown.BackCameraFragment
import app.countdown.FrontCameraFragment
import app.devicetest.BatteryFragment
import app.devicetest.DeviceInfoFragment
import app.devicetest.PinchZoomFragment
import app.devicetest.SensorFragment
import app.di.appModule
import dialogs.ResetAllTestDialogFragment
import app.model.TestEntity
import app.sheets.RecentChatBottomSheet
import app.speedtest.AddLocationMarkerJob
import app.speedtest.BluetoothFragment
import app.speedtest.GpsTestFragment
import app.speedtest.WifiFragment
import app.tests.TestResult
import app.ui.test.AfterTestFragment
import app.ui.test.TestFragment
import app.ui.test2.AlarmToneTestFragment
import app.billing.SensorsViewModel
import app.diagnostics.DatabaseOpener
import sensortest.GyroscopeFragment
import sensortest.LightSensorFragment
import tm.o1_2
import ui.binding.BluetoothBinding
import ui.binding.GyroscopeBinding
import ui.binding.LightSensorBinding
import ui.binding.PowerButtonBinding
import ui.binding.TilePanelBinding
import ui.binding.WifiBinding
import ui.test.PowerButtonFragment
import java.io.File
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class ChatActionListener(val target: Any?, val mode: Int) : (Any?) -> Any? {

    /**
     * Binds a nm.c_2 to mode 9; the second argument is accepted but never stored.
     */
    constructor(mutex: nm.c_2, owner: nm.b_2) : this(mutex, 9)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
        0 -> {
            val activity = target as MediaPreviewActivity
            val mediaList = p1 as List<MediaModel>
            if (mediaList.isEmpty()) {
                activity.finish()
            }
            // Only the file name of the current media path is kept, and each item's pathUri is
            // tested against it by am.m_2.O.
            val name = File(activity.mediaUriPath).name
            // Stays -1 when no item matches, and that value is then passed to the pager unchanged.
            var index = -1
            val iterator = mediaList.iterator()
            var i = 0
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                if (am.m_2.O(iterator.next().pathUri, name, false)) {
                    index = i
                    break
                }
                i++
            }
            val pagerAdapter = activity.pagerAdapter
            if (pagerAdapter != null) {
                // The adapter receives the new list before the pager moves, so the index refers to
                // the updated items.
                pagerAdapter.b(mediaList)
            }
            activity.binding.viewPager.b(index, false)
            return Unit
        }
        1 -> {
            val onBoardingActivity = target as OnBoardingActivity
            val adView = p1 as AdView?
            if (adView != null) {
                // An Android View can have only one parent and adding an attached view throws
                // IllegalStateException, so the ad is detached from any earlier container first.
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                onBoardingActivity.binding.frameLayout.addView(adView)
            }

            return Unit
        }
        2 -> {
            val premiumSubscriptionActivity = target as PremiumSubscriptionActivity
            // The interstitial is shown only while extraFlag is false.
            if (!premiumSubscriptionActivity.extraFlag) {
                (premiumSubscriptionActivity.subscriptionDelegate.value as InterstitialAdManager).showAd(premiumSubscriptionActivity)
            }
            return Unit
        }
        3 -> {
            val recentChatBottomSheet = target as RecentChatBottomSheet
            val l = p1 as Long
            val callback = recentChatBottomSheet.callback
            if (callback != null) {
                // The callback is optional; the sheet is dismissed whether or not one is set.
                callback.invoke(l)
            }
            recentChatBottomSheet.dismiss()
            return Unit
        }
        4 -> {
            val resetAllTestDialogFragment = target as ResetAllTestDialogFragment
            val adView = p1 as AdView?
            if (adView != null) {
                // Same detach-then-add as mode 1, here into the dialog's frame layout.
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                (resetAllTestDialogFragment.binding.frameLayout as FrameLayout).addView(adView)
            }
            return Unit
        }
        5 -> {
            val projection = p1 as yl.s_2
            val variance = projection.a
            val type = projection.b
            // A null variance marks a star projection, which is rendered as "*".
            if (variance == null) {
                return "*"
            }
            val reference = type as? kotlin.jvm.internal.d0_2
            // Prefers the class reference's own naming from a(true), falling back to toString when
            // the type is not a d0_2 or that call yields null.
            var typeString = if (reference != null) reference.a(true) else null
            if (typeString == null) {
                typeString = type.toString()
            }
            // Ordinal 0 gives the bare type, 1 prefixes "in " and 2 prefixes "out "; for example
            // ordinal 2 over type T gives "out T".
            return when (variance.ordinal) {
                0 -> typeString
                1 -> "in $typeString"
                2 -> "out $typeString"
                else -> throw androidx.fragment.app.i0_2()
            }
        }
        6 -> {
            val appClass = target as AppClass
            val koinApplication = p1 as un.a_2
            // The logger's level is set to DEBUG before anything is logged; each message below is
            // emitted only when the current level compares at or below INFO.
            val debugLevel = zn.a_2.DEBUG
            val koin = koinApplication.a
            val logger: b8.h_2 = tn.a_2(0)
            logger.b = debugLevel
            koin.b = logger
            val infoLevel = zn.a_2.INFO
            if (debugLevel.compareTo(infoLevel) <= 0) {
                (koin.b as b8.h_2).z(infoLevel, "[init] declare Android Context")
            }
            val contextModule = ao.a_2()
            // Mode 27 fills contextModule with the Context definitions, which are loaded with the
            // flag set to true before appModule is loaded with koinApplication.b.
            ChatActionListener(appClass, 27).invoke(contextModule)
            koin.m(k8.a_2.w(contextModule), true)
            val modules = k8.a_2.w(appModule)
            val allowOverride = koinApplication.b
            // Loads the app modules, timing the load when INFO logging is on.
            if (((koin.b as b8.h_2).b as zn.a_2).compareTo(infoLevel) <= 0) {
                // Elapsed time is read in microseconds and divided by 1000.0, so 2500 µs logs as
                // 2.5 ms.
                val start = bm.e_2.b()
                koin.m(modules, allowOverride)
                val elapsed = bm.g_2.a(start)
                // The reported definition count is the size of the ConcurrentHashMap at koin.e_3.c
                // after loading.
                val size = ((koin.e_3 as rh.b_2).c as ConcurrentHashMap<*, *>).size
                val infoLogger = koin.b as b8.h_2
                val builder = t.x_2.o(size, "Started ", " definitions in ")
                infoLogger.m(infoLevel, builder.append(bm.a_2.i(elapsed, bm.c_2.MICROSECONDS) / 1000.0).append(" ms").toString())
            } else {
                koin.m(modules, allowOverride)
            }

            return Unit
        }
        7 -> {
            val afterTestFragment = target as AfterTestFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                // Same detach-then-add as mode 1, into the after-test screen's frame layout.
                afterTestFragment.binding.frameLayout.addView(adView)
            }
            return Unit
        }
        8 -> {
            val testFragment = target as TestFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                testFragment.binding.frameLayout.addView(adView)
            }
            return Unit
        }
        9 -> {
            val mutex = target as nm.c_2
            // Ignores p1 and calls d(null) on the nm.c_2 given to the secondary constructor.
            mutex.d(null)
            return Unit
        }
        10 -> {
            // Returns a Boolean: true when the argument's a equals target.
            return (p1 as o0.h0_2).a == (target as ae.a_2)
        }
        11 -> {
            val frontCameraFragment = target as FrontCameraFragment
            val integer = p1 as Int?
            if (integer != null && integer >= 1) {
                frontCameraFragment.resultPending = true
                val testListener = frontCameraFragment.listener as TestActivity
                testListener.showTestResult(true, frontCameraFragment.testType)
            }
            return Unit
        }
        12 -> {
            val backCameraFragment = target as BackCameraFragment
            val integer = p1 as Int?
            if (integer != null && integer >= 1) {
                backCameraFragment.resultPending = true
                val testListener = backCameraFragment.listener as TestActivity
                testListener.showTestResult(true, backCameraFragment.testType)
            }
            return Unit
        }
        13 -> {
            val list = target as ArrayList<String>
            // Appends unconditionally, so duplicates are kept.
            list.add(p1 as String)
            return Unit
        }
        14 -> {
            val bluetoothFragment = target as BluetoothFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                (bluetoothFragment.binding.value as BluetoothBinding).frameLayout.addView(adView)
            }
            return Unit
        }
        15 -> {
            val gpsTestFragment = target as GpsTestFragment
            val location = p1 as Location?
            if (location != null) {
                val latLng = LatLng(location.getLatitude(), location.getLongitude())
                // Earlier markers are cleared, then an AddLocationMarkerJob carrying the fragment,
                // location and LatLng is handed to em.f0_2.A.
                gpsTestFragment.map.clear()
                em.f0_2.A(androidx.lifecycle.y0_2.e(gpsTestFragment), null, null, AddLocationMarkerJob(gpsTestFragment, location, latLng, null), 3)
            } else {
                // A null location means no fix, so result delivery is scheduled with false.
                gpsTestFragment.scheduleResultDelivery(false)
            }

            return Unit
        }
        16 -> {
            val wifiFragment = target as WifiFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                (wifiFragment.binding.value as WifiBinding).frameLayout.addView(adView)
            }
            return Unit
        }
        17 -> {
            val polymorphicSerializer = target as pm.g_2
            val builder = p1 as rm.a_2
            // The descriptor gets two elements: "type" described by o1_2.b and "value" named after
            // the base class, so base class X yields "kotlinx.serialization.Polymorphic<X>".
            builder.a("type", o1_2.b)
            builder.a("value", e0.h_2.d("kotlinx.serialization.Polymorphic<" + (polymorphicSerializer.a as kotlin.jvm.internal.e_2).c() + ">", rm.i.e, arrayOf<rm.g_2>()))
            builder.b = el.t_2.a
            return Unit
        }
        18 -> {
            val powerButtonFragment = target as PowerButtonFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                (powerButtonFragment.binding.value as PowerButtonBinding).frameLayout.addView(adView)
            }
            return Unit
        }
        19 -> {
            val connection = p1 as r6.a_2
            // Reads the first stored test entity, or null when the table is empty.
            val statement = connection.u0("SELECT * FROM TestEntity")
            try {
                // Column indices are looked up by name once, before the row is read.
                val columnIndex = yl.z_2.q(statement, "testType")
                val columnIndex2 = yl.z_2.q(statement, "testStatus")
                // Only the first row is read; any further rows are ignored.
                return if (statement.s0()) {
                    val testType = DatabaseOpener.stringToTestType(statement.g0(columnIndex))
                    val status = statement.g0(columnIndex2)
                    // The stored text must match one of the three names exactly; anything else
                    // throws, and the finally block still closes the statement.
                    val testResult = when (status) {
                        "TEST_EMPTY" -> TestResult.TEST_EMPTY
                        "TEST_FAIL" -> TestResult.TEST_FAIL
                        "TEST_PASS" -> TestResult.TEST_PASS
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $status")
                    }
                    TestEntity(testType, testResult)
                } else {
                    null
                }
            } finally {
                // Runs on every path, including the throw for an unknown status.
                statement.close()
            }
        }
        20 -> {
    val fragment = target as DeviceInfoFragment
    val count = p1 as Int
    // Threshold is 2: a count of 1 leaves the test open, while 2 or more reports a pass.
    if (count >= 2) {
        fragment.resultPending = true
        val testListener2 = fragment.listener as TestActivity
        testListener2.showTestResult(true, fragment.testType)
    }
    return Unit
}

        21 -> {
            val pinchZoomFragment = target as PinchZoomFragment
            // A scale of 1.5 or more passes; 1.49 leaves the test open.
            if ((p1 as Float) >= 1.5f) {
                pinchZoomFragment.resultPending = true
                val testListener3 = pinchZoomFragment.listener as TestActivity
                testListener3.showTestResult(true, pinchZoomFragment.testType)
            }
            return Unit
        }
        22 -> {
            val batteryFragment = target as BatteryFragment
            // The level is written with two decimals in the default locale, so 57.0 shows as
            // 57.00, and the view model is refreshed afterwards.
            val level = p1 as Float
            (batteryFragment.binding.value as TilePanelBinding).statusLabel.setText(String.format("%.2f", *Arrays.copyOf(arrayOf<Any?>(level, "%"), 2)))
            (batteryFragment.sensorsViewModel.value as SensorsViewModel).refresh()
            return Unit
        }
        23 -> {
            val sensorFragment = target as SensorFragment
            // Only true triggers the pass; false leaves the test open.
            if (p1 as Boolean) {
                sensorFragment.resultPending = true
                val sensorTestListener = sensorFragment.listener as TestActivity
                sensorTestListener.showTestResult(true, sensorFragment.testType)
            }
            return Unit
        }
        24 -> {
            val kSerializer = target as rm.h_2
            val index = p1 as Int
            // The index selects the same position in f and g, so index 0 joins f[0] and g[0].h()
            // with ": ".
            return kSerializer.f[index] + ": " + kSerializer.g[index].h()
        }
        25 -> {
            val gyroscopeFragment = target as GyroscopeFragment
            val adView = p1 as AdView?
            if (adView != null) {
                // Unlike the earlier ad branches, the parent is checked with is ViewGroup before
                // removal; the shimmer placeholder is then hidden and the ad added.
                val parent = adView.getParent()
                if (parent is ViewGroup) {
                    parent.removeView(adView)
                }
                ((gyroscopeFragment.binding.value as GyroscopeBinding).contentBinding.shimmerLayout as ShimmerFrameLayout).setVisibility(View.GONE)
                ((gyroscopeFragment.binding.value as GyroscopeBinding).contentBinding.frameLayout as FrameLayout).addView(adView)
            }
            return Unit
        }
        26 -> {
            val lightSensorFragment = target as LightSensorFragment
            val adView = p1 as AdView?
            if (adView != null) {
                // Same as mode 25, using the light sensor binding.
                val parent = adView.getParent()
                if (parent is ViewGroup) {
                    parent.removeView(adView)
                }
                ((lightSensorFragment.binding.value as LightSensorBinding).contentBinding.shimmerLayout as ShimmerFrameLayout).setVisibility(View.GONE)
                ((lightSensorFragment.binding.value as LightSensorBinding).contentBinding.frameLayout as FrameLayout).addView(adView)
            }
            return Unit
        }
        27 -> {
            val context = target as Context
            val module = p1 as ao.a_2
            val qualifier = fo.a_2.e
            // An Application is registered as an Application singleton that is also exposed as
            // Context; any other Context is registered under Context alone.
            if (context is Application) {
                val definition = sn.a_2(context, 0)
                val kind = wn.b_2.Singleton
                val beanDefinition = wn.a_2(qualifier, Application::class, definition, kind)
                val factory = yn.d_2(beanDefinition)
                module.a(factory)
                // Also expose the application under the Context type.
                val contextClass = Context::class
                beanDefinition.e = el.l_2.C0(beanDefinition.e, contextClass)
                // The index key is the Context class name, then "::", then the qualifier, pointing
                // at the same factory as the Application definition.
                module.c.put(io.a_2.a(contextClass) + "::" + qualifier, factory)
            } else {
                // sn.a_2 is built with 1 here instead of 0.
                val definition = sn.a_2(context, 1)
                val kind = wn.b_2.Singleton
                val beanDefinition = wn.a_2(qualifier, Context::class, definition, kind)
                module.a(yn.d_2(beanDefinition))
            }

            return Unit
        }
        28 -> {
            val completer = target as n1.i
            val throwable = p1 as Throwable?
            if (throwable != null) {
                // A CancellationException calls b(), any other throwable is passed to c(), and a
                // null throwable calls a(null).
                if (throwable is CancellationException) {
                    completer.b()
                } else {
                    completer.c(throwable)
                }
            } else {
                completer.a(null)
            }
            return Unit
        }
        else -> {
            // Catches every mode not listed above, including negatives and values above 28.
            val alarmToneTestFragment = target as AlarmToneTestFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                alarmToneTestFragment.binding.frameLayout.addView(adView)
            }
            return Unit
        }
    }

}

}
