/*
 * Holds one schedule entry: the constructor takes all twenty-four values by position and stores
 * each in a final field, and each getter hands its field back unchanged. Nothing is checked or
 * converted, so coded ints such as ownership, level, whom to remind, repeat and action keep
 * whatever number the caller passed. The two lists are kept by reference. The related-people list
 * holds ReminderUid objects, so each reminder carries per-person confirmation and reminder
 * settings. toString renders every field as one line of text.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

/**
 * 日程
*/
public final class Reminder {

    /**
     日程ID
    */
    final long mRid;

    /**
     日程归属(1:私人日程;2:部门日程;3:企业日程)
    */
    final int mReminderUc;

    /**
     创建者企业ID
    */
    final long mCreatorCid;

    /**
     创建者用户ID
    */
    final long mCreatorUid;

    /**
     创建者名字
    */
    final String mCreatorName;

    /**
     日程标题
    */
    final String mTitle;

    /**
     事件开始时间
    */
    final long mStartTime;

    /**
     事件结束时间
    */
    final long mEndTime;

    /**
     是否为全天事件
    */
    final boolean mFullDay;

    /**
     事件提醒等级(1:一颗星;2:两颗星;3:三颗星)
    */
    final int mLevel;

    /**
     提醒时间(非重复事件提醒时间为goal_time,重复事件提醒时间每次都是不同的)
    */
    final long mReminderTime;

    /**
     提醒谁(1:不提醒,2:相关部门和同事,3:只同事)
    */
    final int mReminderWho;

    /**
     重复(1:不重复,2:每天,3:每周,4:每月,5:每年)
    */
    final int mRepeat;

    /**
     日程相关人
    */
    final ArrayList<ReminderUid> mUids;

    /**
     日程相关部门
    */
    final ArrayList<Integer> mDepts;

    /**
     备注
    */
    final String mRemark;

    /**
     客户端无持久信息记录的用以去重的clientid
    */
    final String mClientId;

    /**
     针对事件的确认(0:不需要确认;1:需要确认)
    */
    final boolean mConfirm;

    /**
     是否组队(0:不组队;1:组队)
    */
    final boolean mTeam;

    /**
     是否个人隐私(0:不隐私;1:隐私)
    */
    final boolean mPrivacy;

    /**
     创建时间
    */
    final long mCreateTime;

    /**
     更新时间
    */
    final long mUpdateTime;

    /**
     日程动作(1:创建;2:更新(只由创建者进行);3:删除(只由创建者进行);4:日程确认(其他人确定时间))
    */
    final int mAction;

    /**
     操作未成功的错误码，0代表成功;
    */
    final int mErrCode;

    /**
     * Several neighbouring parameters share a type, such as creatorCid and creatorUid, or
     * startTime, endTime and reminderTime. Swapped arguments therefore compile silently, and
     * callers must follow this exact order. Null strings or lists and out-of-range codes are
     * stored as given.
     */
    public  Reminder(long rid, int reminderUc, long creatorCid, long creatorUid, final String creatorName, final String title, long startTime, long endTime, boolean fullDay, int level, long reminderTime, int reminderWho, int repeat, final ArrayList<ReminderUid> uids, final ArrayList<Integer> depts, final String remark, final String clientId, boolean confirm, boolean team, boolean privacy, long createTime, long updateTime, int action, int errCode) {
        mRid = rid;
        mReminderUc = reminderUc;
        mCreatorCid = creatorCid;
        mCreatorUid = creatorUid;
        mCreatorName = creatorName;
        mTitle = title;
        mStartTime = startTime;
        mEndTime = endTime;
        mFullDay = fullDay;
        mLevel = level;
        mReminderTime = reminderTime;
        mReminderWho = reminderWho;
        mRepeat = repeat;
        // The caller's list object itself is kept, not a copy, so later changes the caller makes
        // to it show up through getUids and toString.
        mUids = uids;
        // As with the related people, the department ID list stays shared with whoever built it.
        mDepts = depts;
        mRemark = remark;
        mClientId = clientId;
        mConfirm = confirm;
        mTeam = team;
        mPrivacy = privacy;
        mCreateTime = createTime;
        mUpdateTime = updateTime;
        mAction = action;
        mErrCode = errCode;
    }

    /**
     日程ID
    */
    public long getRid() {
        return mRid;
    }

    /**
     日程归属(1:私人日程;2:部门日程;3:企业日程)
    */
    public int getReminderUc() {
        return mReminderUc;
    }

