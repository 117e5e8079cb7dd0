/*
 * Holds one message inside a collection: sender ids, two message ids, a type, a time, a summary
 * and the content. All are final fields with getters and a toString.
 */
package com.zallavo.sdk.api;

public final class CollectionMsg {
    final long mSenderCid;
    final long mSenderUid;
    /**
     * mMsgSrvId and mMsgCliId are separate values, and the constructor applies no check linking
     * one to the other.
     */
    final long mMsgSrvId;
    final long mMsgCliId;
    final int mMsgType;
    final long mMsgTime;
    final String mMsgSummary;
    final String mMsgContent;

    /**
     * Six of the eight parameters are numbers and the last two are both Strings, so a swap of
     * msgSummary and msgContent, or of any of the adjacent longs, still compiles.
     */
    public CollectionMsg(long senderCid, long senderUid, long msgSrvId, long msgCliId, int msgType, long msgTime, String msgSummary, String msgContent) {
        mSenderCid = senderCid;
        mSenderUid = senderUid;
        mMsgSrvId = msgSrvId;
        mMsgCliId = msgCliId;
        mMsgType = msgType;
        mMsgTime = msgTime;
        mMsgSummary = msgSummary;
        mMsgContent = msgContent;
    }

    public long getSenderCid() {
        return mSenderCid;
    }

    public long getSenderUid() {
        return mSenderUid;
    }

    public long getMsgSrvId() {
        return mMsgSrvId;
    }

    public long getMsgCliId() {
        return mMsgCliId;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public String getMsgSummary() {
        return mMsgSummary;
    }

    public String getMsgContent() {
        return mMsgContent;
    }

    @Override
    public String toString() {
        // Prints mMsgContent in full, so long contents make long output.
        return "CollectionMsg{" +
                "mSenderCid=" + mSenderCid +
                ",mSenderUid=" + mSenderUid +
                ",mMsgSrvId=" + mMsgSrvId +
                ",mMsgCliId=" + mMsgCliId +
                ",mMsgType=" + mMsgType +
                ",mMsgTime=" + mMsgTime +
                ",mMsgSummary=" + mMsgSummary +
                ",mMsgContent=" + mMsgContent +
                "}";
    }
}
