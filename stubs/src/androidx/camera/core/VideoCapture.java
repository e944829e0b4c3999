package androidx.camera.core;

/** Stand-in for CameraX's VideoCapture (the camera device can't be had here); the app records through its GL view. */
public class VideoCapture extends UseCase {
    public static final class Builder {
        public VideoCapture build() {
            return new VideoCapture();
        }
    }
}
