/*
 * Models one conference participant as read by Gson from keys such as uid, stream_id, camera, mic
 * and status, using integer codes for device and call state. Changes made through setStatus stamp
 * lastUpdateTime. applyUpdate and copyFrom merge changes only when the uid matches. Equality and
 * hashing use only uid, so sets and maps keep one entry per user.
 */
package com.raldetra.model;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.api.EDevType;

public class Participant2 {

    @SerializedName("uid")
    private long uid;

    @SerializedName("stream_id")
    private String stream_id;

    @SerializedName("cid")
    private long cid;

    @SerializedName("room_id")
    private String room_id;

    @SerializedName("inviter")
    private long inviter;

    /**
     * 1 means the camera is on (see isCameraOn). Any other value counts as off.
     */
    @SerializedName("camera")
    private int camera;

    /**
     * 用户麦克风状态， 0为关闭麦克风， 1为打开麦克风
     */
    @SerializedName("mic")
    private int mic;

    /**
     * 状态， 1为正在呼， 2为接通， 3为等待接听， 5为通话结束
     */
    @SerializedName("status")
    private int status;

    @SerializedName("type")
    private int type;

    @SerializedName("dev_type")
    private int dev_type;

    /**
     * Set only by updateTimestamp, which setStatus calls. It stays 0 until the first status
     * change.
     */
    private long lastUpdateTime;
    private boolean dirty;




    public long getUid()
    {
        return uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        updateTimestamp();
    }
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
    public boolean isDirty() {
        return dirty;
    }
    public void updateTimestamp() {
        lastUpdateTime = System.currentTimeMillis();
    }
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Participant2()
    {

    }
    public long getCid()
    {
        return cid;
    }

    public void setCid(long cid)
    {
        this.cid = cid;
    }
    public String getStream_id()
    {
        return stream_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setStream_id(String stream_id)
    {
        this.stream_id = stream_id;
    }

    public int getCamera()
    {
        return camera;
    }

    /**
     * Unlike setStatus, this does not refresh lastUpdateTime. The same holds for setMic2.
     */
    public void setCamera2(int camera)
    {
        this.camera = camera;
    }

    public int getMic()
    {
        return mic;
    }

    public void setMic2(int mic)
    {
        this.mic = mic;
    }

    public int getType()
    {
        return type;
    }

    public int getDev_type()
    {
        return dev_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDev_type(int dev_type) {
        this.dev_type = dev_type;
    }

    public long getInviter() {
        return inviter;
    }

    public void setInviter(long inviter) {
        this.inviter = inviter;
    }

    public boolean isMicOn() {
        return mic == 1;
    }

    public boolean isCameraOn() {
        return camera == 1;
    }

    public boolean isStatusReady() {
        return status == 2;
    }

    public boolean isStatusEnded() {
        return status == 5;
    }

    public boolean isStatusWaiting()
    {
        return status == 3;
    }

    public boolean isConnecting()
    {
        return status == 1;
    }

    public boolean isTypeOne() {
        return type == 1;
    }

    public boolean isAvailable()
    {
        return true;
    }

    /**
     * Calling, connected and waiting (codes 1, 2, 3) count as active. Ended (5) and any other code
     * do not.
     */
    public boolean isActive()
    {
        return (status == 1) ||
                (status == 2) ||
                (status == 3);
    }

    public boolean isSelfAndroidDevice()
    {
        // dev_type holds the ordinal of the device enum, so this needs both the session's own uid
        // and the Android ordinal.
        return (UserSession.getSelfUid() == uid) && (dev_type == EDevType.EDEVTYPEANDROID.ordinal());
    }

    public boolean isDevTypeUnknown()
    {
        return dev_type == 0;
    }

    /**
     * Applies the fields flagged in the update, if it belongs to this user.
     */
    public void applyUpdate(UserStatuUpdateInfo info)
    {
        // An update for another user is ignored without notice.
        if (info.getUid() != uid)
        {
            return;
        }

        if (info.isUpdateCamera())
        {
            camera = info.getCamera();
        }

        if (info.isUpdateMic())
        {
            mic = info.getMic();
        }

        if (info.isUpdateStatus())
        {
            // Status goes through setStatus so the timestamp is refreshed. Camera, mic and stream
            // id are assigned directly and leave it unchanged.
            setStatus(info.getStatus());
        }

        if (info.isUpdateStreamId())
        {
            stream_id = info.getStream_id();
        }
    }

    public void copyFrom(Participant2 p)
    {
        // Needs the same uid. cid, room_id and inviter are not copied, and the status is set
        // through setStatus, so the timestamp is refreshed even when the status is the same.
        if (uid != p.uid)
        {
            return;
        }

        stream_id = p.stream_id;
        setStatus(p.status);

        camera = p.camera;
        mic = p.mic;

        type = p.type;
        dev_type = p.dev_type;
    }

    @Override
    public boolean equals(Object obj) {
        // Two participants with the same uid are equal whatever their other fields. Any other type
        // falls back to identity, which is false here.
        if (obj instanceof Participant2) {
            return uid == (((Participant2) obj).getUid());
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int, matching equals. For example, uid 0x100000002 gives 2
        // ^ 1 = 3.
        return (int) (uid ^ (uid >>> 32));
    }

    public static Participant2 create(long uid, long cid)
    {
        Participant2 p = new Participant2();
        p.setUid(uid);
        p.setCid(cid);
        // The update is built for the same uid, so applyUpdate's check passes. The new participant
        // starts as calling (status 1) with mic on and camera off, and its timestamp is stamped.
        p.applyUpdate(UserStatuUpdateInfo.newInstance(uid, "").setCamera(false).setMic(true).setStatus(1));
        return p;
    }
}
