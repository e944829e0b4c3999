package com.jaygoo.widget;

/** Stand-in for RangeSeekBar's change listener (the library is not served), under the library's names. */
public interface OnRangeChangedListener {
    /** The range changed; fromUser is false for setProgress. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /** A thumb was touched. */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /** A thumb was let go. */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
