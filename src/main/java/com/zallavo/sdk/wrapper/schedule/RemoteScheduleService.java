/*
 * Serves the reminder Binder contract by forwarding each call to the reminder service obtained
 * from KKSdkCore.getApiFacade(). Every call that carries a transId passes it through along with
 * the value 60 * 1000 and returns void. The constructor registers an IReminderCallBack whose
 * methods each receive a transId (or a uid) and convert the SDK Reminder and ReminderAuth objects
 * into the parcelable KK types. They post the results on MPBus under an action string, with the
 * transId inside the KKResult so a listener can pair a result with its request. The getLocal
 * methods instead read from the facade and return converted data directly through the Binder
 * reply.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.RemoteException;

import com.google.gson.reflect.TypeToken;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.IReminderCallBack;
import com.zallavo.sdk.api.Reminder;
import com.zallavo.sdk.api.ReminderAuth;
import com.zallavo.sdk.api.ReminderPreview;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.util.ArrayUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Overrides run on a Binder thread for calls from another process, and on the caller's own thread
 * when reached through asInterface in the same process.
 */
public class RemoteScheduleService extends RemoteReminderService.Stub {

    private static final String TAG = "RemoteScheduleService";
    /**
     * MPBus action names. GET_SCHEDULE_ACTION carries only OnGetReminder results,
     * REMINDER_SUMMARY_CHANGED_ACTION carries the bare uid, and SCHEDULE_OPERATION_ACTION carries
     * every other callback result, so listeners on that action must tell results apart by transId
     * or payload type.
     */
    public static final String GET_SCHEDULE_ACTION = "onGetSchedule";
    public static final String REMINDER_SUMMARY_CHANGED_ACTION = "OnReminderSummaryChanged";
    public static final String SCHEDULE_OPERATION_ACTION = "scheduleOperation";
    /**
     * Each new instance calls SetReminderCallBack again with its own callback object, so
     * registration is tied to construction rather than to the first call.
     */
    public RemoteScheduleService() {
        registerCallBack();
    }

    @Override
    public void createReminder(final String transId, KKReminder reminder) throws RemoteException {
        Logger.logInfo(TAG, "createReminder() called with: transId = [" + transId + "], reminder = [" + reminder + "]");
        // The parcelable KKReminder is converted to the SDK Reminder with createReminder() before
        // forwarding. 60 * 1000 = 60000 is the final argument, the same value every
        // transId-bearing call in this class passes.
        Reminder reminder1 = reminder.createReminder();
        KKSdkCore.getApiFacade().GetReminderService().CreateReminder(transId, reminder1, 60 * 1000);
    }

    @Override
    public void modifyReminder(final String transId, KKReminder reminder) throws RemoteException {
        Logger.logInfo(TAG, "modifyReminder() called with: transId = [" + transId + "], reminder = [" + reminder + "]");
        // Same conversion and 60000 value as createReminder; the outcome is posted by
        // OnModifyReminder under SCHEDULE_OPERATION_ACTION.
        Reminder reminder1 = reminder.createReminder();
        KKSdkCore.getApiFacade().GetReminderService().ModifyReminder(transId, reminder1, 60 * 1000);
    }

    @Override
    public void deleteReminder(String transId, long rid) throws RemoteException {
        Logger.logInfo(TAG, "deleteReminder() called with: transId = [" + transId + "], rid = [" + rid + "]");
        // Only the transId and rid go to the facade; OnDeleteReminder later rebuilds a KKReminder
        // holding just that rid.
        KKSdkCore.getApiFacade().GetReminderService().DeleteReminder(transId, rid, 60 * 1000);
    }

    @Override
    public void getReminder(String transId, long time, long[] ids) throws RemoteException {
        Logger.logInfo(TAG, "getReminder() called with: transId = [" + transId + "], uid = [" + time + "], rids = [" + Arrays.toString(ids) + "]");
        KKSdkCore.getApiFacade().GetReminderService().GetReminder(transId, time, new ArrayList<>(ArrayUtils.toLongList(ids)), 60 * 1000);
    }

    /**
     * No transId and no 60000 value here, so nothing in this class ties a later
     * OnReminderSummaryChanged post to this particular call.
     */
    @Override
    public void syncSummary(long id) throws RemoteException {
        Logger.logInfo(TAG, "syncSummary() called with: uid = [" + id + "]");
        KKSdkCore.getApiFacade().GetReminderService().SyncReminderSummary(id);
    }

    @Override
    public void getAuth(String transId, long id) throws RemoteException {
        Logger.logInfo(TAG, "getAuth() called with: transId = [" + transId + "], uid = [" + id + "]");
        KKSdkCore.getApiFacade().GetReminderService().GetReminderAuth(transId, id, 60 * 1000);
    }

