package androidx.camera.core;

import java.util.concurrent.TimeUnit;

/** Stand-in for CameraX's FocusMeteringAction (the camera device can't be had here); the stand-in lens focuses at once. */
public class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    public static class Builder {
        /**
         * Ignores point and flags, which CameraX meters at.
         */
        public Builder(MeteringPoint point, int flags) {
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
