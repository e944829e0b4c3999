package androidx.camera.core;

import androidx.camera.core.impl.utils.futures.ImmediateFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX's CameraControl (the camera device can't be had here): each request is done
 * at once and kept in the CameraInfo it reads back from. Call on the main thread.
 */
public class CameraControl {
    private final CameraInfo info;

    CameraControl(CameraInfo info) {
        this.info = info;
    }

    public ListenableFuture<Void> enableTorch(boolean torch) {
        info.torchState.setValue(torch ? TorchState.ON : TorchState.OFF);
        return new ImmediateFuture<>(null);
    }

    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Unchecked here; CameraX fails the future with IllegalArgumentException for a ratio
        // outside the supported range.
        info.zoomState.setValue(new ZoomState(ratio, info.zoomState.getValue().getMaxZoomRatio()));
        return new ImmediateFuture<>(null);
    }

    public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        info.exposureState.index = value;
        return new ImmediateFuture<>(value);
    }

    /** The stand-in lens focuses at once. */
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        return new ImmediateFuture<>(new FocusMeteringResult(true));
    }
}
