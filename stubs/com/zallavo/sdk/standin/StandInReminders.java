package com.zallavo.sdk.standin;

import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderAuth;
import com.zallavo.sdk.wrapper.schedule.KKReminderPreview;
import com.zallavo.sdk.wrapper.schedule.RemoteReminderService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the IM service process's reminder binder, whose server (the IM server's reminder
 * part) is not here: no reminder is stored and no request is answered.
 */
public class StandInReminders extends RemoteReminderService.Stub {
    @Override public void createReminder(String transId, KKReminder reminder) { }
    @Override public void modifyReminder(String transId, KKReminder reminder) { }
    @Override public void deleteReminder(String transId, long rid) { }
    @Override public void getReminder(String transId, long uid, long[] rids) { }
    @Override public void getAuth(String transId, long uid) { }
    @Override public void setAuth(String transId, KKReminderAuth auth) { }
    @Override public void confirmReminder(String transId, long rid, int confirm) { }
    @Override public List<KKReminderPreview> getLocalReminderPreview(long uid, long start, long end, int zoneOffset) { return new ArrayList<>(); }
    @Override public long[] getLocalUnconfirm(long uid) { return new long[0]; }
    @Override public void setSetting(String transId, long rid, int reminder) { }
    @Override public List<KKReminder> getLocalReminder(long[] rids) { return new ArrayList<>(); }
    @Override public KKReminderAuth getLocalReminderAuth(long uid) { return null; }
    @Override public void syncSummary(long uid) { }
}
