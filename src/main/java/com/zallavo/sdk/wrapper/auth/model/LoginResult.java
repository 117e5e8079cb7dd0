/*
 * Reports the outcome of a login: a user id, a login type, an error code and message, and flags
 * for a new login and a fatal error. Setters return this so that a result can be built in one
 * chained expression. The class crosses process boundaries as a Parcelable.
 */
package com.zallavo.sdk.wrapper.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResult implements Parcelable {
    private long uid;
    private int loginType;
    private int loginErr;
    private boolean newLogin;
    private boolean fataErr;
    private long serTime;
    private long cid;

    public String getErrMsg() {
        return errMsg;
    }

    public LoginResult setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    /**
     * Declared after its accessors, but parceled last, after cid.
     */
    private String errMsg;

    public long getUid() {
        return uid;
    }

    public LoginResult setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public int getLoginType() {
        return loginType;
    }

    public LoginResult setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public int getLoginErr() {
        return loginErr;
    }

    public LoginResult setLoginErr(int loginErr) {
        this.loginErr = loginErr;
        return this;
    }

    public boolean isNewLogin() {
        return newLogin;
    }

    public LoginResult setNewLogin(boolean newLogin) {
        this.newLogin = newLogin;
        return this;
    }

    public boolean isFataErr() {
        return fataErr;
    }

    public LoginResult setFataErr(boolean fataErr) {
        this.fataErr = fataErr;
        return this;
    }

    public LoginResult() {
    }

    @Override
    public String toString() {
        return "LoginResult{"
                + "uid=" + uid
                + ", loginType=" + loginType
                + ", loginErr=" + loginErr
                + ", newLogin=" + newLogin
                + ", fataErr=" + fataErr
                + ", errMsg=" + errMsg
                + '}';
    }

    /**
     * The field order here must match LoginResult(Parcel), including serTime and cid. The two
     * booleans go out as single bytes, 1 for true and 0 for false, because they are written with
     * writeByte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.loginType);
        dest.writeInt(this.loginErr);
        dest.writeByte(this.newLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fataErr ? (byte) 1 : (byte) 0);
        dest.writeLong(this.serTime);
        dest.writeLong(this.cid);
        dest.writeString(this.errMsg);
    }

    /**
     * Reads in writeToParcel's order; any nonzero byte counts as true.
     */
    protected LoginResult(Parcel in) {
        this.uid = in.readLong();
        this.loginType = in.readInt();
        this.loginErr = in.readInt();
        this.newLogin = in.readByte() != 0;
        this.fataErr = in.readByte() != 0;
        this.serTime = in.readLong();
        this.cid = in.readLong();
        this.errMsg = in.readString();
    }

    /**
     * Required by Parcelable; delegates to the Parcel constructor.
     */
    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel source) {
            return new LoginResult(source);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
}
