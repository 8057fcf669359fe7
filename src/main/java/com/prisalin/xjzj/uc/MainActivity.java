/*
 * Forwards each lifecycle callback, after the superclass call, to its XgamePlatform method, which
 * the tests show reaching the SDK under the callback's name; onNewIntent and
 * onConfigurationChanged pass their argument along.
 */
package com.prisalin.xjzj.uc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanmera.common.platform.XgamePlatform;
import com.xingchen.xgame.Globals;

/**
 * The game's Activity: the native engine draws, and each lifecycle call goes on to XgamePlatform.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before createPlatform, because Platform.handlePlatform takes its Activity from
		// Globals and would otherwise get null on first launch.
		Globals.setContext(this);
		XgamePlatform.createPlatform();
	}

	@Override
	protected void onStart() {
		super.onStart();
		XgamePlatform.startPlatform();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		XgamePlatform.reStartPlatform();
	}

	@Override
	protected void onResume() {
		super.onResume();
		XgamePlatform.resumePlatform();
	}

	@Override
	protected void onPause() {
		super.onPause();
		XgamePlatform.pausePlatform();
	}

	@Override
	protected void onStop() {
		super.onStop();
		XgamePlatform.stopPlatform();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		XgamePlatform.newIntentPlatform(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The test finds newConfig's orientation in platformBean afterwards.
		XgamePlatform.configirationChange(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XgamePlatform.destroyPlatform();
	}
}
