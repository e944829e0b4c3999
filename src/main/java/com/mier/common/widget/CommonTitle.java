/*
 * Builds a horizontal bar in code, not from a layout. It holds a back arrow and a title, and the
 * title is first read from the XML attribute and can later be set through setTitle.
 */
package com.mier.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.mier.camera.R;

/**
 * Title bar of a screen: a back arrow that finishes the activity, and the title (attribute title).
 */
public class CommonTitle extends LinearLayout {

    private final TextView titleView;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        // Shows the left arrow character as the back button.
        back.setText("\u2190");
        back.setTextSize(22);
        // These values are raw pixels, not dp, so the button's size changes with screen density.
        back.setPadding(24, 16, 24, 16);
        back.setOnClickListener(v -> {
            // The view's context may be something other than an Activity; then a tap on the arrow
            // does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        addView(titleView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        // If the XML does not set the title attribute, getString gives null and the title stays
        // empty.
        titleView.setText(a.getString(R.styleable.CommonTitle_title));
        // recycle must come after the last read from the array.
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
