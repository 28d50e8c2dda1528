// Stand-in for the Facebook SDK's set-up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static Context applicationContext;

    /**
     * Only keeps the context, unlike the Facebook SDK, which also reads the app ID from the
     * manifest.
     */
    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
