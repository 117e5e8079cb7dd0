/*
 * Report record sent for flagged content. It holds a business type, a server-clock timestamp, the
 * sender's cid, uid, name and departments, the sensitive_list strings, and an optional ExtraInfo
 * with message and receiver details plus an uploaded file id. It is built through chained setters,
 * converted to and from JSON with the shared Gson instance, and passed between Android components
 * as a Parcelable. ExtraInfo parcels itself the same way and holds fileLocalPath, which
 * clearExpose wipes.
 */
package com.zallavo.sdk.wrapper.misc.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zallavo.config.ServerClock;
import com.zallavo.libs.utils.GsonHolder;

import java.util.List;

public class KKReportInfo implements Parcelable {
    /**
     * Business type codes; only 0 and 1 count as chat for isChat.
     */
    public final static int BUSINESS_TYPE_SINGLE_CHAT = 0; // 单聊
    public final static int BUSINESS_TYPE_GROUP_CHAT = 1; // 群聊
    public final static int BUSINESS_TYPE_WORK_CIRCLE = 2; // 工作圈
    public final static int BUSINESS_TYPE_FORCE_CALL = 3; // 强呼
    @SerializedName("business_type")
    private int business_type;
    @SerializedName("sensitive_time")
    private long sensitive_time;
    @SerializedName("sender_cid")
    private long sender_cid;
    @SerializedName("sender_uid")
    private long sender_uid;
    @SerializedName("sender_name")
    private String sender_name;
    @SerializedName("sender_depts")
    private List<String> sender_depts;
    @SerializedName("sensitive_list")
    private List<String> sensitive_list;
    @SerializedName("extra_info")
    private ExtraInfo extra_info;

    public int getBusiness_type() {
        return business_type;
    }
    /**
     * True for types 0 and 1; work circle (2), forced call (3) or any other number give false.
     */
    public boolean isChat(){
        return  (business_type == BUSINESS_TYPE_SINGLE_CHAT || business_type == BUSINESS_TYPE_GROUP_CHAT);
    }

    /**
     * Setters return this so calls chain, for example
     * newIntance().setBusiness_type(BUSINESS_TYPE_GROUP_CHAT).setSensitive_list(words).
     */
    public KKReportInfo setBusiness_type(int business_type) {
        this.business_type = business_type;
        return this;
    }

    public KKReportInfo setSensitive_time(long sensitive_time) {
        this.sensitive_time = sensitive_time;
        return this;
    }

    public KKReportInfo setSender_cid(long sender_cid) {
        this.sender_cid = sender_cid;
        return this;
    }

    public KKReportInfo setSender_uid(long sender_uid) {
        this.sender_uid = sender_uid;
        return this;
    }

    public KKReportInfo setSender_name(String sender_name) {
        this.sender_name = sender_name;
        return this;
    }

    public KKReportInfo setSender_depts(List<String> sender_depts) {
        this.sender_depts = sender_depts;
        return this;
    }

    public KKReportInfo setSensitive_list(List<String> sensitive_list) {
        this.sensitive_list = sensitive_list;
        return this;
    }

    public KKReportInfo setExtra_info(ExtraInfo extra_info) {
        this.extra_info = extra_info;
        return this;
    }

    public ExtraInfo getExtra_info() {
        return extra_info;
    }

    /**
     * Replaces any existing ExtraInfo with a fresh one and returns it, so the caller fills it in
     * place.
     */
    public ExtraInfo initExtraInfo() {
        this.extra_info = new ExtraInfo();
        return this.extra_info;
    }

    /**
     * Any serialization exception is swallowed and yields an empty string instead of JSON.
     */
    public String toJson(){
        try {
            return GsonHolder.gson.toJson(this);
        }catch (Exception e){

        }
       return "";
    }

    /**
     * 清理当前对象中的私有信息
     */
    public void clearExpose() {
        // Only fileLocalPath is reset; fid and the message details stay, and a null extra_info is
        // left alone.
        if(extra_info != null) {
            extra_info.setFileLocalPath(null);
        }
    }

