/*
 * Holds an event code and a device type for a kick-off notice and passes them between processes as
 * a Parcelable. Instances come either from the two-int constructor or from a Parcel through
 * CREATOR; there is no no-argument constructor.
 */
package com.zallavo.sdk.wrapper.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 被其他设备踢出的信息
 */
public class KickedLoginOutInfo implements Parcelable {

    // 事件类型
    private int event;

    // 被踢下线设备类型
    private int dev_type;

    public KickedLoginOutInfo(int event, int dev_type) {
        this.event = event;
        this.dev_type = dev_type;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getDev_type() {
        return dev_type;
    }

    public void setDev_type(int dev_type) {
        this.dev_type = dev_type;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // event is written before dev_type, which is the order the Parcel constructor reads them
        // back in.
        dest.writeInt(event);
        dest.writeInt(dev_type);
    }
    protected KickedLoginOutInfo(Parcel in) {
        event = in.readInt();
        dev_type = in.readInt();
    }
    public static final Creator<KickedLoginOutInfo> CREATOR = new Creator<KickedLoginOutInfo>() {
        @Override
        public KickedLoginOutInfo[] newArray(int size) {
            return new KickedLoginOutInfo[size];
        }
        @Override
        public KickedLoginOutInfo createFromParcel(android.os.Parcel source) {
            return new KickedLoginOutInfo(source);
        }
    };
}