    @Override
    public void setAuth(String transId, KKReminderAuth kkReminderAuth) throws RemoteException {
        Logger.logInfo(TAG, "setAuth() called with: transId = [" + transId + "], auth = [" + kkReminderAuth + "]");
        // The parcelable auth is converted with createReminderAuth() before forwarding; the result
        // is posted by OnSetReminderAuth.
        ReminderAuth reminderAuth = kkReminderAuth.createReminderAuth();
        KKSdkCore.getApiFacade().GetReminderService().SetReminderAuth(transId, reminderAuth, 60 * 1000);
    }

    /**
     * The parameters s, l and i are the transId, rid and confirm value, in the interface's order;
     * this is the only method here that logs at debug level.
     */
    @Override
    public void confirmReminder(String s, long l, int i) {
        Logger.logDebug(TAG, "confirm() called with: transId = [" + s + "], rid = [" + l + "], confirm = [" + i + "]");
        KKSdkCore.getApiFacade().GetReminderService().ConfirmReminder(s, l, i, 60 * 1000);
    }

    @Override
    public List<KKReminderPreview> getLocalReminderPreview(long uid, long startTime, long endTime, int timezone) throws RemoteException {
        Logger.logInfo(TAG, "getLocalReminderPreview() called with: uid = [" + uid + "], startTime = [" + startTime + "], endTime = [" + endTime + "], timezone = [" + timezone + "]");
        // A null list from the facade becomes an empty list, and each ReminderPreview is converted
        // in order with createFromJni. A remote client therefore gets an empty list rather than
        // null from this method.
        ArrayList<ReminderPreview> originPreviews = KKSdkCore.getApiFacade().GetReminderService().GetLocalReminderPreview(uid, startTime, endTime, timezone);
        ArrayList<KKReminderPreview> reminderPreviews = new ArrayList<>();
        if (originPreviews != null) {
            for (ReminderPreview preview : originPreviews) {
                reminderPreviews.add(KKReminderPreview.createFromJni(preview));
            }
        }
        return reminderPreviews;
    }

    @Override
    public long[] getLocalUnconfirm(long uid) throws RemoteException {
        Logger.logInfo(TAG, "getLocalUnconfirm() called with: uid = [" + uid + "]");
        // The facade's unconfirmed-id collection is converted to a primitive long[] for the Binder
        // reply.
        return ArrayUtils.toLongArray(KKSdkCore.getApiFacade().GetReminderService().GetLocalUnconfirmReminder(uid));
    }

    @Override
    public void setSetting(String transId, long uid, int setting) throws RemoteException {
        Logger.logInfo(TAG, "setSetting() called with: transId = [" + transId + "], rid = [" + uid + "], reminder = [" + setting + "]");
        KKSdkCore.getApiFacade().GetReminderService().SetReminderSetting(transId, uid, setting, 60 * 1000);
    }

    @Override
    public List<KKReminder> getLocalReminder(long[] rids) throws RemoteException {
        Logger.logError(TAG, "getLocalReminder() called with: rids = [" + Arrays.toString(rids) + "]");
        // Same shape as getLocalReminderPreview: the ids are copied into an ArrayList, a null
        // facade result yields an empty list, and each Reminder is converted in order.
        ArrayList<Reminder> reminders = KKSdkCore.getApiFacade().GetReminderService().GetLocalReminder(new ArrayList<>(ArrayUtils.toLongList(rids)));
        ArrayList<KKReminder> kkReminders = new ArrayList<>();
        if (reminders != null) {
            for (Reminder reminder : reminders) {
                kkReminders.add(KKReminder.createFromJni(reminder));
            }
        }
        return kkReminders;
    }

    @Override
    public KKReminderAuth getLocalReminderAuth(long uid) throws RemoteException {
        Logger.logInfo(TAG, "getLocalReminderAuth() called with: uid = [" + uid + "]");
        // Whatever createFromJni returns is sent back; a null result travels as the Stub's 0
        // presence flag and arrives at the client as null.
        return KKReminderAuth.createFromJni(KKSdkCore.getApiFacade().GetReminderService().GetLocalReminderAuth(uid));
    }

