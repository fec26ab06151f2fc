/*
 * Stand-in for the Facebook SDK (its servers need sign-in and can't be had here): keeps the
 * application context once the SDK is initialised, for ShareDialog.canShow.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    /** The application context, or null before sdkInitialize. */
    public static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }
}
