/*
 * Package-private reply to an app-info request: the request's transaction id, a success flag, the
 * returned KKAppInfo and an error message, all fixed at construction. It is Parcelable so it can
 * arrive as an interprocess bus event. AppInfoServiceImpl drops replies that are not successful,
 * caches the app info of the rest, and matches each reply to its request by comparing transaction
 * ids.
 */
package com.zallavo.sdk.wrapper.webapp;

import android.os.Parcel;
import android.os.Parcelable;

class AppInfoResHolder implements Parcelable {
    public static final Creator<AppInfoResHolder> CREATOR = new Creator<AppInfoResHolder>() {
        @Override
        public AppInfoResHolder createFromParcel(Parcel in) {
            return new AppInfoResHolder(in);
        }

        @Override
        public AppInfoResHolder[] newArray(int size) {
            return new AppInfoResHolder[size];
        }
    };
    private final String transid;
    private final boolean success;
    private final KKAppInfo kkAppInfo;
    private final String errMsg;
    public AppInfoResHolder(String transid, boolean success, KKAppInfo kkAppInfo, String errMsg) {
        this.transid = transid;
        this.success = success;
        this.kkAppInfo = kkAppInfo;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AppInfoResHolder{");
        sb.append("transid='").append(transid).append('\'');
        sb.append(", success=").append(success);
        sb.append(", kkAppInfo=").append(kkAppInfo);
        sb.append(", errMsg='").append(errMsg).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getTransid() {
        return transid;
    }

    public boolean isSuccess() {
        return success;
    }

    public KKAppInfo getKkAppInfo() {
        return kkAppInfo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transid);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class before its contents and accepts null, so a
        // reply without app info, such as a failed one, still round-trips.
        dest.writeParcelable(this.kkAppInfo, flags);
        dest.writeString(this.errMsg);
    }

    protected AppInfoResHolder(Parcel in) {
        this.transid = in.readString();
        this.success = in.readByte() != 0;
        // KKAppInfo's class loader is passed so the class name recorded by writeParcelable can be
        // resolved when the object is rebuilt.
        this.kkAppInfo = in.readParcelable(KKAppInfo.class.getClassLoader());
        this.errMsg = in.readString();
    }
}
