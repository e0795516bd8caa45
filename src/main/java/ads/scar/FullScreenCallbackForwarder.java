/*
 * Relays GMA FullScreenContentCallback events of a full screen ad to the Unity handler of one of
 * four holder types. The kind picks the type: 0 InterstitialAdHolder, 1 RewardedAdHolder, 2
 * ScarRewardedHolder, and any other value ScarAppOpenHolder. The holders build their own
 * forwarder, so owner and kind stay paired: InterstitialAdHolder passes 0 and RewardedAdHolder
 * passes 1. Each callback first runs the FullScreenContentCallback default and then calls the
 * handler. A shown ad becomes onAdOpened and a dismissed one becomes onAdClosed, while
 * impressions, clicks and show failures keep their names.
 */
package ads.scar;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import gmaholders.ScarAppOpenHolder;
import gmaholders.ScarRewardedHolder;

/**
 * Adapts the single FullScreenContentCallback to the SCAR / Unity listener interface.
 */
public final class FullScreenCallbackForwarder extends FullScreenContentCallback {
    /**
     * Fixed at construction. A kind that does not match the owner's class makes every callback
     * throw ClassCastException at the cast.
     */
    public final int kind;
    /**
     * Holder whose handler field receives the events. It is only read and never replaced.
     */
    public final Object owner;

    public FullScreenCallbackForwarder(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

  /**
   * Forwards successful full screen content presentation to the matching holder.
   *
   * <p>The kind determines which holder's Unity handler is notified.
   */
  @Override
  public void onAdShowedFullScreenContent() {
      // Example: a RewardedAdHolder forwarder has kind 1, so a shown ad calls
      // RewardedAdHolder.handler.onAdOpened().
      switch (this.kind) {
          case 0:
              super.onAdShowedFullScreenContent();
              ((InterstitialAdHolder) this.owner).handler.onAdOpened();
              break;
          case 1:
              super.onAdShowedFullScreenContent();
              ((RewardedAdHolder) this.owner).handler.onAdOpened();
              break;
          case 2:
              super.onAdShowedFullScreenContent();
              ((ScarRewardedHolder) this.owner).handler.onAdOpened();
              break;
          default:
              super.onAdShowedFullScreenContent();
              ((ScarAppOpenHolder) this.owner).handler.onAdOpened();
              break;
      }
  }

  /**
   * Forwards full screen presentation failures to the matching holder.
   *
   * <p>This represents a failure to show the already loaded content, as opposed to a failed
   * ad load attempt.
   */
  @Override
  public void onAdFailedToShowFullScreenContent(@NonNull final AdError adError) {
      // The handler gets the numeric code and AdError.toString(), which is the whole error text
      // and not just its message. ForwardingAdListener passes getMessage() instead.
      switch (this.kind) {
          case 0:
              super.onAdFailedToShowFullScreenContent(adError);
              ((InterstitialAdHolder) this.owner).handler.onAdFailedToShow(
                      adError.getCode(),
                      adError.toString());
              break;
          case 1:
              super.onAdFailedToShowFullScreenContent(adError);
              ((RewardedAdHolder) this.owner).handler.onAdFailedToShow(
                      adError.getCode(),
                      adError.toString());
              break;
          case 2:
              super.onAdFailedToShowFullScreenContent(adError);
              ((ScarRewardedHolder) this.owner).handler.onAdFailedToShow(
                      adError.getCode(),
                      adError.toString());
              break;
          // Values 3 and above, and all negative values, land here and are treated as an app open
          // holder.
          default:
              super.onAdFailedToShowFullScreenContent(adError);
              ((ScarAppOpenHolder) this.owner).handler.onAdFailedToShow(
                      adError.getCode(),
                      adError.toString());
              break;
      }
  }

  @Override
    public void onAdImpression() {
        switch (this.kind) {
            case 0:
                super.onAdImpression();
                ((InterstitialAdHolder) this.owner).handler.onAdImpression();
                break;
            case 1:
                super.onAdImpression();
                ((RewardedAdHolder) this.owner).handler.onAdImpression();
                break;
            case 2:
                super.onAdImpression();
                ((ScarRewardedHolder) this.owner).handler.onAdImpression();
                break;
            default:
                super.onAdImpression();
                ((ScarAppOpenHolder) this.owner).handler.onAdImpression();
                break;
        }
    }

  /**
   * Notifies the matching handler that the full screen ad was dismissed.
   */
  @Override
  public void onAdDismissedFullScreenContent() {
      // Dismissal is reported as onAdClosed, the same handler name ForwardingAdListener uses when
      // a banner closes.
      switch (this.kind) {
          case 0:
              super.onAdDismissedFullScreenContent();
              ((InterstitialAdHolder) this.owner).handler.onAdClosed();
              break;
          case 1:
              super.onAdDismissedFullScreenContent();
              ((RewardedAdHolder) this.owner).handler.onAdClosed();
              break;
          case 2:
              super.onAdDismissedFullScreenContent();
              ((ScarRewardedHolder) this.owner).handler.onAdClosed();
              break;
          default:
              super.onAdDismissedFullScreenContent();
              ((ScarAppOpenHolder) this.owner).handler.onAdClosed();
              break;
      }
  }

  /**
   * Forwards full screen ad click events to the matching handler.
   */
  @Override
  public void onAdClicked() {
      // Clicks keep their name, so a kind 2 forwarder calls
      // ScarRewardedHolder.handler.onAdClicked().
      switch (this.kind) {
          case 0:
              super.onAdClicked();
              ((InterstitialAdHolder) this.owner).handler.onAdClicked();
              break;
          case 1:
              super.onAdClicked();
              ((RewardedAdHolder) this.owner).handler.onAdClicked();
              break;
          case 2:
              super.onAdClicked();
              ((ScarRewardedHolder) this.owner).handler.onAdClicked();
              break;
          default:
              super.onAdClicked();
              ((ScarAppOpenHolder) this.owner).handler.onAdClicked();
              break;
      }
  }
}
