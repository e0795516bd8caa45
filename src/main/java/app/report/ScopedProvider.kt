/*
 * Runs one small action against a target whose expected type depends on kind: dismissing a loading
 * dialog, resolving a view model or PreferenceStore for a screen, or returning a fragment's host
 * activity. The target is typed Any, so pairing a kind with the wrong target fails at run time
 * with a ClassCastException rather than at compile time.
 */
package app.report

import app.billing.ProductsHost
import app.billing.ScreenshotsHost
import app.support.PreferenceStore
import app.sheets.RecentChatBottomSheet
import app.sheets.DarkModeBottomSheet
import ui.test.ChargingPortFragment
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment
import dialogs.LoadingDialogFragment
import dialogs.ResetAllTestDialogFragment
import hardware.BatteryFragment
import hardware.DeviceInfoFragment as SensorDeviceInfoFragment
import hardware.SensorFragment
import injection.ViewFinder
import sensortest.AccelerometerTestFragment
import ui.UsageAccessFragment
import ui.StorageFragment
import ui.WifiSignalFragment
import viewmodel.ViewModelResolver

class ScopedProvider(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws after state is saved. This branch yields Unit.
            0 -> (target as LoadingDialogFragment).dismissAllowingStateLoss()
            // Kinds 1 and 2 pass the activity's own ViewModelStore and default creation extras,
            // which ties each view model to that activity.
            1 -> { val owner = target as MediaPreviewActivity; ViewModelResolver.resolve(ProductsHost::class, owner.viewModelStore, owner.defaultViewModelCreationExtras, null, ViewFinder.scopeOf(owner), null) }
            2 -> { val owner = target as SingleFolderDataActivity; ViewModelResolver.resolve(ScreenshotsHost::class, owner.viewModelStore, owner.defaultViewModelCreationExtras, null, ViewFinder.scopeOf(owner), null) }
            // Every requireActivity branch throws IllegalStateException when its fragment is not
            // attached to an activity.
            3 -> (target as RecentChatBottomSheet).requireActivity()
            4 -> ViewFinder.scopeOf(target as DarkModeBottomSheet).resolve(null, null, PreferenceStore::class)
            5 -> ViewFinder.scopeOf(target as ResetAllTestDialogFragment).resolve(null, null, PreferenceStore::class)
            6 -> (target as SubscriptionFragment).requireActivity()
            7 -> (target as ChargingPortFragment).requireActivity()
            8 -> (target as SensorDeviceInfoFragment).requireActivity()
            9 -> (target as BatteryFragment).requireActivity()
            10 -> (target as SensorFragment).requireActivity()
            11 -> (target as AccelerometerTestFragment).requireActivity()
            // The fully qualified name is needed because hardware.DeviceInfoFragment shares the
            // same simple name and is imported under the alias SensorDeviceInfoFragment.
            12 -> (target as ui.DeviceInfoFragment).requireActivity()
            13 -> (target as UsageAccessFragment).requireActivity()
            14 -> (target as StorageFragment).requireActivity()
            else -> (target as WifiSignalFragment).requireActivity()
        }
    }
}
