// Stand-in for the Facebook SDK's app events: the app's state is logged.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Context context) {
        // Only logs; the SDK reports the activation to Facebook.
        Log.i(TAG, "activated " + context.getPackageName());
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, "deactivated " + context.getPackageName());
    }
}
