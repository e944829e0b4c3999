/*
 * A singleton listener on the TYPE_ORIENTATION sensor at UI rate. start registers it with the
 * system and stop unregisters it. Each event stores the pitch and pushes the azimuth to the single
 * listener. A new call to setOnValueChanged replaces that listener.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mier.common.app.App;

/**
 * The orientation sensor: the compass value for the camera's scale and the tilt for ranging.
 */
public class SensorDataManager implements SensorEventListener {

    /**
     * Gets the azimuth in degrees, 0 to 360.
     */
    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    private static final SensorDataManager INSTANCE = new SensorDataManager();

    private OnValueChangedListener listener;
    /**
     * Updated on every event; it stays 0 until the first event after start.
     */
    private float pitch;

    public static SensorDataManager getInstance() {
        return INSTANCE;
    }

    public void setOnValueChanged(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        SensorManager manager = getSensorManager();
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        getSensorManager().unregisterListener(this);
    }

    /**
     * The last tilt (pitch) in degrees.
     */
    public float getPitch() {
        return pitch;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // In the orientation values, index 1 is the pitch and index 0 is the azimuth.
        pitch = event.values[1];
        if (listener != null) {
            listener.onValueChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private SensorManager getSensorManager() {
        // Uses the application context, so the singleton holds no activity.
        return (SensorManager) App.getContext().getSystemService(Context.SENSOR_SERVICE);
    }
}
