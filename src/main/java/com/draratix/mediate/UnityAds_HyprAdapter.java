/*
 * Connects Unity Ads to the mediation layer. init reads gameID, stores the delegate and user id,
 * and starts Unity Ads with this object as the listener, and showAd sends the stored user id as
 * "sid". Unity Ads events become delegate calls: onShow reports the start, onHide the end, and
 * onVideoCompleted either a reward or, for a skipped video, a REWARD_ERROR.
 */
package com.draratix.mediate;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class UnityAds_HyprAdapter implements HyprMediateAdapter, IUnityAdsListener {

    public static final String ADAPTER_NAME = "UnityAds";
    public static final String GAME_ID = "gameID";
    public static final int REQUIRED_MEDIATION_API_VERSION = 1;
    public static final int ADAPTER_VERSION = 2;
    protected HyprMediateAdapterDelegate mHyprMediateAdapterDelegate;

    /**
     * Sent as the "sid" option on every show, and it stays empty until init or setUserId sets it.
     */
    private String mUserID = "";
    private boolean mCanThrowException = false;
    private static final String UNITYADS_SKIPPED_VIDEO_MESSAGE = "User skipped video";
    private static final String UNITYADS_ERROR_ON_SHOW_MESSAGE = "An error occurred attempting to show an ad with Unity Ads";

    protected void assertMyLooperIsMainLooper() {
        if (!Looper.getMainLooper().equals(Looper.myLooper()) & mCanThrowException)
            throw new RuntimeException("Expected to be on the main thread, but something went wrong. If you experience this error, please contact support@adsdk.example.");
    }

    @Override
    public HyprMediateAdapter init(Activity activity,
                                   JsonObject jsonObject,
                                   String userId,
                                   HyprMediateAdapterDelegate hyprMediateAdapterDelegate) {

        // The debug flag is set before the assertion, so an init off the main thread in a
        // debuggable app throws, and the same flag turns on Unity Ads debug mode.
        mCanThrowException = 0 != ( ( activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
        assertMyLooperIsMainLooper();
        UnityAds.setDebugMode(mCanThrowException);

        if (!jsonObject.has(GAME_ID)) {
            hyprMediateAdapterDelegate.mediateAdapterFailedToInitializeWithError(this, ADAPTER_NAME + "_HyprAdapter could not initialize - appID is a required field");
            return null;
        } else {
            JsonElement je = jsonObject.get(GAME_ID);
            // gameID must be a JSON string, so a number, object, array or null fails after the
            // delegate is told why, and null is returned.
            if (!je.isJsonPrimitive() || !je.getAsJsonPrimitive().isString()) {
                hyprMediateAdapterDelegate.mediateAdapterFailedToInitializeWithError(this, ADAPTER_NAME + "_HyprAdapter could not initialize - appID must be a string");
                return null;
            } else {
                String appID = je.getAsString();
                HyprMediateLog.i(ADAPTER_NAME + "_HyprAdapter initializing with appID=" + appID);
                mHyprMediateAdapterDelegate = hyprMediateAdapterDelegate;
                mUserID = userId;
                UnityAds.init(activity, appID, this);
                return this;
            }
        }
    }

    @Override
    public void canShowAd(HyprMediate.CanShowAdCallback canShowAdCallback) {
        // Answers at once from the readiness check that Unity Ads provides.
        canShowAdCallback.OnResult(UnityAds.canShow());
    }

    @Override
    public void showAd(Activity activity) {
        // The given activity becomes the one Unity Ads uses, and the listener is set again before
        // each show so its events reach this adapter.
        UnityAds.changeActivity(activity);
        UnityAds.setListener(this);
        try {
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("sid", mUserID);
            UnityAds.show(options);
        } catch (RuntimeException e) {
            // If show throws, an AD_ERROR and then finished displaying are reported, so the
            // delegate sees both the error and the end of the display.
            mHyprMediateAdapterDelegate.mediateAdapterErrorOccurred(this, new HyprMediateError(HyprMediateError.ErrorType.AD_ERROR, ADAPTER_NAME, UNITYADS_ERROR_ON_SHOW_MESSAGE));
            mHyprMediateAdapterDelegate.mediateAdapterFinishedDisplaying(this);
        }
    }

    @Override
    public void setUserId(String newUserId) {
        // Kept and sent as "sid" with the next showAd call.
        mUserID = newUserId;
    }

    @Override
    public int requiredAdapterAPIVersion() {
        return REQUIRED_MEDIATION_API_VERSION;
    }

    @Override
    public int version() {
        return ADAPTER_VERSION;
    }

    @Override
    public String adProviderSdkVersion() {
        return UnityAds.getSDKVersion();
    }

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onResume(Activity activity) {
        // Keeps Unity Ads pointed at the resumed activity, while onPause has nothing to pass on.
        UnityAds.changeActivity(activity);
    }

    @Override
    public void onHide() {
        mHyprMediateAdapterDelegate.mediateAdapterFinishedDisplaying(this);
    }

    @Override
    public void onShow() {
        mHyprMediateAdapterDelegate.mediateStartedDisplaying(this);
    }

    @Override
    public void onVideoStarted() {}

    @Override
    public void onVideoCompleted(final String itemKey, final boolean skipped) {
        // A skipped video gives a REWARD_ERROR and no reward; otherwise the reward is reported,
        // and itemKey is not used.
        if (skipped) {
            mHyprMediateAdapterDelegate.mediateAdapterErrorOccurred(this, new HyprMediateError(HyprMediateError.ErrorType.REWARD_ERROR, ADAPTER_NAME, UNITYADS_SKIPPED_VIDEO_MESSAGE));
        } else {
            mHyprMediateAdapterDelegate.mediateAdapterRewardReceived(this);
        }
    }

    @Override
    public void onFetchCompleted() {}

    @Override
    public void onFetchFailed() {}
}
