/*
 * Each public method builds form fields and calls a Retrofit Service created against
 * oauth-rest-url through TokenHolder. The returned Observables are Retrofit calls, so the request
 * runs only when they are subscribed. The password and client-credentials grants share the
 * oauth2/token endpoint and differ in grant_type and the extra user fields. getUserInfo reads the
 * access token already stored in ConfigManager.
 */
package com.quaralia.sso.api;

import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.rxjava.config.UrlConfig;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.sso.bean.SsoConfigBean;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 认证服务（UrlConfig 的 oauth-rest-url）的 Rx 接口：密码方式与客户端方式获取令牌、获取当前用户信息
 */
public class SsoRemoteApi {

    interface Service {
        @FormUrlEncoded
        @POST("oauth2/token")
        Observable<BaseData<JsonObject>> token(@FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @POST("oauth2/getuserinfo")
        Observable<BaseData<JsonObject>> userInfo(@FieldMap Map<String, String> params);
    }

    private static Service service() {
        Service service = TokenHolder.createService(UrlConfig.getInstance().getUrl("oauth-rest-url"), Service.class);
        if (service == null) {
            // Thrown synchronously from the public methods before any Observable exists, so
            // callers see an exception rather than onError.
            throw new IllegalStateException("oauth-rest-url未配置");
        }
        return service;
    }

    private static Map<String, String> clientParams(SsoConfigBean config) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", config.oauthclientid);
        params.put("client_secret", config.oauthclientsecret);
        params.put("scope", config.oauthscope);
        return params;
    }

    /**
     * 用户名密码换取令牌
     */
    public static Observable<BaseData<JsonObject>> requestToken(SsoConfigBean config, String userName, String password,
                                                                Map<String, String> headers) {
        Map<String, String> params = clientParams(config);
        // The password grant adds the user's name and password, and platform is always "mobile".
        params.put("grant_type", "password");
        params.put("username", userName);
        params.put("password", password);
        params.put("platform", "mobile");
        // A null header map is replaced by an empty one, since Retrofit rejects a null @HeaderMap.
        return service().token(params, headers == null ? new HashMap<String, String>() : headers);
    }

    /**
     * 以客户端身份获取令牌
     */
    public static Observable<BaseData<JsonObject>> getAccessToken(SsoConfigBean config) {
        Map<String, String> params = clientParams(config);
        // The client-credentials grant sends only the client fields, with no user credentials and
        // no extra headers.
        params.put("grant_type", "client_credentials");
        return service().token(params, new HashMap<String, String>());
    }

    /**
     * 当前令牌对应的用户信息
     */
    public static Observable<BaseData<JsonObject>> getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // optString yields "" when no access_token is stored, so the request is still sent with an
        // empty token instead of failing locally.
        params.put("access_token", ConfigManager.getInstance().getUserToken().optString("access_token"));
        return service().userInfo(params);
    }
}
