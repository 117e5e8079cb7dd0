/*
 * Gson model of the saved verification credentials: UserVerifyService serialises it to JSON,
 * encrypts it into the verify_token file and reads it back, and VerifyApi.requestAuth takes its
 * imei, token and user name for the request body. Setters return this so calls can be chained.
 */
package com.zallavo.im.ui.verify.net;

import com.google.gson.annotations.SerializedName;

public class VerifyToken {
	@SerializedName("imei")
	private String imei;

	@SerializedName("token")
	private String token;

	@SerializedName("app_user_name")
	private String appUserName;

	@SerializedName("serverUrl")
	private String serverUrl;

	public String getImei() {
		return imei;
	}

	public VerifyToken setImei(String imei) {
		this.imei = imei;
		return this;
	}

	public String getToken() {
		return token;
	}

	public VerifyToken setToken(String token) {
		this.token = token;
		return this;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public VerifyToken setAppUserName(String appUserName) {
		this.appUserName = appUserName;
		return this;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public VerifyToken setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
		return this;
	}
}
