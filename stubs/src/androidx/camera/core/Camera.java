package androidx.camera.core;

/** Stand-in for CameraX's Camera (the camera device can't be had here): one bound lens, its state and controls. */
public class Camera {
    /**
     * Unlike CameraX, where Camera is an interface the library implements, here the camera builds
     * its own info and control.
     */
    private final CameraInfo info = new CameraInfo();
    private final CameraControl control = new CameraControl(info);

    public CameraInfo getCameraInfo() {
        return info;
    }

    public CameraControl getCameraControl() {
        return control;
    }
}
