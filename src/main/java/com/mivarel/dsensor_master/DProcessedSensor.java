package com.mivarel.dsensor_master;

/**
 * Constants for the different processed sensors
 */

public class DProcessedSensor {

    /* 3 dimensions compass
     */
    public static final int TYPE_3D_COMPASS =  3;

    /* 3 dimensions compass with depreciated orientation
     */
    public static final int TYPE_3D_COMPASS_AND_DEPRECIATED_ORIENTATION = 101;

    /*
     * Compass in "flat" position only
     */
    public static final int TYPE_COMPASS_FLAT_ONLY = 1;

    /*
     * Compass in "flat" position only, with depreciated orientation
     */
    public static final int TYPE_COMPASS_FLAT_ONLY_AND_DEPRECIATED_ORIENTATION = 100;


    /*
     * Error code indicating an invalid processed sensor type
     */
    public static final int ERROR_UNSUPPORTED_TYPE = -1;

}
