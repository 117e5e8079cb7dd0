/*
 * Every read goes through users, which filters the shared REMINDERS map by creator or invitee and
 * by an optional rid set, using a sorted clone and a binary search, and returns copies so that
 * callers never change kept entries. create and modify stamp the creator fields and times in
 * seconds and store a copy, then answer and post a summary change. A logged-out user (uid 0), or
 * an edit by anyone but the creator, is answered as a failure with null. New rids come from
 * ImCoreStandIn.SERVER_IDS, which other server ids also draw from. The preview steps through day
 * starts in the given offset and puts a reminder on every day that its span, from start to
 * max(end, start + 1), overlaps, comparing in milliseconds. clear empties the map.
 */
package com.zallavo.sdk.standin;

import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderAuth;
import com.zallavo.sdk.wrapper.schedule.KKReminderPreview;
import com.zallavo.sdk.wrapper.schedule.KKReminderSection;
import com.zallavo.sdk.wrapper.schedule.KKReminderUid;
import com.zallavo.sdk.wrapper.schedule.RemoteReminderService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the IM service process's reminder binder and of its server (the IM server's
 * reminder part): it keeps the reminders created while the process runs; a user's reminders are
 * those they created or are invited to. Create and edit (by the creator) are answered on
 * "scheduleOperation", fetches on "onGetSchedule", and the day previews, local reads and the
 * search come from the kept reminders. Reminders are not repeated, and delete, confirm and the
 * reminder rights are not answered.
 */
public class StandInReminders extends RemoteReminderService.Stub {

    /** Every kept reminder, by rid. */
    private static final Map<Long, KKReminder> REMINDERS = new ConcurrentHashMap<>();

    static void clear() {
        REMINDERS.clear();
    }

    /** The reminder, when the user created it or is invited to it. */
    private static boolean isUsers(KKReminder reminder, long uid) {
        if (reminder.getCreatorUid() == uid) return true;
        for (KKReminderUid invited : invited(reminder)) {
            if (invited.getUid() == uid) return true;
        }
        return false;
    }

    private static List<KKReminderUid> invited(KKReminder reminder) {
        return reminder.getReminderUids() == null ? new ArrayList<KKReminderUid>() : reminder.getReminderUids();
    }

    /** The user's reminders among these rids (all of them with none given). */
    private static ArrayList<KKReminder> users(long uid, long[] rids) {
        ArrayList<KKReminder> found = new ArrayList<>();
        long[] wanted = rids == null ? null : rids.clone();
        if (wanted != null) Arrays.sort(wanted);
        for (KKReminder reminder : REMINDERS.values()) {
            if (isUsers(reminder, uid) && (wanted == null || Arrays.binarySearch(wanted, reminder.getRid()) >= 0)) {
                found.add(ImCoreStandIn.copy(reminder, KKReminder.CREATOR));
            }
        }
        return found;
    }

    /** The logged-in user's reminders whose title or remark holds the keyword. */
    static List<KKReminder> search(String keyword) {
        String word = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<KKReminder> found = new ArrayList<>();
        for (KKReminder reminder : users(ImCoreStandIn.uid(), null)) {
            if (!word.isEmpty() && (reminder.getTitle().toLowerCase(Locale.ROOT).contains(word)
                    || reminder.getRemark().toLowerCase(Locale.ROOT).contains(word))) {
                found.add(reminder);
            }
        }
        return found;
    }

    private static void answer(String transId, KKReminder reminder) {
        ImCoreStandIn.answerLater("scheduleOperation", new KKResult<>(transId, reminder != null, reminder));
        // the user's summary changed: an open schedule list loads it again
        if (reminder != null) ImCoreStandIn.answerLater("OnReminderSummaryChanged", ImCoreStandIn.uid());
    }

    /** Kept for the logged-in user as its creator, under a new rid. */
    @Override
    public void createReminder(String transId, KKReminder reminder) {
        long uid = ImCoreStandIn.uid();
        if (uid == 0) {
            answer(transId, null);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        String[] person = ImDataSet.byUid(uid);
        reminder.setRid(ImCoreStandIn.SERVER_IDS.incrementAndGet()).setCreatorUid(uid).setCreatorCid(ImDataSet.CORP_ID)
                .setCreatorName(person == null ? "" : person[2]).setReminderUc(invited(reminder).size() + 1)
                .setCreateTime(now).setUpdateTime(now);
        REMINDERS.put(reminder.getRid(), ImCoreStandIn.copy(reminder, KKReminder.CREATOR));
        answer(transId, reminder);
    }

    /** Only its creator edits a kept reminder; who created it and when stay. */
    @Override
    public void modifyReminder(String transId, KKReminder reminder) {
        KKReminder kept = REMINDERS.get(reminder.getRid());
        if (kept == null || kept.getCreatorUid() != ImCoreStandIn.uid()) {
            answer(transId, null);
            return;
        }
        reminder.setCreatorUid(kept.getCreatorUid()).setCreatorCid(kept.getCreatorCid()).setCreatorName(kept.getCreatorName())
                .setReminderUc(invited(reminder).size() + 1).setCreateTime(kept.getCreateTime())
                .setUpdateTime(System.currentTimeMillis() / 1000);
        REMINDERS.put(reminder.getRid(), ImCoreStandIn.copy(reminder, KKReminder.CREATOR));
        answer(transId, reminder);
    }

    @Override public void deleteReminder(String transId, long rid) { }

    @Override
    public void getReminder(String transId, long uid, long[] rids) {
        ImCoreStandIn.answerLater("onGetSchedule", new KKListResult<>(transId, true, users(uid, rids)));
    }

    @Override public void getAuth(String transId, long uid) { }
    @Override public void setAuth(String transId, KKReminderAuth auth) { }
    @Override public void confirmReminder(String transId, long rid, int confirm) { }

    /**
     * The days from start to end (seconds) on which the user's reminders run, each listing the
     * reminders of that day with their start (ms), in the caller's zone (hours from UTC).
     */
    @Override
    public List<KKReminderPreview> getLocalReminderPreview(long uid, long start, long end, int zoneOffset) {
        DateTimeZone zone = DateTimeZone.forOffsetHours(zoneOffset);
        List<KKReminderPreview> previews = new ArrayList<>();
        for (DateTime day = new DateTime(start * 1000, zone).withTimeAtStartOfDay(); day.getMillis() <= end * 1000; day = day.plusDays(1)) {
            List<KKReminderSection> sections = new ArrayList<>();
            for (KKReminder reminder : users(uid, null)) {
                // one that ends as the day starts is the day before's
                if (reminder.getStartTime() < day.plusDays(1).getMillis() && Math.max(reminder.getEndTime(), reminder.getStartTime() + 1) > day.getMillis()) {
                    sections.add(new KKReminderSection().setRid(reminder.getRid()).setStartTimes(new ArrayList<>(Arrays.asList(reminder.getStartTime()))));
                }
            }
            if (!sections.isEmpty()) {
                previews.add(new KKReminderPreview().setYear(day.getYear()).setMonth(day.getMonthOfYear()).setDay(day.getDayOfMonth()).setReminderSections(sections));
            }
        }
        return previews;
    }

    @Override public long[] getLocalUnconfirm(long uid) { return new long[0]; }
    @Override public void setSetting(String transId, long rid, int reminder) { }

    @Override
    public List<KKReminder> getLocalReminder(long[] rids) {
        return users(ImCoreStandIn.uid(), rids);
    }

    @Override public KKReminderAuth getLocalReminderAuth(long uid) { return null; }
    @Override public void syncSummary(long uid) { }
}
