package com.mivarel.dsensor_master;

/**
 * Processed sensor values sent to a DSensorEventListener; no sensor sends them yet, so it holds
 * nothing
 */

public class DProcessedSensorEvent {
}
