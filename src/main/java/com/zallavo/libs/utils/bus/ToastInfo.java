/*
 * Mutable holder for a toast: either a text or a numeric code, plus a type and a duration, with
 * setters that return this for chaining.
 */
package com.zallavo.libs.utils.bus;

public class ToastInfo {

    public static final int OK = -1;
    public static final int FAIL = -2;

    private String msg;
    private int type;
    private int code;
    private int duration;

    public ToastInfo(int code, int type) {
        this.code = code;
        this.type = type;

    }


    /**
     * duration stays 0 and code stays 0 until their setters are called.
     */
    public ToastInfo(String msg, int type) {
        this.msg = msg;
        this.type = type;

    }

    public String getMsg() {
        return msg;
    }

    public ToastInfo setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getType() {
        return type;
    }

    public ToastInfo setType(int type) {
        this.type = type;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ToastInfo setCode(int code) {
        this.code = code;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public ToastInfo setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
