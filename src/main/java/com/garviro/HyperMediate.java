/*
 * Bridges the mediation SDK to Haxe code. _create makes one shared instance, and initialize hands
 * it to HyprMediate as the listener. Each listener event is passed to the Haxe object given to
 * setCallbacks under a fixed name such as "_onCanShowAd" or "_onReward".
 */
package com.garviro;

import android.util.Log;

import com.draratix.mediate.HyprMediate;
import com.draratix.mediate.HyprMediateError;
import com.draratix.mediate.HyprMediateListener;
import com.draratix.mediate.HyprMediateReward;

import org.haxe.extension.Extension;
import org.haxe.nme.HaxeObject;

public class HyperMediate extends Extension implements HyprMediateListener {
	static HyperMediate instance;
	HaxeObject callbacks;
	/**
	 * Static, so repeated checkInventory calls are ignored until hyprMediateCanShowAd reports a
	 * result and clears it.
	 */
	static boolean isLoading = false;
	static String TAG = "HYPRMEDIATE";

	public static HyperMediate _create() {
		if (instance==null) instance = new HyperMediate();
		return instance;
	}

	public void initialize(String hyprAPIToken, String hyprUserId) {
		HyprMediate.getInstance().initialize(mainActivity, hyprAPIToken, hyprUserId, this);
	}

	/**
	 * Must be called before any event arrives, because every handler calls through callbacks
	 * without a null check.
	 */
	public void setCallbacks(HaxeObject _callbacks) {
		callbacks = _callbacks;
	}

	public void testCallbacks() {
	}

	public void checkInventory() {
		if (!isLoading) {
			isLoading = true;
			HyprMediate.getInstance().checkInventory();
		}
	}

	@Override
	public void hyprMediateCanShowAd(boolean adCanBeDisplayed) {
		if (adCanBeDisplayed) {
			Log.e(TAG, "HYPRMediate can show an ad.");
		}
		else {
			Log.e(TAG, "HYPRMediate does not have an ad to show.");
		}
		callbacks.call1("_onCanShowAd",adCanBeDisplayed);
		// Cleared after the Haxe callback returns, which lets the next checkInventory reach the
		// SDK.
		isLoading = false;
	}

	public void showAd() {
		HyprMediate.getInstance().showAd();
	}

	@Override
	public void hyprMediateRewardDelivered(HyprMediateReward reward) {
        Log.d(TAG, "User earned " + reward.virtualCurrencyAmount() + " " + reward.virtualCurrencyName());
        // Passes the amount as two longs, the second being the amount shifted right by 32 bits,
        // followed by the currency name.
        callbacks.call3("_onReward",(long)reward.virtualCurrencyAmount(), (long)(reward.virtualCurrencyAmount() >> 32), reward.virtualCurrencyName());
    }

        @Override
        public void hyprMediateErrorOccurred(HyprMediateError error) {
            Log.d(TAG, error.toString());
            // The error's string form fills both text arguments, with 0 as the first argument.
            callbacks.call3("_onError",0,error.toString(),error.toString());
        }
        @Override
        public void hyprMediateStartedDisplaying() {
			callbacks.call0("_onAdStarted");
        }

        @Override
        public void hyprMediateFinishedDisplaying() {
            callbacks.call0("_onAdFinished");
        }


}
