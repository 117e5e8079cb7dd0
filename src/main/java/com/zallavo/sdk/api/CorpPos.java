/*
 * Names one position inside an organization, identified by cid together with posId; the
 * constructor stores these and name unchanged, getters return them and toString prints all three.
 */
package com.zallavo.sdk.api;

public final class CorpPos {
    public CorpPos(
        long cid,          // 组织cid
        int posId,         // 组织内唯一职位id
        String name        // 职位名称
    ) {
        mCid = cid;
        mPosId = posId;
        mName = name;
    }

    public long getCid() {
        return mCid;
    }

    public int getPosId() {
        return mPosId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "CorpPos{mCid=" + mCid +
            ",mPosId=" + mPosId +
            ",mName=" + mName +
            "}";
    }

    final long mCid;          // 组织cid
    final int mPosId;         // 组织内唯一职位id
    final String mName;       // 职位名称
}
