/*
 * Holds one call message decoded by Gson, where each @SerializedName maps a capitalised JSON key
 * such as CmdId or RoomList onto a field. The getters and setters store and return values as they
 * are, with no checks or conversion. The room roster arrives as a list of nested RoomMember
 * objects. RoomMember declares no @SerializedName, so its keys are matched by the Gson naming
 * policy in use rather than by the capitalised names the outer class uses.
 */
package com.drabefen.onlinecall.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallInfo{

    /**
     * Gson leaves a primitive field at 0 when its key is missing from the JSON, so a 0 in any int
     * field here looks the same as an absent value.
     */
    @SerializedName("CmdId")
    private int cmdId;
    @SerializedName("CalloutType")
    private int calloutType;

    @SerializedName("FromUserId")
    private int fromUserId;

    @SerializedName("FromCornet")
    private int fromCornet;

    @SerializedName("FromTelAllowCheck")
    private int fromTelAllowCheck;

    @SerializedName("FromPhone")
    private String fromPhone;

    @SerializedName("RequestType")
    private int requestType;

    @SerializedName("GlobalSeq")
    private int globalSeq;

    @SerializedName("RoomId")
    private int roomId;

    /**
     * The annotation, not the Java field name, fixes the JSON key, so this field can be renamed
     * without changing what Gson reads; it stays null when RoomList is absent.
     */
    @SerializedName("RoomList")
    private List<RoomMember> roomMemberBeanList;

    public int getCalloutType() {
        return calloutType;
    }

    public void setCalloutType(int calloutType) {
        this.calloutType = calloutType;
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getFromCornet() {
        return fromCornet;
    }

    public void setFromCornet(int fromCornet) {
        this.fromCornet = fromCornet;
    }

    public int getFromTelAllowCheck() {
        return fromTelAllowCheck;
    }

    public void setFromTelAllowCheck(int fromTelAllowCheck) {
        this.fromTelAllowCheck = fromTelAllowCheck;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getGlobalSeq() {
        return globalSeq;
    }

    public void setGlobalSeq(int globalSeq) {
        this.globalSeq = globalSeq;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<RoomMember> getRoomMemberBeanList() {
        return roomMemberBeanList;
    }

    public void setRoomMemberBeanList(List<RoomMember> roomMemberBeanList) {
        this.roomMemberBeanList = roomMemberBeanList;
    }

    public static class RoomMember {

        private int userId;
        private String userDisplayName;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserDisplayName() {
            return userDisplayName;
        }

        public void setUserDisplayName(String userDisplayName) {
            this.userDisplayName = userDisplayName;
        }
    }
}
