/*
 * Pairs a device type code with the status set on that device. Both are plain ints whose meanings
 * come from the DEVICE_TYPE and push-status tables cited in the field docs; UserStatus keeps lists
 * of these.
 */
package com.zallavo.sdk.api;

/**
 * 详细状态具体信息
*/
public final class UserDevStatus {

    /**
     设备类型，见 DEVICE_TYPE
    */
    final int mDev;

    /**
     设置的状态,见用户推送口令状态
    */
    final int mStatus;

    public  UserDevStatus(int dev, int status) {
        mDev = dev;
        mStatus = status;
    }

    /**
     设备类型，见 DEVICE_TYPE
    */
    public int getDev() {
        return mDev;
    }

    /**
     设置的状态,见用户推送口令状态
    */
    public int getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return  "UserDevStatus{" +
                "mDev=" + mDev +
                ",mStatus=" + mStatus +
                '}';
    }
}
