/*
 * Holds the requested settings for one output. Constructor parameters are copied into read-only
 * properties, and config is the only mutable state. isSupported checks one mix of stabilization
 * and OIS modes.
 */
package output

import android.util.Size
import camera.ImageFormat
import camera.MirrorMode
import camera.OisMode
import camera.ResolvedConfig
import camera.StabilizationMode
import camera.StreamUseCase
import camera.FormatNames

class OutputConfigBuilder(
    val id: Int,
    val format: Int,
    val size: Size,
    mirrorMode: MirrorMode?,
    streamUseCase: StreamUseCase?,
    imageFormat: ImageFormat?,
    stabilizationMode: StabilizationMode?,
    oisMode: OisMode?,
    cameraId: String
) {

  val cameraId: String = cameraId
  val streamUseCase: StreamUseCase? = streamUseCase

  val mirrorMode: MirrorMode? = mirrorMode
  val stabilizationMode: StabilizationMode? = stabilizationMode
  val imageFormat: ImageFormat? = imageFormat
  val oisMode: OisMode? = oisMode

  /**
   * Starts null; nothing in this class reads or sets it.
   */
  var config: ResolvedConfig? = null

  // Unsupported only when stabilization is outside modes 0, 1, 3 while OIS is set outside modes 0, 1.
  fun isSupported(): Boolean {
    // Example: stabilization 2 with OIS 1 returns true, and stabilization 2 with OIS 2 returns
    // false. A null stabilization or a null OIS falls through to true.
    if (stabilizationMode != null &&
        !StabilizationMode.isEqual(stabilizationMode.value, 0L) &&
        !StabilizationMode.isEqual(stabilizationMode.value, 1L) &&
        !StabilizationMode.isEqual(stabilizationMode.value, 3L)) {
      if (oisMode != null) {
        return OisMode.isEqual(oisMode.value, 0L) ||
            OisMode.isEqual(oisMode.value, 1L)
      }
    }

    return true
  }

  override fun toString(): String {
    // Gets the name from the id, not from format, through FormatNames.
    return FormatNames.toName(id)
  }
}
