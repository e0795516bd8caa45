/*
 * Routes gestures by kind. Kind 0 passes long presses to the target TouchHandler's
 * longClickListener with its view, and kind 1 consumes double taps; every other kind or gesture
 * falls back to SimpleOnGestureListener.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

// Gesture listener whose behaviour is selected by [kind].
class GestureListenerAdapter(@JvmField val target: Any, @JvmField val kind: Int) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Kind 1 returns true, so the detector treats the double tap as handled.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return when (kind) {
            1 -> {
                e.getX()
                e.getY()
                true
            }
            else -> super.onDoubleTap(e)
        }
    }

    /**
     * Kind 0 does nothing when the handler has no long-click listener.
     */
    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            0 -> {
                val handler = target as TouchHandler
                val longClickListener = handler.longClickListener
                if (longClickListener != null) {
                    longClickListener.onLongClick(handler.view)
                }
            }
            else -> super.onLongPress(e)
        }
    }

    /**
     * Kind 0 requires target to be a TouchHandler; the cast throws otherwise. It returns false,
     * leaving the fling unconsumed.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            0 -> {
                target as TouchHandler
                false
            }
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }
}
