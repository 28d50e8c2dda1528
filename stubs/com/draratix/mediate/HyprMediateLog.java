// Stand-in for the mediation SDK's log.
package com.draratix.mediate;

import android.util.Log;

public class HyprMediateLog {

    private static final String TAG = "HyprMediate";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
