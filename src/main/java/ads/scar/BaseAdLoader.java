package ads.scar;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import admodel.AdConfig2;
import admodel.AdLoadListener;
import adrequest.RequestFactory;
import queryinfo.RequestBuilderFactory;
import requestagent.RequestAgentInfo;

/**
 * Base class of the SCAR ad loaders. Builds the ad request for the GMA SDK and hands it
 * to the subclass, which loads its ad format.
 *
 * <p>How the request is built depends on the ad type given at construction.
 *
 * <ul>
 *   <li>{@link BannerAdLoader} for requesting banner ads.
 *   <li>{@link FullScreenAdLoader} for requesting interstitial / rewarded ads.
 * </ul>
 */
public abstract class BaseAdLoader {

  // Context passed to the GMA SDK APIs.
  public final Context context;
  /**
   * Supplies the ad string and ad unit id used when loading.
   */
  public final AdConfig2 adConfig;
  /**
   * Receives errors when showing fails.
   */
  public final com.unity3d.scar.adapter.common.c_2 scarConfig;

  // Current loaded ad.
  public Object sessionData;

  // Factory that builds the ad request; its type depends on the ad type.
  public final Object requestFactory;
  // Holds the load listener for this ad request.
  public Object listenerHolder;
  /**
   * 0 builds the request through a RequestFactory; any other value expects a
   * RequestBuilderFactory, so the factory passed in must match.
   */
  public final int adType;

  public BaseAdLoader(
      @NonNull final Context context,
      @NonNull final AdConfig2 adConfig,
      @NonNull final Object requestFactory,
      @NonNull final com.unity3d.scar.adapter.common.c_2 scarConfig,
      int adType) {
    this.adType = adType;
    this.context = context;
    this.adConfig = adConfig;
    this.requestFactory = requestFactory;
    this.scarConfig = scarConfig;
  }

  /** Sends the ad request to the GMA SDK. */
  public final void loadAd(@Nullable final AdLoadListener adLoadCallback) {
      // The cast of requestFactory depends on adType; a mismatched pair throws ClassCastException
      // here.
      switch (this.adType) {
          case 0: {
              final AdRequest request = ((RequestFactory) requestFactory).createRequest(adConfig.adString);
              // listenerHolder must be set before a non-null callback is passed, or the cast
              // dereferences null.
              if (adLoadCallback != null) {
                  // Hand the load listener to the listener holder.
                  ((ListenerHolder) listenerHolder).listener = adLoadCallback;
              }
              // The load starts even when no callback was given, in which case the holder's
              // previous listener stays.
              performLoad(request);
              break;
          }
          default: {
              final RequestBuilderFactory factory = (RequestBuilderFactory) requestFactory;
              final String adString = adConfig.adString;
              final RequestAgentInfo agentInfo = factory.agentInfo;
              final AdRequest request;
              // The ad string is only set on the request when it is not empty.
              if (adString.isEmpty()) {
                  final AdRequest.Builder builder = new AdRequest.Builder()
                          .setRequestAgent(agentInfo.requestAgent);
                  final Bundle extras = new Bundle();
                  // Both branches tag the request with the same query info type extras.
                  extras.putString("query_info_type", "requester_type_5");
                  request = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
              } else {
                  final AdRequest.Builder builder = new AdRequest.Builder()
                          .setRequestAgent(agentInfo.requestAgent);
                  final Bundle extras = new Bundle();
                  extras.putString("query_info_type", "requester_type_5");
                  request = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                          .setAdString(adString).build();
              }
              if (adLoadCallback != null) {
                  // Hand the load listener to the listener holder.
                  ((ListenerHolder) listenerHolder).listener = adLoadCallback;
              }
              // The listener is handed over before the load so an early callback finds it.
              performLoad(request);
          }
      }
  }

  /**
   * Loads the provided request with the GMA SDK. Subclasses implement this function to load
   * their specific ad format.
   */
  public abstract void performLoad(@NonNull final AdRequest request);
}
