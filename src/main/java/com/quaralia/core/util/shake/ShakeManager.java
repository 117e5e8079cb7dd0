/*
 * Detects shakes from the accelerometer through one process-wide instance. init must be called
 * with a context before start, otherwise start does nothing. start registers this object as the
 * sensor listener, onSensorChanged measures each sample and notifies the listener, and stop
 * unregisters it. lastShakeTime persists between samples to space out notifications.
 */
package com.quaralia.core.util.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：监听加速度传感器，加速度超过阈值（相邻两次摇动至少间隔1秒）时通知监听者
 */
public class ShakeManager implements SensorEventListener {

    /**
     * This is compared against the full vector magnitude, which includes gravity. A device at rest
     * reads about 9.8 m/s², so only a sharp movement exceeds 17.
     */
    private static final float SHAKE_THRESHOLD = 17f;
    private static final long SHAKE_INTERVAL_MS = 1000;

    private static ShakeManager instance;
    private SensorManager sensorManager;
    private OnShakeListener listener;
    private long lastShakeTime;

    public static synchronized ShakeManager getInstance() {
        if (instance == null) {
            instance = new ShakeManager();
        }
        return instance;
    }

    public void init(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Unregistering first means repeated start calls leave exactly one registration.
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: x=12, y=12, z=3 gives sqrt(144+144+9) ≈ 17.2, which is above the threshold. The
        // next shake only counts once more than 1000 ms have passed.
        double acceleration = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        if (acceleration > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
