// Stand-in for the NME host's extension base class: the host sets mainActivity and mainContext
// and calls each extension's lifecycle methods.
package org.haxe.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Extension {

	public static Activity mainActivity;
	public static Context mainContext;

	public void onCreate (Bundle savedInstanceState) {}

	public boolean onActivityResult (int requestCode, int resultCode, Intent data) {
		return true;
	}

	public void onDestroy () {}

	public void onPause () {}

	public void onResume () {}
}
