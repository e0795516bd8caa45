/*
 * The single touch test's board: a frame of squares along the four edges of the view. One finger
 * traces the frame; only the first pointer counts. Each square it reaches is filled, and after
 * every touch event the listener learns whether the whole frame is filled yet.
 */
package com.velronex.calvovia.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class SquareDrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val squares = ArrayList<RectF>()
    private val filled = ArrayList<Boolean>()
    private var onComplete: ((Boolean) -> Unit)? = null
    private val emptyPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
    }
    private val filledPaint = Paint().apply { color = Color.GREEN }

    fun setOnCompleteListener(listener: (Boolean) -> Unit) {
        onComplete = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        squares.clear()
        filled.clear()
        val size = min(w, h) / SQUARES_PER_SHORT_SIDE.toFloat()
        if (size <= 0f) return
        // Nearly square cells that fill the view exactly, so the frame runs along its edges.
        val columns = max(1, (w / size).roundToInt())
        val rows = max(1, (h / size).roundToInt())
        val cellWidth = w / columns.toFloat()
        val cellHeight = h / rows.toFloat()
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                // Only the outer ring of the grid belongs to the frame.
                if (row == 0 || row == rows - 1 || column == 0 || column == columns - 1) {
                    squares.add(RectF(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight))
                    filled.add(false)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            val index = squares.indexOfFirst { it.contains(event.x, event.y) }
            if (index >= 0 && !filled[index]) {
                filled[index] = true
                invalidate()
            }
            onComplete?.invoke(filled.isNotEmpty() && filled.all { it })
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in squares.indices) {
            canvas.drawRect(squares[i], if (filled[i]) filledPaint else emptyPaint)
        }
    }

    private companion object {
        const val SQUARES_PER_SHORT_SIDE = 6
    }
}
