package com.mivarel.dsensor_master.interfaces;

import com.mivarel.dsensor_master.DSensorEvent;

/**
 * Used for receiving notifications from DSensor when processed values have changed
 */

public interface DProcessedEventListener {
    /**
     * Called when the processed values have changed
     * @param changed contains an array of the processed values
     */
    public void onProcessedValueChanged(DSensorEvent changed);
}
