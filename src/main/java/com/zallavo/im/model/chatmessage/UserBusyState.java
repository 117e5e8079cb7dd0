/*
 * Records whether a user is busy, keyed by uid. The busy state is a long flag where only 1 means
 * busy. Equality and hashing use the uid alone, so sets and maps hold at most one state per user.
 */
package com.zallavo.im.model.chatmessage;

public class UserBusyState {
    private long uid;
    /**
     * setBusy stores only 0 or 1, but setBusyFlag accepts any value, and every value other than 1
     * reads as not busy.
     */
    private long busyFlag;

    public UserBusyState(long uid) {
        this.uid = uid;
    }

    public UserBusyState(long uid, boolean busy) {
        this.uid = uid;
        setBusy(busy);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getBusyFlag() {
        return busyFlag;
    }

    public void setBusyFlag(long busyFlag) {
        this.busyFlag = busyFlag;
    }

    public void setBusy(boolean b) {
        if (b) {
            busyFlag = 1;
        } else {
            busyFlag = 0;
        }
    }

    public boolean isBusy() {
        return busyFlag == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserBusyState that = (UserBusyState) o;

        // Two states with the same uid are equal even when their busy flags differ.
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XOR-ing its high and low halves, matching equals.
        return (int) (uid ^ (uid >>> 32));
    }
}
