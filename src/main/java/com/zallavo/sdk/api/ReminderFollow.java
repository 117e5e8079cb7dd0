/*
 * Wraps a single followed-user ID in a final field, with a getter and a toString for logging.
 */
package com.zallavo.sdk.api;

/**
 * 日程关注
*/
public final class ReminderFollow {

    /**
     关注用户ID
    */
    final long mUid;

    public  ReminderFollow(long uid) {
        mUid = uid;
    }

    /**
     关注用户ID
    */
    public long getUid() {
        return mUid;
    }

    @Override
    public String toString() {
        return  "ReminderFollow{" +
                "mUid=" + mUid +
                '}';
    }
}
