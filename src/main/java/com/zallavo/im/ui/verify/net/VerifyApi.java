/*
 * Wraps three verification endpoints of an auth server whose base URL is supplied per call. Each
 * public method builds a JSON body from its arguments plus a fresh trans_id, creates a new
 * Retrofit for that base URL over the shared NetBase client, and returns an Observable subscribed
 * on the io scheduler. Registration request and confirmation pass the response through
 * BaseDataFunction, while requestAuth returns the raw TokenResponse for
 * UserVerifyService.checkToken to inspect.
 */
package com.zallavo.im.ui.verify.net;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.NetBase;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class VerifyApi {
	public static Observable<TokenResponse> requestRegister(String baseUrl, String imei, String userName) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("imei", imei);
		jsonObject.addProperty("app_user_name", userName);
		// trans_id is a new random UUID without dashes on every call, so no two requests share
		// one.
		jsonObject.addProperty("trans_id", StringUtils.randomUuidNoDashes());
		RequestBody requestBody = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());
		return buildRetrofit(baseUrl).create(AuthApi2.class).registerRequest(requestBody)
				.flatMap(new BaseDataFunction())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	@NonNull
	private static Retrofit buildRetrofit(String baseUrl) {
		return new Retrofit.Builder()
				.client(NetBase.getHttpClient())
				.addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.baseUrl(baseUrl)
				.build();
	}

	public static Observable<TokenResponse> confirmRegister(String baseUrl, String imei, String userName, String authCode, String token) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("imei", imei);
		jsonObject.addProperty("app_user_name", userName);
		jsonObject.addProperty("sms_code", authCode);
		// The token argument goes out under token_md5 exactly as given; no hashing happens here.
		jsonObject.addProperty("token_md5", token);
		jsonObject.addProperty("trans_id", StringUtils.randomUuidNoDashes());
		RequestBody requestBody = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());
		return buildRetrofit(baseUrl).create(AuthApi2.class).registerConfirm(requestBody)
				.flatMap(new BaseDataFunction())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	/**
	 * Sends the imei, user name and token from the stored VerifyToken; the base URL is a separate
	 * parameter even though VerifyToken also carries a server URL.
	 */
	public static Observable<TokenResponse> requestAuth(String baseUrl, VerifyToken verifyToken) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("imei", verifyToken.getImei());
		jsonObject.addProperty("app_user_name", verifyToken.getAppUserName());
		jsonObject.addProperty("token", verifyToken.getToken());
		jsonObject.addProperty("trans_id", StringUtils.randomUuidNoDashes());
		RequestBody requestBody = RequestBody.create(NetBaseInitializer.JSON, jsonObject.toString());
		return buildRetrofit(baseUrl).create(AuthApi2.class).authRequest(requestBody)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	/**
	 * Each method posts a prebuilt JSON RequestBody to a path relative to the base URL.
	 */
	interface AuthApi2 {

		@Headers("Content-Type: application/json")
		@POST("auth/register/request")
		Observable<TokenResponse> registerRequest(@Body RequestBody body);

		@Headers("Content-Type: application/json")
		@POST("auth/register/confirm")
		Observable<TokenResponse> registerConfirm(@Body RequestBody body);

		@Headers("Content-Type: application/json")
		@POST("auth/auth/request")
		Observable<TokenResponse> authRequest(@Body RequestBody body);
	}
}
