package androidx.camera.core;

import android.util.Range;

/** Stand-in for CameraX's ExposureState (the camera device can't be had here): compensation range and index. */
public class ExposureState {
    private final Range<Integer> range;
    /**
     * Written unchecked; CameraX rejects out-of-range indexes.
     */
    int index;

    ExposureState(int lower, int upper) {
        range = new Range<>(lower, upper);
    }

    public Range<Integer> getExposureCompensationRange() {
        return range;
    }

    public int getExposureCompensationIndex() {
        return index;
    }
}
