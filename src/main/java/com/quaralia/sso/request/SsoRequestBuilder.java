/*
 * Turns an SsoConfigBean into ready-to-run Retrofit calls on SsoApi. Each builder resolves the
 * base URL, creates the service through TokenHolder and fills a form map. A builder returns null
 * when the config or service is missing, which SsoManager reports as a failure. When
 * isEncryptionEnabled holds, the fields are serialised to JSON and sent as one params field
 * instead of separate form fields.
 */
package com.quaralia.sso.request;

import android.text.TextUtils;

import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.reflect.ReflectUtil;
import com.quaralia.core.util.security.SecurityHelper;
import com.quaralia.sso.auth.SsoManager;
import com.quaralia.sso.bean.SsoConfigBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SsoRequestBuilder
{
    /**
     * Used only by buildOneTimePasswordCall, which takes no config argument, so the singleton's
     * current config is read.
     */
    private static String getRestUrl()
    {
        return buildRestUrl(SsoManager.getInstance().getConfig());
    }

    private static String buildRestUrl(SsoConfigBean config)
    {
        String url = "";
        if (config != null)
        {
            url = config.oauthresturl;
            // Retrofit needs a base URL ending in "/" so relative paths like oauth2/token are
            // appended to it; e.g. a stored "rest" becomes "rest/". A null config or empty value
            // yields "", which is passed to TokenHolder unchanged.
            if (!TextUtils.isEmpty(url) && !url.endsWith("/"))
            {
                url += "/";
            }
        }
        return url;
    }

    /**
     * 构造获取令牌请求实例
     *
     * @param username 用户通行证
     * @param password 用户密码
     * @return Retrofit请求对象
     */
    public static Call<ResponseBody> buildPasswordTokenCall(SsoConfigBean config, String username, String password)
    {
        return buildPasswordTokenCall(config, username, password, null);
    }

    public static Call<ResponseBody> buildPasswordTokenCall(SsoConfigBean config, String username, String password, Map<String, String> extraParams)
    {
        if (config == null)
        {
            return null;
        }
        // Unlike the refresh, cancel and one-time builders, this one uses createUncachedService.
        SsoApi api = TokenHolder.createUncachedService(buildRestUrl(config), SsoApi.class);
        if (api == null)
        {
            return null;
        }
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("client_id", config.oauthclientid);
        tempParams.put("client_secret", config.oauthclientsecret);
        tempParams.put("scope", config.oauthscope);
        tempParams.put("grant_type", "password");
        tempParams.put("username", username);
        tempParams.put("password", password);
        tempParams.put("platform", "mobile");
        // Extras are merged after the fixed fields, so an extra key such as scope overrides the
        // built-in value.
        if (extraParams != null && !extraParams.isEmpty())
        {
            tempParams.putAll(extraParams);
        }
        Map<String, String> formParams = new HashMap<>();
        if (isEncryptionEnabled())
        {
            Gson gson = new Gson();
            String json = gson.toJson(tempParams);
            // The whole field map, extras included, is encrypted as one JSON string with the
            // configured security parameter, so the server receives only the params field.
            String params = SecurityHelper.encrypt(json, ConfigManager.getInstance().getSecurityParam());
            formParams.put("params", params);
        }
        else
        {
            formParams.putAll(tempParams);
        }
        return api.requestToken(formParams);
    }

    /**
     * 构造获刷新令牌请求实例
     *
     * @return Retrofit请求对象
     */
    public static Call<ResponseBody> buildRefreshTokenCall(SsoConfigBean config)
    {
        return buildRefreshTokenCall(config, null);
    }

    public static Call<ResponseBody> buildRefreshTokenCall(SsoConfigBean config, Map<String, String> extraParams)
    {
        if (config == null)
        {
            return null;
        }
        SsoApi api = TokenHolder.createService(buildRestUrl(config), SsoApi.class);
        if (api == null)
        {
            return null;
        }
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("client_id", config.oauthclientid);
        tempParams.put("client_secret", config.oauthclientsecret);
        // Reads refresh_token from the user token SsoManager stored on the last success; optString
        // gives "" when it is absent.
        tempParams.put("refresh_token",
                ConfigManager.getInstance().getUserToken().optString("refresh_token"));
        tempParams.put("grant_type", "refresh_token");
        if (extraParams != null && !extraParams.isEmpty())
        {
            tempParams.putAll(extraParams);
        }
        Map<String, String> formParams = new HashMap<>();
        if (isEncryptionEnabled())
        {
            Gson gson = new Gson();
            String json = gson.toJson(tempParams);
            String params = SecurityHelper.encrypt(json, ConfigManager.getInstance().getSecurityParam());
            formParams.put("params", params);
        }
        else
        {
            formParams.putAll(tempParams);
        }
        return api.requestToken(formParams);
    }

    /**
     * 构造撤销令牌请求实例
     *
     * @return Retrofit请求对象
     */
    public static Call<ResponseBody> buildCancelAuthorizeCall(SsoConfigBean config)
    {
        if (config == null)
        {
            return null;
        }
        SsoApi api = TokenHolder.createService(buildRestUrl(config), SsoApi.class);
        if (api == null)
        {
            return null;
        }
        Map<String, String> tempParams = new HashMap<>();
        // The cancel form holds only access_token; when encryption is enabled its JSON text is
        // placed in the params field.
        tempParams.put("access_token",
                ConfigManager.getInstance().getUserToken().optString("access_token"));
        Map<String, String> formParams = new HashMap<>();
        if (isEncryptionEnabled())
        {
            Gson gson = new Gson();
            String json = gson.toJson(tempParams);
            formParams.put("params", json);
        }
        else
        {
            formParams.putAll(tempParams);
        }
        return api.cancelAuthorize(formParams);
    }

    /**
     * 构造获取onetime密码的请求实例
     */
    public static Call<ResponseBody> buildOneTimePasswordCall()
    {
        SsoApi api = TokenHolder.createService(getRestUrl(), SsoApi.class);
        if (api == null)
        {
            return null;
        }
        // Sent with an empty form.
        return api.getOneTimePassword(new HashMap<>());
    }

    /**
     * The VERSION_NAME is compared numerically, component by component. For example, "7.10.0"
     * sorts above "7.3.8". The field value must be non-null.
     */
    private static boolean isEncryptionEnabled()
    {
        // VERSION_NAME is read by reflection from the core module's BuildConfig; versions below
        // 7.3.8 never encrypt, and later ones follow the security parameter's flag.
        Object build_release_version = ReflectUtil.getField("com.quaralia.core.BuildConfig",
                "VERSION_NAME");
        if (StringUtils.compareVersion(build_release_version.toString(), "7.3.8") >= 0)
        {
            return ConfigManager.getInstance().getSecurityParam().isSecurityEnable();
        }
        return false;
    }
}
