/*
 * Dispatches many unrelated callbacks through one function object: the mode fixed at construction
 * picks a branch of invoke, which casts target and the argument to the types that branch expects,
 * so a mismatched pair fails with ClassCastException. Every branch returns Unit. Several branches
 * move a loaded AdView into a screen's container, and several report a passed hardware test to
 * TestActivity. Any mode not listed falls through to the AlarmToneTestFragment branch.
 */
package app.report

import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.TestActivity
import app.ads.InterstitialAdManager
import app.countdown.BackCameraFragment
import app.countdown.FrontCameraFragment
import app.devicetest.BatteryFragment
import app.devicetest.DeviceInfoFragment
import app.devicetest.PinchZoomFragment
import app.devicetest.SensorFragment
import dialogs.ResetAllTestDialogFragment
import app.sheets.RecentChatBottomSheet
import app.speedtest.AddLocationMarkerJob
import app.speedtest.BluetoothFragment
import app.speedtest.GpsTestFragment
import app.speedtest.WifiFragment
import app.ui.test.AfterTestFragment
import app.ui.test.TestFragment
import app.ui.test2.AlarmToneTestFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sensortest.GyroscopeFragment
import sensortest.LightSensorFragment
import ui.binding.BluetoothBinding
import ui.binding.GyroscopeBinding
import ui.binding.LightSensorBinding
import ui.binding.TilePanelBinding
import ui.binding.WifiBinding
import ui.test.PowerButtonFragment
import java.io.File
import java.util.Arrays

class ChatActionListener(val target: Any?, val mode: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
        0 -> {
            val activity = target as MediaPreviewActivity
            val mediaList = p1 as List<MediaModel>
            if (mediaList.isEmpty()) {
                activity.finish()
            }
            // Only the file name of the current media path is kept, and each item's pathUri is
            // tested for containing it.
            val name = File(activity.mediaUriPath).name
            // Stays -1 when no item matches, and that value is then passed to the pager unchanged.
            var index = -1
            val iterator = mediaList.iterator()
            var i = 0
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                if (iterator.next().pathUri.contains(name, false)) {
                    index = i
                    break
                }
                i++
            }
            val pagerAdapter = activity.pagerAdapter
            if (pagerAdapter != null) {
                // The adapter receives the new list before the pager moves, so the index refers to
                // the updated items.
                pagerAdapter.submitList(mediaList)
            }
            activity.binding.viewPager.setCurrentItem(index, false)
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
                // A view has only one parent, so the ad is detached first, here from any earlier
                // container before it goes into the dialog's frame layout.
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                (resetAllTestDialogFragment.binding.frameLayout as FrameLayout).addView(adView)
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
                // Same detach-then-add as mode 4, into the after-test screen's frame layout.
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
                // location and LatLng runs in the fragment's lifecycle scope.
                gpsTestFragment.map.clear()
                gpsTestFragment.lifecycleScope.launch {
                    AddLocationMarkerJob(gpsTestFragment, location, latLng).run()
                }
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
        18 -> {
            val powerButtonFragment = target as PowerButtonFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                powerButtonFragment.binding.frameLayout.addView(adView)
            }
            return Unit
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
            // 57.00%.
            val level = p1 as Float
            (batteryFragment.binding.value as TilePanelBinding).statusLabel.setText(String.format("%.2f%s", *Arrays.copyOf(arrayOf<Any?>(level, "%"), 2)))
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
                ((gyroscopeFragment.binding.value as GyroscopeBinding).contentBinding.adContainer as FrameLayout).addView(adView)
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
                ((lightSensorFragment.binding.value as LightSensorBinding).contentBinding.adContainer as FrameLayout).addView(adView)
            }
            return Unit
        }
        else -> {
            // Catches every mode not listed above, including negatives and values above 26.
            val alarmToneTestFragment = target as AlarmToneTestFragment
            val adView = p1 as AdView?
            if (adView != null) {
                if (adView.getParent() != null) {
                    val parent = adView.getParent()
                    (parent as ViewGroup).removeView(adView)
                }
                alarmToneTestFragment.binding.adContainer.addView(adView)
            }
            return Unit
        }
    }

}

}
