/*
 * Holds one collection entry: its ids, object type, create and update times, and the CollectionMsg
 * list it contains. All fields are final and set once by the constructor, and toString prints the
 * messages through the list's own toString.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public final class CollectionInfo {
    final long mCollectionId;
    final long mCid;
    final long mUid;
    final long mObjectId;
    final int mObjectType;
    final long mTmCreate;
    final long mTmUpdate;
    /**
     * Stores the caller's list, not a copy, so later changes to that list show through getMsgs,
     * and a null list stays null.
     */
    final ArrayList<CollectionMsg> mMsgs;

    /**
     * collectionId, cid, uid and objectId are adjacent longs, as are tmCreate and tmUpdate, so
     * swapped arguments compile without complaint.
     */
    public CollectionInfo(long collectionId, long cid, long uid, long objectId, int objectType, long tmCreate, long tmUpdate, ArrayList<CollectionMsg> msgs) {
        mCollectionId = collectionId;
        mCid = cid;
        mUid = uid;
        mObjectId = objectId;
        mObjectType = objectType;
        mTmCreate = tmCreate;
        mTmUpdate = tmUpdate;
        mMsgs = msgs;
    }

    public long getCollectionId() {
        return mCollectionId;
    }

    public long getCid() {
        return mCid;
    }

    public long getUid() {
        return mUid;
    }

    public long getObjectId() {
        return mObjectId;
    }

    public int getObjectType() {
        return mObjectType;
    }

    public long getTmCreate() {
        return mTmCreate;
    }

    public long getTmUpdate() {
        return mTmUpdate;
    }

    public ArrayList<CollectionMsg> getMsgs() {
        return mMsgs;
    }

    @Override
    public String toString() {
        // Each message in mMsgs prints in CollectionMsg's own format, so the output grows with the
        // list.
        return "CollectionInfo{" +
                "mCollectionId=" + mCollectionId +
                ",mCid=" + mCid +
                ",mUid=" + mUid +
                ",mObjectId=" + mObjectId +
                ",mObjectType=" + mObjectType +
                ",mTmCreate=" + mTmCreate +
                ",mTmUpdate=" + mTmUpdate +
                ",mMsgs=" + mMsgs +
                "}";
    }
}
