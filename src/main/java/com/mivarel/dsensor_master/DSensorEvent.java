package com.mivarel.dsensor_master;

/**
 * A processed value sent to a DProcessedEventListener
 */

public class DSensorEvent {

    /* The DProcessedSensor type that computed the values
     */
    public final int sensorType;

    /* For the compass types, values[0] is the heading in degrees, 0 to 360 from magnetic north
     */
    public final float[] values;

    public DSensorEvent(int sensorType, float[] values) {
        this.sensorType = sensorType;
        this.values = values;
    }
}
