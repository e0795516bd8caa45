/*
 * The touch and display tests in TestActivity, with touch events dispatched to their views: two
 * fingers pass the multi-touch test, spreading two fingers passes pinch zoom, wiping every tile
 * passes the screen test (its share shown as it goes) and tracing the frame passes single touch.
 * Each result is shown and saved.
 */
package com.velronex.calvovia.devicetests

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT
import android.view.View
import android.widget.TextView
import app.tests.GuideTestType
import com.velronex.calvovia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TouchTestsTest {
    private fun touch(view: View, action: Int, vararg fingers: Pair<Float, Float>) {
        val properties = Array(fingers.size) {
            MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER }
        }
        val coords = Array(fingers.size) {
            MotionEvent.PointerCoords().apply { x = fingers[it].first; y = fingers[it].second; pressure = 1f; size = 1f }
        }
        val event = MotionEvent.obtain(0, time, action, fingers.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        time += 16
        view.dispatchTouchEvent(event)
    }

    private var time = 0L
    private val secondFingerDown = ACTION_POINTER_DOWN or (1 shl ACTION_POINTER_INDEX_SHIFT)

    @Test
    fun twoFingersPassTheMultiTouchTest() {
        val screen = TestScreen(GuideTestType.MULTI_TOUCH_TEST)
        val view = screen.view<View>(R.id.touchView)
        touch(view, ACTION_DOWN, 50f to 50f)
        touch(view, secondFingerDown, 50f to 50f, 150f to 150f)
        // The view publishes the number of fingers when it draws.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        screen.assertResult(GuideTestType.MULTI_TOUCH_TEST, passed = true)
    }

    @Test
    fun spreadingTwoFingersPassesThePinchZoomTest() {
        val screen = TestScreen(GuideTestType.PINCH_ZOOM_TEST)
        val view = screen.view<View>(R.id.pinchZoom)
        touch(view, ACTION_DOWN, 100f to 200f)
        touch(view, secondFingerDown, 100f to 200f, 120f to 220f)
        for (i in 1..20) touch(view, ACTION_MOVE, 100f - i * 4 to 200f - i * 4, 120f + i * 8 to 220f + i * 8)
        screen.assertResult(GuideTestType.PINCH_ZOOM_TEST, passed = true)
    }

    @Test
    fun wipingEveryTilePassesTheScreenTest() {
        val screen = TestScreen(GuideTestType.SCREEN_TOUCH_TEST)
        val view = screen.view<View>(R.id.tileView)
        touch(view, ACTION_DOWN, 1f to 1f)
        val status = screen.view<TextView>(R.id.statusText)
        assertEquals("1.39%", status.text.toString())
        var y = 1f
        while (y < view.height) {
            var x = 1f
            while (x < view.width) { touch(view, ACTION_MOVE, x to y); x += view.width / 12f }
            y += view.height / 24f
        }
        screen.assertResult(GuideTestType.SCREEN_TOUCH_TEST, passed = true)
    }

    @Test
    fun tracingTheFramePassesTheSingleTouchTest() {
        val screen = TestScreen(GuideTestType.SINGLE_TOUCH_TEST)
        val view = screen.view<View>(R.id.squareView)
        val w = view.width - 1f
        val h = view.height - 1f
        touch(view, ACTION_DOWN, 1f to 1f)
        for (i in 0..100) {
            val f = i / 100f
            touch(view, ACTION_MOVE, w * f to 1f)
            touch(view, ACTION_MOVE, w to h * f)
            touch(view, ACTION_MOVE, w * f to h)
            touch(view, ACTION_MOVE, 1f to h * f)
        }
        screen.assertResult(GuideTestType.SINGLE_TOUCH_TEST, passed = true)
    }
}
