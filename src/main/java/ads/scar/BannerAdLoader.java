package ads.scar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import admodel.AdConfig2;

/**
 * Manages loading of AdMob banner ads.
 *
 * <p>Banner ads load into the container view set on this loader. Unlike full screen ads,
 * there is no separate show() step.
 */
public final class BannerAdLoader extends BaseAdLoader {

  /**
   * Container, view and size must all be set before loading; otherwise performLoad does nothing.
   */
  public RelativeLayout container;
  public AdView adView;
  /**
   * Width and height go straight into AdSize at load time.
   */
  public int adWidth;
  public int adHeight;

  public BannerAdLoader(
      @NonNull final Context context,
      @NonNull final AdConfig2 adConfig,
      @NonNull final Object requestFactory,
      @NonNull final com.unity3d.scar.adapter.common.c_2 scarConfig,
      int adType) {
    super(context, adConfig, requestFactory, scarConfig, adType);
  }

  /** Inserts the ad view into the container and starts the ad load. */
  @Override
  public final void performLoad(@NonNull final AdRequest adManagerRequest) {
    // Without both views the load is skipped silently and no callback fires.
    if (container != null && adView != null) {
      // The view is added before loading, so a failed load must remove it again, which
      // ForwardingAdListener does.
      if (adView.getParent() == null) {
        container.addView(adView);
      }
      // Associate the AdView with this ad configuration.
      // The listener of the BannerAdHolder reports the AdView callbacks back.
      if (adView.getAdSize() == null) {
        adView.setAdSize(new AdSize(adWidth, adHeight));
      }
      if (TextUtils.isEmpty(adView.getAdUnitId())) {
        adView.setAdUnitId(adConfig.adUnitId);
      }
      // listenerHolder must be a BannerAdHolder here, or the cast fails.
      adView.setAdListener(((BannerAdHolder) listenerHolder).adListener);
      adView.loadAd(adManagerRequest);
    }
  }
}
