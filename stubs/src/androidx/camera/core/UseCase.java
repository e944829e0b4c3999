package androidx.camera.core;

/** Stand-in for CameraX's UseCase (the camera device can't be had here): what a camera can be bound to. */
public abstract class UseCase {
    /** Called by the stand-in ProcessCameraProvider once bound. */
    public void onBind() {
    }
}
