/*
 * Runs one detection of an image frame against the detector's resource inside a named trace and
 * returns the result list.
 */
package vision.base;

import com.google.android.gms.internal.mlkit_vision_common.zzkl;

import detector.Detector;

import errors.DetectionException;

import image.ImageFrame;

import java.util.List;
import java.util.concurrent.Callable;

/** A {@link Callable} to be used to wrap calls to the {@code detector} parameter. */
public final class DetectTask implements Callable {

  public final VisionDetector detector;
  public final ImageFrame image;

  public DetectTask(Detector detector, ImageFrame image) {
    this.detector = detector;
    this.image = image;
  }

  @Override
  public final Object call() throws DetectionException {
    ImageFrame image = this.image;
    VisionDetector detector = this.detector;
    // The trace starts before detect and is closed on both the success and the failure path.
    zzkl trace = zzkl.zze("detectorTaskWithResource#run");
    trace.zzb();
    List results;
    try {
      results = detector.resource.detect(image);
    } catch (Throwable e) {
      try {
        trace.close();
      } catch (Throwable closeError) {
        e.addSuppressed(closeError);
      }
      throw e;
    }
    trace.close();
    return results;
  }
}
