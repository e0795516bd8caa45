/*
 * Relays Vungle ad lifecycle events to a mediation listener of the VungleInterstitialAdapter,
 * taking the listener from j(adapter) when mode is 0 and from k(adapter) otherwise. Each callback
 * fetches the listener again and skips forwarding when it is null, so events that arrive while
 * none is set are dropped. SDK errors are turned into AdError values through
 * VungleMediationAdapter.getAdError and logged under its TAG before any forwarding.
 * VungleInitListener attaches an instance with mode 0 just before it starts a load.
 */
package app.ads.vungle;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.d2_2;
import com.vungle.ads.j0_2;
import com.vungle.ads.u_2;
import com.vungle.ads.v_2;
import com.vungle.mediation.VungleInterstitialAdapter;

// Mode 0 reports to the interstitial listener, any other mode to the banner listener.
public final class VungleAdListener implements u_2, j0_2 {

    /**
     * Fixed at construction and read in every callback; only 0 is singled out, so 1, -1 or any
     * other value all take the default branch.
     */
    public final int mode;
    public final VungleInterstitialAdapter adapter;

    public VungleAdListener(VungleInterstitialAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked(v_2 baseAd) {
        switch (mode) {
            case 0:
                // In mode 0 a click is reported both as a click and as an open, because onAdStart
                // forwards nothing in this mode.
                if (VungleInterstitialAdapter.j(adapter) != null) {
                    VungleInterstitialAdapter.j(adapter).onAdClicked(adapter);
                    VungleInterstitialAdapter.j(adapter).onAdOpened(adapter);
                }
                break;
            default:
                if (VungleInterstitialAdapter.k(adapter) != null) {
                    VungleInterstitialAdapter.k(adapter).onAdClicked(adapter);
                }
        }
    }

    @Override
    public final void onAdEnd(v_2 baseAd) {
        switch (mode) {
            case 0:
                // Mode 0 forwards no close when the ad ends; only the default branch calls
                // onAdClosed.
                break;
            default:
                if (VungleInterstitialAdapter.k(adapter) != null) {
                    VungleInterstitialAdapter.k(adapter).onAdClosed(adapter);
                }
        }
    }

    @Override
    public final void onAdFailedToLoad(v_2 vungleAd, d2_2 vungleError) {
        switch (mode) {
            case 0:
                // The error is converted and logged before the null check, so a failure is logged
                // even when no listener is set.
                AdError adError = VungleMediationAdapter.getAdError(vungleError);
                Log.w(VungleMediationAdapter.TAG, adError.toString());

                if (VungleInterstitialAdapter.j(adapter) != null) {
                    VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError);
                }
                break;
            default:
                AdError adError2 = VungleMediationAdapter.getAdError(vungleError);
                Log.w(VungleMediationAdapter.TAG, adError2.toString());

                if (VungleInterstitialAdapter.k(adapter) != null) {
                    VungleInterstitialAdapter.k(adapter).onAdFailedToLoad(adapter, adError2);
                }
        }
    }

    @Override
    public final void onAdFailedToPlay(v_2 baseAd, d2_2 adError) {
        // Play failures are converted and logged in both modes, but no listener is told.
        switch (mode) {
            case 0:
                AdError aerror = VungleMediationAdapter.getAdError(adError);
                Log.w(VungleMediationAdapter.TAG, aerror.toString());
                break;
            default:
                aerror = VungleMediationAdapter.getAdError(adError);
                Log.w(VungleMediationAdapter.TAG, aerror.toString());
        }
    }

    @Override
    public final void onAdImpression(v_2 baseAd) {
        // Impressions reach no listener; reading mode here has no effect.
        int i = this.mode;
    }

    @Override
    public final void onAdLeftApplication(v_2 baseAd) {
        switch (mode) {
            case 0:
                if (VungleInterstitialAdapter.j(adapter) != null) {
                    VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter);
                }
                break;
            default:
                if (VungleInterstitialAdapter.k(adapter) != null) {
                    VungleInterstitialAdapter.k(adapter).onAdLeftApplication(adapter);
                }
        }
    }

    @Override
    public final void onAdLoaded(v_2 baseAd) {
        switch (mode) {
            case 0:
                if (VungleInterstitialAdapter.j(adapter) != null) {
                    VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter);
                }
                break;
            default:
                if (VungleInterstitialAdapter.k(adapter) != null) {
                    VungleInterstitialAdapter.k(adapter).onAdLoaded(adapter);
                }
        }
    }

    @Override
    public final void onAdStart(v_2 baseAd) {
        switch (mode) {
            case 0:
                // Mode 0 reports its open from onAdClicked instead.
                break;
            default:
                if (VungleInterstitialAdapter.k(adapter) != null) {
                    VungleInterstitialAdapter.k(adapter).onAdOpened(adapter);
                }
        }
    }

    private final void ignoreAdClick(v_2 v) {
    }

    private final void ignoreAdOpen(v_2 v) {
    }

    private final void ignoreAdStart(v_2 v) {
    }

    private final void ignoreAdEnd(v_2 v) {
    }
}