    /**
     创建者企业ID
    */
    public long getCreatorCid() {
        return mCreatorCid;
    }

    /**
     创建者用户ID
    */
    public long getCreatorUid() {
        return mCreatorUid;
    }

    /**
     创建者名字
    */
    public String getCreatorName() {
        return mCreatorName;
    }

    /**
     日程标题
    */
    public String getTitle() {
        return mTitle;
    }

    /**
     事件开始时间
    */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     事件结束时间
    */
    public long getEndTime() {
        return mEndTime;
    }

    /**
     是否为全天事件
    */
    public boolean getFullDay() {
        return mFullDay;
    }

    /**
     事件提醒等级(1:一颗星;2:两颗星;3:三颗星)
    */
    public int getLevel() {
        return mLevel;
    }

    /**
     提醒时间(非重复事件提醒时间为goal_time,重复事件提醒时间每次都是不同的)
    */
    public long getReminderTime() {
        // One value is held even for repeating entries, whose reminder time the doc says differs
        // each time; no per-occurrence time is worked out here.
        return mReminderTime;
    }

    /**
     提醒谁(1:不提醒,2:相关部门和同事,3:只同事)
    */
    public int getReminderWho() {
        return mReminderWho;
    }

    /**
     重复(1:不重复,2:每天,3:每周,4:每月,5:每年)
    */
    public int getRepeat() {
        return mRepeat;
    }

    /**
     日程相关人
    */
    public ArrayList<ReminderUid> getUids() {
        // Returns the stored list itself, so adding or removing entries changes this reminder;
        // final only fixes which list is referenced, not its contents.
        return mUids;
    }

    /**
     日程相关部门
    */
    public ArrayList<Integer> getDepts() {
        // Also returns the live list; its elements are Integer objects, so reading one into an int
        // unboxes it and throws NullPointerException on a null entry.
        return mDepts;
    }

    /**
     备注
    */
    public String getRemark() {
        return mRemark;
    }

    /**
     客户端无持久信息记录的用以去重的clientid
    */
    public String getClientId() {
        return mClientId;
    }

    /**
     针对事件的确认(0:不需要确认;1:需要确认)
    */
    public boolean getConfirm() {
        // The doc speaks of 0 and 1, but the value is held as a boolean, with true standing for
        // the 1 case (confirmation needed).
        return mConfirm;
    }

    /**
     是否组队(0:不组队;1:组队)
    */
    public boolean getTeam() {
        return mTeam;
    }

    /**
     是否个人隐私(0:不隐私;1:隐私)
    */
    public boolean getPrivacy() {
        return mPrivacy;
    }

    /**
     创建时间
    */
    public long getCreateTime() {
        return mCreateTime;
    }

    /**
     更新时间
    */
    public long getUpdateTime() {
        return mUpdateTime;
    }

    /**
     日程动作(1:创建;2:更新(只由创建者进行);3:删除(只由创建者进行);4:日程确认(其他人确定时间))
    */
    public int getAction() {
        return mAction;
    }

    /**
     操作未成功的错误码，0代表成功;
    */
    public int getErrCode() {
        // The code is returned raw; callers test it against 0 for success themselves.
        return mErrCode;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null String field prints as null. Lists print
        // through ArrayList.toString, which calls ReminderUid.toString for each person, e.g.
        // mUids=[ReminderUid{mUid=5,mConfirm=1,mReminderSetting=-1,mReminderTime=-1}].
        return  "Reminder{" +
                "mRid=" + mRid +
                ",mReminderUc=" + mReminderUc +
                ",mCreatorCid=" + mCreatorCid +
                ",mCreatorUid=" + mCreatorUid +
                ",mCreatorName=" + mCreatorName +
                ",mTitle=" + mTitle +
                ",mStartTime=" + mStartTime +
                ",mEndTime=" + mEndTime +
                ",mFullDay=" + mFullDay +
                ",mLevel=" + mLevel +
                ",mReminderTime=" + mReminderTime +
                ",mReminderWho=" + mReminderWho +
                ",mRepeat=" + mRepeat +
                ",mUids=" + mUids +
                ",mDepts=" + mDepts +
                ",mRemark=" + mRemark +
                ",mClientId=" + mClientId +
                ",mConfirm=" + mConfirm +
                ",mTeam=" + mTeam +
                ",mPrivacy=" + mPrivacy +
                ",mCreateTime=" + mCreateTime +
                ",mUpdateTime=" + mUpdateTime +
                ",mAction=" + mAction +
                ",mErrCode=" + mErrCode +
                '}';
    }
}
