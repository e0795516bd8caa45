/*
 * Draws a filled circle under each finger touching the view, plus a running pointer count.
 * onTouchEvent keeps the pointers map in step with the gesture: it adds a point on down, moves
 * points on move, removes one on up and clears all on cancel, then calls invalidate. onDraw reads
 * that map and also pushes the count to the static pointerTracker so observers elsewhere can
 * follow it.
 */
package com.velronex.calvovia.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.MutableLiveData;

import com.velronex.calvovia.R;

public class MultitouchView extends View {
    // Receives the current number of active pointers on every draw.
    public static final MutableLiveData<Integer> pointerTracker = new MutableLiveData<>();
    public final int[] colors = {Color.BLUE, Color.GREEN, Color.MAGENTA, Color.BLACK, Color.CYAN, Color.GRAY, Color.RED, Color.DKGRAY, Color.LTGRAY, Color.YELLOW};
    public Paint fillPaint;
    /**
     * Keyed by pointer id, which stays fixed for a finger's whole gesture, whereas its index in a
     * MotionEvent can shift when other fingers lift.
     */
    public SparseArray<PointF> pointers = new SparseArray<>();
    public Paint textPaint;

    public MultitouchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving smooth circle and text edges.
        Paint paint = new Paint(1);
        this.fillPaint = paint;
        paint.setColor(Color.BLUE);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Paint paint2 = new Paint(1);
        this.textPaint = paint2;
        paint2.setTextSize(30.0f);
        this.textPaint.setColor(getResources().getColor(R.color.top_txt_color));
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.lato_black);
        this.textPaint.setTypeface(typeface);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = this.pointers.size();
        for (int i = 0; i < size; i++) {
            PointF valueAt = this.pointers.valueAt(i);
            if (valueAt != null) {
                // Color is chosen by draw position, not pointer id, so a finger's color can change
                // when an earlier finger lifts; with i % 9 the tenth circle (i = 9) wraps back to
                // colors[0].
                this.fillPaint.setColor(this.colors[i % 9]);
            }
            canvas.drawCircle(valueAt.x, valueAt.y, 60.0f, this.fillPaint);
        }
        // LiveData.setValue must run on the main thread, and onDraw is called there.
        pointerTracker.setValue(this.pointers.size());
        canvas.drawText("Total pointers: " + this.pointers.size(), 10.0f, 40.0f, this.textPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        PointF pointF;
        // The action index only names the changed pointer for down and up actions; the MOVE case
        // does not use it.
        int actionIndex = motionEvent.getActionIndex();
        int pointerId = motionEvent.getPointerId(actionIndex);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                PointF pointF2 = new PointF();
                pointF2.x = motionEvent.getX(actionIndex);
                pointF2.y = motionEvent.getY(actionIndex);
                this.pointers.put(pointerId, pointF2);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount = motionEvent.getPointerCount();
                // One MOVE event carries every active pointer, so each index is mapped back to its
                // id to find the stored point.
                for (int i = 0; i < pointerCount; i++) {
                    pointF = this.pointers.get(motionEvent.getPointerId(i));
                    if (pointF != null) {
                        pointF.x = motionEvent.getX(i);
                        pointF.y = motionEvent.getY(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                this.pointers.remove(pointerId);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.pointers.clear();
                break;
        }
        // Returning true claims the gesture so later MOVE and UP events keep arriving.
        invalidate();
        return true;
    }
}
