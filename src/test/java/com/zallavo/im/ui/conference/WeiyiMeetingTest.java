/*
 * Drives Weiyi meeting screens under Robolectric, from a chat or an incoming notice through to
 * hang-up, refusal, timing and the shrunk window. A ConferenceAidl binder served through
 * ImServiceStandIn records each conference call into CALLS and answers creates, while chat screens
 * start meetings through ConferenceHelper. Each test begins in startIm, which resets the static
 * state and caches user 2002 before any screen looks him up. Asynchronous answers are awaited with
 * ImServiceStandIn.awaitMain polling a condition. Started activities are taken from the shadow of
 * the chat or the application and built by hand, because Robolectric doesn't launch them. The last
 * two tests log in and act through ImServerStandIn device sessions instead of the recording
 * binder.
 */
package com.zallavo.im.ui.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.conference.service.ConferenceFloatWindow;
import com.zallavo.im.ui.conference.service.FloatWindowService;
import com.zallavo.sdk.interprocess.EventNames;
import com.zallavo.sdk.standin.ImServerStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.conference.ConferenceAidl;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCreateResHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiInviteNoticeHolder;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.ContactStatusUtils;
import com.utils.MeetingFacade;

import info.emm.meeting.MeetingUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Weiyi (RTMP) meetings inside IM: a meeting starts in the room of the service's create answer (a
 * refused create shows its error), and an invitation shows the invitation screen for its room and
 * inviter, whose refusal goes back to the service for that room; the invited user's refusal from
 * his device, or no answer in the create's timeout, shows on the inviter's call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiyiMeetingTest {

    /**
     * Each binder call as "verb args", compared whole against expected lists; a
     * CopyOnWriteArrayList lets the binder add entries while the test thread reads them.
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();
    /**
     * Chooses the create answer: false answers room-42, true answers a refusal carrying the code
     * 10005009; startIm sets it back to false.
     */
    private static volatile boolean createRefused;

    /** The service process's conference binder: it keeps the calls and answers a create on MPBus. */
    private static final ConferenceAidl.Stub CONFERENCE = new ConferenceAidl.Stub() {
        @Override public long weiyiGetThirdId() { return 0; }
        // Records the invited uids through List.toString, e.g. "create [2002]", then queues the
        // ON_WEIYI_CREATE answer, whose room name the meeting intent later carries as EXTRA_ROOM.
        @Override public void weiyiCreate(String appId, String userId, List<Long> uidList, int timeout) {
            CALLS.add("create " + uidList);
            ImServiceStandIn.answerLater(EventNames.ON_WEIYI_CREATE, createRefused
                    ? new KWeiyiCreateResHolder("t", false, 10005009, null, null, 0, null, new ArrayList<Long>())
                    : new KWeiyiCreateResHolder("t", true, 0, "room-42", null, 0, null, new ArrayList<Long>()));
        }
        // Records the token and the inviter uid but not newToken; the tests expect the token to be
        // the room, e.g. "refuse room-7 2002".
        @Override public void weiyiAgree(String token, String newToken, long inviterUid) { CALLS.add("agree " + token + " " + inviterUid); }
        @Override public void weiyiRefuse(String token, String newToken, long inviterUid) { CALLS.add("refuse " + token + " " + inviterUid); }
        @Override public void weiyiHangUp(String token, String newToken, long inviterUid) { CALLS.add("hangUp " + token + " " + inviterUid); }
    };

    @Before
    public void startIm() {
        // CALLS and createRefused are static and outlive each test, so they are reset after the IM
        // side restarts.
        ImServiceStandIn.start();
        CALLS.clear();
        createRefused = false;
        ImServiceStandIn.USERS.put(2002L, new KKUserInfo().setmUlUid(2002).setmContactStatus(ContactStatusUtils.MEMBER).setmSName("Li Lei").setmSNameOfFullPy("lilei"));
        // Waits until UserService's cache holds 2002, so screens that show his name find "Li Lei"
        // without a lookup in flight.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(UserService.class).getCachedUserInfo(2002) != null);
    }

    /** The screen a chat's conference action starts from. */
    private static BaseActivity newChat() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        // The theme is set before setup, whose onCreate inflates the views that need it.
        controller.get().setTheme(R.style.FrmTheme);
        return controller.setup().get();
    }

    /** A chat whose conference action has started a meeting with 2002 (this test's conference service). */
    private static BaseActivity meetingStartedFromAChat() {
        // Served before the chat acts, so the create from startWithMembers reaches CONFERENCE and
        // is recorded.
        ImServiceStandIn.serve(ConferenceAidl.class, CONFERENCE);
        BaseActivity chat = newChat();
        ConferenceHelper.startWithMembers(chat, Arrays.asList(2002L));
        // peek, not get, leaves the started intent queued for the caller to take.
        ImServiceStandIn.awaitMain(() -> shadowOf(chat).peekNextStartedActivity() != null);
        return chat;
    }

    @Test
    public void meetingStartsInTheAnsweredRoomAndARefusedCreateShowsItsError() {
        BaseActivity chat = meetingStartedFromAChat();
        // Taking the intent here empties the queue, so the null checked after the refused create
        // proves that no second meeting started.
        Intent meeting = shadowOf(chat).getNextStartedActivity();
        assertEquals(Arrays.asList("create [2002]"), CALLS);
        assertEquals(WeiyiConferenceActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("room-42", meeting.getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM));
        assertEquals(2002L, meeting.getLongExtra(WeiyiConferenceActivity.EXTRA_TARGET, 0));
        assertTrue(meeting.getBooleanExtra(WeiyiConferenceActivity.EXTRA_OUTGOING, false));

        // The second create is refused: the error dialog is awaited and no new intent may appear.
        createRefused = true;
        ConferenceHelper.startWithMembers(chat, Arrays.asList(2002L));
        ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void invitationShowsTheInviterAndItsRefusalGoesBackForItsRoom() {
        ImServiceStandIn.serve(ConferenceAidl.class, CONFERENCE);
        // No create here: the notice arrives by itself, so the application rather than an activity
        // starts the screen, and the port 1935 travels as EXTRA_PORT.
        ImServiceStandIn.answerLater(EventNames.ON_WEIYI_INVITE_NOTICE, new KWeiyiInviteNoticeHolder("room-7", 2002L, "127.0.0.1", 1935));
        ImServiceStandIn.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent invitation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("room-7", invitation.getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM));
        assertEquals(1935, invitation.getIntExtra(WeiyiConferenceActivity.EXTRA_PORT, 0));

        WeiyiConferenceActivity screen = Robolectric.buildActivity(WeiyiConferenceActivity.class, invitation).setup().get();
        // The inviter 2002 is shown by the name cached in startIm.
        assertEquals("Li Lei", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // On an invitation the hang-up button sends a refusal, with the room as token and the
        // inviter uid.
        UserTap.tap(screen.findViewById(R.id.iv_hangup));
        assertEquals(Arrays.asList("refuse room-7 2002"), CALLS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStartedMeetingIsMutedAndHungUpByTouch() {
        BaseActivity chat = meetingStartedFromAChat();
        // Built from the intent left by the outgoing create, so it carries room-42 and target
        // 2002.
        WeiyiConferenceActivity meeting = Robolectric.buildActivity(WeiyiConferenceActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        UserTap.tap(meeting.findViewById(R.id.iv_mute));
        assertTrue(meeting.findViewById(R.id.iv_mute).isSelected());
        UserTap.tap(meeting.findViewById(R.id.iv_hangup));
        // An outgoing meeting's hang-up sends hangUp for the created room and the target, after
        // the create.
        assertEquals(Arrays.asList("create [2002]", "hangUp room-42 2002"), CALLS);
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void theCallTimerStopsWhenTheCallScreenCloses() throws InterruptedException {
        BaseActivity chat = meetingStartedFromAChat();
        ActivityController<WeiyiConferenceActivity> screen = Robolectric.buildActivity(WeiyiConferenceActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        TextView time = screen.get().findViewById(R.id.tv_time);
        // the speaker is on already (its tap reaches the RTMP engine, whose native libraries aren't here); 2002 joins: the call's time runs
        screen.get().findViewById(R.id.iv_hf).setSelected(true);
        // The listener's join callback is called directly; the timer then shows mm:ss, e.g. 00:01.
        MeetingFacade.getInstance().getListener().onUserJoined(new MeetingUser(2, "Li Lei"));
        ImServiceStandIn.awaitMain(() -> time.getText().toString().matches("\\d\\d:\\d\\d"));
        screen.pause().stop().destroy();
        // A marker that a timer still ticking would overwrite with mm:ss.
        time.setText("closed");
        // More than a second of real time passes, then idle runs whatever became due, so "closed"
        // survives only if destroy stopped the timer.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed", time.getText().toString());
    }

    /** An invitation from 2009, whom the service doesn't know yet, closed before his info comes: it isn't handed to the closed screen. */
    @Test
    public void aClosedInvitationIsNotHandedItsCallersLateInfo() {
        // 2009 isn't in USERS, so the screen's lookup can't finish until the helper adds him after
        // the screen has closed.
        WeiyiConferenceActivity.startInvitation(RuntimeEnvironment.getApplication(), "room-9", 2009L, "127.0.0.1", 1935);
        assertEquals("", nameOnTheClosedScreenAfterTheInfoCame(2009L));
    }

    /** A call to 2010, whom the service doesn't know yet, closed before his info comes: it isn't handed to the closed screen. */
    @Test
    public void aClosedCallIsNotHandedItsPeersLateInfo() {
        // The same check for an outgoing call: true marks it as outgoing, and 2010 is unknown
        // until the helper adds him.
        WeiyiConferenceActivity.startMeeting(RuntimeEnvironment.getApplication(), "room-9", 2010L, true);
        assertEquals("", nameOnTheClosedScreenAfterTheInfoCame(2010L));
    }

    /** Opens the call screen just started, closes it, then the peer's info comes (another screen looks him up); the closed screen's name. */
    private static String nameOnTheClosedScreenAfterTheInfoCame(long peer) {
        // Takes the intent that was just started on the application, not on a chat.
        ActivityController<WeiyiConferenceActivity> screen = Robolectric.buildActivity(WeiyiConferenceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TextView name = screen.get().findViewById(R.id.tv_name);
        screen.pause().stop().destroy();
        // Only now does the service know the peer; "Wang Wu" must not reach the destroyed screen,
        // whose tv_name stays empty.
        ImServiceStandIn.USERS.put(peer, new KKUserInfo().setmUlUid(peer).setmContactStatus(ContactStatusUtils.MEMBER).setmSName("Wang Wu"));
        List<KKUserInfo> seen = new ArrayList<>();
        // A second subscriber asks for the same uid and is awaited, so the info has been delivered
        // by the time the name is read.
        KKClient.getService(UserService.class).getUserInfo(peer).subscribe(seen::add);
        ImServiceStandIn.awaitMain(() -> !seen.isEmpty());
        return name.getText().toString();
    }

    @Test
    public void theShrunkMeetingsSmallWindowIsDraggedWithoutReopeningTheMeeting() {
        BaseActivity chat = meetingStartedFromAChat();
        WeiyiConferenceActivity meeting = Robolectric.buildActivity(WeiyiConferenceActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Overlay drawing is allowed so that the shrink can open the float window.
        ShadowSettings.setCanDrawOverlays(true);
        // Cleared so the next started service is the one from the shrink.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        UserTap.tap(meeting.findViewById(R.id.iv_shrink));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
        // Robolectric doesn't run started services, so it is created and started by hand with
        // flags 0 and startId 1.
        Robolectric.buildService(FloatWindowService.class, service).create().startCommand(0, 1);
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The small window is the last view added to the window manager.
        View small = shown.get(shown.size() - 1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) small.getLayoutParams();
        int left = params.x;
        // Cleared so the null checked after the drag proves the meeting wasn't reopened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the finger moves 100 px right and the window follows it, so it stays on the same spot of the window
        long t = SystemClock.uptimeMillis();
        // DOWN at raw x 400 and MOVE at 500: the window's x must grow by the raw delta, 100, while
        // the local point stays at 20,20.
        small.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 400));
        small.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 500));
        small.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, 500));
        // Runs anything the touches posted, such as a click that would reopen the meeting.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(left + 100, params.x);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ConferenceFloatWindow.isWindowShowing());
        // Hides the window so its state doesn't carry into later tests.
        ConferenceFloatWindow.hide();
    }

    /** A touch at 20,20 of the small window, whose raw (screen) x is rawX. */
    private static MotionEvent touch(long t, int action, float rawX) {
        // Raw y is fixed at 320 and meta state is 0; setLocation then moves only the local point.
        MotionEvent event = MotionEvent.obtain(t, t, action, rawX, 320, 0);
        event.setLocation(20, 20);
        return event;
    }

    @Test
    public void theInvitedsRefusalAndNoAnswerShowOnTheInvitersScreen() {
        // zhangsan uses the app, and lisi is logged in on another device whose handle is passed to
        // later device actions.
        ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        BaseActivity chat = newChat();
        // Two rounds on the same chat, each creating a fresh meeting with 10002: first he refuses,
        // then nobody answers.
        for (String status : new String[]{"已拒绝", "未接听"}) {
            ConferenceHelper.startWithMembers(chat, Arrays.asList(10002L));
            ImServiceStandIn.awaitMain(() -> shadowOf(chat).peekNextStartedActivity() != null);
            Intent intent = shadowOf(chat).getNextStartedActivity();
            TextView time = Robolectric.buildActivity(WeiyiConferenceActivity.class, intent).setup().get().findViewById(R.id.tv_time);
            // Before any answer, the call screen shows the waiting text.
            assertEquals("正在等待对方接听…", time.getText().toString());
            if (status.equals("已拒绝")) {
                // 李四 refuses on his phone
                assertTrue(ImServerStandIn.weiyiFromDevice(lisi, intent.getStringExtra(WeiyiConferenceActivity.EXTRA_ROOM), "refuse"));
            } else {
                // nobody answers in the create's 60 s
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            }
            // The status text replaces the waiting text on the inviter's screen.
            ImServiceStandIn.awaitMain(() -> status.equals(time.getText().toString()));
        }
    }

    @Test
    public void anInvitationFromAnotherUserShowsUntilHeCancelsIt() {
        ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // 李四 invites 张三 from his phone
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        // lisi's device invites uid 10001 with a 60 s timeout; the returned room is used later to
        // cancel.
        String room = ImServerStandIn.weiyiCreateFromDevice(lisi, Arrays.asList(10001L), 60);
        ImServiceStandIn.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent invitation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WeiyiConferenceActivity screen = Robolectric.buildActivity(WeiyiConferenceActivity.class, invitation).setup().get();
        // The name shown comes from the service's info on the inviter.
        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        // he cancels before 张三 answers: the invitation screen closes
        assertTrue(ImServerStandIn.weiyiFromDevice(lisi, room, "hangUp"));
        // Awaits the screen finishing once the cancel reaches it.
        ImServiceStandIn.awaitMain(screen::isFinishing);
    }
}
