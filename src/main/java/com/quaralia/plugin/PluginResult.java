/*
 * Immutable result value built through its Builder, which can be filled field by field or from a
 * JSON string with code, msg and data; toString writes those three back out as JSON and leaves the
 * object field out.
 */
package com.quaralia.plugin;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginResult {

    private int code;
    private String msg;
    private String data;
    private Object object;

    private PluginResult(Builder builder) {
        this.code = builder.code;
        this.msg = builder.mMsg;
        this.data = builder.mData;
        this.object = builder.object;
    }

    public static final int CODE_ERROR = -1;

    public Object getObject() {
        return object;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            // With a null msg or data, org.json's put drops the key instead of writing a null.
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static class Builder {

        /**
         * Defaults match CODE_ERROR with an empty message, so a builder left unset yields a
         * failure result.
         */
        private int code = -1;
        private String mMsg = "";
        private Object object = null;
        private String mData = null;

        public Builder() {
            super();
        }

        public Builder fromJson(String json) {
            // Fields are read in the order code, msg, data; on a missing or mistyped key the
            // earlier ones keep their parsed values and the rest their defaults, e.g. JSON lacking
            // data gives the parsed code and msg with null data.
            try {
                JSONObject js = new JSONObject(json);
                this.code = js.getInt("code");
                this.mMsg = js.getString("msg");
                this.mData = js.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMsg(String msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setData(String data) {
            this.mData = data;
            return this;
        }

        public Builder setObject(Object object) {
            this.object = object;
            return this;
        }

        public PluginResult build() {
            return new PluginResult(this);
        }
    }
}
