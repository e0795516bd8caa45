/*
 * Adapts an app-open ad of type d_2 to AdLoaderBase by passing the mediation load callback and the
 * callback adapter through to the base constructor; its bidder-token lookup returns null for every
 * configuration.
 */
package ads.vungle

import adapters.AdLoadCallbackAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.d_2
import loaders.AdLoaderBase

/**
 * Both constructor parameters go straight to AdLoaderBase, and this class holds no fields of its
 * own.
 */
class AppOpenAdLoader(
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    adLoadCallbackAdapter: AdLoadCallbackAdapter
) : AdLoaderBase<d_2>(callback, adLoadCallbackAdapter) {
    override fun loadAd(
            ad: d_2,
            mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration
    ) {
    }

    override fun getBidderToken(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        // No bidder token is supplied.
        return null
    }

}
