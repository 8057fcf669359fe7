/*
 * Plain holder whose string fields start as "" so their getters return "" unless a caller sets
 * null; configuration starts null, and the numbers and floatButton start at 0 and false.
 * Platform.handlePlatform reads only the fields its request code needs, such as payAmount for
 * CHARGE, so a field keeps an earlier request's value until set again.
 */
package com.lanmera.common.platform;

import android.content.res.Configuration;

/**
 * The arguments of one request to Platform.handlePlatform. XgamePlatform keeps a single shared
 * instance and sets the fields that each request needs.
 */
public class PlatformBean {

	/**
	 * Sent to YouaiSdk.showView for SHOWPLATFORMVIEW; the test passes 3 and expects showView[3].
	 */
	private int showPlatformViewType;
	private String serviceCallback = "";
	/**
	 * Null until the first configuration change; CONFIGURATION_CHANGE hands it to the SDK, which
	 * reads its orientation.
	 */
	private Configuration configuration;
	private String serverId = "";
	private String roleName = "";
	private int payAmount;
	private String callback = "";
	private String roleId = "";
	private String grade = "";
	/**
	 * JSON text read by the charge builders; a test shows that a missing loginname leaves its part
	 * and those after it empty in the charge string and URL.
	 */
	private String jsonParam = "";
	private String serverName = "";
	private boolean floatButton;
	private int roleLevel;
	/**
	 * Pipe-separated: login server base URL, platform, platform id, openId, timestamp, a field not
	 * sent, imei, phone type, net type, os, debug.
	 */
	private String verifyMsg = "";
	private String createPlayerMsg = "";
	private String submitGameData = "";
	/**
	 * Filled from the SDK's sign-in answer and sent as the token parameter of the next login
	 * verification.
	 */
	private String token = "";
	private String openId = "";

	public int getShowPlatformViewType() {
		return showPlatformViewType;
	}

	public void setShowPlatformViewType(int showPlatformViewType) {
		this.showPlatformViewType = showPlatformViewType;
	}

	public String getServiceCallback() {
		return serviceCallback;
	}

	public void setServiceCallback(String serviceCallback) {
		this.serviceCallback = serviceCallback;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getJsonParam() {
		return jsonParam;
	}

	public void setJsonParam(String jsonParam) {
		this.jsonParam = jsonParam;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public boolean isFloatButton() {
		return floatButton;
	}

	public void setFloatButton(boolean floatButton) {
		this.floatButton = floatButton;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVerifyMsg() {
		return verifyMsg;
	}

	public void setVerifyMsg(String verifyMsg) {
		this.verifyMsg = verifyMsg;
	}

	public String getCreatePlayerMsg() {
		return createPlayerMsg;
	}

	public void setCreatePlayerMsg(String createPlayerMsg) {
		this.createPlayerMsg = createPlayerMsg;
	}

	public String getSubmitGameData() {
		return submitGameData;
	}

	public void setSubmitGameData(String submitGameData) {
		this.submitGameData = submitGameData;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
