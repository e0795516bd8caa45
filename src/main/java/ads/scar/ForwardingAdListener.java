/*
 * Relays each GMA AdListener callback of one ad to the Unity handler of the holder it was built
 * with, and the kind picks the holder type. BannerAdHolder builds one with kind 0 and
 * BannerAdLoader.performLoad hands it to AdView.setAdListener. Any other kind treats the owner as
 * a ScarInterstitialHolder. Every callback runs the AdListener default first and then the handler
 * method of the same name. A load failure also detaches the ad view first.
 */
package ads.scar;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import gmaholders.ScarInterstitialHolder;
import gmaholders.ScarInterstitialLoader;

/**
 * Forwards the AdListener events of a banner to the Unity handler of its holder.
 *
 * <p>The kind selects the holder type: 0 for {@link BannerAdHolder}, otherwise
 * {@link ScarInterstitialHolder}.
 */
public final class ForwardingAdListener extends AdListener {
    /**
     * Must be a BannerAdHolder when kind is 0 and a ScarInterstitialHolder otherwise, or the cast
     * in every callback throws ClassCastException.
     */
    public final Object owner;
    /**
     * Only 0 is tested, so 1, 5 or -1 all take the default branch.
     */
    public final int kind;

    public ForwardingAdListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

  @Override
  public void onAdLoaded() {
      switch (this.kind) {
      case 0:
          super.onAdLoaded();
          ((BannerAdHolder) this.owner).handler.onAdLoaded();
          break;
  default:
      super.onAdLoaded();
      ((ScarInterstitialHolder) this.owner).handler.onAdLoaded();
  }
  }

  @Override
  public void onAdFailedToLoad(LoadAdError error) {
      final ViewGroup container;
      final AdView adView;
      switch (this.kind) {
      case 0:
          super.onAdFailedToLoad(error);
          final BannerAdHolder adHolder = (BannerAdHolder) this.owner;
          // Remove the ad view of the failed load from its container.
          final BannerAdLoader loader = adHolder.loader;
          container = loader.container;
          adView = loader.adView;
          // Skipped when the container or view was never set. Removing the view undoes
          // BannerAdLoader.performLoad, which adds the AdView only while getParent() is null, so
          // the next load attempt adds it again.
          if (container != null && adView != null) {
              container.removeView(adView);
          }

          // Runs after the view is detached and reports the numeric code and the LoadAdError
          // message.
          adHolder.handler.onAdFailedToLoad(error.getCode(), error.getMessage());
          break;
  default:
      super.onAdFailedToLoad(error);
      final ScarInterstitialHolder interstitialHolder = (ScarInterstitialHolder) this.owner;

      final ScarInterstitialLoader interstitialLoader = interstitialHolder.loader;
      // Same detach step as the banner branch, reading the container and adView fields of the
      // interstitial holder's loader.
      container = interstitialLoader.container;
      adView = interstitialLoader.adView;
      if (container != null && adView != null) {
          container.removeView(adView);
      }

      interstitialHolder.handler.onAdFailedToLoad(error.getCode(), error.getMessage());
  }
  }

  @Override
  public void onAdImpression() {
      switch (this.kind) {
      case 0:
          super.onAdImpression();
          ((BannerAdHolder) this.owner).handler.onAdImpression();
          break;
  default:
      super.onAdImpression();
      ((ScarInterstitialHolder) this.owner).handler.onAdImpression();
  }
  }

  @Override
  public void onAdClicked() {
      switch (this.kind) {
      case 0:
          super.onAdClicked();
          ((BannerAdHolder) this.owner).handler.onAdClicked();
          break;
  default:
      super.onAdClicked();
      ((ScarInterstitialHolder) this.owner).handler.onAdClicked();
  }
  }

  @Override
  public void onAdOpened() {
      switch (this.kind) {
      case 0:
          super.onAdOpened();
          ((BannerAdHolder) this.owner).handler.onAdOpened();
          break;
  default:
      super.onAdOpened();
      ((ScarInterstitialHolder) this.owner).handler.onAdOpened();
  }
  }

  @Override
  public void onAdClosed() {
      switch (this.kind) {
      case 0:
          super.onAdClosed();
          ((BannerAdHolder) this.owner).handler.onAdClosed();
          break;
  default:
      super.onAdClosed();
      ((ScarInterstitialHolder) this.owner).handler.onAdClosed();
  }
  }
}
