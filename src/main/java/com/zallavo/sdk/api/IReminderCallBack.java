/*
 * Declares abstract callbacks for reminder operations; most receive a String transaction id and a
 * boolean before their result, while OnReminderSummaryChanged receives only a conversation id.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public abstract class IReminderCallBack
{
    public abstract void OnCreateReminder(String sTransId, boolean bNetStatus, Reminder sReminder);

    public abstract void OnModifyReminder(String sTransId, boolean bNetStatus, Reminder sReminder);

    public abstract void OnReminderSummaryChanged(long lConvId);

    public abstract void OnDeleteReminder(String sTransId, boolean bNetStatus, long lReminderId);

    public abstract void OnConfirmReminder(String sTransId, boolean bNetStatus, Reminder sLatest);

    /**
     * sIds and sReminders arrive as separate lists; nothing here ties their sizes or order to each
     * other.
     */
    public abstract void OnGetReminder(String sTransId, boolean bNetStatus, ArrayList<Long> sIds, ArrayList<Reminder> sReminders);

    public abstract void OnSetReminderAuth(String sTransId, boolean bNetStatus, ReminderAuth sAuth);

    public abstract void OnSetReminderSetting(String sTransId, boolean bNetStatus);

    public abstract void OnGetReminderAuth(String sTransId, boolean bNetStatus, ReminderAuth sAuth);

}
