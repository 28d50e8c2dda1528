/*
 * Tests the Facebook extension by playing its host. start builds the main activity from a launch
 * intent, points Extension's static activity and context at it, and runs onCreate. The login and
 * invite screens are answered by taking the next intent started for a result and passing its
 * request code, a result code and the data to onActivityResult. printed catches what the extension
 * writes to System.out, such as NME.onAppLink lines, and Facebook's static getters are read after
 * each step.
 */
package com.fenvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.UUID;

import org.haxe.extension.Extension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	/** Plays the host: the main activity, launched with the intent, and the extension created. */
	private static Facebook start(Intent launch) {
		Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
		// These are set before the Facebook object is made, so onCreate and every later static
		// call see this activity.
		Extension.mainActivity = activity;
		Extension.mainContext = activity;
		Facebook facebook = new Facebook();
		facebook.onCreate(null);
		return facebook;
	}

	/** What runs prints. */
	private static String printed(Runnable runs) {
		// System.out is swapped for a byte buffer and restored in finally, so a failure inside
		// runs does not leave later output going into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			runs.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	private static void screenResult(Facebook facebook, int resultCode, Intent data) {
		// Answers the newest screen started for a result. Taking it also removes it, so the next
		// login or invite is the next one answered.
		ShadowActivity.IntentForResult screen = shadowOf(Extension.mainActivity).getNextStartedActivityForResult();
		facebook.onActivityResult(screen.requestCode, resultCode, data);
	}

	private static void logIn(Facebook facebook, int resultCode, Intent data) {
		// login opens its screen for a result on Extension.mainActivity, which is where
		// screenResult looks for it.
		Facebook.login();
		screenResult(facebook, resultCode, data);
	}

	private static Intent user(String userId, String token) {
		return new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId).putExtra(LoginManager.EXTRA_TOKEN, token);
	}

	@Test
	public void anAppLinkOrElseTheDeferredLinkGoesToHaxe() {
		Bundle appLinkData = new Bundle();
		appLinkData.putString("target_url", "https://game.example/inbound");
		// The App Link arrives as the al_applink_data bundle extra, and its target_url is what
		// must be printed after NME.onAppLink.
		Intent launch = new Intent(Intent.ACTION_VIEW).putExtra("al_applink_data", appLinkData);
		assertTrue(printed(() -> start(launch)).contains("NME.onAppLink https://game.example/inbound"));

		// With no App Link in the launch intent, the deferred link set on AppLinkData must be
		// printed instead, and it is also kept as the last link.
		AppLinkData.setDeferredTargetUri(Uri.parse("https://game.example/deferred"));
		try {
			assertTrue(printed(() -> start(new Intent())).contains("NME.onAppLink https://game.example/deferred"));
			assertEquals("https://game.example/deferred", Facebook.getLastLink());
		} finally {
			// AppLinkData's deferred URI is static, so it is reset in finally to keep it from
			// reaching later starts.
			AppLinkData.setDeferredTargetUri(null);
		}
	}

	@Test
	public void loginGivesTheUserAndTokenAndCancelOrErrorGiveNone() {
		Facebook facebook = start(new Intent());
		// Logging out first means the null-token check below starts with no session.
		Facebook.logout();
		assertTrue(printed(() -> logIn(facebook, Activity.RESULT_CANCELED, null)).contains("Facebook Register: CANCEL"));
		// RESULT_OK with neither user id nor token must print EXCEPTION and keep no token.
		assertTrue(printed(() -> logIn(facebook, Activity.RESULT_OK, new Intent())).contains("Facebook Register: EXCEPTION"));
		assertNull(Facebook.getToken());

		logIn(facebook, Activity.RESULT_OK, user("user-1", "token-1"));
		assertEquals("user-1", Facebook.getUserID());
		assertEquals("token-1", Facebook.getToken());

		// The app starts again, and the SDK still holds the last session's token.
		Facebook.accessToken = null;
		// Only Facebook's own accessToken field was cleared, so the user and token read after this
		// start must come from onCreate reading the SDK's session back.
		start(new Intent());
		assertEquals("user-1", Facebook.getUserID());
		assertEquals("token-1", Facebook.getToken());
	}

	@Test
	public void logoutForgetsTheUser() {
		Facebook facebook = start(new Intent());
		logIn(facebook, Activity.RESULT_OK, user("user-1", "token-1"));
		Facebook.logout();
		assertNull(Facebook.getUserID());
		assertNull(Facebook.getToken());
	}

	@Test
	public void inviteShowsBothUrlsAndReportsItsResult() {
		Facebook facebook = start(new Intent());
		Facebook.launchInvite("https://game.example/app", "https://game.example/preview.png");
		// peek, unlike getNext, leaves the intent in the queue, so screenResult below still finds
		// and answers this invite.
		Intent invite = shadowOf(Extension.mainActivity).peekNextStartedActivityForResult().intent;
		assertEquals("https://game.example/app", invite.getStringExtra(AppInviteDialog.EXTRA_APP_LINK_URL));
		assertEquals("https://game.example/preview.png", invite.getStringExtra(AppInviteDialog.EXTRA_PREVIEW_IMAGE_URL));
		// RESULT_OK counts as success even with empty data.
		assertTrue(printed(() -> screenResult(facebook, Activity.RESULT_OK, new Intent())).contains("Success"));

		Facebook.launchInvite("https://game.example/app", "https://game.example/preview.png");
		// RESULT_CANCELED with no data prints Cancelled. When the data carries EXTRA_ERROR, the
		// message is printed after Error instead.
		assertTrue(printed(() -> screenResult(facebook, Activity.RESULT_CANCELED, null)).contains("Cancelled"));
		Facebook.launchInvite("https://game.example/app", "https://game.example/preview.png");
		assertTrue(printed(() -> screenResult(facebook, Activity.RESULT_CANCELED, new Intent().putExtra(AppInviteDialog.EXTRA_ERROR, "no network")))
				.contains("Error no network"));
	}

	@Test
	public void inviteDoesNothingBeforeTheSdkIsInitialized() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extension.mainActivity = activity;
		// Clearing FacebookSdk's private static applicationContext makes the SDK look
		// uninitialized, and launchInvite must then start no screen.
		Field applicationContext = FacebookSdk.class.getDeclaredField("applicationContext");
		applicationContext.setAccessible(true);
		applicationContext.set(null, null);
		Facebook.launchInvite("https://game.example/app", "https://game.example/preview.png");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void resumeAndPauseActivateAndDeactivateTheApp() {
		Facebook facebook = start(new Intent());
		facebook.onResume();
		facebook.onPause();
		// The logs must show activated first and deactivated second, in the order of onResume and
		// onPause, under the AppEventsLogger tag.
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg.startsWith("activated"));
		assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(1).msg.startsWith("deactivated"));
	}

	@Test
	public void theDeviceIdStaysTheSame() {
		start(new Intent());
		String deviceId = Facebook.getUniqueDeviceIdentifierAsString();
		// Parsing with UUID.fromString and printing again gives back the same string only for a
		// canonical UUID string, and the second call checks that the id stays the same.
		assertEquals(deviceId, UUID.fromString(deviceId).toString());
		assertEquals(deviceId, Facebook.getUniqueDeviceIdentifierAsString());
	}

	@Test
	public void onDestroyStopsProfileTracking() {
		Facebook facebook = start(new Intent());
		// profileTracker is static, so it is read on the class. It must be tracking after onCreate
		// and stopped after onDestroy.
		assertTrue(Facebook.profileTracker.isTracking());
		facebook.onDestroy();
		assertFalse(Facebook.profileTracker.isTracking());
	}
}
