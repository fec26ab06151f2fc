package com.mivarel.dsensor_master.interfaces;

import com.mivarel.dsensor_master.DProcessedSensorEvent;

/**
 * Used for receiving notifications from DSensor when sensor values have changed
 */

public interface DSensorEventListener {
    /**
     * Called when sensor values have changed
     * @param sensorType  The type of sensor
     * @param event       Processed sensor values
     */
    public void onDSensorChanged(int sensorType, DProcessedSensorEvent event);

}
