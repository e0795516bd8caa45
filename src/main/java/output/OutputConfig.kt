/*
 * Holds the fixed settings for one output stream: size, format, camera, an optional group and
 * optional modes. Its only mutable state is pendingSurfaces, and toString shows only the id.
 */
package output

import android.util.Size
import android.view.Surface
import camera.ImageFormat
import camera.MirrorMode
import camera.OisMode
import camera.StabilizationMode
import camera.StreamUseCase

class OutputConfig(
    val id: Int,
    val size: Size,
    val format: Int,
    val cameraId: String,
    val groupId: Int?,
    val imageFormat: ImageFormat?,
    val streamUseCase: StreamUseCase?,
    val mirrorMode: MirrorMode?,
    val stabilizationMode: StabilizationMode?,
    val oisMode: OisMode?,
    val surfaces: List<Surface>?
) {

  /**
   * Starts empty and is kept apart from surfaces; nothing in this class adds to it.
   */
  val pendingSurfaces: MutableList<Surface> = mutableListOf()

  override fun toString(): String {
    // An id of 3 gives "OutputConfig-3".
    return "OutputConfig-${id}"
  }
}
