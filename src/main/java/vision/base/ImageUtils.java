/*
 * The static initializer builds a logger it then discards and creates the shared INSTANCE.
 */
package vision.base;

import com.google.android.gms.common.internal.GmsLogger;

public final class ImageUtils {

  public static final ImageUtils INSTANCE;

  static {
    new GmsLogger("MLKitImageUtils", "");
    INSTANCE = new ImageUtils();
  }
}
