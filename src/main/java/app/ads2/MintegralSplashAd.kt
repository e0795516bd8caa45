/*
 * Shows a loaded splash ad for app-open mediation. showAd adds a new RelativeLayout to the
 * activity's content view, then passes that container and bidToken to the MBSplashHandler held in
 * d's field b. Nothing is shown when d is null or b holds no handler.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.mbridge.msdk.out.MBSplashHandler

class MintegralSplashAd(
    adLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    d: se.d_2
) :
    ma.a_2(adLoadCallback, d) {
    /**
     * Must be set before showAd reaches the show call, because reading an unset lateinit throws.
     */
    lateinit var bidToken: String
    override fun showAd(context: Context) {
        val activity = context as Activity
        d?.let {
            val adContainer = RelativeLayout(activity)
            val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            rootView.addView(adContainer)
            val splashHandler = it.b as MBSplashHandler?
            splashHandler?.show(adContainer, bidToken)
        }
    }
}
