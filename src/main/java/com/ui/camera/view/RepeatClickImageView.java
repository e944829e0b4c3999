/*
 * A press-and-hold image button. ACTION_DOWN clicks at once and posts a Runnable that clicks and
 * reposts itself every intervalTime ms, while ACTION_UP, ACTION_CANCEL or a loss of window focus
 * removes it. Held for 350 ms at the default 100 ms, it clicks at 0, 100, 200 and 300 ms.
 */
package com.ui.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image button that clicks once when pressed and again every interval while it is held, as the
 * zoom buttons need. The repeat ends when its window loses the focus, as to a dialog a click opened.
 */
public class RepeatClickImageView extends ImageView {
    private long intervalTime = 100L;

    /**
     * Reposts itself after each click, so one removeCallbacks ends the whole chain.
     */
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            performClick();
            postDelayed(this, intervalTime);
        }
    };

    public RepeatClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next repost.
     */
    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Without this, a click that opened a dialog could keep repeating, as the view may never
        // see the ACTION_UP.
        if (!hasWindowFocus) {
            setPressed(false);
            removeCallbacks(repeat);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled views get the default handling, and no repeat starts.
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                performClick();
                postDelayed(repeat, intervalTime);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(repeat);
                break;
        }
        // Consumes every event so the view keeps receiving the gesture, including the UP that ends
        // the repeat.
        return true;
    }
}
