/*
 * Describes one participant's requested status change for a room. Chainable setters store stream
 * id, status, camera or mic and add a distinct bit (1, 2, 4, 8) to updateMask, and the isUpdate
 * queries test those bits. toJson and toKeyValues send room_id plus only the flagged fields, with
 * every value as a string. A RetryStatusInfo tracks the request state for retrying, and
 * updateRetry folds a newer request's mic and camera values into a pending one. The object is also
 * a Parcelable.
 */
package com.raldetra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldetra.common.ConferenceConst;
import com.google.gson.annotations.SerializedName;
import com.zallavo.libs.utils.BitUtils;
import com.zallavo.sdk.api.StringPair;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatuUpdateInfo implements Parcelable {

    public final static int UPDATE_STREAM_ID = 1;
    public final static int UPDATE_STATUS = 1 << 1;
    public final static int UPDATE_CAMERA = 1 << 2;
    public final static int UPDATE_MIC = 1 << 3;


    private int updateMask; //记录需要更新的字段
    private long uid;
    @SerializedName("room_id")
    private String room_id;
    @SerializedName("stream_id")
    private String stream_id;
    @SerializedName("status")
    private int status;
    @SerializedName("camera")
    private int camera;
    @SerializedName("mic")
    private int mic;
    //请求 库间隔时间信息
    private RetryStatusInfo retryTimeStatusInfo = new RetryStatusInfo();


    public void addMask(int mask) {
        updateMask = BitUtils.bitwiseOr(updateMask, mask);
    }

    public boolean hasValidMask(int mask) {
        return BitUtils.testBit(updateMask, mask);
    }

    /**
     * Set when the object is built. The Parcel constructor does not restore it, so an unparcelled
     * copy holds the time it was read.
     */
    private long createTime = System.currentTimeMillis();

    public UserStatuUpdateInfo(long uid, String room_id) {
        this.uid = uid;
        this.room_id = room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public int getStatus() {
        return status;
    }

    public int getCamera() {
        return camera;
    }

    public int getMic() {
        return mic;
    }

    public String getRoom_id() {
        return room_id;
    }

    /**
     * Stores the flag form of isOpen from ConferenceConst.booleanToFlag, which is the value toJson
     * sends.
     */
    public UserStatuUpdateInfo setCamera(boolean isOpen) {
        this.camera = ConferenceConst.booleanToFlag(isOpen);
        addMask(UPDATE_CAMERA);
        return this;
    }

    public UserStatuUpdateInfo setStreamId(String stream_id) {
        this.stream_id = stream_id;
        addMask(UPDATE_STREAM_ID);
        return this;
    }

    public UserStatuUpdateInfo setStatus(int status) {
        this.status = status;
        addMask(UPDATE_STATUS);
        return this;
    }

    public UserStatuUpdateInfo setMic(boolean isOpen) {
        this.mic = ConferenceConst.booleanToFlag(isOpen);
        addMask(UPDATE_MIC);
        return this;
    }

    public boolean isUpdateCamera() {
        return hasValidMask(UPDATE_CAMERA);
    }

    public boolean isUpdateMic() {
        return hasValidMask(UPDATE_MIC);
    }

    public boolean isUpdateStreamId() {
        return hasValidMask(UPDATE_STREAM_ID);
    }

    public boolean isUpdateStatus() {
        return hasValidMask(UPDATE_STATUS);
    }


    public long getUid() {
        return uid;
    }


    /**
     * room_id is always written, and each other key appears only when its bit is set, with numbers
     * turned into strings. For example, setStatus(3) alone gives room_id and status "3".
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("room_id", room_id);

        if (isUpdateStreamId()) {
            obj.put("stream_id", this.stream_id);
        }

        if (isUpdateStatus()) {
            obj.put("status", status + "");
        }

        if (isUpdateMic()) {
            obj.put("mic", this.mic + "");
        }

        if (isUpdateCamera()) {
            obj.put("camera", this.camera + "");
        }

        return obj;
    }

    /**
     * Flattens toJson into key and value string pairs. If building or reading the JSON fails, the
     * error is logged and the pairs gathered so far are returned, possibly none.
     */
    public ArrayList<StringPair> toKeyValues() {
        ArrayList<StringPair> pairs = new ArrayList<>();
        try {
            JSONObject json = toJson();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String val = json.getString(key);
                pairs.add(new StringPair(key, val));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pairs;
    }


    public void setRequestStatus(ConferenceConst.WebSrvRequestStatus requestStatus) {
        this.retryTimeStatusInfo.setRequestStatus(requestStatus);
    }

    public ConferenceConst.WebSrvRequestStatus getRequestStatus() {
        return this.retryTimeStatusInfo.getRequestStatus();
    }


    public boolean isUpdateSuccessful() {
        return this.retryTimeStatusInfo.getRequestStatus().isSuccessful();
    }


    public RetryStatusInfo getRetryTimeStatusInfo() {
        return retryTimeStatusInfo;
    }

    public static UserStatuUpdateInfo newInstance(long uid, String room_id) {
        return new UserStatuUpdateInfo(uid, room_id);
    }


    /**
     * Reads in exactly the order writeToParcel writes. retryTimeStatusInfo and createTime are not
     * carried, so they take their field initializer values: a fresh RetryStatusInfo and the
     * current time.
     */
    protected UserStatuUpdateInfo(Parcel in) {
        updateMask = in.readInt();
        uid = in.readLong();
        room_id = in.readString();
        stream_id = in.readString();
        status = in.readInt();
        camera = in.readInt();
        mic = in.readInt();
    }


    public static final Parcelable.Creator<UserStatuUpdateInfo> CREATOR = new Parcelable.Creator<UserStatuUpdateInfo>() {
        @Override
        public UserStatuUpdateInfo createFromParcel(Parcel in) {
            return new UserStatuUpdateInfo(in);
        }

        @Override
        public UserStatuUpdateInfo[] newArray(int size) {
            return new UserStatuUpdateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order or adding a field needs the same change in the Parcel constructor.
        dest.writeInt(updateMask);
        dest.writeLong(uid);
        dest.writeString(room_id);
        dest.writeString(stream_id);
        dest.writeInt(status);
        dest.writeInt(camera);
        dest.writeInt(mic);
    }

    /**
     * Only for the same room: copies the newer mic and camera values into fields that both updates
     * flag, keeping this mask unchanged.
     */
    public void updateRetry(UserStatuUpdateInfo info) {
        // TextUtils.equals treats two null room ids as the same room.
        if (!TextUtils.equals(this.room_id, info.room_id)) {
            return;
        }

        if (this.isUpdateMic() && info.isUpdateMic()) {
            this.mic = info.getMic();
        }

        if (this.isUpdateCamera() && info.isUpdateCamera()) {
            this.camera = info.getCamera();
        }
    }


    /**
     * Only mic and camera changes count for retry, so an update flagging just stream id or status
     * returns false.
     */
    public boolean needRetry() {
        return this.isUpdateMic() || this.isUpdateCamera();
    }


    @Override
    public String toString() {
        return "UserStatuUpdateInfo{" +
                "updateMask=" + updateMask +
                ", uid=" + uid +
                ", room_id='" + room_id + '\'' +
                ", stream_id='" + stream_id + '\'' +
                ", status=" + status +
                ", camera=" + camera +
                ", mic=" + mic +
                '}';
    }
}
