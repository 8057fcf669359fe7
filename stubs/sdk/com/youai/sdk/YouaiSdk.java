package com.youai.sdk;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Youai channel SDK (sign-in, billing, user centre, role reports, exit dialog),
 * which is not part of this project. It shows nothing and reaches no server: each call adds its
 * name and arguments to calls. Sign-in succeeds with a user id and a fresh token, pay answers
 * unpaid unless a test calls setPaid(true), and the exit dialog answers that the player confirmed.
 */
public class YouaiSdk {

	public interface Listener {
		/** On success data holds the answer, else the reason. */
		void onResult(boolean success, String ... data);
	}

	public static final List<String> calls = new ArrayList<String>();

	private static final String USER_ID = "youai_" + UUID.randomUUID().toString().substring(0, 8);

	private static boolean paid = false;

	public static void setPaid(boolean isPaid){
		paid = isPaid;
	}

	private static void record(String name, Object ... args){
		calls.add(name + Arrays.toString(args));
	}

	public static void init(Activity activity){
		record("init");
	}

	public static void login(Activity activity, Listener listener){
		record("login");
		listener.onResult(true, USER_ID, UUID.randomUUID().toString());
	}

	public static void logout(Activity activity){
		record("logout");
	}

	public static boolean isGuest(){
		record("isGuest");
		return false;
	}

	public static void pay(Activity activity, int amount, String extra, String notifyUrl, Listener listener){
		record("pay", amount, extra, notifyUrl);
		listener.onResult(paid, paid ? "paid" : "unpaid");
	}

	public static void submitRoleData(String event, Object ... values){
		record(event, values);
	}

	public static void showFloatButton(Activity activity, boolean show){
		record("showFloatButton", show);
	}

	public static void showUserCenter(Activity activity){
		record("showUserCenter");
	}

	public static void showView(Activity activity, int viewType){
		record("showView", viewType);
	}

	public static void showShare(Activity activity, String callback){
		record("showShare", callback);
	}

	public static void showStopPage(Activity activity){
		record("showStopPage");
	}

	public static void onLifecycle(Activity activity, String name){
		record(name);
	}

	public static void onConfigurationChanged(Activity activity, Configuration configuration){
		record("onConfigurationChanged", configuration.orientation);
	}

	public static void showExitDialog(Activity activity, Listener listener){
		record("showExitDialog");
		listener.onResult(true);
	}
}