    /**
     * The anonymous callback converts each facade result to its parcelable counterpart and posts
     * it. Its one field, type, describes List<Long> for Gson; it is built once per callback and
     * reused by every OnGetReminder.
     */
    private void registerCallBack() {
        KKSdkCore.getApiFacade().SetReminderCallBack(new IReminderCallBack() {
            Type type = new TypeToken<List<Long>>() {
            }.getType();

            @Override
            public void OnCreateReminder(String transId, boolean success, Reminder reminder) {
                Logger.logInfo(TAG, "OnCreateReminder() called with: transId = [" + transId + "], success = [" + success + "], reminder = [" + reminder + "]");
                // The converted reminder is posted even when success is false, so listeners must
                // check the success flag in the KKResult.
                KKReminder kkReminder = KKReminder.createFromJni(reminder);
                MPBus.get().post(SCHEDULE_OPERATION_ACTION, new KKResult<>(transId, success, kkReminder));
            }

            @Override
            public void OnModifyReminder(String transId, boolean success, Reminder reminder) {
                Logger.logInfo(TAG, "OnModifyReminder() called with: transId = [" + transId + "], success = [" + success + "], reminder = [" + reminder + "]");
                KKReminder kkReminder = KKReminder.createFromJni(reminder);
                MPBus.get().post(SCHEDULE_OPERATION_ACTION, new KKResult<>(transId, success, kkReminder));
            }

            @Override
            public void OnDeleteReminder(String transId, boolean success, long rid) {
                Logger.logInfo(TAG, "OnDeleteReminder() called with: transId = [" + transId + "], success = [" + success + "], rid = [" + rid + "]");
                // Only the rid comes back, so the posted payload is a fresh KKReminder with just
                // rid set; setRid returns the reminder, which allows the one-line construction.
                KKReminder kkReminder = new KKReminder().setRid(rid);
                MPBus.get().post(SCHEDULE_OPERATION_ACTION, new KKResult<>(transId, success, kkReminder));
            }

            @Override
            public void OnGetReminder(String transId, boolean success, ArrayList<Long> rids, ArrayList<Reminder> reminders) {
                Logger.logInfo(TAG, "OnGetReminder() called with: transId = [" + transId + "], success = [" + success + "], rids = [" + (rids == null ? 0 : rids.size()) + "], reminders = [" + (reminders == null ? 0 : reminders.size()) + "]");
                // The requested rids travel as JSON text through setJsonData, because the list in
                // KKListResult holds only reminders. Gson turns a null rids list into the string
                // "null".
                String json = GsonHolder.gson.toJson(rids, type);
                ArrayList<KKReminder> kkReminders = new ArrayList<>();
                // A null reminders list is posted as an empty list, so listeners never see a null
                // list in the result.
                if (reminders != null) {
                    for (Reminder reminder : reminders) {
                        kkReminders.add(KKReminder.createFromJni(reminder));
                    }
                }
                KKListResult<KKReminder> result = new KKListResult<>(transId, success, kkReminders);
                result.setJsonData(json);
                // Posted under GET_SCHEDULE_ACTION, unlike the other transId results, which all
                // use SCHEDULE_OPERATION_ACTION.
                MPBus.get().post(GET_SCHEDULE_ACTION, result);
            }

            @Override
            public void OnReminderSummaryChanged(long uid) {
                Logger.logInfo(TAG, "OnReminderSummaryChanged() called with: uid = [" + uid + "]");
                // The payload is the uid alone, boxed as a Long, with no transId or success flag.
                MPBus.get().post(REMINDER_SUMMARY_CHANGED_ACTION, uid);
            }

            @Override
            public void OnGetReminderAuth(String transId, boolean success, ReminderAuth reminderAuth) {
                // This callback does not log. It shares SCHEDULE_OPERATION_ACTION with create,
                // modify, delete, set and confirm results, so only the transId or payload type
                // distinguishes it.
                KKReminderAuth kkReminderAuth = KKReminderAuth.createFromJni(reminderAuth);
                MPBus.get().post(SCHEDULE_OPERATION_ACTION, new KKResult<>(transId, success, kkReminderAuth));
            }

            @Override
            public void OnSetReminderAuth(String transId, boolean success, ReminderAuth reminderAuth) {
                Logger.logInfo(TAG, "OnSetReminderAuth() called with: transId = [" + transId + "], success = [" + success + "], reminderAuth = [" + reminderAuth + "]");
                KKReminderAuth kkReminderAuth = KKReminderAuth.createFromJni(reminderAuth);
                MPBus.get().post(SCHEDULE_OPERATION_ACTION, new KKResult<>(transId, success, kkReminderAuth));
            }

            @Override
            public void OnSetReminderSetting(String transId, boolean success) {
                Logger.logInfo(TAG, "OnSetReminderSetting() called with: transId = [" + transId + "], success = [" + success + "]");
                // Nothing but the transId and the success flag comes back, so the two-argument
                // KKResult constructor is used and there is no payload.
                MPBus.get().post(SCHEDULE_OPERATION_ACTION, new KKResult<>(transId, success));
            }

            @Override
            public void OnConfirmReminder(String transId, boolean success, Reminder reminder) {
                Logger.logInfo(TAG, "OnConfirmReminder() called with: transId = [" + transId + "], success = [" + success + "], reminder = [" + reminder + "]");
                // Same conversion and action as OnCreateReminder; the reminder reflects the state
                // after the confirm request was handled.
                KKReminder kkReminder = KKReminder.createFromJni(reminder);
                MPBus.get().post(SCHEDULE_OPERATION_ACTION, new KKResult<>(transId, success, kkReminder));
            }
        });
    }
}
