// Stand-in for the Unity Ads SDK: init fetches at once, and a show plays the video through the
// listener's events at once.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class UnityAds {

    private static final String TAG = "UnityAds";

    private static String gameId;
    private static IUnityAdsListener listener;

    public static void setDebugMode(boolean debugMode) {}

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        // Called at once; the SDK fetches campaigns first.
        listener.onFetchCompleted();
    }

    public static boolean canShow() {
        return gameId != null;
    }

    public static void changeActivity(Activity activity) {}

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static boolean show(Map<String, Object> options) {
        if (gameId == null) {
            throw new IllegalStateException("Unity Ads is not initialized");
        }
        Log.d(TAG, "show " + options);
        listener.onShow();
        listener.onVideoStarted();
        // Never skipped here; the SDK reports whether the user skipped.
        listener.onVideoCompleted("rewardedVideo", false);
        listener.onHide();
        return true;
    }

    public static String getSDKVersion() {
        return "1.5";
    }
}
