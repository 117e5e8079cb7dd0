/*
 * Builds form-encoded HTTP requests for the meeting service's account, room and verification
 * endpoints, sends them with OkHttp, and routes each outcome to a caller-supplied HttpCallback.
 * Each public request method stores its callback in the shared httpCallback field, fills a
 * FormBody, and resolves an endpoint address through ServerConfig. It then attaches either a Basic
 * header built from the static client id and secret, or a Bearer header taken from the login info
 * in GlobalData. Calls are enqueued, so results arrive asynchronously in the shared callback,
 * which turns status codes into success or numeric fail tags. A 403 starts a token refresh that
 * rebuilds the last request, kept in the builder field, with the new Bearer token and sends it
 * once more.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.fastmeetingcloud.domain.HttpLoginInfo;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.RoomParameter;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.util.LanguageUtils;
import com.drabefen.manager.util.AppInfoUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;

/**
 * Description : http请求
 *
 */

public class HttpRequest {

    //OKHTTP请求的TAG标签
    private static final String TAG = "HttpRequest";
    // 认证ID
    private static String OUTH_ID = "YOUR_CLIENT_ID";
    // 认证KEY
    private static String OUTH_VALUE = "YOUR_CLIENT_SECRET";

    /*请求参数属性*/
    private static final String HTTP_REQUEST_HEAD_AUTHORIZATION = "Authorization";
    private static final String HTTP_REQUEST_HEAD_LANGUAGE = "Accept-Language";

    /**
     * Holds the builder of the most recent request made through getRequest, getBasicRequest or
     * loginRequest; the 403 refresh path rebuilds from it, so it has to still describe the request
     * that got the 403.
     */
    private Request.Builder builder;

    /**
     * Receiver for the outcome of the latest call; each public method replaces it, so one instance
     * reports only to the callback set last, and methods that store it and then return early on
     * bad arguments report nothing.
     */
    private HttpCallback httpCallback;

    // 账号密码登录
    public static final String GRANT_TYPE_ACCOUNT_PWD = "password";
    // 微信token登录
    public static final String GRANT_TYPE_WX = "third_party_wx";
    // QQtoken登录
    public static final String GRANT_TYPE_QQ = "third_party_qq";

    /**
     * Integer binding codes; bindingAccount sends its type argument as decimal text in the
     * bindingType field, e.g. 2 becomes "2".
     */
    public static final int BINDING_TYPE_PHONE = 1;
    public static final int BINDING_TYPE_EMAIL = 2;
    public static final int BINDING_TYPE_WX = 3;
    public static final int BINDING_TYPE_QQ = 4;

    /*okhttp 消息回调*/
    private Callback callback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // Maps the status: 200 hands the live response to success, 403 starts a refresh
            // without telling the caller yet, 400 and 502 pass through as fail tags, and any other
            // code becomes tag 2000, e.g. a 404 reaches fail(call, 2000).
            int code = response.code();

