/*
 * Carries a WebSocket pass-through message as an int protocol number naming the feature and a
 * string payload, both stored as given; this class never parses the payload.
 */
package com.zallavo.sdk.api;

/**
 * Websocket透传消息
*/
public final class TransparentMsg {

    /**
     代表某一功能的唯一编号
    */
    final int mUProtocol;

    /**
     信息内容
    */
    final String mSVal;

    public  TransparentMsg(int uProtocol, final String sVal) {
        mUProtocol = uProtocol;
        mSVal = sVal;
    }

    /**
     代表某一功能的唯一编号
    */
    public int getUProtocol() {
        return mUProtocol;
    }

    /**
     信息内容
    */
    public String getSVal() {
        return mSVal;
    }

    @Override
    public String toString() {
        return  "TransparentMsg{" +
                "mUProtocol=" + mUProtocol +
                ",mSVal=" + mSVal +
                '}';
    }
}
