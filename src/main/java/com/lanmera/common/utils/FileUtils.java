package com.lanmera.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xingchen.xgame.Globals;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

	private static final String TAG = "XgamePlatform";

	private static boolean debug = false;

	public static void setDebug(boolean isDebug){
		debug = isDebug;
	}

	/**
	 * Logs msg while debug is on.
	 */
	public static void prints(String msg){
		if (debug) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	/**
	 * The value of the manifest's meta-data of that name as text, or "" when there is none.
	 */
	public static String getPlatformString(String name){
		Context context = Globals.getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(name);
			if (value != null) {
				return value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			prints(e.getMessage());
		}
		return "";
	}

	/**
	 * The value of name in the JSON object json as text, or null when json is null, no JSON
	 * object, or has no such name.
	 */
	public static String getVarFromJson(String json, String name){
		if (json == null) {
			return null;
		}
		try {
			Object value = new JSONObject(json).opt(name);
			return value == null ? null : value.toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
