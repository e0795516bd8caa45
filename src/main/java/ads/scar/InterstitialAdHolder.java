package ads.scar;

import androidx.annotation.NonNull;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

/**
 * Owns the AdMob interstitial callbacks and the loader of the ad.
 */
public final class InterstitialAdHolder extends ListenerHolder {
    // Handler that reports lifecycle callback events back to Unity.
    public final ScarInterstitialAdHandler handler;

    // Loader of this interstitial ad.
    public final FullScreenAdLoader loader;

    // Listener passed to each ad load attempt.
    public final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this, 0);

    // Callback for the full screen content of the ad.
    public final FullScreenCallbackForwarder contentCallback = new FullScreenCallbackForwarder(this, 0);

    /**
     * Its callbacks use kind 0 both for loading and for full screen events.
     */
    public InterstitialAdHolder(
            @NonNull final ScarInterstitialAdHandler handler, @NonNull FullScreenAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }
}