            switch (code) {
                case 200:
                    if (httpCallback != null) {
                        // The body is closed right after this returns, so success has to read it
                        // synchronously inside the call.
                        httpCallback.success(call, response);
                    }
                    break;

                // 此Token已经失效，应该去刷新Token
                case 403:
                    Logger.debug(TAG, "the token is out of day, so fresh token");
                    // The outcome reaches the caller later through refreshTokenRequest; with no
                    // stored login info or refresh token that method returns quietly and no
                    // callback fires for this call.
                    refreshTokenRequest();

                    break;

                case 400:
                    if (httpCallback != null) {
                        httpCallback.fail(call, 400);
                    }
                    break;

                case 502:
                    if (httpCallback != null) {
                        httpCallback.fail(call, 502);
                    }
                    break;

                default:
                    if (httpCallback != null) {
                        httpCallback.fail(call, 2000);
                    }
                    break;
            }
            // Closing here releases the connection for every status, including 200 after success
            // has returned and 403 while the refresh is in flight.
            response.body().close();
            call.cancel();
        }

        @Override
        public void onFailure(Call call, IOException e) {

            e.printStackTrace();
            if (httpCallback != null) {
                // Network-level failures get their own tags: 2002 for a TLS handshake failure,
                // 2001 for any other IOException such as a connect timeout.
                if(e instanceof SSLHandshakeException){
                    httpCallback.fail(call,2002);
                } else {
                    httpCallback.fail(call, 2001);
                }
            }
            call.cancel();
        }
    };

    /**
     * Description: 初始化OUTH认证
     */
    public HttpRequest(Activity activity) {
        // With a null activity the static id and secret keep whatever value they already held.
        if(activity == null){
            return;
        }
        // The id and secret are static, so this assignment changes the Basic credentials used by
        // every instance.
        OUTH_ID = AppInfoUtils.getClientId(activity);
        OUTH_VALUE = AppInfoUtils.getClientSecret(activity);
    }



    public HttpRequest() {
        // Reads the credentials from the application context, so this form needs no Activity.
        Context context = HstApplication.getContext();
        OUTH_ID = AppInfoUtils.getClientId(context);
        OUTH_VALUE = AppInfoUtils.getClientSecret(context);
    }

    /**
     * Description: 获取Authorization请求参数
     */
    private String getAuthorization() {
        // HTTP Basic credentials: id and secret joined by a colon and Base64-encoded, e.g. id "a"
        // and secret "b" give "a:b" and the header "Basic YTpi".
        byte[] aub = Base64.encodeBase64(OUTH_ID.concat(":").concat(OUTH_VALUE).getBytes());
        return "Basic "
                .concat(new String(aub));
    }

    /**
     * Description: 获取请求参数Accept-Language
     */
    private String getAcceptLanguage() {
        return LanguageUtils.getAcceptLanguage();
    }

    /**
     * Description: 获取请求参数ACCESS_TOKEN
     */
    private String getAccessToken() {

        // With no login info or an empty token the bare scheme "Bearer" is returned, so the
        // request is still sent and the server's status drives the callback.
        HttpLoginInfo info = GlobalData.getHttpLoginInfo();
        if (info == null) {
            // 出现这种情况可能是不成功的
            return "Bearer";
        }
        String accessToken = info.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            // 出现这种情况可能是不成功的
            return "Bearer";
        }

        // e.g. token abc123 yields "Bearer abc123".
        return "Bearer ".concat(accessToken);
    }
    /**
     * Description: 获取带有Authorization请求参数的请求
     */
    private Request getRequest(String url, FormBody formBody) {
        // A null or empty url yields null, which startRequest treats as nothing to send, so no
        // callback fires.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Replacing the shared builder here is what lets the 403 refresh path resend this exact
        // request.
        builder = new Request.Builder();
        // Request.Builder.url throws IllegalArgumentException on an address it cannot parse;
        // callers that wrap this method report it as tag 2333.
        builder.url(url);

        // Bearer token for user-scoped endpoints, in contrast to the Basic client credentials of
        // getBasicRequest.
        builder.addHeader(HTTP_REQUEST_HEAD_AUTHORIZATION, getAccessToken());

        builder.addHeader(HTTP_REQUEST_HEAD_LANGUAGE, getAcceptLanguage());

        // 使用短连接
        builder.addHeader("connection", "close");

        // Without a form body the builder stays a GET; any non-null body, even an empty form,
        // makes it a POST.
        if(formBody != null) {
            builder.post(formBody);
        }
        return builder.build();
    }

    /**
     * Description: 获取带有Authorization请求参数的请求
     */
    private Request getBasicRequest(String url, FormBody formBody) {
        // Same shape as getRequest but with Basic client credentials and no connection: close
        // header; it also replaces the shared builder, and a refresh after a 403 swaps its
        // Authorization header for a Bearer one.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        builder = new Request.Builder();
        builder.url(url);

        builder.addHeader(HTTP_REQUEST_HEAD_AUTHORIZATION, getAuthorization());

        builder.addHeader(HTTP_REQUEST_HEAD_LANGUAGE, getAcceptLanguage());

        if (formBody != null) {
            builder.post(formBody);
        }
        return builder.build();
    }

    /**
     * Description: 启动OKhttp请求
     */
    private void startRequest(Request request) {
        // Default connect timeout of 15 seconds.
        startRequest(request, 15);
    }

    /**
     * Description: 启动OKhttp请求
     */
    private void startRequest(Request request, int connectTimeout) {
        // Null comes from getRequest or getBasicRequest on an empty url; nothing is sent and no
        // callback fires.
        if (request == null) {
            return;
        }

        // A new client per request with only the connect timeout changed; other timeouts keep
        // OkHttp's defaults.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);

        // enqueue runs the call on OkHttp's dispatcher threads, so the callback methods run off
        // the main thread.
        builder.build().newCall(request).enqueue(callback);

    }

    /**
     * Description: 刷新TOKEN
     */
    private void refreshTokenRequest() {
        // Without stored login info or a refresh token the refresh is skipped and the original 403
        // is never reported.
        HttpLoginInfo info = GlobalData.getHttpLoginInfo();
        if (info == null) {
            return;
        }
        String refreshToken = info.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("grant_type", "refresh_token");
        builder.add("refresh_token", refreshToken);

        FormBody formBody = builder.build();

        Request.Builder builderR = new Request.Builder();

        // An address that cannot be parsed is reported as tag 2333, the same tag the public
        // methods use.
        try {
            builderR.url(ServerConfig.getAddress("OAUTH_GET_TOKEN"));
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        // No Authorization header is added here, unlike loginRequest, which sends Basic
        // credentials to the same token address.
        builderR.post(formBody);

        Request request = builderR.build();

        // A default client, so the connect timeout chosen in startRequest does not apply to the
        // refresh or to the retry.
        OkHttpClient ok = new OkHttpClient();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error3(TAG, "refresh token fail", e);
                // A network failure of the refresh itself reaches the caller as tag 2001, the same
                // tag as any other connection failure.
                httpCallback.fail(call, 2001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.debug(TAG, "refresh token is response, the code = " + response.code());
                // Any non-200 refresh response is logged and reported to the caller as tag 2000.
                if (response.code() == 200) {
                    String responseString = response.body().string();
                    // An empty body ends the refresh without any callback to the caller.
                    if (TextUtils.isEmpty(responseString)) {
                        return;
                    }
                    Logger.info(TAG, "refresh token success");
                    // The parsed response replaces the stored login info as a whole, so
                    // getAccessToken below returns the new access token.
                    GlobalData.setHttpLoginInfo((new Gson()).fromJson(responseString, HttpLoginInfo.class));

                    // 继续发送请求
                    if (HttpRequest.this.builder == null) {
                        return;
                    }
                    // Removing first keeps a single Authorization header on the retry; addHeader
                    // alone would append a second value next to the old token.
                    HttpRequest.this.builder.removeHeader("Authorization");
                    HttpRequest.this.builder.addHeader("Authorization", getAccessToken());
                    // The rebuilt request keeps the url, other headers and form body of the last
                    // request that set the shared builder.
                    Request request = HttpRequest.this.builder.build();

                    OkHttpClient okHttpClient = new OkHttpClient();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call retryCall, IOException e) {
                            callback.onFailure(retryCall, e);
                        }

                        @Override
                        public void onResponse(Call retryCall, Response retryResponse) throws IOException {
                            // A second 403 is reported as tag 2000 rather than passed to callback,
                            // which would start another refresh; this limits the retry to one
                            // attempt.
                            if (retryResponse.code() == 403) {
                                if (httpCallback != null) {
                                    httpCallback.fail(retryCall, 2000);
                                }
                                retryResponse.body().close();
                                retryCall.cancel();
                                return;
                            }
                            // Every other status is handled by the shared callback exactly like a
                            // first response.
                            callback.onResponse(retryCall, retryResponse);
                        }
                    });
                } else {
                    response.body().close();
                    if (httpCallback != null) {
                        httpCallback.fail(call, 2000);
                    }
                }
            }

        });
    }

    /**
     * Description: 登录请求
     */
    public void loginRequest(String userName, String userPwd, String grantType, HttpCallback httpCallback) {
        // The callback is stored before the argument checks, so an empty user name, password or
        // grant type returns without any callback.
        if (httpCallback == null) {
            return;
        }

        this.httpCallback = httpCallback;

        if (TextUtils.isEmpty(userName)) {
            return;
        }

        if (TextUtils.isEmpty(userPwd)) {
            return;
        }

        if (TextUtils.isEmpty(grantType)) {
            return;
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        // The grant type travels with the credentials, e.g. GRANT_TYPE_ACCOUNT_PWD sends
        // grant_type=password.
        formBodyBuilder.add("grant_type", grantType);
        formBodyBuilder.add("username", userName);
        formBodyBuilder.add("password", userPwd);

        // Built by hand rather than through getBasicRequest, but still kept in the shared builder
        // so a 403 can be retried; no Accept-Language header is sent.
        this.builder = new Request.Builder();
        try {
            this.builder.url(ServerConfig.getAddress("OAUTH_GET_TOKEN"));
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        this.builder.addHeader(HTTP_REQUEST_HEAD_AUTHORIZATION, getAuthorization());
        this.builder.addHeader("connection", "close");

        FormBody body = formBodyBuilder.build();
        this.builder.post(body);

        startRequest(this.builder.build());
    }

    /**
     * Description: 获取当前登录用户的会议室信息
     */
    public void getRoomInfo(HttpCallback httpCallback, String roomId) {
        if (httpCallback == null) {
            return;
        }

        // Authenticates with Basic client credentials, not the user's token.
        this.httpCallback = httpCallback;

        FormBody.Builder builderR = new FormBody.Builder();

        builderR.add("roomId",roomId);
        FormBody formBody = builderR.build();
        String url = ServerConfig.getAddress("INTERFACE_QUERY_MEETINGROOMINFO_NEW");

        Request request;
        try {
            request = getBasicRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        // Short 2-second connect timeout; a slow connect ends in onFailure and tag 2001.
        startRequest(request, 2);
    }

    /**
     * Description: 获取当前登录用户的会议室列表
     */
    public void getRoomListRequest(HttpCallback httpCallback, String roomName, int pageSize) {
        if (httpCallback == null) {
            return;
        }
        this.httpCallback = httpCallback;

        FormBody.Builder builderR = new FormBody.Builder();

        // roomName is optional and left out when empty, while pageSize is always sent as decimal
        // text, e.g. 20 becomes "20".
        if (!TextUtils.isEmpty(roomName)) {
            builderR.add("roomName", roomName);
        }
        builderR.add("pageSize", pageSize+"");

        FormBody formBody = builderR.build();

        String url = ServerConfig.getAddress("INTERFACE_QUERY_ALLMEETINGROOM");

        Request request;
        try {
            request = getRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        startRequest(request);
    }


    /**
     * Description: 查询当前用户信息
     */
    public void getCurrentUserInfoRequest(HttpCallback httpCallback) {
        if (httpCallback == null) {
            return;
        }
        this.httpCallback = httpCallback;
        String url = ServerConfig.getAddress("INTERFACE_QUERY_USERINFO");
        // No form body, so this is a GET carrying the Bearer header.
        Request request = getRequest(url, null);
        startRequest(request);
    }

    /**
     * Description: 查询用户是否有云产品即将过期的提醒或过期的提醒
     */
    public void requestExpiredProductRemind(HttpCallback httpCallback) {
        if (httpCallback == null) {
            return;
        }
        this.httpCallback = httpCallback;
        FormBody.Builder builderR = new FormBody.Builder();
        // The empty form still forces a POST, since getRequest switches to POST for any non-null
        // body.
        FormBody formBody = builderR.build();

        String url = ServerConfig.getAddress("INTERFACE_QUERY_REMINDMESSAGE");

        Request request;
        try {
            request = getRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        startRequest(request);
    }

    /**
     * Description: 查询我创建的房间
     */
    public void myRoomListRequest(HttpCallback httpCallback, int pageSize) {
        if (httpCallback == null) {
            return;
        }
        this.httpCallback = httpCallback;
        FormBody.Builder builderR = new FormBody.Builder();

        // pageSize is the only field; the long or int values in these room calls are sent as
        // decimal text.
        builderR.add("pageSize", pageSize+"");

        FormBody formBody = builderR.build();

        String url = ServerConfig.getAddress("INTERFACE_QUERY_ALLMANAGERMEEINGROOM");

        Request request;
        try {
            request = getRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        startRequest(request);
    }


    /**
     * Description: 我创建的房间的详情
     */
    public void roomInfoRequest(long roomId, HttpCallback httpCallback) {
        if (httpCallback == null) {
            return;
        }
        this.httpCallback = httpCallback;

        FormBody.Builder builderR = new FormBody.Builder();

        // The long id is sent as decimal text, e.g. 1005 becomes "1005".
        builderR.add("roomId", roomId+"");

        FormBody formBody = builderR.build();

        String url = ServerConfig.getAddress("INTERFACE_QUERY_MEETINGROOMINFO");

        Request request;
        try {
            request = getRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        startRequest(request);
    }

    /**
     * Description: 修改或创建房间的请求
     */
    public void createOrEditRoomRequest(int type, RoomParameter roomParameter, HttpCallback httpCallback) {
        if (httpCallback == null) {
            return;
        }

        // Checks run in order: callback, parameters, room name, login type; the callback is stored
        // once parameters are non-null, and any later failure returns with no callback.
        if (roomParameter == null) {
            return;
        }


        this.httpCallback = httpCallback;

        // 会议室名称，必需项
        String roomName = roomParameter.getRoomName();
        if (TextUtils.isEmpty(roomName)) {
            return;
        }

        // 登录类型，必须存在，必需项
        int loginType = roomParameter.getLoginType();
        // A login type of 0 counts as unset and aborts; otherwise it is sent as verifyMode.
        if (loginType == 0) {
            return;
        }

        // 最大人数，必需项
        int maxUserCount = roomParameter.getMaxUserCount();

        FormBody.Builder builderR = new FormBody.Builder();

        builderR.add("roomName", roomName);
        builderR.add("verifyMode", "" + loginType);
        // maxUserCount is sent as given, e.g. 0 is sent as "0".
        builderR.add("maxUserCount", "" + maxUserCount);

        // 若允许设置主持人密码，则加入此参数
        if (roomParameter.isEnableChairPassword()) {
            // If the chair password is enabled but empty, neither ifChairPwd nor chairPassword is
            // sent.
            String hostPassword = roomParameter.getChairPassword();
            if (!TextUtils.isEmpty(hostPassword)) {
                builderR.add("ifChairPwd", "1");
                builderR.add("chairPassword", hostPassword);
            }
        } else {
            builderR.add("ifChairPwd", "0");
        }

        // 若允许设置与会者密码，则加入此参数
        if (roomParameter.isEnableMeetingPassword()) {
            // Likewise an enabled but empty guest password sends neither ifRoomPwd nor password.
            String guestPassword = roomParameter.getRoomPassword();
            if (!TextUtils.isEmpty(guestPassword)) {
                builderR.add("ifRoomPwd", "1");
                builderR.add("password", guestPassword);
            }
        } else {
            builderR.add("ifRoomPwd", "0");
        }


        // type 1 creates and type 2 edits; any other type leaves url null, so getRequest returns
        // null and nothing is sent.
        String url = null;
        if (type == 1) {
            // 根据新建还是修改添加不同的参数到查询中

            url = ServerConfig.getAddress("INTERFACE_CREATE_MEETINGROOM");

        } else if (type == 2) {
            url = ServerConfig.getAddress("INTERFACE_EDIT_MEETINGROOM");

            String roomId = roomParameter.getRoomId();
            // For edits an empty roomId aborts with no callback.
            if (TextUtils.isEmpty(roomId)) {
                return;
            }
            builderR.add("roomId", roomId);
        }

        FormBody formBody = builderR.build();

        Request request;
        try {
            request = getRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }
        startRequest(request);
    }

    /**
     * Description: 获取手机验证码
     */
    public void getVerifyCodeRequest(HttpCallback httpCallback, String phoneNumber) {

        // Sent with Basic client credentials, so it does not depend on stored login info.
        if (httpCallback == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        this.httpCallback = httpCallback;

        FormBody.Builder builderR = new FormBody.Builder();

        builderR.add("mobile", phoneNumber);
        // contentTemplate is fixed to password for every code request.
        builderR.add("contentTemplate", "password");

        FormBody formBody = builderR.build();

        String url = ServerConfig.getAddress("INTERFACE_QUERY_MOBILECODE");

        Request request;
        try {
            request = getBasicRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }
        startRequest(request);
    }

    /**
     * Description: 注册account
     */
    public void registerRequest(HttpCallback httpCallback, String phoneNumber, String verifyCode) {

        if (httpCallback == null || TextUtils.isEmpty(phoneNumber)
                || TextUtils.isEmpty(verifyCode)) {
            return;
        }

        this.httpCallback = httpCallback;

        FormBody.Builder builderR = new FormBody.Builder();

        builderR.add("mobile", phoneNumber);
        builderR.add("verifyCode", verifyCode);
        // clientSource is a fixed label sent with every registration from this method.
        builderR.add("clientSource", "Android自注册");

        FormBody formBody = builderR.build();

        String url = ServerConfig.getAddress("INTERFACE_CREATE_USER_V2");

        Request request;
        try {
            request = getBasicRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }
        startRequest(request);
    }

    /**
     * Description: 删除房间
     */
    public void deleteRoom(long roomId, HttpCallback httpCallback) {
        if (httpCallback == null) {
            return;
        }
        this.httpCallback = httpCallback;
        FormBody.Builder builderR = new FormBody.Builder();

        builderR.add("roomId", roomId+"");

        FormBody formBody = builderR.build();

        // The id travels in the form body, not in the address.
        String url = ServerConfig.getAddress("INTERFACE_REMOVE_MEETINGROOM");

        Request request;
        try {
            request = getRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }

        startRequest(request);
    }

    /**
     * Description: 绑定账号
     */
    public void bindingAccount(String userId,
                               String bindingValue,
                               String thirdPartyToken,
                               int type,
                               HttpCallback httpCallback) {

        // Argument checks run before the callback is stored, so any empty argument returns with
        // the previous callback left in place and no callback fired.
        if (httpCallback == null) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (TextUtils.isEmpty(bindingValue)) {
            return;
        }

        if (TextUtils.isEmpty(thirdPartyToken)) {
            return;
        }

        this.httpCallback = httpCallback;

        FormBody.Builder builderR = new FormBody.Builder();

        builderR.add("bindingValue", bindingValue);
        builderR.add("thirdPartyToken", thirdPartyToken);
        builderR.add("bindingType", type + "");

        FormBody formBody = builderR.build();

        // userId is appended straight to the configured address, e.g. base address plus "42".
        String url = ServerConfig.getAddress("INTERFACE_CREATE_BINDINFO")
                + userId;

        Request request;
        try {
            request = getRequest(url, formBody);
        } catch (IllegalArgumentException illegalArgumentException) {
            httpCallback.fail(null, 2333);
            return;
        }
        startRequest(request);
    }

    /**
     * Description: 请求微信token
     */
    public void requestWXTokent(String appId,
                                String secret,
                                String code,
                                HttpCallback httpCallback) {
        if (httpCallback == null) {
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            return;
        }
        this.httpCallback = httpCallback;

        // The values are appended to the query string as given; because the request goes through
        // getRequest it also carries the stored Bearer header and Accept-Language.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token");
        stringBuffer.append("?appid=" + appId);
        stringBuffer.append("&secret=" + secret);
        stringBuffer.append("&code=" + code);
        stringBuffer.append("&grant_type=authorization_code");

        // No form body, so this is a GET.
        Request request = getRequest(stringBuffer.toString(), null);

        startRequest(request);
    }


    /**
     * Fetches room details for roomId and stores them in GlobalData; the fail handler is empty, so
     * errors are not reported anywhere.
     */
    public static void getRoomInfoFromBoss(long roomId, Activity activity) {
        // The instance lives only for this call; the Activity supplies the client credentials, and
        // a null Activity keeps the current ones.
        HttpRequest httpRequest = new HttpRequest(activity);
        httpRequest.roomInfoRequest(roomId, new HttpCallback() {
            @Override
            public void success(Call call, Response response) {
                try {
                    // The body has to be read here, because the shared callback closes it right
                    // after success returns.
                    String responseStr = response.body().string();
                    if (TextUtils.isEmpty(responseStr)) {
                        return;
                    }
                    Gson gson = new Gson();
                    GsonCommon common = gson.fromJson(responseStr, GsonCommon.class);
                    MeetingRoomInfo roomInfo = common.getRoomInfo();
                    if (roomInfo == null) {
                        return;
                    }
                    // Only a non-null room info overwrites the global one, so an empty response
                    // leaves the previous room in place.
                    GlobalData.setRoomInfo(roomInfo);

                } catch (Exception e) {
                    // Any exception while reading or parsing, e.g. a malformed body, is only
                    // printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(Call call, int errTag) {

            }
        });
    }

}
