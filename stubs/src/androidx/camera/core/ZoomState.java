package androidx.camera.core;

/** Stand-in for CameraX's ZoomState (the camera device can't be had here): the lens's zoom and its optical maximum. */
public class ZoomState {
    private final float zoomRatio;
    private final float maxZoomRatio;

    ZoomState(float zoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }
}
