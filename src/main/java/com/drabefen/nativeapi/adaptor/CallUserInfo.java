/*
 * Describes one call contact with public fields. Its text fields start as empty strings instead of
 * null, and localState starts at the code 2.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class CallUserInfo implements Serializable {
    /**
     * Codes for localState: 0, 1 and 2.
     */
    public final static int STATE_DB = 0;
    public final static int STATE_LOCAL = 1;
    public final static int STATE_COMPANY = 2;

    public long id;
    public String userNickname = "";
    public String userPhoneNumber = "";
    public String callTime = "";
    public byte virtualUser;
    public long userId;
    public long virtualUserId;
    public byte userSex;
    public byte online;
    public long accountId;
    public byte operation;
    public int localState = STATE_COMPANY; //本地终端的状态，默认为company
    public int callStatus; //呼叫状态
    public String note = "";
    public String email = "";
    public String address = "";
    public String company = "";
    public String rank = "";
    public int maxHistoryCount; //最大历史记录条数
}
