/*
 * Waits for SDK initialisation for the adapter it was built with. On error it logs the AdError and
 * passes it unchanged to the listener from j(adapter), if one is set. On success it builds a b2_2
 * from the stored context, placement id and z1_2 config, hands it to the adapter through l, then
 * sets a mode-0 VungleAdListener on the object from h(adapter) and calls load with null.
 */
package app.ads.vungle;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.b2_2;
import com.vungle.ads.z1_2;
import com.vungle.mediation.VungleInterstitialAdapter;

import initialization.InitializationListener;

public final class VungleInitListener implements InitializationListener {

    public final VungleInterstitialAdapter adapter;
    public final Context context;
    public final String placementId;
    public final z1_2 vungleAd;

    public VungleInitListener(VungleInterstitialAdapter adapter, Context context, String placementId, z1_2 ad) {
        this.adapter = adapter;
        this.context = context;
        this.placementId = placementId;
        this.vungleAd = ad;
    }

    @Override
    public final void onInitializeError(AdError error) {
        Log.w(VungleMediationAdapter.TAG, error.toString());

        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, error);
        }
    }

    @Override
    public final void onInitializeSuccess() {
        String placement = placementId;
        z1_2 adConfig = vungleAd;

        b2_2 interstitialAd = new b2_2(context, placement, adConfig);

        VungleInterstitialAdapter.l(adapter, interstitialAd);
        // The listener is attached before load is called so that the outcome of this load reaches
        // VungleAdListener.
        VungleInterstitialAdapter.h(adapter).setAdListener(new VungleAdListener(adapter, 0));
        VungleInterstitialAdapter.h(adapter).load((String) null);
    }
}
