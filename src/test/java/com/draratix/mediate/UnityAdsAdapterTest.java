/*
 * Tests the Unity Ads adapter in four ways: a full show through HyperMediate, the user id that
 * each show sends as its sid option, which gameID values init accepts, and the errors for a
 * skipped video and for a show that throws. Each show's options are read back as the last message
 * logged under the UnityAds tag, which ShadowLog captures.
 */
package com.draratix.mediate;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garviro.HaxeCalls;
import com.garviro.HyperMediate;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.ads.android.UnityAds;

import java.lang.reflect.Field;

import org.haxe.extension.Extension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsAdapterTest {

	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	private static String lastShow() {
		// Takes the newest entry, so earlier shows in the same test do not matter. With no
		// entries, get(-1) throws.
		return ShadowLog.getLogsForTag("UnityAds").get(ShadowLog.getLogsForTag("UnityAds").size() - 1).msg;
	}

	@Test
	public void showsTheVideoForTheUser() {
		HaxeCalls haxe = HaxeCalls.initialize("unityads", "player-1");
		HyperMediate._create().checkInventory();
		HyperMediate._create().showAd();
		assertEquals(asList("_onCanShowAd true", "_onAdStarted", "_onReward 2 0 gems", "_onAdFinished"), haxe.calls);
		// The sid is the userId given to initialize.
		assertEquals("show {sid=player-1}", lastShow());
	}

	@Test
	public void setUserIdIsSentWithTheNextShow() {
		HaxeCalls.initialize("no-such-token", "player-1");
		UnityAds_HyprAdapter adapter = new UnityAds_HyprAdapter();
		adapter.init(Extension.mainActivity, json("{'gameID': 'g'}"), "player-1", HyprMediate.getInstance());
		// setUserId alone, with no new init, changes the user sent with the next show.
		adapter.setUserId("player-2");
		adapter.showAd(Extension.mainActivity);
		assertEquals("show {sid=player-2}", lastShow());
	}

	@Test
	public void initTakesOnlyAStringGameId() {
		HaxeCalls.initialize("no-such-token", "player-1");
		UnityAds_HyprAdapter adapter = new UnityAds_HyprAdapter();
		assertNull(adapter.init(Extension.mainActivity, json("{}"), "player-1", HyprMediate.getInstance()));
		// Both a missing gameID and a number give null, while the empty string below is accepted,
		// so init checks only the type of gameID and not its content.
		assertNull(adapter.init(Extension.mainActivity, json("{'gameID': 7}"), "player-1", HyprMediate.getInstance()));
		assertSame(adapter, adapter.init(Extension.mainActivity, json("{'gameID': ''}"), "player-1", HyprMediate.getInstance()));
	}

	@Test
	public void aSkippedVideoOrAFailedShowGivesAnError() throws Exception {
		HaxeCalls haxe = HaxeCalls.initialize("no-such-token", "player-1");
		UnityAds_HyprAdapter adapter = new UnityAds_HyprAdapter();
		adapter.init(Extension.mainActivity, json("{'gameID': 'g'}"), "player-1", HyprMediate.getInstance());
		// Calling the adapter directly with true as the second argument, which the test name
		// treats as a skipped video, must report one REWARD_ERROR and nothing else.
		adapter.onVideoCompleted("rewardedVideo", true);
		assertEquals(1, haxe.calls.size());
		assertTrue(haxe.calls.get(0).startsWith("_onError 0 REWARD_ERROR from UnityAds"));

		// Unity Ads as it is before init: its show throws.
		Field gameId = UnityAds.class.getDeclaredField("gameId");
		gameId.setAccessible(true);
		// The first null is the target, which stands for a static field; the second is the new
		// value.
		gameId.set(null, null);
		haxe.calls.clear();
		adapter.showAd(Extension.mainActivity);
		// A show that throws gives exactly two calls: the AD_ERROR, then _onAdFinished.
		assertEquals(2, haxe.calls.size());
		assertTrue(haxe.calls.get(0).startsWith("_onError 0 AD_ERROR from UnityAds"));
		assertEquals("_onAdFinished", haxe.calls.get(1));
	}
}
