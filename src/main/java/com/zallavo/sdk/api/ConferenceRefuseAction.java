/*
 * Records a refusal for a conference room as a room id string and an action time, both final and
 * set once at construction.
 */
package com.zallavo.sdk.api;

public final class ConferenceRefuseAction {
    final String mRoomId;
    final long mActionTime;

    public ConferenceRefuseAction(String roomId, long actionTime) {
        mRoomId = roomId;
        mActionTime = actionTime;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public long getActionTime() {
        return mActionTime;
    }

    @Override
    public String toString() {
        return "ConferenceRefuseAction{" +
                "mRoomId=" + mRoomId +
                ",mActionTime=" + mActionTime +
                "}";
    }
}
