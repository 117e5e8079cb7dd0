/*
 * Maps one user ID to the status of each of that user's devices, with one UserDevStatus per list
 * entry.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

/**
 * 用户状态
*/
public final class UserStatus {

    /**
     用户ID
    */
    final long mUid;

    /**
     用户各设备详细状态
    */
    final ArrayList<UserDevStatus> mUserDevStatusList;

    public  UserStatus(long uid, final ArrayList<UserDevStatus> userDevStatusList) {
        mUid = uid;
        // The list is stored by reference and the getter returns it unchanged, so edits made
        // through either side are shared.
        mUserDevStatusList = userDevStatusList;
    }

    /**
     用户ID
    */
    public long getUid() {
        return mUid;
    }

    /**
     用户各设备详细状态
    */
    public ArrayList<UserDevStatus> getUserDevStatusList() {
        return mUserDevStatusList;
    }

    @Override
    public String toString() {
        return  "UserStatus{" +
                "mUid=" + mUid +
                ",mUserDevStatusList=" + mUserDevStatusList +
                '}';
    }
}
