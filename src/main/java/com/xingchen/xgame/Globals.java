package com.xingchen.xgame;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The game's Activity and a Handler on the main looper, set by the start Activity in onCreate.
 */
public class Globals {

	private static Activity context;

	private static Handler handler;

	public static void setContext(Activity activity){
		context = activity;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Activity getContext(){
		return context;
	}

	public static Handler getHandler(){
		return handler;
	}
}
