/*
 * Custom view that animates a line being drawn from left to right, in red or green. startRedLine
 * or startGreenLine resets the path to x = 0 on that color's baseline. Each onDraw then extends
 * the path to drawX at the baseline minus offsetY, advances drawX, and invalidates itself until
 * drawX passes width. onSizeChanged derives both baselines from the view height, so the start
 * methods use the field defaults if called before the first layout.
 */
package com.velronex.calvovia.NetSpeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velronex.calvovia.R;

public class CustomLine extends View {
    public final Paint paint;
    public Path path;
    public int width;
    public int redY = 50;
    public int greenY;
    public int offsetY;
    public int drawX;
    public boolean drawingGreen = false;
    public boolean drawingRed = false;

    public CustomLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(4.0f);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        // Width takes the spec size in mode 1073741824, is capped at 100 in mode
        // Integer.MIN_VALUE, and is 100 otherwise; for example, size 300 in mode Integer.MIN_VALUE
        // gives 100.
        int min = mode != 1073741824 ? mode == Integer.MIN_VALUE ? Math.min(100, size) : 100 : size;
        // Height follows the same rule, with 200 as both the default and the cap.
        if (mode2 == 1073741824) {
            Log.i("custom height", "" + size2);
        } else if (mode2 == Integer.MIN_VALUE) {
            size2 = Math.min(200, size2);
            Log.i("custom height", "" + size2);
        } else {
            size2 = 200;
        }
        setMeasuredDimension(min, size2);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.width = i;
        // The baselines sit 80 and 12 px above the bottom edge, so a 200 px tall view gives greenY
        // 120 and redY 188.
        this.greenY = i2 - 80;
        this.redY = i2 - 12;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i;
        if (this.path != null && this.drawingRed) {
            // offsetY raises the new point above the baseline; for example, redY 188 with offsetY
            // 40 gives y 148. The whole growing path is redrawn on every frame.
            this.path.lineTo((float) this.drawX, (float) (this.redY - this.offsetY));
            canvas.drawPath(this.path, this.paint);
            i = this.drawX + 4;
            this.drawX = i;
            // The red line steps 4 px per frame, so with width 400 it keeps invalidating through
            // the point drawn at 400 and stops once drawX becomes 404.
            if (i <= this.width) {
                invalidate();
            }
        }
        Log.i("customLine", "" + this.path);
        if (this.path != null && this.drawingGreen) {
            this.path.lineTo((float) this.drawX, (float) (this.greenY - this.offsetY));
            canvas.drawPath(this.path, this.paint);
            // The green line steps 3 px per frame instead.
            i = this.drawX + 3;
            this.drawX = i;
            if (i <= this.width) {
                invalidate();
            }
        }
    }

    public void startGreenLine() {
        this.path = new Path();
        this.drawingRed = false;
        this.drawX = 0;
        this.drawingGreen = true;
        this.paint.setColor(getResources().getColor(R.color.green_scr));
        this.path.moveTo(0.0f, (float) this.greenY);
    }

    public void startRedLine() {
        this.paint.setColor(getResources().getColor(R.color.red_scr));
        Path path2 = new Path();
        this.path = path2;
        path2.moveTo(0.0f, (float) this.redY);
        this.drawX = 0;
        this.drawingGreen = false;
        this.drawingRed = true;
    }
}
