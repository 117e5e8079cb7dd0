/*
 * Process-wide singleton that holds string request settings in a map, with shortcuts for two fixed
 * keys that store the platform and business base URLs. Values are read back by key. clearAll
 * empties the map and also resets the RetrofitProvider singleton.
 */
package com.quaralia.core.rxjava.manager;

import com.quaralia.core.rxjava.provider.RetrofitProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * @desciption 请求初始化配置 使用单例
 */
public class ApiConfig {
    private static volatile ApiConfig instance;
    // 固定参数，不可以改变
    public static String PLATFORM_URL_KEY = "platform_rest_url";
    public static String BUSINESS_URL_KEY = "business_rest_url";
    private Map<String, String> params; // 配置参数

    public static ApiConfig getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads before they skip the lock.
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }

        return instance;
    }

    private ApiConfig() {
        params = new HashMap<>();
    }

    /**
     * 设置请求配置中的参数，会替换整个Map
     */
    public ApiConfig setParams(Map<String, String> params) {
        // The given map itself is stored, so later put, remove and clearAll calls change the
        // caller's map.
        this.params = params;

        return this;
    }

    /**
     * 添加单个参数
     */
    public ApiConfig putParam(String key, String value) {
        this.params.put(key, value);

        return this;
    }

    /**
     * 移除单个参数
     */
    public ApiConfig removeParam(String key) {
        this.params.remove(key);

        return this;
    }

    /**
     * 设置默认的平台Url
     */
    public ApiConfig setPlatformUrl(String url) {
        this.params.put(PLATFORM_URL_KEY, url);

        return this;
    }

    /**
     * 设置默认的业务Url
     */
    public ApiConfig setBusinessUrl(String url) {
        this.params.put(BUSINESS_URL_KEY, url);

        return this;
    }

    /**
     * 得到默认平台的url
     */
    public String getPlatformUrl() {
        return getParam(PLATFORM_URL_KEY);
    }

    /**
     * 得到默认业务的url
     */
    public String getBusinessUrl() {
        return getParam(BUSINESS_URL_KEY);
    }

    /**
     * 根据键获取值
     */
    public String getParam(String key) {
        // Returns null for a key that was never set, for example getPlatformUrl called before
        // setPlatformUrl.
        return this.params.get(key);
    }

    /**
     * 清除原有的配置
     */
    public ApiConfig clearAll() {
        this.params.clear();
        RetrofitProvider.getInstance().reset();
        return this;
    }

}