    /**
     * Returns null for a null or empty string and for malformed JSON. Exceptions other than
     * JsonSyntaxException propagate.
     */
    public static KKReportInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GsonHolder.gson.fromJson(json, KKReportInfo.class);
        }catch (JsonSyntaxException e){

        }
        return null;
    }

    /**
     * The timestamp defaults to the current server clock. Gson calls this no-arg constructor too,
     * so a JSON value for sensitive_time overrides it, and its absence keeps the fresh time.
     */
    public KKReportInfo() {
        sensitive_time = ServerClock.getServerTime();
    }

    public static KKReportInfo newIntance() {
        return new KKReportInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.business_type);
        dest.writeLong(this.sensitive_time);
        dest.writeLong(this.sender_cid);
        dest.writeLong(this.sender_uid);
        dest.writeString(this.sender_name);
        dest.writeStringList(this.sender_depts);
        dest.writeStringList(this.sensitive_list);
        dest.writeParcelable(this.extra_info, flags);
    }

    protected KKReportInfo(Parcel in) {
        this.business_type = in.readInt();
        this.sensitive_time = in.readLong();
        this.sender_cid = in.readLong();
        this.sender_uid = in.readLong();
        this.sender_name = in.readString();
        this.sender_depts = in.createStringArrayList();
        this.sensitive_list = in.createStringArrayList();
        // ExtraInfo's class loader is passed so readParcelable can find the nested type and its
        // CREATOR.
        this.extra_info = in.readParcelable(ExtraInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<KKReportInfo> CREATOR = new Parcelable.Creator<KKReportInfo>() {
        @Override
        public KKReportInfo createFromParcel(Parcel source) {
            return new KKReportInfo(source);
        }

        @Override
        public KKReportInfo[] newArray(int size) {
            return new KKReportInfo[size];
        }
    };

    /**
     * Message-level details attached to a report. fid is filled in only after the image at
     * fileLocalPath has been uploaded.
     */
    public static class ExtraInfo implements Parcelable {
        @SerializedName("msg_id")
        long msg_id;
        @SerializedName("msg_origin_content")
        String msg_origin_content;
        @SerializedName("receiver_id")
        long receiver_id;
        /**
         * Starts as an empty string rather than null, so a report without a receiver still carries
         * a value.
         */
        @SerializedName("receiver_name")
        String receiver_name = "";
        @SerializedName("fid")
        String fid;
        @Expose
        String fileLocalPath;

        public ExtraInfo() {
        }

        public long getMsg_id() {
            return msg_id;
        }

        public ExtraInfo setMsg_id(long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public String getMsg_origin_content() {
            return msg_origin_content;
        }

        public ExtraInfo setMsg_origin_content(String msg_origin_content) {
            this.msg_origin_content = msg_origin_content;
            return this;
        }

        public long getReceiver_id() {
            return receiver_id;
        }

        public ExtraInfo setReceiver_id(long receiver_id) {
            this.receiver_id = receiver_id;
            return this;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public ExtraInfo setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
            return this;
        }

        public String getFid() {
            return fid;
        }

        public String getFileLocalPath() {
            return fileLocalPath;
        }

        public ExtraInfo setFileLocalPath(String fileLocalPath) {
            this.fileLocalPath = fileLocalPath;
            return this;
        }

        public ExtraInfo setFid(String fid) {
            this.fid = fid;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.msg_id);
            dest.writeString(this.msg_origin_content);
            dest.writeLong(this.receiver_id);
            dest.writeString(this.receiver_name);
            dest.writeString(this.fid);
            dest.writeString(this.fileLocalPath);
        }

        protected ExtraInfo(Parcel in) {
            this.msg_id = in.readLong();
            this.msg_origin_content = in.readString();
            this.receiver_id = in.readLong();
            this.receiver_name = in.readString();
            this.fid = in.readString();
            this.fileLocalPath = in.readString();
        }

        public static final Parcelable.Creator<ExtraInfo> CREATOR = new Parcelable.Creator<ExtraInfo>() {
            @Override
            public ExtraInfo createFromParcel(Parcel source) {
                return new ExtraInfo(source);
            }

            @Override
            public ExtraInfo[] newArray(int size) {
                return new ExtraInfo[size];
            }
        };
    }
}
