package androidx.camera.core;

/** Stand-in for CameraX's SurfaceOrientedMeteringPointFactory (the camera device can't be had here). */
public class SurfaceOrientedMeteringPointFactory {
    private final float width;
    private final float height;

    public SurfaceOrientedMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** A point of a width x height surface. */
    public MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint(x / width, y / height);
    }
}
