package androidx.camera.core;

/** Stand-in for CameraX's FocusMeteringResult (the camera device can't be had here). */
public class FocusMeteringResult {
    private final boolean focusSuccessful;

    FocusMeteringResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }

    public boolean isFocusSuccessful() {
        return focusSuccessful;
    }
}
