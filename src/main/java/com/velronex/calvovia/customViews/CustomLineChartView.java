/*
 * Draws two smoothed line series on one shared vertical scale. onDraw finds the largest value
 * across both lists, sets the horizontal step from the primary list's length, and passes each list
 * to buildPath, which joins the points with cubic curves. Both series share that x spacing, so a
 * secondary list longer than the primary runs past the right edge and a shorter one stops early.
 * The two lists are public fields read again on every draw.
 */
package com.velronex.calvovia.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * A simple View that draws a line/curve chart between two lists of float values.
 */
public final class CustomLineChartView extends View {

    public final Paint primaryPaint;
    public final Paint secondaryPaint;

    public List<Float> primaryValues = CollectionsKt.emptyList();
    public List<Float> secondaryValues = CollectionsKt.emptyList();

    public CustomLineChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Primary line paint
        Paint primary = new Paint();
        // Both paints get identical stroke settings; only the colour resource differs.
        primary.setColor(ContextCompat.getColor(context, 2131099728));
        primary.setStrokeWidth(12f);
        primary.setStyle(Paint.Style.STROKE);
        primary.setAntiAlias(true);
        primary.setStrokeCap(Paint.Cap.ROUND);
        primaryPaint = primary;

        // Secondary line paint
        Paint secondary = new Paint();
        secondary.setColor(ContextCompat.getColor(context, 2131100519));
        secondary.setStrokeWidth(12f);
        secondary.setStyle(Paint.Style.STROKE);
        secondary.setAntiAlias(true);
        secondary.setStrokeCap(Paint.Cap.ROUND);
        secondaryPaint = secondary;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both lists must be non-empty, because buildPath reads index 0 of whichever list it
        // receives.
        if (primaryValues.isEmpty() || secondaryValues.isEmpty()) return;

        float padding = 0f;
        float verticalPadding = 5f;
        float chartWidth = getWidth() - 2 * padding;
        // Five pixels are reserved at the top and at the bottom; for example, a height of 210
        // leaves a chartHeight of 200.
        float chartHeight = getHeight() - 2 * verticalPadding;

        // Combine values for the global maximum
        Iterator<Float> iterator = CollectionsKt.plus(primaryValues, secondaryValues).iterator();
        Float maxOrNull;
        if (!iterator.hasNext()) {
            maxOrNull = null;
        } else {
            // Seeds the maximum with the first combined value, so an all-negative set still yields
            // its true largest value.
            float max = iterator.next();
            while (iterator.hasNext()) {
                max = Math.max(max, iterator.next());
            }
            maxOrNull = max;
        }
        // This fallback applies when there is no maximum or the maximum is zero. The guard above
        // means both lists are non-empty when this runs.
        float maxVal = maxOrNull != null && maxOrNull != 0f ? maxOrNull : 1f;

        // Splits the width into size-1 gaps so the first point sits at x=0 and the last at the
        // full width. For example, a width of 300 with 4 values gives a step of 100. Math.max
        // keeps a single-value list from dividing by zero.
        float stepX = chartWidth / Math.max(1, primaryValues.size() - 1);

        canvas.drawPath(buildPath(primaryValues, chartHeight, maxVal, stepX), primaryPaint);
        // The secondary series is drawn second, so it paints over the primary where the two lines
        // overlap.
        canvas.drawPath(buildPath(secondaryValues, chartHeight, maxVal, stepX), secondaryPaint);
    }

    /**
     * Builds a path that starts at the first value and adds one cubic segment per following value.
     * A list with one element yields only a move, so nothing is drawn for it.
     */
    public final Path buildPath(List<Float> values, float chartHeight, float maxVal, float stepX) {
        Path path = new Path();
        float verticalPadding = 5f;

        // Start position
        path.moveTo(0f, getHeight() - verticalPadding - (values.get(0) / maxVal) * chartHeight);

        int size = values.size();
        for (int i = 1; i < size; i++) {
            float nextX = i * stepX + 0f;
            // A value equal to maxVal lands at y=5, the top padding, and zero lands at
            // getHeight()-5. For example, with a height of 210, a chartHeight of 200 and a maxVal
            // of 10, a value of 5 maps to 210-5-100=105. Negative values fall below the bottom
            // padding.
            float nextY = getHeight() - verticalPadding - (values.get(i) / maxVal) * chartHeight;
            float prevX = (i - 1) * stepX + 0f;
            float prevY = getHeight() - verticalPadding - (values.get(i - 1) / maxVal) * chartHeight;

            // Control points sit one third and two thirds of the way across, each keeping the y of
            // its nearer endpoint. The curve therefore leaves and reaches every data point
            // horizontally, which smooths the joins without overshooting in x.
            float cp1x = prevX + (nextX - prevX) / 3;
            float cp1y = prevY;
            float cp2x = prevX + 2 * (nextX - prevX) / 3;
            float cp2y = nextY;

            path.cubicTo(cp1x, cp1y, cp2x, cp2y, nextX, nextY);
        }

        return path;
    }
}
