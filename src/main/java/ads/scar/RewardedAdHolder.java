package ads.scar;

import androidx.annotation.NonNull;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import callbacks.RewardEarnedListener;

/**
 * Owns the AdMob rewarded callbacks and the loader of the ad.
 */
public final class RewardedAdHolder extends ListenerHolder {
    // Handler that reports lifecycle callback events back to Unity.
    public final ScarRewardedAdHandler handler;

    // Loader of this rewarded ad.
    public final FullScreenAdLoader loader;

    // Listener passed to each ad load attempt.
    public final RewardedLoadCallback loadCallback = new RewardedLoadCallback(this, 0);

    // Reward listener passed when the ad is shown.
    public final RewardEarnedListener rewardListener = new RewardEarnedListener(this, 11);

    /**
     * Kind 1 routes full screen events to this rewarded holder.
     */
    public final FullScreenCallbackForwarder contentCallback = new FullScreenCallbackForwarder(this, 1);

    /**
     * The load callback uses 0 and the content callback uses 1; each kind belongs to its own
     * class.
     */
    public RewardedAdHolder(
            @NonNull final ScarRewardedAdHandler handler, @NonNull FullScreenAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }
}
