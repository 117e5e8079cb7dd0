package com.quaralia.plugin;

import android.content.Context;

import com.quaralia.core.net.ResponseCallback;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 抽象类，插件实现此类
 */
public abstract class Plugin {

    /**
     * 构造函数参数带有外部传入的object对象
     * 如果不继承此方法则回调出错信息
     *
     * @param context 上下文
     * @param params  参数
     * @param cb      回调
     */
    public void execute(Context context, Map<String, String> params, Object object, ResponseCallback<JsonObject> cb) {
        // Default for the object overload: it fails with code 0, unlike the -1 used for parameter
        // errors. A null callback is ignored.
        if (cb != null) {
            cb.onFailure(0, "该方法未被组件实现", null);
        }
    }

    /**
     * 插件生效，默认所插件均默认生效
     * 如果需要控制插件的生效则继承此方法
     *
     * @return 返回true表示生效
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * 抽象方法，必须实现此方法
     *
     * @param context 上下文
     * @param params  参数
     * @param cb      回调
     */
    public abstract void execute(Context context, Map<String, String> params, ResponseCallback<JsonObject> cb);


    /**
     * 帮助方法，用于验证object参数有效性
     * 无效时则自动执行错误回调
     */
    public boolean checkParams(Object object, ResponseCallback cb) {
        // A null object is already reported as -1 through onParamError before false is returned,
        // so callers only need to return on false.
        if (object == null) {
            onParamError(cb);
            return false;
        }
        return true;
    }

    /**
     * 参数错误回调
     *
     * @param cb 回调
     */
    public void onParamError(ResponseCallback cb) {
        if (cb != null) {
            cb.onFailure(-1, "参数错误", null);
        }
    }
}
