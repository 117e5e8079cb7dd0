/*
 * Sends form-based HTTP requests with OkHttp and delivers the replies to a ResultListener on the
 * main thread. Endpoints and credentials are static, set by loadConfig from an XML asset or by
 * setServerConfig. get, post, put and delete record the latest non-token request in instance
 * fields, build it with URL and auth headers, and enqueue it. handleResponse then stores tokens
 * from token replies, unwraps the resCode envelope of 200 replies, and on 403 refreshes the access
 * token once and replays the saved request. Because the saved request and the listener are single
 * fields, one instance follows only its latest call.
 */
package com.drabefen.http.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.drabefen.http.model.BaseResponse;
import com.drabefen.http.model.ResLoginInfo;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.server.ServerModeManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BaseHttpNet {

    /**
     * Code given to onError for any failure that has no usable server code; showErrorToast
     * replaces its message with a generic string resource.
     */
    public static final int ERROR_UNKNOWN = -47;
    /**
     * Reported instead of ERROR_UNKNOWN when the transport fails with an SSL handshake exception.
     */
    public static final int SSL_ERROR_CODE = 2002;

    /**
     * Any request whose URL contains this path is treated as a token call: its reply is kept out
     * of the logs and parsed as login info.
     */
    public static final String TOKEN_PATH = "/oauth2/token";
    public static final String USER_PATH = "/open/users/A2";
    public static final String CHECK_UPDATE_PATH = "/checkUpdate";
    public static final String FEATURES_PATH = "/conf/v1/features/net";

    protected static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * 30 seconds, applied alike to the connect, read and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Request kinds recorded by saveRequest so that resendRequest can rebuild the same HTTP method
     * after a token refresh.
     */
    private static final int GET_TYPE = 1;
    private static final int POST_TYPE = 2;
    private static final int PUT_TYPE = 3;
    private static final int DELETE_TYPE = 4;

    /**
     * Static configuration shared by every instance; buildUrl and getAuthorization read these, so
     * one of loadConfig or setServerConfig has to run before the first request.
     */
    private static String oauthServer;
    private static String language;
    private static String serverInterface;
    private static String oauthId;
    private static String oauthValue;
    private static String configCenterUrl;
    private static String hstAnalysisUrl;

    /**
     * Current token set, shared by all instances; cleared by setServerConfig and replaced by every
     * token reply that carries an access token.
     */
    public static ResLoginInfo loginInfo;
    public static final String TAG = "BaseHttpNet";
    /**
     * Optional observer that receives each parsed envelope of a 200 reply before the result
     * listener does.
     */
    private BaseResponseListener responseListener;

    /**
     * Latest non-token request kept for replay. pendingRequest is set only while a refresh is in
     * flight, and replayed blocks a second refresh when the replayed request gets another 403.
     */
    private int requestType = 0;
    private FormBody formBody = null;
    private String path = null;
    private ResultListener resultListener = null;
    private Request pendingRequest = null;
    private boolean replayed = false;

    public void setOnBaseResponse(BaseResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * @param oauthServer     登录服务器范围：不带登录服务器固定接口及https
     * @param serverInterface 登录服务器接口前缀:带https://
     * @param oauthId         调用登录接口ID
     * @param oauthValue      调用登录接口秘钥
     */
    public void setServerConfig(String oauthServer, String serverInterface, String oauthId, String oauthValue) {
        BaseHttpNet.oauthServer = oauthServer;
        BaseHttpNet.serverInterface = serverInterface;
        BaseHttpNet.oauthId = oauthId;
        BaseHttpNet.oauthValue = oauthValue;
        loginInfo = null;
    }

    /**
     * 设置语言
     */
    public static void setLanguage(String language) {
        BaseHttpNet.language = language;
    }

    /**
     * Toast needs a Looper thread, such as the main thread where the listeners run; for
     * ERROR_UNKNOWN the given resource id is shown instead of errMessage.
     */
    public void showErrorToast(Context context, int errCode, String errMessage, int unKnownRes) {
        if (errCode == ERROR_UNKNOWN) {
            Toast.makeText(context, unKnownRes, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, errMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取授权码
     *
     * @return String
     */
    private String getAuthorization() {
        // HTTP Basic credentials, Base64 of id:secret; for example id "app" with secret "s" gives
        // "Basic YXBwOnM=".
        byte[] bs = Base64.encodeBase64(oauthId.concat(":").concat(oauthValue).getBytes());
        return "Basic " + new String(bs);
    }

    /**
     * 获取授权码
     *
     * @return String
     */
    private String getAccessToken() {
        // Stays empty when no token is held, so the Authorization header is then sent with an
        // empty value rather than left out.
        String accessToken = "";
        if (loginInfo != null && loginInfo.getAccessToken() != null) {
            accessToken = "Bearer " + loginInfo.getAccessToken();
        }
        return accessToken;
    }

    protected String buildUrl(String path) {
        //判断时候是以http开头的,如果是,则直接返回,否则需要添加serverInterface前缀
        if (path.startsWith("http")) {
            return path;
        } else if (path.equals(TOKEN_PATH)) {
            return ServerConfig.getAddress("OAUTH_GET_TOKEN");
        } else if (path.equals(FEATURES_PATH)) {
            return configCenterUrl + path;
        } else if (path.equals(CHECK_UPDATE_PATH)) {
            return hstAnalysisUrl + path;
        }
        return serverInterface + path;
    }

    protected String buildAuthHeader(String path) {
        // Token requests and any path containing /open/ use Basic client credentials, and all
        // others use the Bearer token; an absolute URL goes through the same substring test.
        if (path.equals(TOKEN_PATH) || path.contains("/open/")) {
            return getAuthorization();
        }
        return getAccessToken();
    }

    private Request.Builder newRequestBuilder(String path) {
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(path));
        // The update check goes without Authorization or language headers, only asking for JSON.
        if (path.equals(CHECK_UPDATE_PATH)) {
            builder.addHeader("Accept", "application/json");
        } else {
            builder.addHeader(AUTHORIZATION_HEADER, buildAuthHeader(path));
            if (language != null) {
                builder.addHeader("Accept-Language", language);
            }
        }
        // Asks the server to close the connection after each reply.
        builder.addHeader("connection", "close");
        return builder;
    }

    private void runOnUiThread(Runnable runnable) {
        // Response handling and the request state it changes run on the main looper through this,
        // not on OkHttp's callback thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 刷新授权码
     */
    private void refreshToken() {
        // Goes through post with the current listener; saveRequest skips TOKEN_PATH, so the saved
        // request stays in place for the replay. handleResponse checks for a refresh token before
        // calling this.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("grant_type", "refresh_token");
        builder.add("refresh_token", loginInfo.getRefreshToken());
        post(resultListener, TOKEN_PATH, builder.build());
    }

    /**
     * Copies the text of known tags from an XML asset into the static configuration. Unknown tags
     * are ignored, a missing tag keeps its old value, and a parse or IO error is only printed,
     * keeping whatever was read before it.
     */
    public static void loadConfig(Context context, String path) {

        try {
            // 获取pull解析器
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

            XmlPullParser pullParser = factory.newPullParser();
            // 设置需要解析的xml文件路径
            InputStream inputStream = context.getAssets().open(path);
            pullParser.setInput(inputStream, "utf-8");

            // 获取解析事件
            int eventType = pullParser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    // 文档开始
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    // 元素标签的开始
                    case XmlPullParser.START_TAG:
                        String tag = pullParser.getName();
                        if (tag.equals("serverOauth")) {
                            // nextText returns the element's text and moves to its end tag, so the
                            // next() at the bottom of the loop carries on after the element.
                            oauthServer = pullParser.nextText();
                        } else if (tag.equals("serverInterface")) {
                            serverInterface = pullParser.nextText();
                        } else if (tag.equals("oauthId")) {
                            oauthId = pullParser.nextText();
                        } else if (tag.equals("oauthValue")) {
                            oauthValue = pullParser.nextText();
                        } else if (tag.equals("configCenterUrl")) {
                            configCenterUrl = pullParser.nextText();
                        } else if (tag.equals("hstAnalysis")) {
                            hstAnalysisUrl = pullParser.nextText();
                        }
                        break;
                    // 元素标签结束的
                    case XmlPullParser.END_TAG:
                        break;
                }
                // 读取下一个解析事件
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析授权信息字符串
     *
     * @param result 需要解析的字符串
     * @return ResLoginInfo对象
     */
    private ResLoginInfo parseLoginInfo(String result) {
        // Missing keys become empty strings or 0 through the opt methods, and malformed JSON
        // yields an empty object after printing the error, so callers test the access token for
        // emptiness, not null.
        ResLoginInfo info = new ResLoginInfo();
        try {
            JSONObject jsonObject = new JSONObject(result);
            info.setScope(jsonObject.optString("scope"));
            info.setAccessToken(jsonObject.optString("access_token"));
            info.setTokenType(jsonObject.optString("token_type"));
            info.setExpiresIn(jsonObject.optInt("expires_in"));
            info.setRefreshToken(jsonObject.optString("refresh_token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 解析通信返回信息
     *
     * @param result 需要解析的结果
     * @return BaseResponse对象
     */
    private BaseResponse parseBaseResponse(String result) {
        // Each known key fills its own field and every other key overwrites result with its string
        // form; with unknown keys "data" and "page", result keeps whichever the iterator returns
        // last. A wrongly typed resCode or totalCount throws, is printed, and leaves the remaining
        // keys unread with resCode still 0.
        BaseResponse response = new BaseResponse();
        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals("resCode")) {
                    response.setResCode(jsonObject.getInt(key));
                } else if (key.equals("resMessage")) {
                    response.setResMessage(jsonObject.getString(key));
                } else if (key.equals("totalCount")) {
                    response.setTotalCount(jsonObject.getInt(key));
                } else if (key.equals("errorInfo")) {
                    response.setErrorInfo(jsonObject.optString(key).toString());
                } else {
                    response.setResult(jsonObject.opt(key).toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 结果数据处理
     *
     * @param path   接口地址
     * @param result 服务器返回结果
     */
    private void handleResult(String path, String result) {
        // Without a result listener the reply is not parsed at all, so the base listener hears
        // nothing either.
        if (resultListener == null) {
            return;
        }
        BaseResponse response = parseBaseResponse(result);
        if (responseListener != null) {
            responseListener.onBaseResponse(response);
        }

        // A reply with no resCode key counts as 0, so {"list":[]} reaches onSuccess as the whole
        // raw text, while resCode 1 passes only the extracted result.
        if (response.getResCode() == 1) {
            resultListener.onSuccess(path, response.getResult());
        } else if (response.getResCode() == 0) {
            resultListener.onSuccess(path, result);
        } else {
            notifyError(path, response.getResCode(), response.getResMessage());
        }
    }

    private void notifyError(String path, int errCode, String errMsg) {
        if (resultListener != null) {
            resultListener.onError(path, errCode, errMsg);
        }
    }

    /**
     * 创建http客户端
     *
     * @param requestTimeout 超时时间
     * @return OkHttpClient
     */
    private OkHttpClient createHttpClient(int requestTimeout) {
        // A new client is built for each request, with one timeout for connect, read and write.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(requestTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(requestTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(requestTimeout, TimeUnit.MILLISECONDS);

        // When the server mode is not the one isCurFMServer reports, the socket factory, trust
        // manager and hostname verifier come from SslConfig; otherwise OkHttp's defaults apply.
        if (!ServerModeManager.getInstance().isCurFMServer()) {
            builder.sslSocketFactory(com.drabefen.http.net.SslConfig.getSSLSocketFactory(),
                    com.drabefen.http.net.SslConfig.getTrustManager());
            builder.hostnameVerifier(com.drabefen.http.net.SslConfig.getHostnameVerifier());
        }
        return builder.build();
    }

    // 授权接口的返回内容包含令牌，不写入日志
    private static String loggableResult(Request request, String result) {
        return request.url().toString().contains(TOKEN_PATH) ? "<token response hidden>" : result;
    }

    private void handleResponse(Request request, int code, String result) {
        Logger.info(TAG, "code : " + code + ", " + loggableResult(request, result));
        String path = request.url().toString();
        // A token reply while a request is parked is a refresh result: a non-empty access token
        // replays the saved request with replayed set, and an empty one reports ERROR_UNKNOWN.
        // Either way pendingRequest is then cleared.
        if (pendingRequest != null && path.contains(TOKEN_PATH)) {
            //刷新授权码后的返回
            loginInfo = parseLoginInfo(result);
            if (TextUtils.isEmpty(loginInfo.getAccessToken())) {
                notifyError(path, ERROR_UNKNOWN, null);
            } else {
                //需要重新发一次请求
                replayed = true;
                resendRequest();
            }
            pendingRequest = null;
        } else if (path.contains(TOKEN_PATH) || result.contains("error_description")) {
            //判断是否登陆失败
            ResLoginInfo info = parseLoginInfo(result);
            if (resultListener != null) {
                if (!TextUtils.isEmpty(info.getAccessToken())) {
                    loginInfo = info;
                    resultListener.onSuccess(path, result);
                } else {
                    notifyError(path, code, result);
                }
            }
        } else if (code == 200) {
            //普通业务处理
            handleResult(path, result);
        } else if (code == 403) {
            //授权token过期
            if (loginInfo == null || loginInfo.getRefreshToken() == null || replayed) {
                //未授权
                notifyError(path, ERROR_UNKNOWN, null);
            } else {
                //刷新token
                Logger.info(TAG, "refresh token");
                // Reached only on 403 with a refresh token held and no replay yet. The request is
                // parked, but the replay is rebuilt from the saved path and body so it carries the
                // new Bearer token.
                pendingRequest = request;
                refreshToken();
            }
        } else {
            //其他状态处理，一律提示请求失败
            notifyError(path, ERROR_UNKNOWN, null);
        }
    }

    /**
     * 以默认超时时间发送请求
     *
     * @param request 请求
     */
    protected void execute(final Request request) {
        executeWithTimeout(request, DEFAULT_TIMEOUT);
    }

    /**
     * Enqueues and returns at once; the body is read on OkHttp's thread and handling is posted to
     * the main looper, so no listener is called from inside this method.
     */
    protected void executeWithTimeout(final Request request, int timeout) {
        Logger.info(TAG, "start http request");

        OkHttpClient client = createHttpClient(timeout);
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                // The body is read fully into a string before posting, so the response can be
                // closed here without waiting for the main thread.
                final String result = response.body().string();
                Logger.info(TAG, "code : " + code);
                Logger.info(TAG, "result : " + loggableResult(request, result));
                runOnUiThread(() -> notifyResponse(request, code, result));
                response.body().close();
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            private void notifyResponse(Request request, int code, String result) {
                handleResponse(request, code, result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                final String errorString = e.getMessage();
                Logger.debug(TAG, "exception : " + e.toString());
                Logger.info(TAG, "错误信息 : " + errorString);
                runOnUiThread(() -> notifyFailure(e, request, errorString));
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            private void notifyFailure(IOException e, Request request, String errorString) {
                // A failed token call clears pendingRequest so that a later token reply is not
                // taken for a refresh; SSL handshake failures get SSL_ERROR_CODE and other IO
                // errors ERROR_UNKNOWN, both with the exception message.
                if (request.url().toString().contains(TOKEN_PATH)) {
                    pendingRequest = null;
                }
                if (e instanceof SSLHandshakeException) {
                    notifyError(request.url().toString(), SSL_ERROR_CODE, errorString);
                } else {
                    notifyError(request.url().toString(), ERROR_UNKNOWN, errorString);
                }
            }
        });
    }

    /**
     * Rebuilds the request from the saved fields so the headers are computed again; requestType 0,
     * before any request was saved, sends nothing.
     */
    private void resendRequest() {
        switch (requestType) {
            case GET_TYPE:
                execute(newRequestBuilder(path).get().build());
                break;

            case POST_TYPE:
                execute(newRequestBuilder(path).post(formBody).build());
                break;

            case PUT_TYPE:
                execute(newRequestBuilder(path).put(formBody).build());
                break;

            case DELETE_TYPE:
                execute(newRequestBuilder(path).delete().build());
                break;
        }
    }

    /**
     * The listener is always replaced, but a token call leaves the saved request and replayed
     * untouched; after GET /x, a refresh and resendRequest, GET /x is sent again.
     */
    private void saveRequest(ResultListener resultListener, String path,
                             FormBody formBody, int requestType) {
        this.resultListener = resultListener;
        if (!path.equals(TOKEN_PATH)) {
            this.replayed = false;
            this.requestType = requestType;
            this.formBody = formBody;
            this.path = path;
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    protected void put(ResultListener resultListener, String path,
                       FormBody formBody) {
        saveRequest(resultListener, path, formBody, PUT_TYPE);
        execute(newRequestBuilder(path).put(formBody).build());
    }

    protected void post(ResultListener resultListener, String path,
                        FormBody formBody) {
        post(resultListener, path, formBody, DEFAULT_TIMEOUT);
    }

    protected void post(ResultListener resultListener, String path,
                        FormBody formBody, int timeout) {
        // Only this post overload takes a custom timeout; put, get and delete always use
        // DEFAULT_TIMEOUT.
        saveRequest(resultListener, path, formBody, POST_TYPE);
        executeWithTimeout(newRequestBuilder(path).post(formBody).build(),
                timeout);
    }

    protected void get(ResultListener resultListener, String path) {
        saveRequest(resultListener, path, null, GET_TYPE);
        execute(newRequestBuilder(path).get().build());
    }

    protected void delete(ResultListener resultListener, String path) {
        saveRequest(resultListener, path, null, DELETE_TYPE);
        execute(newRequestBuilder(path).delete().build());
    }

    /**
     * Called on the main thread; onSuccess gets the extracted result, the whole body or a token
     * reply, depending on the branch handleResponse takes.
     */
    public interface ResultListener {
        void onSuccess(String path, String result);
        void onError(String path, int errCode, String errMsg);
    }

    public interface BaseResponseListener {
        void onBaseResponse(BaseResponse baseResponse);
    }

}
