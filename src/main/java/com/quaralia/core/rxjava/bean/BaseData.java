/*
 * Models the common reply wrapper with a typed custom payload, and can turn itself back into a
 * Gson JsonObject.
 */
package com.quaralia.core.rxjava.bean;

import com.google.gson.JsonObject;
import com.quaralia.core.rxjava.gson.GsonProvider;

/**
 * 接口的统一响应：{"status":{"code":1,"text":"..."},"custom":{...}}
 */
public class BaseData<T> {

    private Status status;
    private T custom;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public T getCustom() {
        return custom;
    }

    public void setCustom(T custom) {
        this.custom = custom;
    }

    public JsonObject toJsonObject() {
        // Uses the shared Gson, which leaves out null fields, so a reply with no custom gives an
        // object holding only status.
        return GsonProvider.getGson().toJsonTree(this).getAsJsonObject();
    }

    public static class Status {
        /**
         * Stays 0 when the reply has no code.
         */
        private int code;
        private String text;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
