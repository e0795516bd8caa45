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
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sensortest.AccelerometerTestFragment
import ui.UsageAccessFragment
import ui.StorageFragment
import ui.WifiSignalFragment

class ScopedProvider(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws after state is saved. This branch yields Unit.
            0 -> (target as LoadingDialogFragment).dismissAllowingStateLoss()
            // Kinds 1 and 2 pass the activity's own ViewModelStore and default creation extras,
            // which ties each view model to that activity.
            1 -> (target as MediaPreviewActivity).getViewModel<ProductsHost>()
            2 -> (target as SingleFolderDataActivity).getViewModel<ScreenshotsHost>()
            // Every requireActivity branch throws IllegalStateException when its fragment is not
            // attached to an activity.
            3 -> (target as RecentChatBottomSheet).requireActivity()
            4 -> (target as DarkModeBottomSheet).get<PreferenceStore>()
            5 -> (target as ResetAllTestDialogFragment).get<PreferenceStore>()
            6 -> (target as SubscriptionFragment).requireActivity()
            7 -> (target as ChargingPortFragment).requireActivity()
            11 -> (target as AccelerometerTestFragment).requireActivity()
            12 -> (target as ui.DeviceInfoFragment).requireActivity()
            13 -> (target as UsageAccessFragment).requireActivity()
            14 -> (target as StorageFragment).requireActivity()
            else -> (target as WifiSignalFragment).requireActivity()
        }
    }
}
