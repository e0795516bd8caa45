/*
 * Callable whose call() returns null and has no other effect; VisionDetector passes INSTANCE when
 * starting its resource.
 */
package vision.base;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.concurrent.Callable;

public final class EmptyCallable implements Callable {

  public static final EmptyCallable INSTANCE = new EmptyCallable();

  @Override
  public final Object call() {
    GmsLogger logger = VisionDetector.LOGGER;
    return null;
  }
}
