/*
 * The screen touch test's board: the view is split into a grid of tiles, and every tile a finger
 * passes over changes colour. After each touch that colours a new tile, the listener receives the
 * share of coloured tiles in percent (100 when the whole screen has been touched).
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
import com.velronex.calvovia.model.Tile

class TileDrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val tiles = ArrayList<Tile>()
    private var onProgress: ((Float) -> Unit)? = null
    private val fillPaint = Paint()
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
    }

    fun setOnProgressListener(listener: (Float) -> Unit) {
        onProgress = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        tiles.clear()
        val tileWidth = w / COLUMNS.toFloat()
        val tileHeight = h / ROWS.toFloat()
        for (row in 0 until ROWS) {
            for (column in 0 until COLUMNS) {
                val left = column * tileWidth
                val top = row * tileHeight
                tiles.add(Tile(RectF(left, top, left + tileWidth, top + tileHeight), Color.WHITE, false))
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE ||
            event.actionMasked == MotionEvent.ACTION_POINTER_DOWN
        ) {
            var changed = false
            for (i in 0 until event.pointerCount) {
                val tile = tiles.firstOrNull { it.rect.contains(event.getX(i), event.getY(i)) }
                if (tile != null && !tile.touched) {
                    tile.touched = true
                    tile.color = Color.GREEN
                    changed = true
                }
            }
            if (changed) {
                invalidate()
                onProgress?.invoke(tiles.count { it.touched } * 100f / tiles.size)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (tile in tiles) {
            fillPaint.color = tile.color
            canvas.drawRect(tile.rect, fillPaint)
            canvas.drawRect(tile.rect, borderPaint)
        }
    }

    private companion object {
        const val ROWS = 12
        const val COLUMNS = 6
    }
}
