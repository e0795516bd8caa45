/*
 * Watches frames whose format is -1 and logs a throttled warning when they arrive quickly. The
 * elapsed-realtime time of each such frame goes into a window of five entries. A full window that
 * spans less than five seconds triggers the warning, at most once every five seconds.
 */
package vision.base;

import android.os.SystemClock;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import image.ImageFrame;

public final class FrameFormatChecker {

  private static final String BITMAP_BASED =
      "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. "
          + "This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format"
          + " for (legacy) camera API and directly pass down the byte array to ML Kit.";
  public static final GmsLogger LOGGER = new GmsLogger("StreamingFormatChecker", "");

  public final LinkedList<Long> timestamps = new LinkedList<>();

  public long lastWarningTime = -1;

  public void checkFrame(ImageFrame frame) {

    // Frames of any other format return here and leave the window unchanged.
    if (frame.format != -1) return;
    long now = SystemClock.elapsedRealtime();
    timestamps.add(now);

    // Only the last five frame times are kept.
    if (timestamps.size() > 5) {
      timestamps.removeFirst();
    }

    long timeOfOldest = Preconditions.checkNotNull(timestamps.peekFirst());
    // Example: frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, so the warning fires at
    // 4000; fewer than five entries never warn.
    if (timestamps.size() == 5 && now - timeOfOldest < 5_000) {
      // A value of -1 means no warning has been logged yet; after a warning at 4000 ms, the next
      // one can't come before 9000 ms.
      if (lastWarningTime == -1 || now - lastWarningTime >= TimeUnit.SECONDS.toMillis(5)) {
        lastWarningTime = now;
        LOGGER.w("StreamingFormatChecker", BITMAP_BASED);
      }
    }
  }
}
