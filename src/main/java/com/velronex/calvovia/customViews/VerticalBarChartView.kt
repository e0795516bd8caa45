/*
 * Bar chart of the test report: one bar per category, the grey bar its number of tests and the
 * coloured bar over it the number that passed.
 */
package com.velronex.calvovia.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.velronex.calvovia.R

class VerticalBarChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val totalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val passedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.primary) }

    /** One (total, passed) pair per category, as ReportRepository.computePassRates gives them. */
    var values: List<Pair<Float, Float>> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val max = values.maxOfOrNull { it.first } ?: return
        if (max <= 0f) return
        val slot = width.toFloat() / values.size
        val barWidth = slot / 2
        values.forEachIndexed { i, (total, passed) ->
            val left = i * slot + (slot - barWidth) / 2
            canvas.drawRect(left, height * (1 - total / max), left + barWidth, height.toFloat(), totalPaint)
            canvas.drawRect(left, height * (1 - passed / max), left + barWidth, height.toFloat(), passedPaint)
        }
    }
}
