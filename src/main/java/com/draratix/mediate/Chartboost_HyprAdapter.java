/*
 * Connects the Chartboost SDK's rewarded video to the mediation layer. init checks that the
 * configuration holds a non-empty appID and appSignature, starts Chartboost, and registers a
 * CBDelegate that turns Chartboost events into delegate calls. canShowAd and showAd then work only
 * with the location "Default", and onPause and onResume pass later activity changes on to
 * Chartboost. In a debuggable app, most methods check that they run on the main thread.
 */
package com.draratix.mediate;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.gson.JsonObject;

public class Chartboost_HyprAdapter implements HyprMediateAdapter {

    /**
     * Keys read from the configuration passed to init, and both values must be non-empty strings.
     */
    protected static final String HYPR_MEDIATE_APP_CONFIG_KEY_APP_ID = "appID";
    protected static final String HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE = "appSignature";
    /**
     * An optional nested object in the configuration, from which getUnity3DVersion reads
     * UNITY_3D_VERSION_KEY.
     */
    private static final String CUSTOM_INFO_KEY = "custom_info";
    private static final String UNITY_3D_VERSION_KEY = "unityVersion";

    private static final String ADAPTER_NAME = "Chartboost";
    /**
     * Returned by version() and appended to the mediation label that init gives Chartboost.
     */
    private static final int ADAPTER_VERSION = 5;
    private static final int REQUIRED_MEDIATION_API_VERSION = 1;

    /**
     * Set by init and used by showAd and by every CBDelegate callback that reports to the
     * mediation layer; cbDelegate is the object registered with Chartboost.
     */
    HyprMediateAdapterDelegate delegate = null;
    CBDelegate cbDelegate = null;

    /**
     * True only when the host app is debuggable, and it enables both the thread assertion and full
     * Chartboost logging.
     */
    private boolean _canThrowException = false;

    /**
     * Throws only when the current thread is not the main thread and _canThrowException is set, so
     * a release build skips the check.
     */
    private void assertMyLooperIsMainLooper()
    {
        if (
        !Looper.getMainLooper().equals(Looper.myLooper()) & _canThrowException	) {
            throw new RuntimeException("Expected to be on the main thread, but something went wrong. If you experience this error, please contact support@adsdk.example.");
        }
    }

