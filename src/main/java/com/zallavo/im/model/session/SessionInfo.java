/*
 * Gson-mapped session record with an id, a type, a display name and an unread message count, all
 * held as strings. The camelCase getters and setters wrap snake_case fields that the
 * SerializedName annotations bind to the JSON keys of the same names. The constructor fills all
 * four fields at once.
 */
package com.zallavo.im.model.session;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {

    /**
     * 会话ID
     */
    @SerializedName("session_id")
    private String session_id;
    /**
     * 会话类型
     */
    @SerializedName("session_type")
    private String session_type;
    /**
     * 群或人显示名称
     */
    @SerializedName("session_name")
    private String session_name;

    /**
     * The unread count stays a string as received; nothing here parses or checks it as a number.
     */
    @SerializedName("unread_msg_num")
    private String unread_msg_num;

    /**
     * Arguments are id, type, display name, then unread count, in that order.
     */
    public SessionInfo(String id, String session_type, String session_name, String unread) {
        this.session_id = id;
        this.session_type = session_type;
        this.session_name = session_name;
        this.unread_msg_num = unread;
    }

    public String getSessionId() {
        return session_id;
    }

    public void setSessionId(String sessionId) {
        this.session_id = sessionId;
    }

    public String getSessionType() {
        return session_type;
    }

    public void setSessionType(String sessionType) {
        this.session_type = sessionType;
    }

    public String getSessionName() {
        return session_name;
    }

    public void setSessionName(String sessionName) {
        this.session_name = sessionName;
    }

    public String getUnreadMsgNum() {
        return unread_msg_num;
    }

    public void setUnreadMsgNum(String unread_msg_num) {
        this.unread_msg_num = unread_msg_num;
    }

}
