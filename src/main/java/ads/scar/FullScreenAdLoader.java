package ads.scar;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import admodel.AdConfig2;
import admodel.ShowableAd;
import adrequest.RequestFactory;

/**
 * Manages loading and showing of AdMob full screen ads.
 *
 * <p>The kind selects the ad format: 0 for interstitial, otherwise rewarded.
 */

public final class FullScreenAdLoader extends BaseAdLoader implements ShowableAd {
    /**
     * 0 means interstitial; any other value means rewarded. It is separate from adType, which is
     * always 0.
     */
    public final int kind;

        /**
         * Creates a loader of the given kind; its callbacks are routed through the listener holder.
         */
        public FullScreenAdLoader(
                @NonNull final Context context,
                @NonNull final AdConfig2 adConfig,
                @NonNull final RequestFactory adRequestBuilderFactory,
                @NonNull final com.unity3d.scar.adapter.common.c_2 scarConfig,
                int kind) {
            // adType 0 makes the base class use the RequestFactory path.
            super(context, adConfig, adRequestBuilderFactory, scarConfig, 0);
            this.kind = kind;

        }

    /**
     * Displays the loaded full screen ad on the given Activity.
     *
     * <p>If the ad is not loaded, the failure is reported to the error handler.
     */
    @Override
    public final void show(@NonNull final Activity activity) {
        // sessionData must hold the ad type that matches kind, or the cast fails.
        switch (kind) {
            case 0:
                final InterstitialAd interstitialAd = (InterstitialAd) sessionData;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    final com.unity3d.scar.adapter.common.a_2 error =
                            com.unity3d.scar.adapter.common.a_2.a(adConfig);
                    scarConfig.handleError(error);
                }
                break;
            default:
                final RewardedAd rewardedAd = (RewardedAd) sessionData;
                if (rewardedAd != null) {
                    // The reward listener comes from the holder, so listenerHolder must be a
                    // RewardedAdHolder.
                    rewardedAd.show(activity, ((RewardedAdHolder) listenerHolder).rewardListener);
                } else {
                    final com.unity3d.scar.adapter.common.a_2 error =
                            com.unity3d.scar.adapter.common.a_2.a(adConfig);
                    scarConfig.handleError(error);
                }
        }
    }

    /** Starts the full screen ad load. */
    @Override
    public final void performLoad(@NonNull final AdRequest adManagerRequest) {
        // Loaded ads arrive through the holder's load callback; listenerHolder must match kind.
        switch (kind) {
            case 0:
                InterstitialAd.load(
                        context,
                        adConfig.adUnitId,
                        adManagerRequest,
                        ((InterstitialAdHolder) listenerHolder).loadCallback);
                break;
            default:
                RewardedAd.load(context, adConfig.adUnitId, adManagerRequest,
                        ((RewardedAdHolder)(listenerHolder)).loadCallback);
        }
    }
}
