/*
 * The accelerometer test's board: a ball that rolls as the phone tilts and four target balls near
 * the corners. moveBall takes one accelerometer reading (m/s² along x and y) and moves the ball;
 * a target the ball touches turns HIT, and once all four are hit the callback fires once.
 */
package com.velronex.calvovia.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.velronex.calvovia.model.BallModel
import enums.BallState
import kotlin.math.hypot

class BallCollisionView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val ball = BallModel(0f, 0f, BallState.WAITING)
    private val targets = ArrayList<BallModel>()
    private var callback: (() -> Unit)? = null
    private var reported = false

    private val ballPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val hitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GREEN }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        placeBalls(w, h)
    }

    // The ball starts in the middle and one target sits in each corner, a ball's width from the
    // edges.
    private fun placeBalls(w: Int, h: Int) {
        ball.positionX = w / 2f
        ball.positionY = h / 2f
        val r = ball.radius
        targets.clear()
        for ((x, y) in listOf(2 * r to 2 * r, w - 2 * r to 2 * r, 2 * r to h - 2 * r, w - 2 * r to h - 2 * r)) {
            targets.add(BallModel(x, y, BallState.WAITING))
        }
    }

    /**
     * Tilting the phone to the left gives a positive x reading and rolls the ball left; tilting
     * it towards the user gives a positive y reading and rolls the ball down. The ball stays
     * inside the view.
     */
    fun moveBall(accelerationX: Float, accelerationY: Float) {
        if (width == 0 || height == 0) return
        if (targets.isEmpty()) placeBalls(width, height)
        val r = ball.radius
        ball.positionX = (ball.positionX - accelerationX * SPEED).coerceIn(r, width - r)
        ball.positionY = (ball.positionY + accelerationY * SPEED).coerceIn(r, height - r)
        for (target in targets) {
            if (target.state == BallState.WAITING &&
                hypot(target.positionX - ball.positionX, target.positionY - ball.positionY) <= target.radius + r
            ) {
                target.state = BallState.HIT
            }
        }
        invalidate()
        if (!reported && targets.all { it.state == BallState.HIT }) {
            reported = true
            callback?.invoke()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (target in targets) {
            canvas.drawCircle(target.positionX, target.positionY, target.radius,
                if (target.state == BallState.HIT) hitPaint else targetPaint)
        }
        canvas.drawCircle(ball.positionX, ball.positionY, ball.radius, ballPaint)
    }

    private companion object {
        // Pixels moved per reading for each m/s² of tilt.
        const val SPEED = 4f
    }
}
