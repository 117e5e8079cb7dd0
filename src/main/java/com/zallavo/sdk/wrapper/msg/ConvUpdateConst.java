/*
 * Integer codes 0 to 3 that tell apart conversation insert, remove, full update and single update
 * events.
 */
package com.zallavo.sdk.wrapper.msg;

public class ConvUpdateConst {

    public static final int MSG_CONVERSATION_INSERT = 0;//会话插入
    public static final int MSG_CONVERSATION_REMOVE = 1;//会话移除
    public static final int MSG_CONVERSATION_UPDATE_ALL = 2;//会话更新 All
    public static final int MSG_CONVERSATION_UPDATE = 3;//会话更新
}
