/*
 * Turns any object into a JSON request body with Gson, sending the empty object "{}" when the
 * value is null; package and subclass code reach it as protected.
 */
package com.zallavo.im.net.http.api;

import com.google.gson.Gson;
import com.zallavo.netbase.NetBaseInitializer;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * http body json 构建器
 */
public class JsonBodies {

    protected static <T> RequestBody toJsonBody(T data) throws Throwable {
        final String json;
        if (data == null) {
            JSONObject j = new JSONObject();
            json = j.toString();
        } else {
            json = new Gson().toJson(data);
        }
        return RequestBody.create(NetBaseInitializer.JSON, json);
    }

}
