/*
 * Links a schedule ID to a list of start times. Per the field doc, an entry spanning several days
 * lists every day it touches, with 0 for days it does not touch.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

/**
 * 日程section
*/
public final class ReminderSection {

    /**
     日程ID
    */
    final long mRid;

    /**
     startTime的数组,如果是跨天日程，为了简化操作，会将该日程涉及的天数全返回,不涉及的天数为0
    */
    final ArrayList<Long> mStartTimes;

    public  ReminderSection(long rid, final ArrayList<Long> startTimes) {
        mRid = rid;
        // The list is kept by reference and holds Long objects, so unboxing a null entry throws
        // NullPointerException.
        mStartTimes = startTimes;
    }

    /**
     日程ID
    */
    public long getRid() {
        return mRid;
    }

    /**
     startTime的数组,如果是跨天日程，为了简化操作，会将该日程涉及的天数全返回,不涉及的天数为0
    */
    public ArrayList<Long> getStartTimes() {
        return mStartTimes;
    }

    @Override
    public String toString() {
        return  "ReminderSection{" +
                "mRid=" + mRid +
                ",mStartTimes=" + mStartTimes +
                '}';
    }
}
