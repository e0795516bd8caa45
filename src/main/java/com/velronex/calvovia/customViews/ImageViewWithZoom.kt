/*
 * The pinch zoom test's picture: two fingers scale it through a ScaleGestureDetector whose
 * ZoomScaleListener keeps scaleFactor between 0.1 and 1.5 and publishes it through getScale()
 * when the largest zoom is reached.
 */
package com.velronex.calvovia.customViews

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import ui.zoom.ZoomScaleListener

class ImageViewWithZoom(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var scaleFactor = 1f
    private val scaleState = MutableLiveData<Float>()
    private val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this))

    fun getScale(): MutableLiveData<Float> = scaleState

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.scale(scaleFactor, scaleFactor, width / 2f, height / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
