/*
 * Tests the HyprMarketplace adapter from end to end. HyperMediate checks and shows, the adapter
 * starts HyprMarketplaceAdapterActivity, and that activity opens the DraraTix offer screen for a
 * result. The test answers the screen through Robolectric's shadows, and the recorded Haxe calls
 * show which events followed and in what order. Other tests call the adapter directly: they check
 * which configurations init refuses, and they read the offer screen intent's extras to learn which
 * distributor, property and user the current DraraTixHelper holds.
 */
package com.draratix.mediate;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.draratix.android.sdk.DraraTixPresentation;
import com.garviro.HaxeCalls;
import com.garviro.HyperMediate;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.haxe.extension.Extension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HyprMarketplaceAdapterTest {

	/**
	 * Gson's parseString parses leniently, so it accepts the single-quoted keys and values that
	 * these tests write.
	 */
	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	/** Checks and shows through HyperMediate, and opens the activity that showAd asked for. */
	private static HyprMarketplaceAdapterActivity showAd() {
		HyperMediate._create().checkInventory();
		// DraraTixPresentation.canShowAd answers through a post to the main looper, so the answer,
		// and with it the kept adapter, arrives only after idling. Without idling, showAd would
		// find no adapter ready.
		shadowOf(Looper.getMainLooper()).idle();
		HyperMediate._create().showAd();
		// Robolectric does not launch the started activity. The shadow only records its intent, so
		// the test builds the activity from that intent.
		Intent started = shadowOf(Extension.mainActivity).getNextStartedActivity();
		assertEquals(HyprMarketplaceAdapterActivity.class.getName(), started.getComponent().getClassName());
		// setup takes the activity through create, start and resume. By then the activity has
		// asked for the offer screen, which offerScreenResult reads back.
		return Robolectric.buildActivity(HyprMarketplaceAdapterActivity.class, started).setup().get();
	}

	private static void offerScreenResult(HyprMarketplaceAdapterActivity activity, int resultCode, boolean withOffer) {
		// getNextStartedActivityForResult also removes the intent from the shadow's queue, so each
		// call answers the next screen in order.
		ShadowActivity.IntentForResult offerScreen = shadowOf(activity).getNextStartedActivityForResult();
		Intent result = new Intent();
		// Without the offer extra, DraraTixHelper.processActivityResult throws
		// IllegalArgumentException; that is the unreadable result used in the second test.
		if (withOffer) {
			result.putExtra(DraraTixPresentation.EXTRA_OFFER, offerScreen.intent.getSerializableExtra(DraraTixPresentation.EXTRA_OFFER));
		}
		// receiveResult passes the result to the activity's onActivityResult with the request code
		// that the screen was started with.
		shadowOf(activity).receiveResult(offerScreen.intent, resultCode, result);
	}

	@Test
	public void showsTheOfferAndRewardsItsCompletion() {
		HaxeCalls haxe = HaxeCalls.initialize("hyprmarketplace", "player-1");
		HyprMarketplaceAdapterActivity activity = showAd();
		offerScreenResult(activity, Activity.RESULT_OK, true);
		// Here _onAdFinished comes before _onReward, the reverse of the Chartboost order.
		assertEquals(asList("_onCanShowAd true", "_onAdStarted", "_onAdFinished", "_onReward 5 0 coins"), haxe.calls);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelBackAndAnUnreadableResultEndTheAd() {
		HaxeCalls haxe = HaxeCalls.initialize("hyprmarketplace", "player-1");
		offerScreenResult(showAd(), Activity.RESULT_CANCELED, true);
		// A cancelled offer still ends the ad with started and finished, and only then reports a
		// REWARD_ERROR from onOfferCancelled.
		assertEquals(asList("_onCanShowAd true", "_onAdStarted", "_onAdFinished"), haxe.calls.subList(0, 3));
		assertTrue(haxe.calls.get(3).startsWith("_onError 0 REWARD_ERROR from onOfferCancelled"));

		haxe.calls.clear();
		// Pressing back while the offer screen is open ends the ad with no reward and no error.
		showAd().onBackPressed();
		assertEquals(asList("_onCanShowAd true", "_onAdStarted", "_onAdFinished"), haxe.calls);

		haxe.calls.clear();
		HyprMarketplaceAdapterActivity activity = showAd();
		// RESULT_OK without an offer makes processActivityResult throw, yet the expected calls end
		// the ad with no reward and no error, and the activity still finishes.
		offerScreenResult(activity, Activity.RESULT_OK, false);
		assertEquals(asList("_onCanShowAd true", "_onAdStarted", "_onAdFinished"), haxe.calls);
		assertTrue(activity.isFinishing());

		// Opened with no HyprMarketplace ad kept, back still closes it.
		HaxeCalls.initialize("no-such-token", "player-1");
		// initialize with this token has just cleared HyprMediate's kept adapter, so
		// HyprMediate.e() returns null while this activity is open.
		activity = Robolectric.buildActivity(HyprMarketplaceAdapterActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void initNeedsAStringPropertyIdAndANonEmptyDistributorId() {
		HaxeCalls.initialize("no-such-token", "player-1");
		HyprMarketplace_HyprAdapter adapter = new HyprMarketplace_HyprAdapter();
		// The first two configurations lack a string propertyID (it is absent, or a number); the
		// last two lack a non-empty distributorID. Every one must give null.
		for (String configuration : asList("{'distributorID': 'd'}", "{'propertyID': 1, 'distributorID': 'd'}", "{'propertyID': ''}", "{'propertyID': '', 'distributorID': ''}")) {
			assertNull(configuration, adapter.init(Extension.mainActivity, json(configuration), "player-1", HyprMediate.getInstance()));
		}
	}

	@Test
	public void changedIdsAndSetUserIdResetTheHelper() {
		HaxeCalls.initialize("no-such-token", "player-1");
		HyprMarketplace_HyprAdapter adapter = new HyprMarketplace_HyprAdapter();
		adapter.init(Extension.mainActivity, json("{'propertyID': 'p1', 'distributorID': 'd1'}"), "player-1", HyprMediate.getInstance());
		// Both ids change between the two inits, so the helper must be replaced. The offer screen
		// then carries the second init's ids and its user.
		adapter.init(Extension.mainActivity, json("{'propertyID': 'p2', 'distributorID': 'd2'}"), "player-2", HyprMediate.getInstance());
		assertEquals("d2 p2 player-2", offerScreenFor(adapter));

		// The ids are the same as before, so the existing helper is kept and this init's player-3
		// is not applied.
		adapter.init(Extension.mainActivity, json("{'propertyID': 'p2', 'distributorID': 'd2'}"), "player-3", HyprMediate.getInstance());
		assertEquals("d2 p2 player-2", offerScreenFor(adapter));

		// setUserId rebuilds the helper with the new user even though the ids stay the same,
		// unlike a repeated init.
		adapter.setUserId("player-4");
		assertEquals("d2 p2 player-4", offerScreenFor(adapter));
	}

	/** The distributor, property and user that the offer screen opens for. */
	private static String offerScreenFor(HyprMarketplace_HyprAdapter adapter) {
		adapter.canShowAd(canShowAd -> {});
		// The presentation's show reads the ids from DraraTixHelper's current instance, so the
		// extras reveal which helper init or setUserId left in place.
		adapter.getPresentation().show(Extension.mainActivity);
		Intent offerScreen = shadowOf(Extension.mainActivity).getNextStartedActivityForResult().intent;
		return offerScreen.getStringExtra(DraraTixPresentation.EXTRA_DISTRIBUTOR_ID) + " " + offerScreen.getStringExtra(DraraTixPresentation.EXTRA_PROPERTY_ID)
				+ " " + offerScreen.getStringExtra(DraraTixPresentation.EXTRA_USER_ID);
	}
}
