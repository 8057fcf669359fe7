/*
 * Drives XgamePlatform as the engine would and checks three outputs: the calls YouaiSdk records,
 * the results ShadowPlatformJni receives, and the query LoginServerStub sees. Many requests are
 * posted to the main looper and verification answers only after a real HTTP round trip, so tests
 * idle or poll before asserting. Every shared list, counter and XgamePlatform static is reset
 * before each test so no test sees another's leftovers.
 */
package com.lanmera.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanmera.common.jni.ShadowPlatformJni;
import com.lanmera.common.server.LoginServerStub;
import com.lanmera.common.utils.DeviceUuidFactory;
import com.prisalin.xjzj.uc.MainActivity;
import com.youai.sdk.YouaiSdk;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the engine: calls XgamePlatform as the native code does, and reads what it got back
 * through ShadowPlatformJni.
 */
@RunWith(RobolectricTestRunner.class)
public class XgamePlatformTest {

	private Activity activity;

	@Before
	public void start() {
		XgamePlatform.platformBean = new PlatformBean();
		XgamePlatform.charge_url = "";
		XgamePlatform.isShowPlatformExitDialog = false;
		XgamePlatform.isPlatformExitFinish = false;
		// setup runs onCreate through onResume, which sets Globals and records lifecycle calls, so
		// calls is cleared only after it.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		YouaiSdk.calls.clear();
		ShadowPlatformJni.verifyResults.clear();
		ShadowPlatformJni.exitCount = 0;
	}

	/**
	 * Runs tasks posted to the main looper so posted requests have reached YouaiSdk before calls
	 * is read.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String verifyMsg(LoginServerStub server, String openId) {
		// Worked example: with openId p1 and an empty token this becomes
		// platform=android&platform_id=7&openId=p1&timestamp=1700000000&token=&imei=imei1 and so
		// on; the sixth field, x, is not sent.
		return server.baseUrl() + "|android|7|" + openId + "|1700000000|x|imei1|pixel|wifi|android14|0";
	}

	/** Idles the main looper until the engine got a verify result, which must be the only one. */
	private static void assertVerifyResult(String expected) throws InterruptedException {
		// At most 500 rounds of 10 ms, about 5 s: sleeping lets the background GET finish and
		// idling delivers its posted result.
		for (int i = 0; i < 500 && ShadowPlatformJni.verifyResults.isEmpty(); i++) {
			Thread.sleep(10);
			idle();
		}
		// Exactly one result is allowed, and the clear lets the next call start from empty.
		assertEquals(Collections.singletonList(expected), ShadowPlatformJni.verifyResults);
		ShadowPlatformJni.verifyResults.clear();
	}

	@Test
	public void signInLeavesTheTokenThatTheNextVerifySends() throws Exception {
		assertEquals(1, XgamePlatform.initPlatform());
		assertEquals(1, XgamePlatform.loginPlatform());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		String token = XgamePlatform.platformBean.getToken();
		assertFalse(token.isEmpty());
		assertTrue(XgamePlatform.platformBean.getOpenId().startsWith("youai_"));
		XgamePlatform.logoutPlatform();
		assertFalse(XgamePlatform.isTouristsLogin());
		idle();
		assertEquals(Arrays.asList("init[]", "login[]", "isGuest[]", "logout[]"), YouaiSdk.calls);

		LoginServerStub server = new LoginServerStub("success");
		XgamePlatform.loginVerify(verifyMsg(server, "p1"));
		assertVerifyResult("2");
		// The sign-in token is sent as the token parameter of the next verify query.
		assertTrue(server.lastQuery, server.lastQuery.contains("&token=" + token + "&"));
		server.stop();
	}

	@Test
	public void verifyAnswersCode3WithTheSession() throws Exception {
		LoginServerStub server = new LoginServerStub("{\"result\":\"success\",\"data\":{\"accountid\":\"acc9\",\"session_id\":\"s42\"}}");
		XgamePlatform.loginVerify(verifyMsg(server, "p1"));
		// The openid answered is the message's p1, not the server's acc9; the case table shows
		// acc9 used when the message's openId is empty.
		assertVerifyResult("code=3|openid=p1|token=s42");
		assertEquals("/index.php", server.lastPath);
		assertEquals("r=verifylogin&platform=android&platform_id=7&openId=p1&timestamp=1700000000&token="
				+ "&imei=imei1&phone_type=pixel&net_type=wifi&os=android14&debug=0", server.lastQuery);
		server.stop();
	}

