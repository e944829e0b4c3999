/*
 * Reads the phone's pitch from its own SensorDataManager, and on each new value works out a
 * distance from the height typed in etHeight. The sensor listens only between onResume and
 * onPause. Each update reads the height field again, so editing the height takes effect on the
 * next reading.
 */
package com.ui.camera.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mier.camera.R;
import com.base.BaseActivity;

import app.util.SensorDataManager;

/**
 * Ranging: aim the camera at the foot of the object; the distance follows from the phone's
 * tilt and its height above the ground.
 */
@Route(path = "/camera/CameraDistanceActivity")
public class CameraDistanceActivity extends BaseActivity {

    /** Its own listening, so the camera screen stopping the shared one doesn't end it. */
    private final SensorDataManager sensor = new SensorDataManager();

    @Override
    protected View getContentView() {
        return LayoutInflater.from(this).inflate(R.layout.camera_distance_activity, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the listener and start are set in onResume and undone in onPause, so the screen is
        // not updated while it is hidden.
        sensor.setOnValueChanged(value -> showDistance());
        sensor.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensor.stop();
    }

    /**
     * distance = height x tan(tilt), tilt = |pitch|: the angle between the camera's direction and straight down.
     */
    private void showDistance() {
        float tilt = Math.abs(sensor.getPitch());
        String height = ((EditText) findViewById(R.id.etHeight)).getText().toString();
        TextView tvDistance = findViewById(R.id.tvDistance);
        try {
            // Example: a height of 1.5 and a tilt of 60 give 1.5 x tan 60° ≈ 2.60, which is put
            // into distance_m. At a tilt of 90 or more the tangent grows without bound or turns
            // negative, so "--" is shown instead.
            tvDistance.setText(tilt >= 90 ? "--" : getString(R.string.distance_m, Float.parseFloat(height) * Math.tan(Math.toRadians(tilt))));
        } catch (NumberFormatException e) {
            // Covers a height that is empty or not a number, since Float.parseFloat throws on such
            // text.
            tvDistance.setText("--");
        }
    }
}
