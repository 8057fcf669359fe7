package com.lanmera.common.utils;

import com.lanmera.common.platform.XgamePlatform;

public class XgameHelper {

	/**
	 * Keeps the non-empty value of name in jsonParam as XgamePlatform.charge_url. Returns false,
	 * leaving charge_url as it was, when there is none.
	 */
	public static boolean getChargeUrl_(String jsonParam, String name){
		String url = FileUtils.getVarFromJson(jsonParam, name);
		if (url == null || url.equals("")) {
			return false;
		}
		XgamePlatform.charge_url = url;
		return true;
	}

	/**
	 * The charge URL that the last successful getChargeUrl_ kept; name is the field's name.
	 */
	public static String getChargeUrl(String name){
		return XgamePlatform.charge_url;
	}
}
