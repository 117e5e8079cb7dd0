/*
 * Contract for pooled objects: load from a Parcel, reset, and return to the pool.
 */
package com.zallavo.sdk;

import android.os.Parcel;

public interface Recyclable {

    public void initFromParcel(Parcel in);

    /**
     * 抽象为 清理现场，返回到对象池
     */
    public void putPool();

    public void clear();

}
