// Stand-in for the mediation SDK. Its server's answer for a token is read from
// stubs/mediation/<apiToken>.json: the reward and the adapters to load, in the order they are asked.
// An adapter is made once and initialized again on each initialize; it hears the pause and resume
// of the activity given to initialize.
package com.draratix.mediate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HyprMediate implements HyprMediateAdapterDelegate {

    public static final int API_VERSION = 1;

    public interface CanShowAdCallback {
        void OnResult(boolean canShowAd);
    }

    private static final HyprMediate instance = new HyprMediate();

    private final Map<String, HyprMediateAdapter> loadedAdapters = new HashMap<String, HyprMediateAdapter>();
    private final List<HyprMediateAdapter> adapters = new ArrayList<HyprMediateAdapter>();
    private HyprMediateAdapter readyAdapter;
    private HyprMediateReward reward;
    private HyprMediateListener listener;
    private Activity activity;
    private Application lifecycleApplication;

    public static HyprMediate getInstance() {
        return instance;
    }

    public int version() {
        return API_VERSION;
    }

    public void initialize(Activity activity, String apiToken, String userId, HyprMediateListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (activity.getApplication() != lifecycleApplication) {
            lifecycleApplication = activity.getApplication();
            lifecycleApplication.registerActivityLifecycleCallbacks(new AdapterLifecycle());
        }
        adapters.clear();
        readyAdapter = null;
        JsonObject answer;
        try (Reader reader = new FileReader(new File("stubs/mediation", apiToken + ".json"))) {
            answer = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            HyprMediateLog.e("No configuration for API token " + apiToken, e);
            return;
        }
        JsonObject rewardConfig = answer.getAsJsonObject("reward");
        reward = new HyprMediateReward(rewardConfig.get("name").getAsString(), rewardConfig.get("amount").getAsLong());
        for (JsonElement entry : answer.getAsJsonArray("adapters")) {
            String name = entry.getAsJsonObject().get("name").getAsString();
            try {
                HyprMediateAdapter adapter = loadedAdapters.get(name);
                if (adapter == null) {
                    adapter = (HyprMediateAdapter) Class.forName("com.draratix.mediate." + name + "_HyprAdapter").getDeclaredConstructor().newInstance();
                    loadedAdapters.put(name, adapter);
                }
                adapter = adapter.init(activity, entry.getAsJsonObject().getAsJsonObject("configuration"), userId, this);
                if (adapter != null && adapter.requiredAdapterAPIVersion() <= API_VERSION) {
                    adapters.add(adapter);
                }
            } catch (ReflectiveOperationException e) {
                HyprMediateLog.e("Could not load the adapter " + name, e);
            }
        }
    }

    /** Asks the adapters in order; the first that can show is kept for showAd. */
    public void checkInventory() {
        readyAdapter = null;
        checkInventory(0);
    }

    private void checkInventory(final int index) {
        if (index == adapters.size()) {
            listener.hyprMediateCanShowAd(false);
            return;
        }
        final HyprMediateAdapter adapter = adapters.get(index);
        adapter.canShowAd(new CanShowAdCallback() {
            @Override
            public void OnResult(boolean canShowAd) {
                if (canShowAd) {
                    readyAdapter = adapter;
                    listener.hyprMediateCanShowAd(true);
                } else {
                    checkInventory(index + 1);
                }
            }
        });
    }

    public void showAd() {
        if (readyAdapter == null) {
            listener.hyprMediateErrorOccurred(new HyprMediateError(HyprMediateError.ErrorType.AD_ERROR, "HyprMediate", "No ad is ready to show"));
        } else {
            readyAdapter.showAd(activity);
        }
    }

    /** The kept HyprMarketplace adapter, for the activity that it starts. */
    public HyprMarketplace_HyprAdapter e() {
        return readyAdapter instanceof HyprMarketplace_HyprAdapter ? (HyprMarketplace_HyprAdapter) readyAdapter : null;
    }

    @Override
    public void mediateAdapterFailedToInitializeWithError(HyprMediateAdapter adapter, String message) {
        HyprMediateLog.i(message);
    }

    @Override
    public void mediateAdapterErrorOccurred(HyprMediateAdapter adapter, HyprMediateError error) {
        listener.hyprMediateErrorOccurred(error);
    }

    @Override
    public void mediateStartedDisplaying(HyprMediateAdapter adapter) {
        listener.hyprMediateStartedDisplaying();
    }

    @Override
    public void mediateAdapterFinishedDisplaying(HyprMediateAdapter adapter) {
        listener.hyprMediateFinishedDisplaying();
    }

    @Override
    public void mediateAdapterRewardReceived(HyprMediateAdapter adapter) {
        listener.hyprMediateRewardDelivered(reward);
    }

    private class AdapterLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity resumed) {
            if (resumed == activity) {
                for (HyprMediateAdapter adapter : adapters) {
                    adapter.onResume(resumed);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity paused) {
            if (paused == activity) {
                for (HyprMediateAdapter adapter : adapters) {
                    adapter.onPause(paused);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity started) {}

        @Override
        public void onActivityStopped(Activity stopped) {}

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity destroyed) {}
    }
}
