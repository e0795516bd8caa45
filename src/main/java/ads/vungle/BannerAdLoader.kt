/*
 * Loads banner ads by handing the callback and adapter to BannerLoaderBase and, when loadAd is
 * called with a b2_2 view, starting that view's load.
 */
package ads.vungle

import adapters.AdLoadCallbackAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.vungle.ads.b2_2
import loaders.BannerLoaderBase

class BannerAdLoader(
    callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    adLoadCallbackAdapter: AdLoadCallbackAdapter
) : BannerLoaderBase<b2_2>(callback, adLoadCallbackAdapter) {

    override fun loadAd(
        bannerAdView: b2_2,
        mediationBannerAdConfiguration: MediationBannerAdConfiguration
    ) {
        // Casting null to String? makes the call resolve to the load overload that takes a String,
        // so no string value is passed.
        bannerAdView.load(null as String?)
    }
}
