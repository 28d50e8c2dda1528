/*
 * Runs one session in order. First come the launch activity and the Facebook lifecycle, with login
 * and invite answered through the activity's shadow. Next, HyperMediate is set up with the
 * logged-in user, checked, shown, and completed on the offer screen, and last come Facebook's
 * pause and destroy. Each screen is answered by taking its intent from a shadow and feeding a
 * result back. There are no assertions, so what happened can be seen only in what is printed.
 */
package org.haxe.nme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.draratix.android.sdk.DraraTixPresentation;
import com.draratix.mediate.HyprMarketplaceAdapterActivity;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.fenvanor.Facebook;
import com.garviro.HyperMediate;

import org.haxe.extension.Extension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the NME host for a game launched from an App Link. It loads both extensions,
 * calls them as Haxe does, plays the user on the screens that they open, and prints what comes
 * back. Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		Bundle appLinkData = new Bundle();
		appLinkData.putString("target_url", "https://game.example/level/3");
		// The App Link travels as the al_applink_data bundle extra with its target_url, and
		// Facebook's onCreate reads it from the launch intent.
		Intent launch = new Intent(Intent.ACTION_VIEW).putExtra("al_applink_data", appLinkData);
		Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
		Extension.mainActivity = activity;
		Extension.mainContext = activity;

		Facebook facebook = new Facebook();
		facebook.onCreate(null);
		facebook.onResume();

		Facebook.login();
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// This data is the login screen's answer: a user id and a token under LoginManager's keys.
		facebook.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent()
				.putExtra(LoginManager.EXTRA_USER_ID, "player-1")
				.putExtra(LoginManager.EXTRA_TOKEN, "token-of-player-1"));
		System.out.println("getUserID() = " + Facebook.getUserID() + ", getToken() = " + Facebook.getToken());

		Facebook.launchInvite("https://game.example/invite", "https://game.example/preview.png");
		ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
		facebook.onActivityResult(invite.requestCode, Activity.RESULT_OK, new Intent());
		System.out.println("getUniqueDeviceIdentifierAsString() = " + Facebook.getUniqueDeviceIdentifierAsString());

		HyperMediate hyperMediate = HyperMediate._create();
		// A plain HaxeObject, not HaxeCalls, takes the callbacks here, so nothing records them.
		hyperMediate.setCallbacks(new HaxeObject());
		// The Facebook user id becomes the mediation user id.
		hyperMediate.initialize("example", Facebook.getUserID());
		hyperMediate.checkInventory();
		// Idling lets a posted canShowAd answer land, so showAd finds an adapter kept.
		shadowOf(Looper.getMainLooper()).idle();
		hyperMediate.showAd();

		// The ad's activity, then the offer screen that it opens, which the user completes.
		Intent adIntent = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records the started intent, so the activity is built from it here, and
		// setup makes the activity open the offer screen.
		HyprMarketplaceAdapterActivity ad = Robolectric.buildActivity(HyprMarketplaceAdapterActivity.class, adIntent).setup().get();
		ShadowActivity.IntentForResult offer = shadowOf(ad).getNextStartedActivityForResult();
		// RESULT_OK with the same offer is the completed-offer path, which is the one that rewards
		// the user.
		shadowOf(ad).receiveResult(offer.intent, Activity.RESULT_OK,
				new Intent().putExtra(DraraTixPresentation.EXTRA_OFFER, offer.intent.getSerializableExtra(DraraTixPresentation.EXTRA_OFFER)));

		// The activity's lifecycle ends in order: pause, then destroy.
		facebook.onPause();
		facebook.onDestroy();
	}
}
