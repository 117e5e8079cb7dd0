/*
 * A Robolectric test that creates a schedule and then edits it through the app's routes, with the
 * reminder service served by a binder defined in the test. startIm registers REMINDERS, starts the
 * IM service and empties CREATED and MODIFIED. The binder fills these lists from create and modify
 * calls and answers each call on "scheduleOperation" with a success result for its transaction id.
 * Screens are built from the intents the router started. The title bar menu is filled by hand so
 * Done can be clicked, and awaitMain runs the main thread until the screen finishes or the service
 * has been called.
 */
package com.zallavo.im.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.route.UriRouter;
import com.zallavo.sdk.standin.StandInReminders;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.KKReminderUid;
import com.zallavo.sdk.wrapper.schedule.RemoteReminderService;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Schedules (#57): the "create_schedule" route opens the schedule screen in create mode; Done sends
 * the titled schedule to the service process's reminder service, which answers on "scheduleOperation".
 * The "schedule_detail" route shows it; its creator edits it from there and Done sends the change.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCreateEditTest {

    /**
     * Copy-on-write lists, so the binder's calls and the test's reads can happen on different
     * threads.
     */
    private static final List<KKReminder> CREATED = new CopyOnWriteArrayList<>();
    private static final List<KKReminder> MODIFIED = new CopyOnWriteArrayList<>();

    /** The service process's reminder binder: it stores the schedule and answers like the server. */
    private static final RemoteReminderService.Stub REMINDERS = new StandInReminders() {
        // The created reminder gets rid 77 before it is answered, so the later edit must send
        // modify with rid 77.
        @Override public void createReminder(String transId, KKReminder reminder) { CREATED.add(reminder); answer(transId, reminder.setRid(77)); }
        @Override public void modifyReminder(String transId, KKReminder reminder) { MODIFIED.add(reminder); answer(transId, reminder); }
    };

    /**
     * Sends the answer on "scheduleOperation" as a success result that carries the call's
     * transaction id and the reminder.
     */
    private static void answer(final String transId, final KKReminder reminder) {
        ImServiceStandIn.answerLater("scheduleOperation", new KKResult<>(transId, true, reminder));
    }

    @Before
    public void startIm() {
        // Registered before start, and the lists are cleared each time, so every test begins with
        // no calls recorded.
        ImServiceStandIn.serve(RemoteReminderService.class, REMINDERS);
        ImServiceStandIn.start();
        CREATED.clear();
        MODIFIED.clear();
    }

    @Test
    public void routedScheduleIsCreatedThenEditedByItsCreator() {
        // The create route starts ScheduleDetailActivity in create mode; open checks the class and
        // builds the screen.
        UriRouter.navigate("/act/schedule/create_schedule", new Bundle());
        ScheduleDetailActivity create = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RoboMenu menu = menu(create);
        ((EditText) create.findViewById(R.id.et_schedule_title)).setText("Weekly review");
        // The important switch gives level 1 and the private switch gives privacy, as checked
        // below; confirm is left off.
        tapSwitch(create, R.id.wst_important, R.string.kk_schedule_important);
        tapSwitch(create, R.id.wst_private, R.string.kk_schedule_private);
        ((RoboMenuItem) menu.getItem(0)).click();
        ImServiceStandIn.awaitMain(create::isFinishing);
        KKReminder created = CREATED.get(0);
        assertEquals("Weekly review", created.getTitle());
        assertEquals(1, created.getLevel());
        assertTrue(created.isPrivacy());
        assertFalse(created.isConfirm());
        // A new schedule lasts one hour by default: end equals start plus 3,600,000 ms.
        assertEquals(created.getStartTime() + 60 * 60 * 1000L, created.getEndTime());

        Bundle shown = new Bundle();
        // The created reminder, now with rid 77, is handed to the detail route as "data".
        shown.putParcelable("data", created);
        UriRouter.navigate("/act/schedule/schedule_detail", shown);
        ScheduleDetailActivity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Weekly review", ((TextView) detail.findViewById(R.id.textScheduleTitle)).getText().toString());
        ((RoboMenuItem) menu(detail).getItem(0)).click();

        ScheduleDetailActivity edit = open(shadowOf(detail).getNextStartedActivity());
        EditText title = edit.findViewById(R.id.et_schedule_title);
        assertEquals("Weekly review", title.getText().toString());
        title.setText("Weekly review, moved");
        RoboMenuItem done = (RoboMenuItem) menu(edit).getItem(0);
        assertTrue(done.isEnabled());
        done.click();
        // Waits first for the modify call, then for the edit screen to finish on its answer.
        ImServiceStandIn.awaitMain(() -> !MODIFIED.isEmpty());
        ImServiceStandIn.awaitMain(edit::isFinishing);
        assertEquals(77L, MODIFIED.get(0).getRid());
        assertEquals("Weekly review, moved", MODIFIED.get(0).getTitle());
    }

    /** The detail's invitees row shows the avatars of the creator and the first attendees, four at most, in order. */
    @Test
    public void detailShowsTheFirstFourInviteesAvatars() {
        // Together with creator 1001 there are five people; only four avatars show, creator first,
        // so 2005 is dropped.
        List<KKReminderUid> attendees = new ArrayList<>();
        for (long uid : new long[]{2002, 2003, 2004, 2005}) {
            attendees.add(new KKReminderUid().setUid(uid).setConfirm(1));
        }
        Bundle shown = new Bundle();
        shown.putParcelable("data", new KKReminder().setRid(78).setTitle("Planning").setCreatorUid(1001).setReminderUids(attendees));
        UriRouter.navigate("/act/schedule/schedule_detail", shown);
        ScheduleDetailActivity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewGroup invitees = detail.findViewById(R.id.wst_invite).findViewById(R.id.ll_other_container);
        // The avatar list is the first child of the invitees row's container.
        BaseQuickAdapter avatars = (BaseQuickAdapter) ((RecyclerView) invitees.getChildAt(0)).getAdapter();
        assertEquals(Arrays.asList(1001L, 2002L, 2003L, 2004L), avatars.getData());
    }

    /**
     * Checks that the intent targets the schedule screen, builds it through setup, then runs
     * main-thread work once before handing it back.
     */
    private static ScheduleDetailActivity open(Intent intent) {
        assertEquals(ScheduleDetailActivity.class.getName(), intent.getComponent().getClassName());
        ScheduleDetailActivity screen = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        ImServiceStandIn.awaitMain(() -> true);
        return screen;
    }

    /** Taps the switch of the form's row that shows this title, as a finger does: the row and its switch show. */
    private static void tapSwitch(Activity form, int row, int title) {
        ImServiceStandIn.awaitMain(() -> true);
        View shown = form.findViewById(row);
        assertEquals(form.getString(title), ((TextView) shown.findViewById(R.id.text_title)).getText().toString());
        View sw = shown.findViewById(R.id.sw_off);
        // The switch must be on screen and laid out with a nonzero size, as it would be for a real
        // tap.
        assertTrue(sw.isShown() && sw.getWidth() > 0 && sw.getHeight() > 0);
        sw.performClick();
    }

    /** The title bar's menu as the screen and its fragment fill it. */
    private static RoboMenu menu(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        // onCreatePanelMenu for the options panel lets the activity and its fragment add their
        // items; the menu must not be empty.
        screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertTrue(menu.size() > 0);
        return menu;
    }
}
