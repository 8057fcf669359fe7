package com.lanmera.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.xingchen.xgame.Globals;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";

	private static final String PREFS_DEVICE_ID = "device_id";

	/**
	 * This device's id: the name-based UUID of ANDROID_ID, or a random UUID where there is none,
	 * kept in the app's preferences so that it stays the same.
	 */
	public static String getUUID(){
		Context context = Globals.getContext();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String uuid = prefs.getString(PREFS_DEVICE_ID, null);
		if (uuid == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			uuid = (androidId == null ? UUID.randomUUID()
					: UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
			prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
		}
		return uuid;
	}
}
