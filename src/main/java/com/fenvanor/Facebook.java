/*
 * Connects the Facebook Android SDK to an NME host app through static methods the host calls. At
 * creation it initializes the SDK, builds one shared CallbackManager, reports any inbound or
 * deferred app link to NME, registers a login callback and starts profile and token trackers.
 * Activity results must be passed to that manager so login and invite dialogs get their outcomes.
 * The token tracker keeps the static accessToken that getUserID and getToken read, and
 * launchInvite needs onCreate to have run first because it registers with callbackManager.
 */
package com.fenvanor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import bolts.AppLinks;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.util.Arrays;

import org.haxe.extension.Extension;
import org.haxe.nme.NME;

public class Facebook extends Extension {

	static AccessTokenTracker accessTokenTracker;
	static ProfileTracker profileTracker;
	static CallbackManager callbackManager;

	static String lastLink;
	static int orientation;
	/**
	 * Latest token seen, from the cached session or the tracker; null before any login.
	 */
	static AccessToken accessToken;

	public void onCreate (Bundle savedInstanceState) {

        super.onCreate (savedInstanceState);

		// Runs before the other steps because each of them calls into the SDK.
		FacebookSdk.sdkInitialize(mainContext);

		// Must exist before registerLoginCallback and any launchInvite, which both register
		// callbacks on it.
		callbackManager = CallbackManager.Factory.create();
		handleAppLinks();
		registerLoginCallback();
		trackProfile();
		trackToken();
	}

	private void registerLoginCallback() {
		// These callbacks only log; the login result reaches this class through the token tracker
		// instead.
		LoginManager.getInstance().registerCallback( callbackManager, new FacebookCallback<LoginResult>() {

			@Override public void onSuccess(LoginResult loginResult) {
				System.out.println("Facebook Register: SUCCESS");
			}

			@Override public void onCancel() {
				System.out.println("Facebook Register: CANCEL");
			}

			@Override public void onError(FacebookException exception) {
				System.out.println("Facebook Register: EXCEPTION");
			}

		} );
	}

	private void trackProfile() {
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

			}
		};
	}

	private void trackToken() {
		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
				// Fires on login and on logout, so after logOut the token becomes null and the
				// getters return null.
				accessToken = currentAccessToken;
			}
		};
		// A token cached from an earlier session is current already and reaches no tracker.
		accessToken = AccessToken.getCurrentAccessToken();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without this forwarding, neither the login callback nor the invite callback ever runs.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		return super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both trackers are created in onCreate; if it never ran, these fields are null and this
		// throws.
		profileTracker.stopTracking();
		accessTokenTracker.stopTracking();
	}

	static public void activateApp() {

	}

	private void handleAppLinks() {

		Uri targetUrl =
				AppLinks.getTargetUrlFromInboundIntent(mainContext, mainActivity.getIntent());
		// A link in the launching intent takes precedence; the deferred lookup runs only when
		// there is none.
		if (targetUrl != null) {
			System.out.println("App Link Target URL: " + targetUrl.toString());
			lastLink = targetUrl.toString();
			NME.onAppLink(targetUrl.toString());
		} else {
			// The fetch is asynchronous, so lastLink may still be null for a while after onCreate
			// returns.
			AppLinkData.fetchDeferredAppLinkData(mainActivity,  new AppLinkData.CompletionHandler() {
								@Override
								public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
									//process applink data
									System.out.println("appLinkData = " + appLinkData );
									// Null means no deferred link exists, and nothing is reported
									// to NME.
									if (appLinkData != null) {

										System.out.println("appLinkData.getTargetUri().toString() = " + appLinkData.getTargetUri().toString());
										lastLink = appLinkData.getTargetUri().toString();
										NME.onAppLink(appLinkData.getTargetUri().toString());
									}
								}
							}
			);
		}
	}

	static public void launchInvite(String appLinkUrl, String previewImageUrl) {
		System.out.println("FACEBOOK" + appLinkUrl );
		// When the dialog can't be shown, the call does nothing and no callback fires.
		if (AppInviteDialog.canShow()) {
            System.out.println(appLinkUrl);
            System.out.println(previewImageUrl);
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(appLinkUrl)
					.setPreviewImageUrl(previewImageUrl)
					.build();
			AppInviteDialog appInviteDialog = new AppInviteDialog(mainActivity);

			// Each launch registers a new callback on the shared manager, whose result arrives
			// through onActivityResult.
			appInviteDialog.registerCallback(callbackManager,
					new FacebookCallback<AppInviteDialog.Result>() {
						@Override
						public void onSuccess(AppInviteDialog.Result result) {
							System.out.println( "Success" );
							finish();
						}

						@Override
						public void onCancel() {
							System.out.println( "Cancelled" );
							finish();
						}

						@Override
						public void onError(FacebookException e) {
							System.out.println( "Error " + e.getMessage() );
							finish();
						}
					});
			appInviteDialog.show(content);
		}
	}

	public static void login(){
		LoginManager.getInstance().logInWithReadPermissions(mainActivity, Arrays.asList("public_profile", "email"));
	}

	public static void logout(){
		LoginManager.getInstance().logOut();
	}

	public static String getUserID(){
		return accessToken == null ? null : accessToken.getUserId();
	}

	public static String getToken(){
		return accessToken == null ? null : accessToken.getToken();
	}

	static private void finish() {

	}

	/**
	 * Paired with onResume so app events track when the app is in the foreground.
	 */
	public void onPause () {
		 AppEventsLogger.deactivateApp(mainContext);
	}

	public void onResume () {
		AppEventsLogger.activateApp(mainContext);
	}

	public static String getUniqueDeviceIdentifierAsString() {
		DeviceUuidFactory factory = new DeviceUuidFactory(mainContext);
		return factory.getDeviceUuid().toString();
	}

	/**
	 * Null until a link arrives; afterwards it keeps the most recent one.
	 */
	public static String getLastLink() { return lastLink; }
}
