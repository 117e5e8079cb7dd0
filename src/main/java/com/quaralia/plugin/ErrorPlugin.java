/*
 * A plugin that always fails: it keeps the code and message it was built with and, in execute,
 * hands them to the callback's onFailure with null data.
 */
package com.quaralia.plugin;

import android.content.Context;

import com.quaralia.core.net.ResponseCallback;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 在路由未能正确路由时失败的插件
 */
public class ErrorPlugin extends Plugin {

    private int code;
    private String message;

    public ErrorPlugin(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public void execute(Context context, Map<String, String> params,
                        ResponseCallback<JsonObject> cb) {
        if (cb != null) {
            cb.onFailure(code, message, null);
        }
    }
}
