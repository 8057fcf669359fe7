/*
 * Bridges game code to a channel SDK layer by turning each request into an integer operation code
 * passed to Platform.handlePlatform along with one shared PlatformBean. Most requests first write
 * their arguments into that bean and then post the dispatch to the handler from
 * Globals.getHandler(). The activity lifecycle, configuration, float-button, tourist-login and
 * exit-dialog calls instead dispatch at once on the caller's thread. The charge helpers read back
 * the bean fields set by chargePlatform to build pipe-joined strings and charge URLs. The
 * login-verify path reads the message stored by loginVerify and the token from setPlatformToken,
 * sends an HTTP GET and reports a result code to native code through
 * PlatformJni.nativePostLoginVerify.
 */
package com.lanmera.common.platform;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import com.lanmera.common.jni.PlatformJni;
import com.lanmera.common.utils.DeviceUuidFactory;
import com.lanmera.common.utils.FileUtils;
import com.lanmera.common.utils.HttpGetVisitor;
import com.lanmera.common.utils.HttpVisitorListener;
import com.lanmera.common.utils.XgameHelper;
import com.lanmera.platform.Platform;
import com.xingchen.xgame.Globals;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class XgamePlatform {

	public static final int INIT = 256;
	public static final int LOGIN = 257;
	public static final int CHARGE = 258;
	public static final int LOGOUT = 259;
	public static final int SUBMIT = 260;
	public static final int DESTROY = 261;
	public static final int FLOATBUTTON = 262;
	public static final int UPDATE_SERVERID = 263;
	public static final int UPDATE_LEVEL = 264;
	public static final int UPDATE_NICKNAME = 265;
	
	
	public static final int CREATE_ACTIVITY = 277;
	public static final int STOP_ACTIVITY = 278;
	public static final int START_ACTIVITY = 279;
	public static final int SHOW_STOP_PAGE = 280;
	public static final int LOGIN_VERIFY = 281;
	public static final int CREATE_PLAYER = 288;
	public static final int NEWINTENT_ACTIVITY = 289;
	public static final int SUBMIT_GAME_DATA = 290;
	
	public static final int RESTART_ACTIVITY = 291;
	
	public static final int ISTOURISTSLOGIN = 292;
	public static final int SHOWPLATFORMVIEW = 293;
	public static final int CONFIGURATION_CHANGE = 294;
	public static final int SHOWSHARECENTER = 295;
	
	
	public static final String PLATFORM_NAME = "Youai";
	
	public static final int RESUME_ACTIVITY = 272;
	public static final int PAUSE_ACTIVITY = 273;
	public static final int POST_GAME_PARAM = 274;
	
	public static final int SHOW_CENTER = 275;
	
	public static final int EXIT_SHOW_DIALOG = 276;
	
	/**
	 * Only showExitDialog reads this flag: when it is true, that call dispatches EXIT_SHOW_DIALOG
	 * and returns true; otherwise it returns false without calling the platform.
	 */
	public static boolean isShowPlatformExitDialog = false;
	
	public static boolean isPlatformExitFinish = false;
	
	public static boolean isClickHomeKey = false;
	
	/**
	 * Codes sent to native code as decimal strings; VERIFY_LOGIN_FAIL, for example, is sent as
	 * "1".
	 */
	public static final int VERIFY_LOGIN_FAIL = 1;
	public static final int VERIFY_LOGIN_SUCCESS = 2;
	public static final int VERIFY_LOGIN_ID = 3;
	public static final int VERIFY_CONNECT_FAIL = 4;
	
	public static boolean isLoginning = false;
	
	public static String charge_url = "";
	
	/**
	 * One instance is shared by every dispatch, so a handler sees whatever fields the most recent
	 * callers wrote, including values left over from earlier, unrelated requests.
	 */
	public static PlatformBean platformBean = new PlatformBean();
	
	/**
	 * The zero-delay post still defers INIT until the handler's queue runs it, so the constant 1
	 * is returned before the platform is initialised.
	 */
	public static int initPlatform(){
		Handler handler = Globals.getHandler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Platform.handlePlatform(INIT, platformBean);//INIT
			}
		}, 0);
		return 1;
	}
	
	/**
	 * LOGIN is deferred by 100 ms. As with initPlatform, the return value is a constant and does
	 * not report success.
	 */
	public static int loginPlatform(){
		Handler handler = Globals.getHandler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Platform.handlePlatform(LOGIN, platformBean);//LOGIN
			}
		}, 100);
		return 1;
	}
	
	/**
	 * Dispatches synchronously, but the answer is fixed: false is returned whatever the platform
	 * handler does.
	 */
	public static boolean isTouristsLogin()
	{
		Platform.handlePlatform(ISTOURISTSLOGIN, platformBean);
		return false;
	}
	
	public static void showPlatformView(int viewtype )
	{
		// The view type is written on the caller's thread before the post, while the dispatch
		// itself runs later on the handler.
		platformBean.setShowPlatformViewType(viewtype);
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				Platform.handlePlatform(SHOWPLATFORMVIEW, platformBean);
			}
		});
	}
	
	public static void showShareCenter(final String callback)
	{
		// Debug mode is switched on before the print, so this trace can appear even when logging
		// was off.
		FileUtils.setDebug(true);
		FileUtils.prints("press showcenter");
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				// Unlike showPlatformView, the callback is stored inside the posted task, just
				// before the dispatch that reads it.
				platformBean.setServiceCallback(callback);
				Platform.handlePlatform(SHOWSHARECENTER, platformBean);
			}
		});
	}
	
	/**
	 * Runs on the caller's thread, so the configuration is stored and handled before this method
	 * returns.
	 */
	public static void configirationChange(Configuration configuration)
	{
		platformBean.setConfiguration(configuration);
		Platform.handlePlatform(CONFIGURATION_CHANGE, platformBean);
	}
	
	public static int chargePlatform(final String serverId, final String nickName, final int payAmount,
			final String callback, final String roleid, final String grade, final String jsonParam){
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {		
				// The dispatch depends on XgameHelper.getChargeUrl_ succeeding with the
				// "chargeurl" key. If it fails, the bean keeps the previous order's values and
				// CHARGE is never sent.
				boolean flag = XgameHelper.getChargeUrl_(jsonParam, "chargeurl");
				if (!flag) {
					FileUtils.prints("获取chargeurl失败");
				} else {
					platformBean.setServerId(serverId);
					platformBean.setRoleName(nickName);
					platformBean.setPayAmount(payAmount);
					platformBean.setCallback(callback);
					platformBean.setRoleId(roleid);
					platformBean.setGrade(grade);
					// The raw jsonParam stored here is what getChargStr and getChargePlatfromUrl
					// later parse for platform, loginname, sign and unixtime.
					platformBean.setJsonParam(jsonParam);
					Platform.handlePlatform(CHARGE, platformBean);// CHARGE
				}
			}
		});
		return 1;
	}
	
	public static void logoutPlatform(){
		Handler handler = Globals.getHandler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Platform.handlePlatform(LOGOUT, platformBean);//LOGOUT
			}
		}, 0);
	}
	
	public static void submitData(final String roleId, final String roleName, final String serverId, final String serverName){
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				platformBean.setRoleId(roleId);
				platformBean.setRoleName(roleName);
				platformBean.setServerId(serverId);
				platformBean.setServerName(serverName);
				Platform.handlePlatform(SUBMIT, platformBean);
			}
		});
	}
	
	public static void destroyPlatform(){
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {	
				Platform.handlePlatform(DESTROY, platformBean);
			}
		});
	}
	
	/**
	 * The methods from here through showStopPage forward lifecycle events synchronously with the
	 * bean as it stands; none of them changes a bean field.
	 */
	public static void createPlatform(){
		Platform.handlePlatform(CREATE_ACTIVITY, platformBean);
	}
	
	public static void startPlatform(){
		Platform.handlePlatform(START_ACTIVITY, platformBean);
	}
	
	public static void newIntentPlatform(Intent intent){
		Platform.handlePlatform(NEWINTENT_ACTIVITY, platformBean);
	}
	
	public static void resumePlatform(){
		Platform.handlePlatform(RESUME_ACTIVITY, platformBean);
	}
	
	public static void pausePlatform(){
		Platform.handlePlatform(PAUSE_ACTIVITY, platformBean);
	}
	
	public static void stopPlatform(){
		Platform.handlePlatform(STOP_ACTIVITY, platformBean);
	}
	
	public static void reStartPlatform(){
		Platform.handlePlatform(RESTART_ACTIVITY, platformBean);
	}
	
	public static void showStopPage(){
		Platform.handlePlatform(SHOW_STOP_PAGE, platformBean);
	}
	
	/**
	 * The visibility flag goes into the bean first because the FLOATBUTTON handler reads it from
	 * there.
	 */
	public static void showFloatButton(boolean isShow){
		platformBean.setFloatButton(isShow);
		Platform.handlePlatform(FLOATBUTTON, platformBean);
	}
	
	public static void loginServer(final int serverid){		
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				// The integer id is stored as its decimal text; 12 becomes "12", matching the
				// string server id set by chargePlatform and submitData.
				platformBean.setServerId(serverid+"");
				Platform.handlePlatform(UPDATE_SERVERID, platformBean);
			}
		});
	}
	
	public static void updateLevel(final int level){
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				platformBean.setRoleLevel(level);
				Platform.handlePlatform(UPDATE_LEVEL, platformBean);
			}
		});
	}
	
	public static void updateNickName(final String name){
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				platformBean.setRoleName(name);
				Platform.handlePlatform(UPDATE_NICKNAME, platformBean);
			}
		});
	}
	
	public static void showCeneter(){
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				Platform.handlePlatform(SHOW_CENTER, platformBean);
			}
		});
	}
	
	/**
	 * Only stores the message for LOGIN_VERIFY. commonLoginVerify later reads the same field, so
	 * it must run after this posted task has executed.
	 */
	public static void loginVerify(final String msg){
		
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				platformBean.setVerifyMsg(msg);
				Platform.handlePlatform(LOGIN_VERIFY, platformBean);
			}
		});
		
	}
	/**
	 * 去平台上报角色信息
	 */
	public static void createPlayerSubmit(final String msg){
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				FileUtils.prints(msg);
				platformBean.setCreatePlayerMsg(msg);
				Platform.handlePlatform(CREATE_PLAYER, platformBean);//CREATE_PLAYER
			}
		});
	}
	
	/**
	 * 向平台上报游戏数据
	 */
	public static void submitGameData(final String jsonParam){
		FileUtils.prints("XgamePlatform -> submitGameData ()");
		Handler handler = Globals.getHandler();
		handler.post(new Runnable() {
			@Override
			public void run() {				
				FileUtils.prints("FileUtils.prints(msg);");
				platformBean.setSubmitGameData(jsonParam);
				Platform.handlePlatform(SUBMIT_GAME_DATA, platformBean);//SUBMIT_GAME_DATA
			}
		});
	}
	
	/**
	 * 是否要平台退出框
	 */
	public static boolean showExitDialog(){
		// The result is true only when the platform exit dialog was requested and dispatched.
		// False tells the caller to handle exit itself.
		boolean flag = true;
		if (isShowPlatformExitDialog) {
			Platform.handlePlatform(EXIT_SHOW_DIALOG, platformBean);
		}else{
			flag = false;
		}
		return flag;
	}
	
	
	/**
	 * Builds roleId|roleName|platform|serverId|loginname. With roleId "1001", roleName "Ann",
	 * platform "p", serverId "5" and loginname "u", the result is "1001|Ann|p|5|u". If the stored
	 * jsonParam does not parse or lacks a key, the fields not yet read stay empty strings and the
	 * string is still returned.
	 */
	public static String getChargStr(){
		String platform = "";
		String loginname = "";
		try {
			JSONObject jsonObject = new JSONObject(platformBean.getJsonParam());
			platform = jsonObject.getString("platform");
			loginname = jsonObject.getString("loginname");
		} catch (JSONException e) {
			FileUtils.prints(e.getMessage());
		}
		
		return new StringBuffer().append(platformBean.getRoleId())
				.append("|").append(platformBean.getRoleName()).append("|")
				.append(platform).append("|").append(platformBean.getServerId())
				.append("|").append(loginname).toString();
	}
	
	/**
	 * Extends getChargStr with device UUID, the "ZQB_AD" platform string and grade. The earlier
	 * example becomes "1001|Ann|p|5|u|<uuid>|<channel>|<grade>".
	 */
	public static String getReyunChargStr(){
		StringBuilder msb = new StringBuilder();
		msb.append(getChargStr());
		msb.append("|");
		msb.append(DeviceUuidFactory.getUUID());
		msb.append("|");
		msb.append(FileUtils.getPlatformString("ZQB_AD"));
		msb.append("|");
		msb.append(platformBean.getGrade());
		FileUtils.prints(String.format(" ReyunChargStr = %s", msb.toString()));
		return msb.toString();
	}
	
	/**
	 * Keys are read in order, and the exception is swallowed. If "sign" is missing, platform and
	 * loginname keep their parsed values while sign and time stay empty, and the URL is still
	 * built.
	 */
	public static String getChargePlatfromUrl(){
		
		String platform = "";
		String loginname = "";
		String sign = "";
		String time = "";
		try {
			JSONObject jsonObject = new JSONObject(platformBean.getJsonParam());
			platform = jsonObject.getString("platform");
			loginname = jsonObject.getString("loginname");
			sign = jsonObject.getString("sign");
			time = jsonObject.getString("unixtime");
		} catch (JSONException e) {
		}
		String roleid = platformBean.getRoleId();
		String nickname = platformBean.getRoleName();
		String serverid = platformBean.getServerId();
		
		
		// The charge URL base comes from XgameHelper and is followed by a fixed path. Each value
		// is URL-encoded.
		return new StringBuffer(XgameHelper.getChargeUrl("charge_url"))
				.append("/charge.php/charge/create?")
				.append("playerId=").append(URLEncoder.encode(roleid)).append("&")
				.append("nickname=").append(URLEncoder.encode(nickname)).append("&")
				.append("platform=").append(URLEncoder.encode(platform)).append("&")
				.append("serverId=").append(URLEncoder.encode(serverid)).append("&")
				.append("loginname=").append(URLEncoder.encode(loginname)).append("&")
				.append("sign=").append(URLEncoder.encode(sign)).append("&")
				.append("unixtime=").append(URLEncoder.encode(time))
				.toString();
	}
	
	/**
	 * The appended device id, channel and grade are not URL-encoded, unlike the query values from
	 * getChargePlatfromUrl.
	 */
	public static String getReyunChargePlatfromUrl(){
		StringBuilder msb = new StringBuilder();
		msb.append(getChargePlatfromUrl());
		msb.append("&deviceid=");
		msb.append(DeviceUuidFactory.getUUID());
		msb.append("&channelid=");
		msb.append(FileUtils.getPlatformString("ZQB_AD"));
		msb.append("&playerLevel=");
		msb.append(platformBean.getGrade());
		FileUtils.prints(String.format(" ReyunChargePlatfromUrl = %s", msb.toString()));
		return msb.toString();
	}
	
	/**
	 * Same as the no-argument overload except that the caller supplies the channel id instead of
	 * the "ZQB_AD" platform string.
	 */
	public static String getReyunChargePlatfromUrl(String channelId){
		StringBuilder msb = new StringBuilder();
		msb.append(getChargePlatfromUrl());
		msb.append("&deviceid=");
		msb.append(DeviceUuidFactory.getUUID());
		msb.append("&channelid=");
		msb.append(channelId);
		msb.append("&playerLevel=");
		msb.append(platformBean.getGrade());
		FileUtils.prints(String.format(" ReyunChargePlatfromUrl = %s", msb.toString()));
		return msb.toString();
	}
	
	/**
	 * Order matters: the native exit is queued first, and the home intent, finish and System.exit
	 * run 2000 ms later, giving native code time to shut down before the process is killed.
	 */
	public static void exitGame(){
		FileUtils.prints("------->>> exitGame");
		Globals.getHandler().post(new Runnable() {
			@Override
			public void run() {
				PlatformJni.nativeExitXGame();
			}
		});
		
		Globals.getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent home = new Intent(Intent.ACTION_MAIN); 
				home.addCategory(Intent.CATEGORY_HOME); 
				home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				Globals.getContext().startActivity(home);
				Globals.getContext().finish();
				System.exit(0);
			}
		}, 2000);
		
	}
	
	/**
	 * Passing null means no extra query parameters are appended.
	 */
	public static void commonLoginVerify(){
		commonLoginVerify(null);
	}
	
	public static void commonLoginVerifyEncode(){
		commonLoginVerifyEncode(null);
	}
	
	
	/**
	 * Expects the message from loginVerify in the form
	 * base|platform|platform_id|openId|timestamp|?|imei|phone_type|net_type|os|debug. Index 5 is
	 * skipped because the token comes from setPlatformToken. String.split drops trailing empty
	 * fields, so the message needs a non-empty eleventh field or the index 10 read throws.
	 */
	public static void commonLoginVerifyEncode(String [] extParam){
		String verifyStr = platformBean.getVerifyMsg();
		FileUtils.prints("======> verifyStr : " + verifyStr);
		StringBuilder sb = new StringBuilder();
		String [] arrStr = verifyStr.split("\\|");
		String baseUrl = arrStr[0];
		// Kept for the response callback: an empty openId here makes the callback take the id from
		// the server's "accountid" instead.
		String openid = arrStr[3];
		sb.append(baseUrl);
		sb.append("/index.php?r=verifylogin");
		sb.append("&platform=");
		sb.append(URLEncoder.encode(arrStr[1]));
		sb.append("&platform_id=");
		sb.append(URLEncoder.encode(arrStr[2]));
		sb.append("&openId=");
		sb.append(URLEncoder.encode(arrStr[3]));
		sb.append("&timestamp=");
		sb.append(URLEncoder.encode(arrStr[4]));
		sb.append("&token=");
		sb.append(URLEncoder.encode(platformBean.getToken()));
		sb.append("&imei=");
		sb.append(URLEncoder.encode(arrStr[6]));
		sb.append("&phone_type=");
		sb.append(URLEncoder.encode(arrStr[7]));
		sb.append("&net_type=");
		sb.append(URLEncoder.encode(arrStr[8]));
		sb.append("&os=");
		sb.append(URLEncoder.encode(arrStr[9]));
		sb.append("&debug=");
		sb.append(URLEncoder.encode(arrStr[10]));		
		// This flag is the only query difference besides encoding; commonLoginVerify omits it.
		sb.append("&isencode=");
		sb.append("1");
		
		if (extParam != null) {
			// extParam is read as name/value pairs. The name is appended raw and must carry its
			// own "&" and "=", for example {"&zone=", "3"}. An odd-length array throws on the last
			// index.
			for (int i = 0; i < extParam.length; i +=2) {
				sb.append(extParam[i]);
				sb.append(URLEncoder.encode(extParam[i + 1]));
			}
		}
		
		FileUtils.prints("-------------------" + sb.toString());
		HttpGetVisitor httpGet = new HttpGetVisitor(Globals.getContext());
		httpGet.doGet(new HttpVisitorListener() {
			
			@Override
			public void onResponse(String response) {
				
				// Null, blank or cancelled responses all report VERIFY_LOGIN_FAIL, so native code
				// always receives exactly one result per request.
				if (response == null || response.trim().equals("")) {
					PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
					return ;
				}else{
					FileUtils.prints("login response = " + response);
					
					// Plain-text replies are matched before any JSON parsing. "success" reports
					// code 2, "server_closed" reports 4, and "login faile" or "account locked"
					// report 1.
					if (response.equals("success")) {
						PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_SUCCESS+"");
					}else if(response.equals("server_closed")){
						PlatformJni.nativePostLoginVerify(VERIFY_CONNECT_FAIL+"");
					}else if(response.equals("login faile") || response.equals("account locked")){
						PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
					}else{
						// Any other reply is treated as JSON. A missing "result" gives code 1,
						// "server_closed" gives code 4, and any value other than "success" gives
						// code 1.
						String result = FileUtils.getVarFromJson(response, "result");
						if (result == null) {
							PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
						}else {
							if (result.equals("success")) {
								String data = FileUtils.getVarFromJson(response, "data");
								String myOpenId = "";
								// Given the response
								// {"result":"success","data":{"accountid":"42","session_id":"s"}}
								// and an empty openId field, myOpenId becomes "42" and the token
								// "s". The open id is also saved in the bean.
								if (openid.equals("")) {
									myOpenId = FileUtils.getVarFromJson(data, "accountid");
								}else{
									myOpenId = openid;
								}
								platformBean.setOpenId(myOpenId);
								String token = FileUtils.getVarFromJson(data, "session_id");
								FileUtils.prints("=============> ee : " + data);
								FileUtils.prints("=============> openId : " + myOpenId);
								// An example payload is "code=3|openid=abc|token=xyz".
								PlatformJni.nativePostLoginVerify("code="+VERIFY_LOGIN_ID+"|openid="+myOpenId+"|token="+token);
							}else if(result.equals("server_closed")){
								PlatformJni.nativePostLoginVerify(VERIFY_CONNECT_FAIL+"");
							}else{
								PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
							}
						}
					}
					
				}
								
			}
			
			@Override
			public void onCancelled() {
				PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
			}
		}, sb.toString());
		
	}
	
	
	/**
	 * Same flow as commonLoginVerifyEncode, but only the token is URL-encoded and no isencode flag
	 * is sent. The other fields from the verify message must therefore already be safe to place in
	 * a query string.
	 */
	public static void commonLoginVerify(String [] extParam){
		String verifyStr = platformBean.getVerifyMsg();
		FileUtils.prints("======> verifyStr : " + verifyStr);
		StringBuilder sb = new StringBuilder();
		String [] arrStr = verifyStr.split("\\|");
		String baseUrl = arrStr[0];
		String openid = arrStr[3];
		sb.append(baseUrl);
		sb.append("/index.php?r=verifylogin");
		sb.append("&platform=");
		sb.append(arrStr[1]);
		sb.append("&platform_id=");
		sb.append(arrStr[2]);
		sb.append("&openId=");
		sb.append(arrStr[3]);
		sb.append("&timestamp=");
		sb.append(arrStr[4]);
		sb.append("&token=");
		sb.append(URLEncoder.encode(platformBean.getToken()));
		sb.append("&imei=");
		sb.append(arrStr[6]);
		sb.append("&phone_type=");
		sb.append(arrStr[7]);
		sb.append("&net_type=");
		sb.append(arrStr[8]);
		sb.append("&os=");
		sb.append(arrStr[9]);
		sb.append("&debug=");
		sb.append(arrStr[10]);
		
		
		if (extParam != null) {
			// Same name/value pairing as the encoded variant, except that the values are appended
			// without encoding.
			for (int i = 0; i < extParam.length; i +=2) {
				sb.append(extParam[i]);
				sb.append(extParam[i + 1]);
			}
		}
		
		FileUtils.prints("-------------------" + sb.toString());
		HttpGetVisitor httpGet = new HttpGetVisitor(Globals.getContext());
		httpGet.doGet(new HttpVisitorListener() {
			
			@Override
			public void onResponse(String response) {
				
				// Response handling matches commonLoginVerifyEncode: the same plain-text and JSON
				// rules map to codes 1, 2, 3 or 4 sent to native code.
				if (response == null || response.trim().equals("")) {
					PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
					return ;
				}else{
					FileUtils.prints("login response = " + response);
					
					if (response.equals("success")) {
						PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_SUCCESS+"");
					}else if(response.equals("server_closed")){
						PlatformJni.nativePostLoginVerify(VERIFY_CONNECT_FAIL+"");
					}else if(response.equals("login faile") || response.equals("account locked")){
						PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
					}else{
						String result = FileUtils.getVarFromJson(response, "result");
						if (result == null) {
							PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
						}else {
							if (result.equals("success")) {
								String data = FileUtils.getVarFromJson(response, "data");
								String myOpenId = "";
								if (openid.equals("")) {
									myOpenId = FileUtils.getVarFromJson(data, "accountid");
								}else{
									myOpenId = openid;
								}
								platformBean.setOpenId(myOpenId);
								String token = FileUtils.getVarFromJson(data, "session_id");
								FileUtils.prints("=============> data : " + data);
								FileUtils.prints("=============> openId : " + myOpenId);
								PlatformJni.nativePostLoginVerify("code="+VERIFY_LOGIN_ID+"|openid="+myOpenId+"|token="+token);
							}else if(result.equals("server_closed")){
								PlatformJni.nativePostLoginVerify(VERIFY_CONNECT_FAIL+"");
							}else{
								PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
							}
						}
					}
					
				}
								
			}
			
			@Override
			public void onCancelled() {
				PlatformJni.nativePostLoginVerify(VERIFY_LOGIN_FAIL+"");
			}
		}, sb.toString());
		
	}
	
	
	
	/**
	 * The token must be set before either commonLoginVerify variant runs, because both read it
	 * from the bean when building the URL.
	 */
	public static void setPlatformToken(String token){
		platformBean.setToken(token);
	}
	
	/**
	 * The verify callbacks also write this field when the server confirms a login, so it holds
	 * whichever value was written last.
	 */
	public static void setOpenId(String openid){
		platformBean.setOpenId(openid);
	}
	
}
