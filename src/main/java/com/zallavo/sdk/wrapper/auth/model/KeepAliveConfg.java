/*
 * Carries four millisecond timing settings, for keepalive interval, keepalive timeout, reconnect
 * interval and response timeout, with a getter and setter for each. It also moves them between
 * processes as a Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must handle the four ints in the same order.
 */
package com.zallavo.sdk.wrapper.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * sdk初始化传入的心跳相关的信息
 */
public class KeepAliveConfg implements Parcelable {

    private int keepaliveIntervalMs;

    private int keepaliveTimeoutMs;

    private int reconnectIntervalMs;

    private int responseTimeoutMs;

    public int getResponseTimeoutMs() {
        return responseTimeoutMs;
    }

    public void setResponseTimeoutMs(int responseTimeoutMs) {
        this.responseTimeoutMs = responseTimeoutMs;
    }

    public int getKeepaliveIntervalMs() {
        return keepaliveIntervalMs;
    }

    public void setKeepaliveIntervalMs(int keepaliveIntervalMs) {
        this.keepaliveIntervalMs = keepaliveIntervalMs;
    }

    public int getKeepaliveTimeoutMs() {
        return keepaliveTimeoutMs;
    }

    public void setKeepaliveTimeoutMs(int keepaliveTimeoutMs) {
        this.keepaliveTimeoutMs = keepaliveTimeoutMs;
    }

    public int getReconnectIntervalMs() {
        return reconnectIntervalMs;
    }

    public void setReconnectIntervalMs(int reconnectIntervalMs) {
        this.reconnectIntervalMs = reconnectIntervalMs;
    }

    /**
     * Assigns nothing, so every timing stays 0 until its setter is called.
     */
    public KeepAliveConfg() {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is interval, timeout, reconnect, response; a new field has to go in the same
        // position here and in the Parcel constructor.
        dest.writeInt(keepaliveIntervalMs);
        dest.writeInt(keepaliveTimeoutMs);
        dest.writeInt(reconnectIntervalMs);
        dest.writeInt(responseTimeoutMs);
    }
    protected KeepAliveConfg(Parcel in) {
        keepaliveIntervalMs = in.readInt();
        keepaliveTimeoutMs = in.readInt();
        reconnectIntervalMs = in.readInt();
        responseTimeoutMs = in.readInt();
    }
    /**
     * Android uses this to rebuild instances from a Parcel and to make typed arrays of a given
     * size.
     */
    public static final Creator<KeepAliveConfg> CREATOR = new Creator<KeepAliveConfg>() {
        @Override
        public KeepAliveConfg[] newArray(int size) {
            return new KeepAliveConfg[size];
        }
        @Override
        public KeepAliveConfg createFromParcel(android.os.Parcel source) {
            return new KeepAliveConfg(source);
        }
    };
}
