/*
 * Checks HyperMediate's single answer to checkInventory: it depends on the adapters that the
 * token's configuration loads, and a second check made while an answer is still pending must not
 * add another answer.
 */
package com.garviro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyperMediateTest {

	@Test
	public void initializeLoadsTheAdaptersThatTheTokenNames() {
		// _create returns the same instance each time, so every call in these tests acts on one
		// shared object.
		assertSame(HyperMediate._create(), HyperMediate._create());
		HaxeCalls haxe = HaxeCalls.initialize("example", "player-1");
		HyperMediate._create().checkInventory();
		// An adapter can answer through a post to the main looper, so the looper is idled before
		// the recorded calls are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("_onCanShowAd true"), haxe.calls);
	}

	@Test
	public void checkInventoryAnswersFalseWithoutAdaptersAndDropsACallWhilePending() {
		HaxeCalls haxe = HaxeCalls.initialize("no-such-token", "player-1");
		// With no adapters loaded, HyprMediate's checkInventory reaches the end of its empty list
		// at once and answers false synchronously, so no idling is needed.
		HyperMediate._create().checkInventory();
		assertEquals(asList("_onCanShowAd false"), haxe.calls);

		haxe = HaxeCalls.initialize("hyprmarketplace", "player-1");
		HyperMediate._create().checkInventory();
		// The second call comes while the first answer is still posted. Only one _onCanShowAd may
		// reach Haxe.
		HyperMediate._create().checkInventory();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("_onCanShowAd true"), haxe.calls);
	}
}