	@Test
	public void verifyRequestsEncodeAndAppendTheExtraParameters() throws Exception {
		LoginServerStub server = new LoginServerStub("success");
		// Form encoding: the spaces in "p 1" and "my phone" become + and the slash in t/1 becomes
		// %2F.
		XgamePlatform.platformBean.setVerifyMsg(verifyMsg(server, "p 1").replace("pixel", "my phone"));
		XgamePlatform.setPlatformToken("t/1");
		// The Encode variant adds isencode=1 and appends each key with its value encoded, so "a b"
		// arrives as a+b.
		XgamePlatform.commonLoginVerifyEncode(new String[] {"&sid=", "a b"});
		assertVerifyResult("2");
		assertEquals("r=verifylogin&platform=android&platform_id=7&openId=p+1&timestamp=1700000000&token=t%2F1"
				+ "&imei=imei1&phone_type=my+phone&net_type=wifi&os=android14&debug=0&isencode=1&sid=a+b", server.lastQuery);

		XgamePlatform.platformBean.setVerifyMsg(verifyMsg(server, "p1"));
		// The plain variant appends &sid=42 with no isencode; the token stays encoded.
		XgamePlatform.commonLoginVerify(new String[] {"&sid=", "42"});
		assertVerifyResult("2");
		assertTrue(server.lastQuery, server.lastQuery.endsWith("&token=t%2F1&imei=imei1&phone_type=pixel&net_type=wifi&os=android14&debug=0&sid=42"));
		server.stop();
	}

	@Test
	public void verifyRepliesMapToOneEngineCode() throws Exception {
		// Only the bare word success gives 2, server_closed bare or as a JSON result gives 4, a
		// success JSON with data gives code=3 with the session, and every other reply gives 1.
		String[][] cases = {
				{"success", "2"},
				{"server_closed", "4"},
				{"{\"result\":\"server_closed\"}", "4"},
				{"login faile", "1"},
				{"", "1"},
				{"not json", "1"},
				{"{\"code\":0}", "1"},
				{"{\"result\":\"denied\"}", "1"},
				{"{\"result\":\"success\",\"data\":{\"accountid\":\"acc9\",\"session_id\":\"s42\"}}", "code=3|openid=acc9|token=s42"},
		};
		for (String[] reply : cases) {
			LoginServerStub server = new LoginServerStub(reply[0]);
			XgamePlatform.loginVerify(verifyMsg(server, ""));
			assertVerifyResult(reply[1]);
			server.stop();
		}
		assertEquals("acc9", XgamePlatform.platformBean.getOpenId());

		LoginServerStub gone = new LoginServerStub("success");
		gone.stop();
		// Nothing listens on the stopped server's port, so the GET fails and the engine gets 1.
		XgamePlatform.loginVerify(verifyMsg(gone, "p1"));
		assertVerifyResult("1");
	}

	@Test
	public void roleAndGameDataReachTheSdk() {
		XgamePlatform.submitData("1001", "Hero", "5", "East");
		XgamePlatform.loginServer(6);
		XgamePlatform.updateLevel(30);
		XgamePlatform.updateNickName("Hero2");
		XgamePlatform.createPlayerSubmit("1001|Hero");
		XgamePlatform.submitGameData("{\"gold\":9}");
		idle();
		assertEquals(Arrays.asList("submit[1001, Hero, 5, East]", "enterServer[6]", "levelUp[30]", "rename[Hero2]",
				"createRole[1001|Hero]", "gameData[{\"gold\":9}]"), YouaiSdk.calls);
	}

