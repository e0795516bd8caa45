/*
 * Arc gauge of the all-tests screen: a grey arc for all the guided tests and a coloured arc over
 * it for how many of them are passed, failed or pending (setTestValues), in the colour setColor
 * gives.
 */
package com.velronex.calvovia.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.tests.GuideTestType

class ArcProgressbar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val strokeWidth = 10f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@ArcProgressbar.strokeWidth
        color = Color.LTGRAY
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@ArcProgressbar.strokeWidth
        color = Color.parseColor("#FFC048")
    }
    private val bounds = RectF()

    /** How many tests the arc stands for. */
    var maxValue = GuideTestType.entries.size

    /** How many of them the coloured arc shows. */
    var value = 0
        private set

    fun setTestValues(count: Int) {
        value = count
        invalidate()
    }

    /** A colour string such as "#55E6C1". */
    fun setColor(color: String) {
        valuePaint.color = Color.parseColor(color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // A 270 degree arc opening at the bottom.
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint)
        if (maxValue > 0 && value > 0) {
            canvas.drawArc(bounds, 135f, 270f * value.coerceAtMost(maxValue) / maxValue, false, valuePaint)
        }
    }
}
