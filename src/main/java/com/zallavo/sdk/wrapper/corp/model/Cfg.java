/*
 * Holds a corp config parsed by Gson from the JSON string in KKCorpConfig.setJsonCfg. Field names
 * are matched to JSON keys as written, so renaming a field changes which key it reads. The class
 * is also Parcelable, and writeToParcel and the Parcel constructor must list the same fields in
 * the same order with the same types. Any field added must go into both, or every field after it
 * is read wrong.
 */
package com.zallavo.sdk.wrapper.corp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Cfg implements Parcelable {
    private String trans_id;
    private String err_code;
    private String err_msg;
    /**
     * An int field: Gson parsing fails for a JSON number outside the int range, and the same holds
     * for water_mark.
     */
    private int timestamp;
    private String time_cost;
    /**
     * Kept as text here, separate from the long cid held by KKCorpConfig.
     */
    private String cid;
    private String cloud_msg;
    private String p2p_send_file;
    private int water_mark;
    private String backup_data;
    private String vi_fid;
    private String vi_name;
    private String create_time;
    private String update_time;
    private String vi_img_url;
    /**
     * Stays null when the key is absent from the JSON.
     */
    private List<String> cloud_msg_array;

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getTime_cost() {
        return time_cost;
    }

    public void setTime_cost(String time_cost) {
        this.time_cost = time_cost;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCloud_msg() {
        return cloud_msg;
    }

    public void setCloud_msg(String cloud_msg) {
        this.cloud_msg = cloud_msg;
    }

    public String getP2p_send_file() {
        return p2p_send_file;
    }

    public void setP2p_send_file(String p2p_send_file) {
        this.p2p_send_file = p2p_send_file;
    }

    public int getWater_mark() {
        return water_mark;
    }

    public void setWater_mark(int water_mark) {
        this.water_mark = water_mark;
    }

    public String getBackup_data() {
        return backup_data;
    }

    public void setBackup_data(String backup_data) {
        this.backup_data = backup_data;
    }

    public String getVi_fid() {
        return vi_fid;
    }

    public void setVi_fid(String vi_fid) {
        this.vi_fid = vi_fid;
    }

    public String getVi_name() {
        return vi_name;
    }

    public void setVi_name(String vi_name) {
        this.vi_name = vi_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVi_img_url() {
        return vi_img_url;
    }

    public void setVi_img_url(String vi_img_url) {
        this.vi_img_url = vi_img_url;
    }

    public List<String> getCloud_msg_array() {
        return cloud_msg_array;
    }

    public void setCloud_msg_array(List<String> cloud_msg_array) {
        this.cloud_msg_array = cloud_msg_array;
    }

    /**
     * Gson uses this no-argument constructor when it builds a Cfg. Keys missing from the JSON
     * leave their fields null or 0.
     */
    public Cfg() {
    }

    /**
     * Android looks up this static CREATOR by name to rebuild a Cfg from a Parcel, including
     * inside KKCorpConfig.
     */
    public static final Creator<Cfg> CREATOR = new Creator<Cfg>() {
        @Override
        public Cfg createFromParcel(Parcel source) {
            return new Cfg(source);
        }

        @Override
        public Cfg[] newArray(int size) {
            return new Cfg[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format. Strings and ints alternate exactly as the Parcel
        // constructor reads them back: timestamp and water_mark are the only ints.
        dest.writeString(this.trans_id);
        dest.writeString(this.err_code);
        dest.writeString(this.err_msg);
        dest.writeInt(this.timestamp);
        dest.writeString(this.time_cost);
        dest.writeString(this.cid);
        dest.writeString(this.cloud_msg);
        dest.writeString(this.p2p_send_file);
        dest.writeInt(this.water_mark);
        dest.writeString(this.backup_data);
        dest.writeString(this.vi_fid);
        dest.writeString(this.vi_name);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.vi_img_url);
        // A null list is written as a marker, so it reads back as null rather than as an empty
        // list.
        dest.writeStringList(this.cloud_msg_array);
    }

    protected Cfg(Parcel in) {
        this.trans_id = in.readString();
        this.err_code = in.readString();
        this.err_msg = in.readString();
        this.timestamp = in.readInt();
        this.time_cost = in.readString();
        this.cid = in.readString();
        this.cloud_msg = in.readString();
        this.p2p_send_file = in.readString();
        this.water_mark = in.readInt();
        this.backup_data = in.readString();
        this.vi_fid = in.readString();
        this.vi_name = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.vi_img_url = in.readString();
        // Always yields an ArrayList, whatever List type was written.
        this.cloud_msg_array = in.createStringArrayList();
    }

    @Override
    public String toString() {
        // Prints every field, and KKCorpConfig.toString embeds this text.
        return "Cfg{" +
                "trans_id='" + trans_id + '\'' +
                ", err_code='" + err_code + '\'' +
                ", err_msg='" + err_msg + '\'' +
                ", timestamp=" + timestamp +
                ", time_cost='" + time_cost + '\'' +
                ", cid='" + cid + '\'' +
                ", cloud_msg='" + cloud_msg + '\'' +
                ", p2p_send_file='" + p2p_send_file + '\'' +
                ", water_mark=" + water_mark +
                ", backup_data='" + backup_data + '\'' +
                ", vi_fid='" + vi_fid + '\'' +
                ", vi_name='" + vi_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", vi_img_url='" + vi_img_url + '\'' +
                ", cloud_msg_array=" + cloud_msg_array +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0 is returned.
        return 0;
    }
}
