/*
 * Multiplies each pinch step into the view's scaleFactor, clamps it to 0.1–1.5 and redraws the
 * view on every scale event.
 */
package ui.zoom

import android.view.ScaleGestureDetector
import com.velronex.calvovia.customViews.ImageViewWithZoom
import kotlin.math.max

class ZoomScaleListener(private val zoom: ImageViewWithZoom) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {

        zoom.scaleFactor *= detector.scaleFactor
        // Example: 1.4 times a gesture step of 1.2 gives 1.68, which clamps to 1.5 and so triggers
        // the call below.
        zoom.scaleFactor = (if (zoom.scaleFactor > 1.5f) 1.5f else zoom.scaleFactor)
        zoom.scaleFactor = max(0.1f, zoom.scaleFactor)

        if (zoom.scaleFactor == 1.5f) {
            zoom.getScale().value = zoom.scaleFactor
        }
        zoom.invalidate()
        return true
    }
}
