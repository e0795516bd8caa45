package ads.scar;

import androidx.annotation.Nullable;

import admodel.AdLoadListener;

/**
 * Shared structure for storing an ad load listener.
 *
 * <p>A loader hands the listener of the current load to its holder.
 */
public abstract class ListenerHolder {
  /**
   * Null until a loader with a callback hands one over.
   */
  @Nullable
  public AdLoadListener listener;
}
