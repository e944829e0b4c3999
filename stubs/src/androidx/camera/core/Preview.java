package androidx.camera.core;

import android.util.Size;

/**
 * Stand-in for CameraX's Preview (the camera device can't be had here): once bound and given a
 * SurfaceProvider, the stand-in device asks it for a Surface of its 1600x1200 frames.
 */
public class Preview extends UseCase {
    /** Gives the camera a Surface for its preview frames. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private SurfaceProvider provider;
    private boolean bound;

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.provider = provider;
        request();
    }

    @Override
    public void onBind() {
        bound = true;
        request();
    }

    private void request() {
        if (bound && provider != null) {
            // The requested size is always 1600x1200 here, whereas CameraX picks one from the
            // camera's supported output sizes.
            provider.onSurfaceRequested(new SurfaceRequest(new Size(1600, 1200)));
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
