/*
 * Function request entity passed as a Parcelable. It carries the protocol number and content,
 * sender and transaction ids, an error code, an online flag and a list of receiver uids. Only
 * protocol and content go through JSON, via fromJson, toJson and getProtocolJson. The other fields
 * travel only through the parcel, whose write and read order must match field by field.
 */
package com.zallavo.sdk.wrapper.function.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 请求功能参数实体
 */
public class FunctionInfo implements Parcelable {
    /**
     * Defaults to 1; among the shown methods only the parcel constructor changes it.
     */
    private long appId = 1;
    private int protocol;
    private String content;
    private long fromUid;
    private long transId;
    private int errCode;
    private boolean bOnLine;

    /**
     * Reads in the exact order writeToParcel writes: appId, fromUid, protocol, content, transId,
     * errCode, the online byte, then the receiver list.
     */
    protected FunctionInfo(Parcel in) {
        appId = in.readLong();
        fromUid = in.readLong();
        protocol = in.readInt();
        content = in.readString();
        transId = in.readLong();
        errCode = in.readInt();
        bOnLine = in.readByte() != 0;
        // The field initializer has already made a list; it is replaced here and filled by
        // readList with Long values.
        receiver = new ArrayList<>();
        in.readList(receiver, Long.class.getClassLoader());
    }

    public FunctionInfo() {
    }

    public FunctionInfo(int protocol, String content) {
        this.protocol = protocol;
        this.content = content;
    }

    public FunctionInfo(int protocol, String content, boolean bOnLine) {
        this.protocol = protocol;
        this.content = content;
        this.bOnLine = bOnLine;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public String getContent() {
        return content;
    }

    public void addReceivers(List<Long> list) {
        receiver.addAll(list);
    }

    public void addReceiver(long uid) {
        receiver.add(uid);
    }

    private ArrayList<Long> receiver = new ArrayList<>();

    public static final Creator<FunctionInfo> CREATOR = new Creator<FunctionInfo>() {
        @Override
        public FunctionInfo createFromParcel(Parcel in) {
            return new FunctionInfo(in);
        }

        @Override
        public FunctionInfo[] newArray(int size) {
            return new FunctionInfo[size];
        }
    };


    public ArrayList<Long> getReceiver() {
        return receiver;
    }

    /**
     * Only protocol and content are replaced and other fields keep their values; if "content" is
     * missing, protocol has already been overwritten when false is returned.
     */
    public boolean fromJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            protocol = jsonObject.getInt("protocol");
            content = jsonObject.getString("content");
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("protocol", protocol).put("content", content);
        return object;
    }

    public boolean isbOnLine() {
        return bOnLine;
    }

    public void setOnLine(boolean bOnLine) {
        this.bOnLine = bOnLine;
    }

    public boolean isSuccess() {
        // Zero means success, so a fresh instance with no error code set counts as successful.
        return errCode == 0;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getProtocolJson() {
        try {
            JSONObject protocol = toJson();
            return protocol.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string stands for failed serialisation.
            return "";
        }
    }

    public int getProtocol() {
        return protocol;
    }

    public void setTransId(long transId) {
        this.transId = transId;
    }

    public long getTransId() {
        return transId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appId);
        dest.writeLong(fromUid);
        dest.writeInt(protocol);
        dest.writeString(content);
        dest.writeLong(transId);
        dest.writeInt(errCode);
        // The boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // value.
        dest.writeByte((byte) (bOnLine ? 1 : 0));
        dest.writeList(receiver);
    }
}
