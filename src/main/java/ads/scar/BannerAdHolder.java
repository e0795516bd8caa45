package ads.scar;

import androidx.annotation.NonNull;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

/**
 * Owns the AdMob banner listener and the loader of the banner.
 */
public final class BannerAdHolder extends ListenerHolder {

  // Handler that reports AdMob banner callback events back to Unity.
  public final ScarBannerAdHandler handler;

  // Loader of this banner ad.
  public final BannerAdLoader loader;

  // Listener passed to each banner load attempt.
  public final ForwardingAdListener adListener = new ForwardingAdListener(this, 0);

  /**
   * The holder's listener is built with kind 0, so it casts this holder as a banner.
   */
  public BannerAdHolder(@NonNull final ScarBannerAdHandler handler, @NonNull final BannerAdLoader loader) {
    this.handler = handler;
    this.loader = loader;
  }
}
