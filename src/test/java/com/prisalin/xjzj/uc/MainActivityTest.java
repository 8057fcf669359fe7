/*
 * Checks with Robolectric that MainActivity's lifecycle and configuration callbacks reach the SDK
 * through XgamePlatform, in order and with the new orientation.
 */
package com.prisalin.xjzj.uc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.lanmera.common.platform.XgamePlatform;
import com.xingchen.xgame.Globals;
import com.youai.sdk.YouaiSdk;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void clear() {
		// calls is a static list shared by all tests, so it is emptied first.
		YouaiSdk.calls.clear();
	}

	@Test
	public void launchForwardsTheLifecycleToTheSdk() {
		// setup runs onCreate, onStart and onResume, the first three expected entries.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(controller.get(), Globals.getContext());
		controller.newIntent(new Intent()).pause().stop().restart().resume().pause().stop().destroy();
		// Runs posted tasks so every forwarded lifecycle request is recorded before the check.
		shadowOf(Looper.getMainLooper()).idle();
		// restart() leads to onRestart, then onStart and onResume again, so onStart appears twice.
		assertEquals(Arrays.asList("onCreate[]", "onStart[]", "onResume[]", "onNewIntent[]", "onPause[]", "onStop[]",
				"onRestart[]", "onStart[]", "onResume[]", "onPause[]", "onStop[]", "onDestroy[]"), YouaiSdk.calls);
	}

	@Test
	public void rotationReachesTheSdkWithTheConfiguration() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, XgamePlatform.platformBean.getConfiguration().orientation);
		// 2 is ORIENTATION_LANDSCAPE; this entry is checked without idling the looper.
		assertEquals("onConfigurationChanged[2]", YouaiSdk.calls.get(YouaiSdk.calls.size() - 1));
	}
}
