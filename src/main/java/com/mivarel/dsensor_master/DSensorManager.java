package com.mivarel.dsensor_master;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mivarel.dsensor_master.interfaces.DProcessedEventListener;

/**
 * Starts and stops the processed sensors of DProcessedSensor
 */

public class DSensorManager {

    private static SensorManager mSensorManager;
    private static SensorEventListener mSensorEventListener;

    /**
     * Starts a compass type from the accelerometer and the magnetic field sensor; the listener
     * gets the heading in values[0] on each change.
     * @return the type, or ERROR_UNSUPPORTED_TYPE when the type is not computed here or the
     * device lacks one of the sensors, and then nothing is started
     */
    public static int startDProcessedSensor(Context context, final int processedSensorType,
                                            final DProcessedEventListener listener) {
        if (processedSensorType != DProcessedSensor.TYPE_3D_COMPASS
                && processedSensorType != DProcessedSensor.TYPE_COMPASS_FLAT_ONLY) {
            return DProcessedSensor.ERROR_UNSUPPORTED_TYPE;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magneticField == null) {
            return DProcessedSensor.ERROR_UNSUPPORTED_TYPE;
        }
        stopDProcessedSensor();
        mSensorEventListener = new SensorEventListener() {
            private float[] mGravity;
            private float[] mGeomagnetic;
            private final float[] mRotation = new float[9];

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    mGravity = event.values.clone();
                } else {
                    mGeomagnetic = event.values.clone();
                }
                if (mGravity != null && mGeomagnetic != null
                        && SensorManager.getRotationMatrix(mRotation, null, mGravity, mGeomagnetic)) {
                    listener.onProcessedValueChanged(new DSensorEvent(processedSensorType,
                            new float[]{heading(processedSensorType, mRotation)}));
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(mSensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(mSensorEventListener, magneticField, SensorManager.SENSOR_DELAY_UI);
        mSensorManager = sensorManager;
        return processedSensorType;
    }

    public static void stopDProcessedSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorManager = null;
            mSensorEventListener = null;
        }
    }

    /*
     * The rows of r are east, north and up in device coordinates, so column i is device axis i in
     * the world. The flat compass follows the device's top (Y); the 3D compass follows its back
     * (-Z) once Z leans more than 45 degrees from the vertical.
     */
    private static float heading(int processedSensorType, float[] r) {
        double east = r[1];
        double north = r[4];
        if (processedSensorType == DProcessedSensor.TYPE_3D_COMPASS && Math.abs(r[8]) < Math.sqrt(0.5)) {
            east = -r[2];
            north = -r[5];
        }
        return (float) ((Math.toDegrees(Math.atan2(east, north)) + 360) % 360);
    }
}
