/*
 * params stays a raw Gson JsonElement, so an object, array or primitive passes through unchanged.
 */
package com.quaralia.message.bean;

import com.google.gson.JsonElement;

/**
 * 消息的打开方式：原生页面（androidenter + params）或网页（url）
 */
public class PushInfoBean {
    public String title;
    public String url;
    public String androidenter;
    public JsonElement params;
}
