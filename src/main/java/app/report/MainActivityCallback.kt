/*
 * Dispatches MainActivity callbacks by the actionId fixed at construction: four handle in-app
 * update info, one handles back presses and two place loaded banner ads. The update handlers read
 * AppUpdateInfo. Depending on it they prompt through showFeedbackDialog, show a snackbar once a
 * download has finished, or start the update flow through the activity's appUpdateManager and
 * result launcher, using the activity's chosen update type. The banner handlers move the ad view
 * into its slot, and an argument of the wrong type fails the cast.
 */
package app.report

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import com.google.android.gms.ads.AdView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.velronex.calvovia.ui.activities.MainActivity
import dialogs.ExitDialogFragment

class MainActivityCallback(
    private val activity: MainActivity,
    private val actionId: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> checkUpdateAvailable(p1 as AppUpdateInfo)
            1 -> onBackPressed(p1 as OnBackPressedCallback)
            2 -> onTopBannerLoaded(p1 as AdView?)
            3 -> checkUpdateDownloaded(p1 as AppUpdateInfo)
            4 -> resumeUpdate(p1 as AppUpdateInfo)
            5 -> startUpdateFlow(p1 as AppUpdateInfo)
            else -> onBottomBannerLoaded(p1 as AdView?)
        }
        return Unit
    }

    private fun checkUpdateAvailable(info: AppUpdateInfo) {
        // 2: an update is available
        if (info.updateAvailability() == 2) {
            // Even with an update available, the prompt appears only when the activity's
            // configured update type is allowed for this update.
            if (info.isUpdateTypeAllowed(activity.updateAvailability)) {
                activity.showFeedbackDialog()
            }
        }
    }

    private fun onBackPressed(callback: OnBackPressedCallback) {
        // Back first closes an open start drawer, and the exit dialog appears only while the
        // drawer is shut, so a single press never does both.
        if (activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.binding.drawerLayout.closeDrawers()
        } else {
            val dialog = ExitDialogFragment()
            dialog.show(activity.supportFragmentManager, "exit_dialog_tag")
        }
    }

    private fun onTopBannerLoaded(ad: AdView?) {
        // A null ad is ignored and leaves the shimmer showing; otherwise the placeholder is hidden
        // once the ad has a home.
        if (ad != null) {
            // Detach the ad from any previous container before re-adding it
            (ad.parent as? ViewGroup)?.removeView(ad)
            activity.binding.bannerAd.shimmerLayout.visibility = View.GONE
            activity.binding.bannerAd.adContainer.addView(ad)
        }
    }

    private fun checkUpdateDownloaded(info: AppUpdateInfo) {
        // 11: the update has been downloaded
        if (info.installStatus() == 11) {
            activity.showUpdateSnackbar()
        }
    }

    private fun resumeUpdate(info: AppUpdateInfo) {
        // 3: an update started by the app is still in progress
        if (info.updateAvailability() == 3) {
            activity.showFeedbackDialog()
        }
    }

    private fun startUpdateFlow(info: AppUpdateInfo) {
        if (info.updateAvailability() == 2) {
            if (info.isUpdateTypeAllowed(activity.updateAvailability)) {
                // defaultOptions is built for the same update type checked just above, and the
                // outcome of the flow comes back through updateResultLauncher.
                val options = AppUpdateOptions.defaultOptions(activity.updateAvailability)
                activity.appUpdateManager.startUpdateFlowForResult(
                    info,
                    activity.updateResultLauncher,
                    options
                )
            }
        }
    }

    private fun onBottomBannerLoaded(ad: AdView?) {
        if (ad != null) {
            (ad.parent as? ViewGroup)?.removeView(ad)
            activity.binding.adView.addView(ad)
        }
    }
}
