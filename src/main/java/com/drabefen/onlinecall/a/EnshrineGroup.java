/*
 * Mutable record for one call or favourite entry as shown in lists, with no JSON annotations and
 * no logic of its own. CallTimeComparator sorts instances by callTime and EnshrineComparator sorts
 * them by callName, so both fields must be filled before either comparator runs.
 */
package com.drabefen.onlinecall.a;

import java.util.List;

public class EnshrineGroup {

    private long callId;
    private int callFlag;


    private int requestType;
    private String callName;

    private int sessionType;

    /**
     * group id
     */
    private int groupId;

    /**
     * call time
     */
    private String callTime;

    /**
     * 呼叫中的房间号
     */
    private int roomId;

    /**
     * 终端的类型
     */
    private int terminalType;

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * 群呼联系人列表
     */
    private List<Contact2> members;

    private int callStatus;

    /**
     * Set for favourite groups: 1 for a contact group (group type 0), 2 for any other group type.
     */
    private int enshrineType;

    public int getEnshrineType() {
        return enshrineType;
    }

    public void setEnshrineType(int enshrineType) {
        this.enshrineType = enshrineType;
    }

    /**
     * call id
     */
    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public int getCallFlag() {
        return callFlag;
    }

    public void setCallFlag(int callFlag) {
        this.callFlag = callFlag;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getCallName() {
        return callName;
    }

    /**
     * EnshrineComparator runs a regex over this name, and Pattern.matcher throws
     * NullPointerException on null. Names that do not start with a Latin letter or a comma sort
     * after those that do.
     */
    public void setCallName(String callName) {
        this.callName = callName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getCallTime() {
        return callTime;
    }

    /**
     * CallTimeComparator passes this string to Long.parseLong, so it must hold an optionally
     * signed decimal that fits a long. Null or any other text makes sorting throw.
     */
    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public List<Contact2> getMembers() {
        return members;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getMembers.
     */
    public void setMembers(List<Contact2> members) {
        this.members = members;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }
}
