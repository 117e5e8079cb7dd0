/*
 * Holds a call record of three long ids, a name and an int status in final fields, exposed through
 * getters and toString.
 */
package com.zallavo.sdk.api;

public final class CallInfo {
    final long mCallId;
    final long mCid;
    final long mUid;
    final String mName;
    final int mStatus;

    /**
     * callId, cid and uid are all long and adjacent, so mixing them up still compiles.
     */
    public CallInfo(long callId, long cid, long uid, String name, int status) {
        mCallId = callId;
        mCid = cid;
        mUid = uid;
        mName = name;
        mStatus = status;
    }

    public long getCallId() {
        return mCallId;
    }

    public long getCid() {
        return mCid;
    }

    public long getUid() {
        return mUid;
    }

    public String getName() {
        return mName;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "CallInfo{" +
                "mCallId=" + mCallId +
                ",mCid=" + mCid +
                ",mUid=" + mUid +
                ",mName=" + mName +
                ",mStatus=" + mStatus +
                "}";
    }
}
