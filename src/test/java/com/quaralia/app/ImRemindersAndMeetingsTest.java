/*
 * Logs the office user into IM once per test through AppDriver and then drives IM screens started
 * from that session. The reminder test creates two reminders from the IM home menu, picks an
 * invitee through the corp tree chooser for one, and reads both back from the schedule list. The
 * conference test fires a chat's conference action twice and checks each started call intent, its
 * room and its call screen. setUp must start the IM service before the platform and login;
 * tearDown stops the platform.
 */
package com.quaralia.app;

import static com.zallavo.im.ui.choose.CreateGroupTest.ids;
import static com.zallavo.im.ui.choose.CreateGroupTest.names;
import static com.zallavo.im.ui.choose.CreateGroupTest.shownList;
import static com.zallavo.im.ui.choose.CreateGroupTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.quaralia.app.view.MainActivity;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.model.chatmessage.ChatActionMenu;
import com.zallavo.im.route.UriRouter;
import com.zallavo.im.schedule.ScheduleDetailActivity;
import com.zallavo.im.schedule.ScheduleListActivity;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.conference.WeiyiConferenceActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.actionpager.action.ConferenceAction;
import com.zallavo.view.chatInput.ChatInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reminders and Weiyi meetings of the IM user that the office login logged in, against the IM
 * service process's stand-in: reminders made from the IM home's menu (one with an invitee picked
 * in the departments of the corp tree) show in the day's schedule list; a chat's conference
 * action starts a meeting in the room of the create answer, each time in a new one, and its call
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRemindersAndMeetingsTest {

    /**
     * Created in setUp and stopped in tearDown, so every test gets its own platform.
     */
    private FakePlatform platform;
    /**
     * The office main screen after the IM login; the schedule list is read from its application.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        platform = new FakePlatform();
        main = new AppDriver(platform).logInToIm();
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void remindersMadeFromTheHomeMenuShowInTheDaysList() {
        com.zallavo.im.ui.home.MainActivity home = Robolectric.buildActivity(com.zallavo.im.ui.home.MainActivity.class).setup().get();
        for (String title : new String[]{"周会", "项目评审"}) {
            ((RoboMenuItem) menu(home).findMenuItem(home.getString(R.string.create_reminder))).click();
            ScheduleDetailActivity create = Robolectric.buildActivity(ScheduleDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // Lets one awaitMain pass run before the form's menu is read.
            ImServiceStandIn.awaitMain(() -> true);
            // The first menu item is taken as the form's done action and clicked after the title
            // and invitees are set.
            RoboMenuItem done = (RoboMenuItem) menu(create).getItem(0);
            // the form's rows show once a title is typed
            ((EditText) create.findViewById(R.id.et_schedule_title)).setText(title);
            // Only the first reminder gets an invitee, so the second shows a reminder without one
            // is stored too.
            if (title.equals("周会")) {
                // the invitee: 李四, from the office (the tree lists its departments, to be opened)
                AppDriver.click(create.getWindow().getDecorView(), create.getString(R.string.kk_schedule_invitees));
                ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
                String corpTree = chooser.getString(R.string.kk_corp_tree);
                ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains(corpTree));
                // The tree is opened level by level: the corp tree entry, then the 办公室 department,
                // then the member with id 10002.
                tap(shownList(chooser), corpTree);
                ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).containsAll(Arrays.asList("办公室", "技术部")));
                tap(shownList(chooser), "办公室");
                ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).contains(10002L));
                tap(shownList(chooser), 10002L);
                // The choose_size control confirms the pick and ends the chooser, which the next
                // wait relies on.
                chooser.findViewById(R.id.choose_size).performClick();
                ImServiceStandIn.awaitMain(chooser::isFinishing);
            }
            done.click();
            // The form finishing marks the reminder as saved before the loop makes the next one.
            ImServiceStandIn.awaitMain(create::isFinishing);
        }

        UriRouter.navigate("/act/schedule/schedule_list", new Bundle());
        // The router starts the list from the application context, so the intent is read from the
        // application's shadow.
        ScheduleListActivity list = Robolectric.buildActivity(ScheduleListActivity.class, shadowOf(main.getApplication()).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.schedule_list)).getAdapter();
        ImServiceStandIn.awaitMain(() -> rows.getData().size() == 2);
        List<String> titles = new ArrayList<>();
        for (Object reminder : rows.getData()) {
            titles.add(((KKReminder) reminder).getTitle());
        }
        // The message shows the titles found if either is missing.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("周会", "项目评审")));
        KKReminder weekly = (KKReminder) rows.getData().get(titles.indexOf("周会"));
        // The creator is 10001, the user logged in by setUp, and the one invitee is 10002, the
        // member picked in the tree.
        assertEquals(10001L, weekly.getCreatorUid());
        assertEquals(10002L, weekly.getReminderUids().get(0).getUid());
    }

    @Test
    public void aChatsConferenceStartsAMeetingInTheAnsweredRoom() {
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        ActionItem2 conference = null;
        for (ActionItem2 item : ChatActionMenu.getChatInputItems(EConvType.ECONV_TYPE_SINGLE, 10002L)) {
            // The last ConferenceAction among the single-chat items is the one used.
            if (item instanceof ConferenceAction) conference = item;
        }
        List<String> rooms = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ((ChatInput) chat.findViewById(R.id.inputPanel)).onActionClick(conference);
            // The call intent may be started asynchronously, so the test waits until one is
            // pending before taking it.
            ImServiceStandIn.awaitMain(() -> shadowOf(chat).peekNextStartedActivity() != null);
            Intent meeting = shadowOf(chat).getNextStartedActivity();
            assertEquals(WeiyiConferenceActivity.class.getName(), meeting.getComponent().getClassName());
            assertEquals(10002L, meeting.getLongExtra(WeiyiConferenceActivity.EXTRA_TARGET, 0));
            // Each run's room comes from the intent's extra and is compared after the loop.
            rooms.add(meeting.getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM));
            // the call screen waits for the peer (its RTMP media has no native libraries here)
            WeiyiConferenceActivity call = Robolectric.buildActivity(WeiyiConferenceActivity.class, meeting).setup().get();
            assertEquals("李四", ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
            // Hanging up closes each call before the next round starts a new meeting.
            call.findViewById(R.id.iv_hangup).performClick();
        }
        // The first room name contains the caller's id 10001, and the second meeting got a
        // different room.
        assertTrue(rooms.toString(), rooms.get(0).contains("10001") && !rooms.get(0).equals(rooms.get(1)));
    }

    /** The title bar's menu as the screen and its fragments fill it. */
    private static RoboMenu menu(android.app.Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        // Filling the panel menu this way runs the screen's own options-menu code, including that
        // of its fragments.
        screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }
}
