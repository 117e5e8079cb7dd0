/*
 * Routes plugin calls by a domain, provider and action triple: providers are registered under the
 * key domain.provider, each route overload fills a pooled PluginRouterRequest from a dotted path
 * or from explicit parts, and dispatch looks up the plugin and runs it. A failed lookup becomes an
 * ErrorPlugin, and an exception thrown by a plugin becomes onFailure with code -1, so both failure
 * cases reach the callback.
 */
package com.quaralia.plugin.router;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.ErrorPlugin;
import com.quaralia.plugin.Plugin;
import com.quaralia.plugin.PluginProvider;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于 Plugin 框架的路由分发，用于将Plugin执行的请求路由至
 * 真正的实现类
 */
public class PluginManager {
    /**
     * Keyed by domain + "." + provider; registerPlugin, isRegister and findPlugin must all build
     * the key the same way.
     */
    private HashMap<String, PluginProvider> plugins = new HashMap<>();

    private static final String TAG = "PluginRouter";

    private static PluginManager instance;

    private PluginManager() {
        super();
    }

    /**
     * 该实例的获取方法
     */
    public static synchronized PluginManager getInstance() {
        // Synchronized so concurrent first calls create only one manager.
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     *
     * @return 返回全部的插件
     */
    public HashMap<String, PluginProvider> getPlugins() {
        // Returns the live map, not a copy, so a caller's changes affect routing.
        return plugins;
    }

    /**
     * 注册插件
     */
    public void registerPlugin(String domain, String provider, PluginProvider plugin) {
        // A second registration for the same domain and provider replaces the first.
        plugins.put(domain + "." + provider, plugin);
    }

    /**
     * 判断插件是否已经注册的
     */
    public boolean isRegister(String domain, String provider) {
        return plugins.containsKey(domain + "." + provider);
    }

    /**
     * 直接路由，支持接口路径和参数
     */
    public void route(Context context, @NonNull String path, Map<String, String> params, ResponseCallback<JsonObject> cb) {
        // Splits on a literal dot; "shop.cart.add" gives domain shop, provider cart and action
        // add, and any fourth segment is ignored.
        String[] $0 = path.split("\\.");
        PluginRouterRequest request = PluginRouterRequest.obtain();
        // With fewer than three segments nothing is set on the request, params included, and it is
        // dispatched as obtained.
        if ($0.length > 2) {
            // 按路径填充Plugin路由信息
            request.setDomain($0[0])
                    .setProvider($0[1])
                    .setAction($0[2]);
            // 添加参数
            request.setParams(params);
        }

        dispatch(context, request, cb);
    }

    /**
     * 路由，支持路由路径接口和参数对象
     */
    public void route(Context context, @NonNull String path, Object object, ResponseCallback<JsonObject> cb) {
        String[] $0 = path.split("\\.");
        PluginRouterRequest request = PluginRouterRequest.obtain();
        if ($0.length > 2) {
            // 按路径填充Plugin路由信息
            request.setDomain($0[0])
                .setProvider($0[1])
                .setAction($0[2]);
            // 添加参数对象
            request.setObject(object);
        }

        dispatch(context, request, cb);
    }

    /**
     * 路由，支持路由路径接口、参数和参数对象
     */
    public void route(Context context, @NonNull String path, Map<String, String> params, Object object, ResponseCallback<JsonObject> cb){
        String[] $0 = path.split("\\.");
        PluginRouterRequest request = PluginRouterRequest.obtain();
        if ($0.length > 2) {
            // 按路径填充Plugin路由信息
            request.setDomain($0[0])
                    .setProvider($0[1])
                    .setAction($0[2]);
            // 添加参数
            request.setParams(params);
            // 添加参数对象
            request.setObject(object);
        }

        dispatch(context, request, cb);
    }

    /**
     * 直接路由
     *
     * @param context  上下文，用于启动Activity或者Dialog等操作的Context
     * @param domain   服务域
     * @param provider 组
     * @param action   Plugin的方法名称
     * @param cb       回调
     */
    public void route(Context context, String domain, String provider, String action, ResponseCallback<JsonObject> cb) {

        // Explicit parts skip path splitting, so the names are used exactly as given when the
        // lookup key is built.
        PluginRouterRequest request = PluginRouterRequest.obtain()
                .setDomain(domain)
                .setProvider(provider)
                .setAction(action);

        dispatch(context, request, cb);
    }

    /**
     * 路由，含外部参数对象
     */
    public void route(Context context, String domain, String provider,
                      String action, Object object,
                      ResponseCallback<JsonObject> cb) {
        PluginRouterRequest request = PluginRouterRequest.obtain()
                .setDomain(domain)
                .setProvider(provider)
                .setAction(action)
                .setObject(object);

        dispatch(context, request, cb);
    }

    /**
     * 路由，含外部参数
     */
    public void route(Context context, String domain, String provider, String action, Map<String, String> params, ResponseCallback<JsonObject> cb) {
        PluginRouterRequest request = PluginRouterRequest.obtain()
                .setDomain(domain)
                .setProvider(provider)
                .setAction(action)
                .setParams(params);
        dispatch(context, request, cb);
    }

    /**
     * 路由，含外部参数和对象
     */
    public void route(Context context, String domain, String provider, String action, Map<String, String> params, Object object, ResponseCallback<JsonObject> cb) {
        PluginRouterRequest request = PluginRouterRequest.obtain()
                .setDomain(domain)
                .setProvider(provider)
                .setAction(action)
                .setParams(params)
                .setObject(object);
        dispatch(context, request, cb);
    }

    /**
     * 路由分发
     */
    public void dispatch(Context context, @NonNull PluginRouterRequest request, ResponseCallback<JsonObject> cb) {
        // takeObject also clears the object from the request, so the pooled request does not keep
        // holding it.
        final Object obj = request.takeObject();
        // The plugin receives its own copy of the params, not the request's map.
        final HashMap<String, String> params = new HashMap<>(request.getParams());
        Plugin plugin = findPlugin(request);

        // 通过plugin路由分发
        try {
            // A null object selects the three-argument execute; otherwise the four-argument one
            // runs, whose Plugin default reports failure code 0 unless overridden.
            if (obj == null) {
                plugin.execute(context, params, cb);
            } else {
                plugin.execute(context, params, obj, cb);
            }
        } catch (Exception e) {
            // Any exception from the plugin becomes onFailure(-1) with an empty message and null
            // data.
            if (cb != null) {
                cb.onFailure(-1, "", null);
            }
        }
    }

    /**
     * 查找插件
     *
     * @param request 请求
     * @return plugin
     */
    private Plugin findPlugin(PluginRouterRequest request) {
        Plugin plugin;
        // Either a missing provider or a missing action falls through to the ErrorPlugin below.
        PluginProvider provider = plugins.get(request.getDomain() + "." + request.getProvider());
        if (provider != null) {
            plugin = provider.getAction(request.getAction());
            if (plugin != null) {
                return plugin;
            }
        }
        // The message embeds getPath, e.g. a.b.c for domain a, provider b and action c.
        return new ErrorPlugin(-1, String.format("组件API[%s]未找到", request.getPath()));
    }

}
