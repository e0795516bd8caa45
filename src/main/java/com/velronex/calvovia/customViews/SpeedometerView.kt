/*
 * Speed gauge of the speed test screen: a grey 270 degree arc and over it a coloured arc for the
 * speed setProgress gives (Mbit/s, full at maxValue), in the colour resource setColor gives.
 */
package com.velronex.calvovia.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class SpeedometerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val strokeWidth = 14f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@SpeedometerView.strokeWidth
        color = Color.LTGRAY
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@SpeedometerView.strokeWidth
        color = Color.parseColor("#2E86DE")
    }
    private val bounds = RectF()

    /** The speed that fills the arc. */
    var maxValue = 100f

    /** The speed the coloured arc shows. */
    var speed = 0f
        private set

    fun setProgress(value: Float) {
        speed = value
        invalidate()
    }

    /** A colour resource such as R.color.download. */
    fun setColor(colorRes: Int) {
        valuePaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // Opening at the bottom, from the lower left round to the lower right.
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint)
        if (speed > 0f) {
            canvas.drawArc(bounds, 135f, 270f * speed.coerceAtMost(maxValue) / maxValue, false, valuePaint)
        }
    }
}
