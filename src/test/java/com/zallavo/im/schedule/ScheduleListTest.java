/*
 * Robolectric tests of the schedule list as its route opens it, with the reminder service served
 * by a binder defined in the test. The binder gives day previews for a time window and full
 * reminders by rid. It holds the server-fetch answers in SERVER_ANSWERS, so a test decides when
 * they arrive. The first test sees today's 10:00 reminder, opens its detail, moves to the next day
 * and only then releases today's server answer, checking that the list stays empty. The second
 * test switches the default zone to one in summer time and checks that a 00:30 reminder stays on
 * today.
 */
package com.zallavo.im.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.route.UriRouter;
import com.zallavo.sdk.standin.StandInReminders;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderPreview;
import com.zallavo.sdk.wrapper.schedule.KKReminderSection;
import com.zallavo.sdk.wrapper.schedule.RemoteReminderService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The schedule list as its route opens it ("/act/schedule/schedule_list", which goes on to
 * "/act/schedule/scheduleList"): today's reminders from the service process's reminder store,
 * none on the next day, and a reminder opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListTest {

    /**
     * Today at 10:00 in the default zone, fixed when the class loads; the preview window compares
     * it in seconds, and reminders carry it in milliseconds.
     */
    private static final DateTime TEN = DateTime.now().withTime(10, 0, 0, 0);

    /** The server's answers to the reminder fetches, held until the test lets them arrive. */
    private static final List<Runnable> SERVER_ANSWERS = new CopyOnWriteArrayList<>();

    /** The service process's reminder binder: one 10:00-11:00 reminder (77, "Weekly review") today, also as the server gives it. */
    private static final RemoteReminderService.Stub REMINDERS = new StandInReminders() {
        @Override public List<KKReminderPreview> getLocalReminderPreview(long uid, long startTime, long endTime, int zoneOffset) {
            List<KKReminderPreview> previews = new ArrayList<>();
            // The window bounds are in seconds, so TEN's millis are divided by 1000 before the
            // inclusive check. Today's window holds 10:00, but the next day's window does not, so
            // that day gets no preview.
            if (startTime <= TEN.getMillis() / 1000 && TEN.getMillis() / 1000 <= endTime) {
                KKReminderSection section = new KKReminderSection().setRid(77).setStartTimes(new ArrayList<>(Arrays.asList(TEN.getMillis())));
                previews.add(new KKReminderPreview().setYear(TEN.getYear()).setMonth(TEN.getMonthOfYear()).setDay(TEN.getDayOfMonth())
                        .setReminderSections(new ArrayList<>(Arrays.asList(section))));
            }
            return previews;
        }
        // Gives reminder 77 for whatever rids are asked.
        @Override public List<KKReminder> getLocalReminder(long[] rids) {
            return new ArrayList<>(Arrays.asList(new KKReminder().setRid(77).setTitle("Weekly review").setCreatorUid(1001)
                    .setStartTime(TEN.getMillis()).setEndTime(TEN.plusHours(1).getMillis())));
        }
        @Override public void getReminder(String transId, long uid, long[] rids) {
            // Queued rather than sent, so onGetSchedule comes only when the test runs the answers;
            // it carries the same reminder the local store gives.
            SERVER_ANSWERS.add(() -> ImServiceStandIn.answerLater("onGetSchedule", new KKListResult<>(transId, true, new ArrayList<>(getLocalReminder(rids)))));
        }
    };

    @Before
    public void startIm() {
        // Cleared before serving, so no answer left from an earlier run is released here.
        SERVER_ANSWERS.clear();
        ImServiceStandIn.serve(RemoteReminderService.class, REMINDERS);
        ImServiceStandIn.start();
    }

    @Test
    public void routeShowsTodaysRemindersNoneTheNextDayAndAReminderOpensItsDetail() throws InterruptedException {
        UriRouter.navigate("/act/schedule/schedule_list", new Bundle());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScheduleListActivity.class.getName(), started.getComponent().getClassName());
        ScheduleListActivity list = Robolectric.buildActivity(ScheduleListActivity.class, started).setup().get();
        RecyclerView rows = list.findViewById(R.id.schedule_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();

        // Waits both for the local reminder to show and for the server fetch to be queued, so a
        // late answer exists before the day changes.
        ImServiceStandIn.awaitMain(() -> adapter.getData().size() == 1 && !SERVER_ANSWERS.isEmpty());
        assertEquals("Weekly review", ((KKReminder) adapter.getData().get(0)).getTitle());
        // MeasureSpec 0 is UNSPECIFIED for both sides; the layout then gives the rows room to
        // bind, so the view holders below exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        assertEquals("Weekly review", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_schedule_title)).getText().toString());
        // The start time is shown as hours and minutes, "10:00".
        assertEquals("10:00", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_schedule_start)).getText().toString());

        // Calls the item listener for row 0 directly; the detail intent carries reminder 77 as
        // "data".
        adapter.getOnItemClickListener().onItemClick(adapter, rows.getChildAt(0), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(77L, ((KKReminder) detail.getParcelableExtra("data")).getRid());

        // Moves to the next day, whose preview window holds nothing, so the adapter empties.
        list.findViewById(R.id.btn_schedule_next_day).performClick();
        ImServiceStandIn.awaitMain(() -> adapter.getData().isEmpty());
        // today's fetch from the server answers late: the next day stays empty
        for (Runnable answer : SERVER_ANSWERS) {
            answer.run();
        }
        // 50 rounds of main-thread work with 10 ms sleeps give the late answer time to arrive
        // before the list is checked for emptiness.
        for (int i = 0; i < 50; i++) {
            ImServiceStandIn.awaitMain(() -> true);
            Thread.sleep(10);
        }
        assertTrue(adapter.getData().isEmpty());
        // The date label shows the next day as yyyy-MM-dd, and the list has an empty view set.
        assertEquals(TEN.plusDays(1).toString("yyyy-MM-dd"), ((TextView) list.findViewById(R.id.text_schedule_date)).getText().toString());
        assertTrue(adapter.getEmptyView() != null);
    }

    /** In summer time a reminder at 00:30 today is on today's list: the core is given the zone's offset of that day. */
    @Test
    public void aReminderJustAfterMidnightIsOnItsDayInSummerTime() {
        // Picks a zone that is in summer time now: New York, or else Sydney, whose summer falls in
        // the other half of the year.
        TimeZone zone = TimeZone.getTimeZone("America/New_York");
        if (!zone.inDaylightTime(new Date())) {
            zone = TimeZone.getTimeZone("Australia/Sydney");
        }
        // Both the JDK and Joda defaults are saved and switched, so code using either library sees
        // the zone; finally restores both.
        TimeZone before = TimeZone.getDefault();
        DateTimeZone jodaBefore = DateTimeZone.getDefault();
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
        try {
            // 00:30 today in the chosen zone.
            DateTime early = DateTime.now().withTime(0, 30, 0, 0);
            ImServiceStandIn.serve(RemoteReminderService.class, new StandInReminders() {
                // the core puts a reminder on its day in the zone (hours from UTC) it is given
                @Override public List<KKReminderPreview> getLocalReminderPreview(long uid, long startTime, long endTime, int zoneOffset) {
                    // The day comes from the whole-hour offset the screen passes. In a New York
                    // summer, -4 puts 00:30 on today, while the winter offset -5 would give 23:30
                    // the day before.
                    DateTime day = new DateTime(early.getMillis(), DateTimeZone.forOffsetHours(zoneOffset));
                    KKReminderSection section = new KKReminderSection().setRid(78).setStartTimes(new ArrayList<>(Arrays.asList(early.getMillis())));
                    return new ArrayList<>(Arrays.asList(new KKReminderPreview().setYear(day.getYear()).setMonth(day.getMonthOfYear())
                            .setDay(day.getDayOfMonth()).setReminderSections(new ArrayList<>(Arrays.asList(section)))));
                }
                @Override public List<KKReminder> getLocalReminder(long[] rids) {
                    return new ArrayList<>(Arrays.asList(new KKReminder().setRid(78).setTitle("Early call").setCreatorUid(1001)
                            .setStartTime(early.getMillis()).setEndTime(early.plusHours(1).getMillis())));
                }
                // No server answer in this test; the local store alone fills the list.
                @Override public void getReminder(String transId, long uid, long[] rids) { }
            });
            UriRouter.navigate("/act/schedule/schedule_list", new Bundle());
            ScheduleListActivity list = Robolectric.buildActivity(ScheduleListActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.schedule_list)).getAdapter();
            // The reminder shows on today's list only if the offset passed matched summer time.
            ImServiceStandIn.awaitMain(() -> adapter.getData().size() == 1);
            assertEquals("Early call", ((KKReminder) adapter.getData().get(0)).getTitle());
        } finally {
            // Restores both defaults, so later tests run in the original zone.
            TimeZone.setDefault(before);
            DateTimeZone.setDefault(jodaBefore);
        }
    }
}
