/*
 * Draws a horizontal ruler centred on the current value. setValue stores the value, range and step
 * and invalidates; onDraw lays ticks 8 dp apart, one per step, across the width, then draws the
 * red centre marker. Tick index i stands for the value i*step, so labels fall on multiples of ten
 * steps.
 */
package com.ui.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A ruler centred on the current value: a tick every step, a longer labelled one every ten steps,
 * and a marker in the middle. Ticks stay within min..max.
 */
public class ScaleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("0.##");
    private final float density;
    private float value;
    private float min;
    private float max;
    private float step = 1f;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * density);
        paint.setStrokeWidth(density);
    }

    /**
     * step must be non-zero, because onDraw divides by it.
     */
    public void setValue(float value, float min, float max, float step) {
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * density;
        float centre = getWidth() / 2f;
        float bottom = getHeight();
        // The number of ticks from the centre to an edge, plus one for partial edge ticks: a width
        // of 360 px at density 2 gives centre 180, gap 16 and half 12.
        long half = (long) (centre / gap) + 1;
        // Starts half ticks below floor(value/step) and runs 2*half+1 more, covering both edges;
        // value 2.35 with step 0.1 gives 23 - 12 = 11.
        long first = (long) Math.floor(value / step) - half;
        paint.setColor(0xFFFFFFFF);
        for (long i = first; i <= first + 2 * half + 1; i++) {
            float v = i * step;
            if (v < min || v > max) continue;
            // Offsets follow the fraction of value/step, so a value between steps shifts the whole
            // ruler smoothly.
            float x = centre + (v - value) / step * gap;
            // Java's % gives 0 for negative multiples too, so ticks below zero get the same
            // lengths.
            float length = i % 10 == 0 ? bottom / 2 : i % 5 == 0 ? bottom / 3 : bottom / 5;
            canvas.drawLine(x, bottom, x, bottom - length, paint);
            if (i % 10 == 0) {
                canvas.drawText(format.format(v), x, bottom / 2 - 4 * density, paint);
            }
        }
        paint.setColor(0xFFFF3B30);
        canvas.drawRect(centre - density, 0, centre + density, bottom, paint);
    }
}
