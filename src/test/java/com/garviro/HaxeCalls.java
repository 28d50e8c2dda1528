/*
 * Turns each callback into one string: the function name, then its arguments, each after a single
 * space. A test can then compare a whole sequence of callbacks with one list assertion. initialize
 * also builds a fresh host activity and wires a new recorder into HyperMediate.
 */
package com.garviro;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.haxe.extension.Extension;
import org.haxe.nme.HaxeObject;
import org.robolectric.Robolectric;

/** The Haxe side of HyperMediate in the tests: it records each call that reaches it. */
public class HaxeCalls extends HaxeObject {

	/**
	 * The list is public and mutable, so tests clear it between phases to check only what comes
	 * after.
	 */
	public final List<String> calls = new ArrayList<String>();

	@Override
	public Object call0(String function) {
		calls.add(function);
		return null;
	}

	@Override
	public Object call1(String function, Object arg0) {
		// String concatenation prints a boolean as true or false, as in _onCanShowAd true, and a
		// null argument as null.
		calls.add(function + " " + arg0);
		return null;
	}

	@Override
	public Object call3(String function, Object arg0, Object arg1, Object arg2) {
		calls.add(function + " " + arg0 + " " + arg1 + " " + arg2);
		return null;
	}

	/** Plays the host: a main activity, then HyperMediate set up from Haxe with the given token. */
	public static HaxeCalls initialize(String apiToken, String userId) {
		// Each call builds a fresh activity, so intents started in an earlier phase stay on the
		// old activity's shadow.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extension.mainActivity = activity;
		Extension.mainContext = activity;
		HaxeCalls haxe = new HaxeCalls();
		// setCallbacks comes before initialize, so even calls made during initialize are recorded.
		HyperMediate._create().setCallbacks(haxe);
		HyperMediate._create().initialize(apiToken, userId);
		return haxe;
	}
}
