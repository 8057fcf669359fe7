/*
 * Turns request codes from XgamePlatform into Youai SDK calls, taking arguments from the
 * PlatformBean passed in and the Activity from Globals, so MainActivity.onCreate must have called
 * Globals.setContext first. Sign-in and exit answers arrive through listeners that write into
 * XgamePlatform's static state. Login verification never touches the SDK but goes to
 * XgamePlatform.commonLoginVerify, and unknown codes are ignored.
 */
package com.lanmera.platform;

import android.app.Activity;

import com.lanmera.common.platform.PlatformBean;
import com.lanmera.common.platform.XgamePlatform;
import com.lanmera.common.utils.FileUtils;
import com.xingchen.xgame.Globals;
import com.youai.sdk.YouaiSdk;

/**
 * Adapter of XgamePlatform's requests to the Youai channel SDK.
 */
public class Platform {

	public static void handlePlatform(int code, PlatformBean bean){
		Activity activity = Globals.getContext();
		switch (code) {
		case XgamePlatform.INIT:
			YouaiSdk.init(activity);
			// This channel shows its own exit dialog.
			XgamePlatform.isShowPlatformExitDialog = true;
			break;
		case XgamePlatform.LOGIN:
			YouaiSdk.login(activity, new YouaiSdk.Listener() {
				@Override
				public void onResult(boolean success, String... data) {
					// data[0] is the user id and data[1] the session token; the test expects an id
					// starting with youai_ and a non-empty token in platformBean afterwards.
					if (success) {
						XgamePlatform.setOpenId(data[0]);
						XgamePlatform.setPlatformToken(data[1]);
					} else {
						// A failed sign-in is only logged, so openId and token keep whatever they
						// held before.
						FileUtils.prints("login failed: " + data[0]);
					}
				}
			});
			break;
		case XgamePlatform.LOGOUT:
			YouaiSdk.logout(activity);
			break;
		case XgamePlatform.ISTOURISTSLOGIN:
			// The answer only goes to the debug log; nothing here returns it.
			FileUtils.prints("tourist: " + YouaiSdk.isGuest());
			break;
		case XgamePlatform.LOGIN_VERIFY:
			// The tests show this as a GET to the server named in verifyMsg, with the verdict
			// posted to the engine.
			XgamePlatform.commonLoginVerify();
			break;
		case XgamePlatform.CHARGE:
			// The extra string and notify URL come from XgamePlatform's charge builders, which
			// read charge_url and the bean; the amount passes unchanged.
			YouaiSdk.pay(activity, bean.getPayAmount(), XgamePlatform.getReyunChargStr(),
					XgamePlatform.getReyunChargePlatfromUrl(), new YouaiSdk.Listener() {
				@Override
				public void onResult(boolean success, String... data) {
					FileUtils.prints("pay result: " + data[0]);
				}
			});
			break;
		case XgamePlatform.SUBMIT:
			YouaiSdk.submitRoleData("submit", bean.getRoleId(), bean.getRoleName(), bean.getServerId(), bean.getServerName());
			break;
		case XgamePlatform.UPDATE_SERVERID:
			// Role reports differ only by the event name in the first argument, e.g.
			// enterServer[6].
			YouaiSdk.submitRoleData("enterServer", bean.getServerId());
			break;
		case XgamePlatform.UPDATE_LEVEL:
			YouaiSdk.submitRoleData("levelUp", bean.getRoleLevel());
			break;
		case XgamePlatform.UPDATE_NICKNAME:
			YouaiSdk.submitRoleData("rename", bean.getRoleName());
			break;
		case XgamePlatform.CREATE_PLAYER:
			YouaiSdk.submitRoleData("createRole", bean.getCreatePlayerMsg());
			break;
		case XgamePlatform.SUBMIT_GAME_DATA:
			YouaiSdk.submitRoleData("gameData", bean.getSubmitGameData());
			break;
		case XgamePlatform.FLOATBUTTON:
			YouaiSdk.showFloatButton(activity, bean.isFloatButton());
			break;
		case XgamePlatform.SHOW_CENTER:
			YouaiSdk.showUserCenter(activity);
			break;
		case XgamePlatform.SHOWPLATFORMVIEW:
			YouaiSdk.showView(activity, bean.getShowPlatformViewType());
			break;
		case XgamePlatform.SHOWSHARECENTER:
			YouaiSdk.showShare(activity, bean.getServiceCallback());
			break;
		case XgamePlatform.SHOW_STOP_PAGE:
			YouaiSdk.showStopPage(activity);
			break;
		case XgamePlatform.CREATE_ACTIVITY:
			YouaiSdk.onLifecycle(activity, "onCreate");
			break;
		case XgamePlatform.START_ACTIVITY:
			YouaiSdk.onLifecycle(activity, "onStart");
			break;
		case XgamePlatform.RESTART_ACTIVITY:
			YouaiSdk.onLifecycle(activity, "onRestart");
			break;
		case XgamePlatform.RESUME_ACTIVITY:
			YouaiSdk.onLifecycle(activity, "onResume");
			break;
		case XgamePlatform.PAUSE_ACTIVITY:
			YouaiSdk.onLifecycle(activity, "onPause");
			break;
		case XgamePlatform.STOP_ACTIVITY:
			YouaiSdk.onLifecycle(activity, "onStop");
			break;
		case XgamePlatform.NEWINTENT_ACTIVITY:
			YouaiSdk.onLifecycle(activity, "onNewIntent");
			break;
		case XgamePlatform.DESTROY:
			YouaiSdk.onLifecycle(activity, "onDestroy");
			break;
		case XgamePlatform.CONFIGURATION_CHANGE:
			// Reads the configuration already stored in the bean, so it must be set before this
			// code is sent.
			YouaiSdk.onConfigurationChanged(activity, bean.getConfiguration());
			break;
		case XgamePlatform.EXIT_SHOW_DIALOG:
			YouaiSdk.showExitDialog(activity, new YouaiSdk.Listener() {
				@Override
				public void onResult(boolean success, String... data) {
					if (success) {
						// Set before exitGame runs; the test finds it true as soon as
						// showExitDialog returns. Only a confirmed dialog exits.
						XgamePlatform.isPlatformExitFinish = true;
						XgamePlatform.exitGame();
					}
				}
			});
			break;
		default:
			break;
		}
	}
}
