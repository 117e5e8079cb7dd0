/*
 * Passes a plugin token call to the shared SsoManager singleton. The case-insensitive "method"
 * parameter chooses login, refresh or revoke, and every branch hands the same callback on to
 * SsoManager. An unknown or missing method goes to onParamError instead.
 */
package com.quaralia.sso.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.Plugin;
import com.quaralia.sso.auth.SsoManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 令牌操作，按参数 method 分发：
 * getToken（loginid、password、encrypttype：0明文、2国密SM2、其他MD5；其余参数随令牌请求一并发送），
 * refreshToken（isforce为1时立即用 refresh_token 刷新，否则仅在过期时刷新；isautologout为1时刷新失败提示重新登录），
 * cancelToken（撤销令牌）
 */
public class SsoServerOperation extends Plugin {

    public static final String GET_TOKEN = "getToken";
    public static final String REFRESH_TOKEN = "refreshToken";
    public static final String CANCEL_TOKEN = "cancelToken";

    @Override
    public void execute(Context context, Map<String, String> params, ResponseCallback<JsonObject> callback) {
        // When checkParams returns false, the method returns before it reads "method" or touches
        // SsoManager.
        if (!checkParams(params, callback)) {
            return;
        }
        String method = params.get("method");
        SsoManager ssoManager = SsoManager.getInstance();
        if (GET_TOKEN.equalsIgnoreCase(method)) {
            // Copies every parameter except the four consumed here: {method, loginid, password,
            // encrypttype, x} leaves {x}. The copy is set on the singleton before login is called.
            Map<String, String> extraParams = new HashMap<>(params);
            extraParams.remove("method");
            extraParams.remove("loginid");
            extraParams.remove("password");
            extraParams.remove("encrypttype");
            ssoManager.setExtraParams(extraParams);
            ssoManager.login(context, params.get("loginid"), params.get("password"), params.get("encrypttype"), callback);
        } else if (REFRESH_TOKEN.equalsIgnoreCase(method)) {
            // True unless the value is exactly "0", so a missing isautologout also prompts.
            boolean promptLogin = !"0".equals(params.get("isautologout"));
            // TextUtils.equals is null-safe, and only the exact string "1" takes the forced path.
            if (TextUtils.equals("1", params.get("isforce"))) {
                ssoManager.getToken(context, promptLogin, callback);
            } else {
                ssoManager.ensureToken(context, promptLogin, callback);
            }
        } else if (CANCEL_TOKEN.equalsIgnoreCase(method)) {
            ssoManager.cancelAuthorize(context, callback);
        } else {
            onParamError(callback);
        }
    }
}
