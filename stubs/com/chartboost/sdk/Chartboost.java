// Stand-in for the Chartboost ad SDK: a cache of rewarded videos by location, and a
// show that plays the cached video through the delegate's events at once.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    public enum CBFramework { CBFrameworkUnity }

    public enum CBMediation { CBMediationOther }

    private static final Set<String> cachedRewardedVideos = new HashSet<String>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {};
    private static boolean autoCacheAds;

    /**
     * Does nothing in this stub, while the Chartboost SDK starts itself with the app ID and
     * signature.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {}

    public static void setFramework(CBFramework framework, String version) {}

    public static void setMediation(CBMediation mediation, String version) {}

    public static void setLoggingLevel(CBLogging.Level level) {}

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void setAutoCacheAds(boolean autoCacheAds) {
        Chartboost.autoCacheAds = autoCacheAds;
    }

    public static void setCustomId(String customId) {}

    public static String getSDKVersion() {
        return "6.0";
    }

    public static void cacheRewardedVideo(String location) {
        cachedRewardedVideos.add(location);
        delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    /**
     * Plays the whole video synchronously in this stub, firing every delegate event before it
     * returns, while the SDK shows the video on screen and reports its events later.
     */
    public static void showRewardedVideo(String location) {
        if (!hasRewardedVideo(location) || !delegate.shouldDisplayRewardedVideo(location)) {
            return;
        }
        delegate.willDisplayVideo(location);
        delegate.didDisplayRewardedVideo(location);
        delegate.didCompleteRewardedVideo(location, 0);
        delegate.didCloseRewardedVideo(location);
        delegate.didDismissRewardedVideo(location);
        cachedRewardedVideos.remove(location);
        if (autoCacheAds) {
            cacheRewardedVideo(location);
        }
    }
}
