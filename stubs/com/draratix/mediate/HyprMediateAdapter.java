// Stand-in for the mediation SDK's adapter interface, as the adapters implement it.
package com.draratix.mediate;

import android.app.Activity;

import com.google.gson.JsonObject;

public interface HyprMediateAdapter {

    HyprMediateAdapter init(Activity activity, JsonObject configuration, String userId, HyprMediateAdapterDelegate delegate);

    void canShowAd(HyprMediate.CanShowAdCallback callback);

    void showAd(Activity activity);

    void setUserId(String userId);

    int version();

    String adProviderSdkVersion();

    int requiredAdapterAPIVersion();

    void onPause(Activity activity);

    void onResume(Activity activity);
}
