package androidx.camera.core;

/** Stand-in for CameraX's TorchState (the camera device can't be had here). */
public class TorchState {
    public static final int OFF = 0;
    public static final int ON = 1;
}
