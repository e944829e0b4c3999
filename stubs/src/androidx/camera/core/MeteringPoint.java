package androidx.camera.core;

/** Stand-in for CameraX's MeteringPoint (the camera device can't be had here): a point as fractions of the frame. */
public class MeteringPoint {
    final float x;
    final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