	@Test
	public void platformViewsReachTheSdk() {
		XgamePlatform.showFloatButton(true);
		XgamePlatform.showCeneter();
		XgamePlatform.showPlatformView(3);
		XgamePlatform.showShareCenter("onShared");
		XgamePlatform.showStopPage();
		idle();
		assertEquals(Arrays.asList("showFloatButton[true]", "showStopPage[]", "showUserCenter[]", "showView[3]",
				"showShare[onShared]"), YouaiSdk.calls);
	}

	@Test
	public void chargeWithChargeUrlPaysAndOneWithoutPaysNothing() {
		String json = "{\"chargeurl\":\"http://localhost/pay\",\"platform\":\"android\",\"loginname\":\"user1\",\"sign\":\"a+b=\",\"unixtime\":\"17\"}";
		// Trace: charge_url gains /charge.php/charge/create and the query; the space in the name
		// becomes + and sign a+b= becomes a%2Bb%3D.
		assertEquals(1, XgamePlatform.chargePlatform("5", "Li Wei", 600, "cb", "1001", "12", json));
		idle();
		String uuid = DeviceUuidFactory.getUUID();
		UUID.fromString(uuid);
		assertEquals(Collections.singletonList("pay[600, 1001|Li Wei|android|5|user1|" + uuid + "|1001|12, "
				+ "http://localhost/pay/charge.php/charge/create?playerId=1001&nickname=Li+Wei&platform=android&serverId=5"
				+ "&loginname=user1&sign=a%2Bb%3D&unixtime=17&deviceid=" + uuid + "&channelid=1001&playerLevel=12]"), YouaiSdk.calls);

		// An empty chargeurl pays nothing, keeps charge_url and keeps the charge string built from
		// the first charge's fields.
		XgamePlatform.chargePlatform("6", "Other", 1, "cb2", "2002", "1", "{\"chargeurl\":\"\",\"platform\":\"ios\"}");
		idle();
		assertEquals(1, YouaiSdk.calls.size());
		assertEquals("http://localhost/pay", XgamePlatform.charge_url);
		assertEquals("1001|Li Wei|android|5|user1", XgamePlatform.getChargStr());
	}

	@Test
	public void chargeBuildersLeaveWhatFollowsAMissingKeyEmpty() {
		XgamePlatform.charge_url = "http://localhost/pay";
		PlatformBean bean = XgamePlatform.platformBean;
		bean.setRoleId("1001");
		bean.setRoleName("Hero");
		bean.setServerId("5");
		bean.setGrade("12");
		bean.setJsonParam("{\"platform\":\"android\",\"sign\":\"abc\"}");
		// loginname is missing, so it and what follows come out empty: sign is empty in the URL
		// although the JSON has it.
		assertEquals("1001|Hero|android|5|", XgamePlatform.getChargStr());
		assertEquals("http://localhost/pay/charge.php/charge/create?playerId=1001&nickname=Hero&platform=android"
				+ "&serverId=5&loginname=&sign=&unixtime=", XgamePlatform.getChargePlatfromUrl());
		assertTrue(XgamePlatform.getReyunChargePlatfromUrl("ch9").endsWith("&unixtime=&deviceid="
				+ DeviceUuidFactory.getUUID() + "&channelid=ch9&playerLevel=12"));
	}

	@Test
	public void exitDialogNeedsInitThenExitsTheGame() {
		// False before INIT, whose handling marks that this channel shows its own dialog.
		assertFalse(XgamePlatform.showExitDialog());
		XgamePlatform.initPlatform();
		idle();
		// The SDK confirms at once, so the listener marks the exit and calls exitGame within this
		// call.
		assertTrue(XgamePlatform.showExitDialog());
		assertEquals(Arrays.asList("init[]", "showExitDialog[]"), YouaiSdk.calls);
		assertTrue(XgamePlatform.isPlatformExitFinish);
		idle();
		// The engine is told to exit once, but the Activity is not finished yet.
		assertEquals(1, ShadowPlatformJni.exitCount);
		assertFalse(activity.isFinishing());

		// Turns System.exit into a SecurityException so the test JVM survives; checkPermission
		// allows everything else.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Within 2 s of looper time the exit path calls System.exit(0).
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			fail("System.exit was not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// By then the home screen has been started and the Activity is finishing.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}
}
