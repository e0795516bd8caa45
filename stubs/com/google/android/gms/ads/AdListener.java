// Stand-in for the Google Mobile Ads SDK (not served here): banner events of an AdView; all
// methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }
}
