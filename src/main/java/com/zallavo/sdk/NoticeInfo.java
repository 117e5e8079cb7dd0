/*
 * Pooled notice object: obtain reuses a pooled instance or creates one, and putPool clears it and
 * returns it to the shared pool.
 */
package com.zallavo.sdk;

import android.os.Parcel;

public class NoticeInfo implements Recyclable {
    protected static ObjectPool<NoticeInfo> objectPool = new ObjectPool<>();

    public static NoticeInfo obtain() {
        return objectPool.acquire(NoticeInfo.class);
    }

    @Override
    public void clear() {

    }

    @Override
    public void initFromParcel(Parcel in) {

    }

    @Override
    public void putPool() {
        clear();
        objectPool.release(this);
    }
}
