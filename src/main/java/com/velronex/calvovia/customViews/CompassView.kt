/*
 * The compass test's dial: a needle at the current heading over a ring of eight patches of 45
 * degrees each. Setting azimuth (degrees from north) covers the patch the phone points to; when
 * every patch has been covered, the listener given to setOnPatchesCovered runs once.
 */
package com.velronex.calvovia.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class CompassView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val covered = BooleanArray(PATCHES)
    private var onPatchesCovered: (() -> Unit)? = null
    private var reported = false

    var azimuth: Float = 0f
        set(value) {
            field = value
            val patch = (((value % 360f) + 360f) % 360f / (360f / PATCHES)).toInt().coerceIn(0, PATCHES - 1)
            covered[patch] = true
            if (!reported && covered.all { it }) {
                reported = true
                onPatchesCovered?.invoke()
            }
        }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 40f
    }
    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 10f
    }
    private val arc = RectF()

    fun setOnPatchesCovered(listener: () -> Unit) {
        onPatchesCovered = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy) - ringPaint.strokeWidth
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius)
        val sweep = 360f / PATCHES
        // Patch 0 starts at north (-90 degrees on the canvas) and the patches go clockwise.
        for (i in 0 until PATCHES) {
            ringPaint.color = if (covered[i]) Color.GREEN else Color.LTGRAY
            canvas.drawArc(arc, -90f + i * sweep + 1f, sweep - 2f, false, ringPaint)
        }
        // The dial turns against the heading, so the needle keeps pointing north.
        canvas.save()
        canvas.rotate(-azimuth, cx, cy)
        canvas.drawLine(cx, cy, cx, cy - radius * 0.8f, needlePaint)
        canvas.restore()
    }

    private companion object {
        const val PATCHES = 8
    }
}
