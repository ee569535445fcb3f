package com.quamenia.ad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone once the acceleration beyond gravity passes the threshold; it
 * listens from construction until the owner unregisters it.
 */
public class ShakeDetector2 implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** Thresholds in m/s^2 for the shake levels 1 (lightest shake) to 5. */
    public static final float[] THRESHOLDS = {6f, 9f, 12f, 15f, 18f};

    public final SensorManager sensorManager;
    public float threshold = THRESHOLDS[2];
    private final OnShakeListener listener;

    public ShakeDetector2(Context context, OnShakeListener listener) {
        this.listener = listener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force > threshold) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
