/*
 * Holds one related person of a schedule entry: the user ID, a confirmation state (0 unconfirmed,
 * 1 confirmed, 2 refused), and a personal reminder setting and time. Instances sit inside a
 * Reminder's related-people list.
 */
package com.zallavo.sdk.api;

/**
 * 日程相关人员
*/
public final class ReminderUid {

    /**
     用户ID
    */
    final long mUid;

    /**
     确认事件(0:未确认;1:已确认;2:拒绝事件)
    */
    final int mConfirm;

    /**
     自定义提醒通知(-1:未设置),date_type为其他类型时该字段无效
    */
    final int mReminderSetting;

    /**
     自定义提醒时间(-1:未设置)
    */
    final long mReminderTime;

    /**
     * -1 marks "unset" for both reminderSetting and reminderTime, so code reading them must test
     * for -1 before treating either as a real setting or time; nothing here rejects other
     * negatives.
     */
    public  ReminderUid(long uid, int confirm, int reminderSetting, long reminderTime) {
        mUid = uid;
        mConfirm = confirm;
        mReminderSetting = reminderSetting;
        mReminderTime = reminderTime;
    }

    /**
     用户ID
    */
    public long getUid() {
        return mUid;
    }

    /**
     确认事件(0:未确认;1:已确认;2:拒绝事件)
    */
    public int getConfirm() {
        return mConfirm;
    }

    /**
     自定义提醒通知(-1:未设置),date_type为其他类型时该字段无效
    */
    public int getReminderSetting() {
        return mReminderSetting;
    }

    /**
     自定义提醒时间(-1:未设置)
    */
    public long getReminderTime() {
        return mReminderTime;
    }

    @Override
    public String toString() {
        return  "ReminderUid{" +
                "mUid=" + mUid +
                ",mConfirm=" + mConfirm +
                ",mReminderSetting=" + mReminderSetting +
                ",mReminderTime=" + mReminderTime +
                '}';
    }
}
