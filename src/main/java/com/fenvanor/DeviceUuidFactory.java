/*
 * Reads the identifier from a private preferences file once, in the constructor, writing a new
 * random one when none is stored, and then serves that value unchanged from a final field for the
 * life of the object.
 */
package com.fenvanor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the device one UUID: made at random on the first call and kept in the app's preferences,
 * so it stays the same from call to call and across restarts of the app.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_UUID = "device_uuid";

	private final UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String saved = prefs.getString(PREFS_DEVICE_UUID, null);
		if (saved == null) {
			saved = UUID.randomUUID().toString();
			// commit writes before it returns, unlike apply, so the new value is already stored
			// when the constructor finishes.
			prefs.edit().putString(PREFS_DEVICE_UUID, saved).commit();
		}
		uuid = UUID.fromString(saved);
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
