package com.jaygoo.widget;

/** Stand-in for RangeSeekBar's change listener (the library is not served), under the names the app calls. */
public interface b_2 {
    /** The range changed; fromUser is false for setProgress. */
    void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /** A thumb was touched. */
    void a(RangeSeekBar view, boolean isLeft);

    /** A thumb was let go. */
    void b(RangeSeekBar view, boolean isLeft);
}
