/*
 * Drives the Chartboost adapter through HyperMediate's Haxe-facing calls and compares the strings
 * that HaxeCalls records. The Chartboost class used here keeps rewarded videos in an in-process
 * cache, and its show fires every delegate event before returning, so no looper idling is needed.
 * The last test calls the adapter's init directly to see which configurations it refuses.
 */
package com.draratix.mediate;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.garviro.HaxeCalls;
import com.garviro.HyperMediate;
import com.google.gson.JsonParser;

import org.haxe.extension.Extension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartboostAdapterTest {

	@Test
	public void showsTheCachedVideoAndCachesAgain() {
		HaxeCalls haxe = HaxeCalls.initialize("chartboost", "player-1");
		HyperMediate._create().checkInventory();
		HyperMediate._create().showAd();
		HyperMediate._create().checkInventory();
		// The final _onCanShowAd true shows that a video was cached again after the first one was
		// shown and removed from the cache.
		assertEquals(asList("_onCanShowAd true", "_onAdStarted", "_onReward 5 0 coins", "_onAdFinished", "_onCanShowAd true"), haxe.calls);
	}

	@Test
	public void showAdReportsAnErrorWhenTheVideoIsGone() {
		HaxeCalls haxe = HaxeCalls.initialize("chartboost", "player-1");
		HyperMediate._create().checkInventory();
		// With auto-caching off, this direct show uses up the cached video and nothing is cached
		// again, so the adapter still kept by checkInventory faces an empty cache. The delegate
		// events from this direct show are then cleared, so only showAd's answer is counted.
		Chartboost.setAutoCacheAds(false);
		Chartboost.showRewardedVideo("Default");
		haxe.calls.clear();
		HyperMediate._create().showAd();
		assertEquals(1, haxe.calls.size());
		assertTrue(haxe.calls.get(0).startsWith("_onError 0 AD_ERROR from Chartboost"));
	}

	@Test
	public void initRefusesAMissingOrEmptyAppIdOrSignature() {
		HaxeCalls.initialize("no-such-token", "player-1");
		Chartboost_HyprAdapter adapter = new Chartboost_HyprAdapter();
		// Each configuration lacks either a non-empty string appID or a string appSignature.
		// HyprMediate.initialize drops an adapter whose init returns null, so null is how a
		// refusal shows.
		for (String configuration : asList("{}", "{'appID': {}}", "{'appID': ''}", "{'appID': 'a'}", "{'appID': 'a', 'appSignature': null}")) {
			assertNull(configuration, adapter.init(Extension.mainActivity, JsonParser.parseString(configuration).getAsJsonObject(), "player-1", HyprMediate.getInstance()));
		}
		assertSame(adapter, adapter.init(Extension.mainActivity, JsonParser.parseString("{'appID': 'a', 'appSignature': 's'}").getAsJsonObject(), "player-1", HyprMediate.getInstance()));
	}
}
