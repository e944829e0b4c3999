package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Stand-in for com.jaygoo.widget.RangeSeekBar (the library is not served): a one-thumb seek bar over
 * min..max (0..100 until setRange) that shows its value above the thumb and reports every change.
 */
public class RangeSeekBar extends View {
    /** The left (only) thumb. */
    public static class SeekBar {
        float progress;

        public float getProgress() {
            return progress;
        }
    }

    private final SeekBar left = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private DecimalFormat format = new DecimalFormat("0");
    private OnRangeChangedListener listener;

    /**
     * The XML attributes reach only View here, whereas the library reads its own mode, range and
     * styling attributes from them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        left.progress = Math.max(min, Math.min(max, left.progress));
        invalidate();
    }

    public float getMinProgress() {
        return min;
    }

    public float getMaxProgress() {
        return max;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
        invalidate();
    }

    public void setProgress(float value) {
        change(value, false);
    }

    private void change(float value, boolean fromUser) {
        left.progress = value;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    private float radius() {
        return getHeight() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        float fraction = Math.max(0, Math.min(1, (event.getX() - r) / (getWidth() - 2 * r)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this, true);
                change(min + fraction * (max - min), true);
                break;
            case MotionEvent.ACTION_MOVE:
                change(min + fraction * (max - min), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, true);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = getHeight() * 0.7f;
        float x = r + (max > min ? (left.progress - min) / (max - min) : 0) * (getWidth() - 2 * r);
        paint.setColor(0x88FFFFFF);
        paint.setStrokeWidth(r / 3);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(0xFFFFC107);
        canvas.drawLine(r, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(format.format(left.progress), x, y - r * 1.5f, paint);
    }
}
