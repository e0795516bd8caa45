/*
 * Covers three StartActivity needs, chosen by mode. Mode 0 inflates the start layout and wraps it
 * in RootLayoutBinding once its required children are found. Mode 1 returns the application as
 * AppClass. Any other value runs a one-time startup that shows the app-open ad, or continues
 * without it when ads are disabled, and then starts the countdown timer.
 */
package app.report

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velronex.calvovia.AppClass
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.StartActivity
import app.support.AppRemoteConfig
import ui.binding.RootLayoutBinding
import androidx.viewbinding.ViewBindings

class StartActivityInitializer(private val activity: StartActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(mode) {
            0 -> {
                val root = activity.layoutInflater.inflate(R.layout.activity_start, null, false)
                // Every required child must be present before the binding is created
                var missingId = R.id.adLoadingLayout
                if ((ViewBindings.findChildViewById<View>(root, R.id.adLoadingLayout) as LinearLayout?) != null) {
                    missingId = R.id.adText
                    if ((ViewBindings.findChildViewById<View>(root, R.id.adText) as TextView?) != null) {
                        missingId = R.id.icon
                        if ((ViewBindings.findChildViewById<View>(root, R.id.icon) as ImageView?) != null) {
                            missingId = R.id.loading
                            if ((ViewBindings.findChildViewById<View>(root, R.id.loading) as ProgressBar?) != null) {
                                missingId = R.id.name
                                if ((ViewBindings.findChildViewById<View>(root, R.id.name) as TextView?) != null) {
                                    missingId = R.id.percent
                                    if ((ViewBindings.findChildViewById<View>(root, R.id.percent) as TextView?) != null) {
                                        // Casting root to ConstraintLayout requires the layout's
                                        // root to be that type; any other root throws
                                        // ClassCastException.
                                        return RootLayoutBinding(root as ConstraintLayout)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a child is missing; the resource name makes the message
                // readable.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            1 -> return activity.application as AppClass
            else -> {
                // The started flag makes this body run only once, even if invoked again, so the ad
                // and the timer are not repeated.
                if (!activity.started) {
                    activity.started = true
                    if (AppRemoteConfig.adsEnabled) {
                        (activity.appLazy.value as AppClass).appOpenAdManager?.showAd(activity, activity)
                    } else {
                        activity.continueToMain()
                    }
                    val duration = activity.timerDuration
                    val timer = ActivityCountdownTimer(activity, duration)
                    activity.countDownTimer = timer
                    timer.start()
                }
                return Unit
            }
        }
    }
}
