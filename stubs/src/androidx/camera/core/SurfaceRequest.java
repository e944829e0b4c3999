package androidx.camera.core;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's SurfaceRequest (the camera device can't be had here): the stand-in device
 * draws its frame into the Surface it is given.
 */
public class SurfaceRequest {
    private final Size resolution;

    SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    /**
     * Draws one frame at once and ignores the executor and resultListener, whereas CameraX keeps
     * streaming frames and reports a Result on the executor.
     */
    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawBitmap(ImageCapture.frame(), null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        surface.unlockCanvasAndPost(canvas);
    }

    /** What became of a provided Surface. */
    public static final class Result {
    }
}