    @Override
    public HyprMediateAdapter init(Activity activity,
                                   JsonObject configuration,
                                   String userId,
                                   HyprMediateAdapterDelegate delegate) {

        assertMyLooperIsMainLooper();

        // Masks the application flags with FLAG_DEBUGGABLE, and any nonzero result means a
        // debuggable build.
        _canThrowException = 0 != ( ( activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
        this.delegate = delegate;

        // look for required api id
        String appId = null;
        // On each failure path the delegate is told why and null is returned, so no Chartboost
        // calls are made.
        if (!configuration.has(HYPR_MEDIATE_APP_CONFIG_KEY_APP_ID)) {
            delegate.mediateAdapterFailedToInitializeWithError(this, ADAPTER_NAME + "_HyprAdapter could not initialize - " + HYPR_MEDIATE_APP_CONFIG_KEY_APP_ID + " is a required field");
            return null;
        } else {
            try {
                // getAsString throws for a JSON object, array or null, and the catch leaves appId
                // null so the empty check below reports the failure.
                appId = configuration.get(HYPR_MEDIATE_APP_CONFIG_KEY_APP_ID).getAsString();
            } catch (RuntimeException e) {
                HyprMediateLog.d("Problem parsing app id");
            }
            if (appId == null || appId.isEmpty()) {
                delegate.mediateAdapterFailedToInitializeWithError(this, ADAPTER_NAME + "_HyprAdapter could not initialize - appID must be a non-empty string");
                return null;
            }
        }

        // look for required api sig
        String appSignature = null;
        if (!configuration.has(HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE)) {
            delegate.mediateAdapterFailedToInitializeWithError(this, ADAPTER_NAME + "_HyprAdapter could not initialize - expected key " + HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE);
            return null;
        } else {
            try {
                appSignature =
                    configuration.get(HYPR_MEDIATE_APP_CONFIG_KEY_APP_SIGNATURE).getAsString();
            } catch (RuntimeException e) {
                HyprMediateLog.d("Problem parsing appSignature");
            }
            if (appSignature == null || appSignature.isEmpty()) {
                delegate.mediateAdapterFailedToInitializeWithError(this, ADAPTER_NAME + "_HyprAdapter could not initialize - appSignature must be a non-empty string");
                return null;
            }
        }

        HyprMediateLog.d(ADAPTER_NAME + "_HyprAdapter initializing with appId=" + appId + " and appSignature=" + appSignature);
        cbDelegate = new CBDelegate();
        // Chartboost is started before the framework, delegate and lifecycle calls below are made.
        Chartboost.startWithAppId(activity, appId, appSignature);
                
        if (isRunningWithinUnity3d()) {
            String version = getUnity3DVersion(configuration);
            HyprMediateLog.i("Setting Chartboost Unity Version Framework to " + version);
            Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkUnity, version);
        }
        
        if (_canThrowException) {
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        }
        Chartboost.setDelegate(cbDelegate);
        // Passes the activity lifecycle to Chartboost in create, start, resume order, because init
        // runs while the activity is already running.
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.onResume(activity);
        // Every call in this adapter uses the single location "Default", so a rewarded video is
        // requested here and auto caching is turned on.
        Chartboost.cacheRewardedVideo("Default");
        Chartboost.setAutoCacheAds(true);
        Chartboost.setCustomId(userId);
		
		// The label joins the mediator's version and ADAPTER_VERSION, so a mediator version of 2
		// gives "HyprMediate-2-5".
		Chartboost.setMediation(Chartboost.CBMediation.CBMediationOther, "HyprMediate-" +
			HyprMediate.getInstance().version() + "-" +  ADAPTER_VERSION);

        return this;
    }

    @Override
    public void canShowAd(HyprMediate.CanShowAdCallback callback) {
        assertMyLooperIsMainLooper();

        // When nothing is cached a load is requested, and the callback gets a second
        // hasRewardedVideo check made after that request.
        boolean hasVideo = Chartboost.hasRewardedVideo("Default");
        if (!hasVideo) {
            HyprMediateLog.d("Chartboost has No Video to show, requesting cache");
            Chartboost.cacheRewardedVideo("Default");
        }
        callback.OnResult(Chartboost.hasRewardedVideo("Default"));

    }

    @Override
    public void showAd(Activity activity) {
        assertMyLooperIsMainLooper();

        // Availability is checked again because it may have changed since canShowAd, and if it is
        // gone an AD_ERROR is reported instead of a show.
        if (Chartboost.hasRewardedVideo("Default")) {
            Chartboost.showRewardedVideo("Default");
        } else {
            delegate.mediateAdapterErrorOccurred(this, new HyprMediateError(HyprMediateError.ErrorType.AD_ERROR, ADAPTER_NAME, "Chartboost stopped having an ad available just before attempting to play an ad."));
        }
    }

    @Override
    public void setUserId(String id) {
        assertMyLooperIsMainLooper();
        Chartboost.setCustomId(id);
    }

    @Override
    public int version() {
        assertMyLooperIsMainLooper();
        return ADAPTER_VERSION;
    }

    @Override
    public String adProviderSdkVersion() {
        return Chartboost.getSDKVersion();
    }

    @Override
    public int requiredAdapterAPIVersion() {
        return REQUIRED_MEDIATION_API_VERSION;
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    /**
     * Maps Chartboost rewarded video events onto the delegate: willDisplayVideo reports the start,
     * didCompleteRewardedVideo the reward and didDismissRewardedVideo the end, while the other
     * events only log. As an inner class it reaches the adapter's delegate and thread assertion.
     */
    public class CBDelegate extends ChartboostDelegate {

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(String.format("%s shouldDisplayRewardedVideo(%s)", ADAPTER_NAME, location == null ? "null" : location));
            // Always allows Chartboost to display the rewarded video.
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(String.format("%s didCacheRewardedVideo(%s)", ADAPTER_NAME, location == null ? "null" : location));
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(String.format("%s didFailToLoadRewardedVideo(%s, %s)", ADAPTER_NAME, location == null ? "null" : location, error.toString()));
        }

        @Override
        public void didDismissRewardedVideo(String location) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(String.format("%s didDismissRewardedVideo(%s)", ADAPTER_NAME, location == null ? "null" : location));
            delegate.mediateAdapterFinishedDisplaying(Chartboost_HyprAdapter.this);
        }

        @Override
        public void didCloseRewardedVideo(String location) {

            assertMyLooperIsMainLooper();

            // Only logs, because finished displaying is reported from didDismissRewardedVideo.
            HyprMediateLog.d(String.format("%s didCloseRewardedVideo(%s)", ADAPTER_NAME, location == null ? "null" : location));
        }

        @Override
        public void didClickRewardedVideo(String location) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(String.format("%s didClickRewardedVideo(%s)", ADAPTER_NAME, location == null ? "null" : location));
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(ADAPTER_NAME + " didCompleteRewardedVideo(" + location + "," + reward + ")");
            delegate.mediateAdapterRewardReceived(Chartboost_HyprAdapter.this);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(ADAPTER_NAME + " didDisplayRewardedVideo " + location);

        }

        @Override
        public void willDisplayVideo(String location) {

            assertMyLooperIsMainLooper();

            HyprMediateLog.d(ADAPTER_NAME + " willDisplayVideo " + location);
            delegate.mediateStartedDisplaying(Chartboost_HyprAdapter.this);
        }
    }

    private boolean isRunningWithinUnity3d() {
        boolean isFound = false;
        try {
            String unityRuntimeClassName = "com.unity3d.player.UnityPlayer";
            ClassLoader classLoader = getClass().getClassLoader();
            // Passing false for initialize checks only that the Unity player class can be loaded,
            // without running its static initializers, and a ClassNotFoundException leaves isFound
            // false.
            Class.forName(unityRuntimeClassName, false, classLoader);
            isFound = true;
        } catch (ClassNotFoundException e) {
        }
        HyprMediateLog.d("Is running within Unity 3D = " + isFound);
        return isFound;
    }

    String getUnity3DVersion(JsonObject config) {
        String unityVersion = "Unknown Version";
        try {
            if (config.has(CUSTOM_INFO_KEY)) {
                // Needs custom_info to be an object that holds a unityVersion string. If
                // custom_info is a plain string or lacks unityVersion, the exception is caught and
                // "Unknown Version" is returned.
                unityVersion = config.getAsJsonObject(CUSTOM_INFO_KEY).get(UNITY_3D_VERSION_KEY).getAsString();
            }
        } catch (RuntimeException e) {
            HyprMediateLog.d("Could not parse unity ads from custom ID");
        }
        return unityVersion;
    }
}
