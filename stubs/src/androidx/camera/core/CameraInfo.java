package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for CameraX's CameraInfo (the camera device can't be had here): the stand-in lens zooms
 * optically up to 8x and compensates exposure from -12 to 12; CameraControl keeps its changes here.
 */
public class CameraInfo {
    /**
     * Fixed here; CameraX takes zoom and exposure limits from the device.
     */
    final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new ZoomState(1f, 8f));
    final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    final ExposureState exposureState = new ExposureState(-12, 12);

    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    public ExposureState getExposureState() {
        return exposureState;
    }
}
