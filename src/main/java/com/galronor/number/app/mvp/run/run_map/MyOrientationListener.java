package com.galronor.number.app.mvp.run.run_map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Compass and step counter of the run screen. Reports the heading in degrees when it turns by more
 * than one degree, and the steps counted since reStartWalk, leaving out the steps taken between
 * stopWalk and startWalk. Uses the step counter sensor, or the step detector where there is none;
 * a missing sensor is simply not reported.
 */
public class MyOrientationListener implements SensorEventListener {
    public static final int STATE_STOP = 0;
    public static final int STATE_WALK = 1;

    private final SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    /**
     * Starts at 0, so the first heading is reported only if it is more than one degree away from
     * 0.
     */
    private float lastX;
    // The step counter's running total at its last event; -1 until the first event after start.
    private float lastTotal = -1;
    private int steps;
    /**
     * True from construction, so steps count after start() even without a call to reStartWalk.
     */
    private boolean walking = true;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mOnOrientationListener = listener;
    }

    public void start() {
        Sensor orientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientation != null) {
            mSensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
        }
        Sensor step = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (step == null) {
            step = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (step != null) {
            mSensorManager.registerListener(this, step, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
        // With no baseline, the first counter event after start() only records the total. Steps
        // taken while unregistered are never added.
        lastTotal = -1;
    }

    /** Counts again from zero. */
    public void reStartWalk() {
        // lastTotal is kept, so the next counter event adds only the rise since its previous
        // event.
        steps = 0;
        walking = true;
        notifyWalk();
    }

    public void stopWalk() {
        walking = false;
        notifyWalk();
    }

    public void startWalk() {
        walking = true;
        notifyWalk();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                float x = event.values[0];
                // No wrap at north: going from 359.5 to 0.5 counts as a 359-degree turn and is
                // reported.
                if (Math.abs(x - lastX) > 1.0) {
                    lastX = x;
                    if (mOnOrientationListener != null) {
                        mOnOrientationListener.onOrientationChanged(x);
                    }
                }
                break;
            case Sensor.TYPE_STEP_COUNTER:
                // The counter reports the total since boot: only the rise since the last event is
                // new, and a rise while paused is dropped.
                float total = event.values[0];
                // lastTotal < 0 means no baseline yet. Example: totals 1200 then 1215 add 15
                // steps.
                if (lastTotal >= 0 && walking) {
                    steps += (int) (total - lastTotal);
                    notifyWalk();
                }
                lastTotal = total;
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                // One event per step, its value 1.0.
                if (walking) {
                    steps += (int) event.values[0];
                    notifyWalk();
                }
                break;
        }
    }

    private void notifyWalk() {
        if (mOnOrientationListener != null) {
            // The state follows walking alone, so it reads STATE_WALK even before any sensor
            // event.
            mOnOrientationListener.onWalkChanged(steps, walking ? STATE_WALK : STATE_STOP);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);

        /** steps since reStartWalk; state is STATE_WALK while counting, STATE_STOP when paused. */
        void onWalkChanged(int steps, int state);
    }
}
