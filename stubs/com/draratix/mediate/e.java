// Stand-in for the mediation SDK's thread check: b() logs a call made off the main thread.
package com.draratix.mediate;

import android.os.Looper;

public class e {

    private static final e instance = new e();

    public static e a() {
        return instance;
    }

    public void b() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HyprMediateLog.i("Expected to be on the main thread");
        }
    }
}
