/*
 * Enters a room against MeetingServer from a host activity, then drives MeetingActivity's more
 * menu to read the invite code and to place a call. The engine looper runs unpaused and frames are
 * paused, and every wait goes through MeetingServerJobsTest.await so the clock moves only with
 * real time. An OtherDevice logs in as wangwu before the entry, so the call list offers him and
 * his socket receives the call. tearDown quits the model's room and stops the server even when an
 * assertion fails, so neither carries into the next test.
 */
package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.MeetingServerJobsTest.OtherDevice;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingRoomTest;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.meetingserver.MeetingServer;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The room's invite code, in a room entered from the host app against the meeting server
 * replacement: the meeting info shows it, and a call from the meeting's contacts invites with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-420dpi")
public class MeetingInviteCodeTest {

    /**
     * Kept in a field so the loading screen stays reachable until the test ends. Its handler keeps
     * only a weak reference to it.
     */
    private LoadingActivity loading;

    @After
    public void tearDown() {
        // Runs whether or not the test passed. It leaves the room on the model first, then stops
        // the server the test started.
        MeetingModel.getInstance().quitRoom();
        MeetingServer.stopServer();
    }

    @Test
    public void theMeetingInfoShowsTheInviteCodeAndACallFromTheMeetingReachesTheCallee() throws Exception {
        MeetingServer.startServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Unpaused so engine messages run on their own thread as the server's answers arrive,
        // rather than waiting for the test to idle them.
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).setPaused(false);
        HstLoginManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        ShadowChoreographer.setPaused(true);
        // wangwu comes online before the entry, so his row is already among the meeting's contacts
        // when the dialog opens.
        OtherDevice wangwu = OtherDevice.online("wangwu", "Ww@123456");
        // zhangsan enters his room from the host app; the loading screen is held as the system holds it.
        HstLoginManager.getInstance().enterRoom(host, "127.0.0.1", "8090", "zhangsan", "Zs@123456", "880001");
        loading = Robolectric.buildActivity(LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Waits until the loading screen starts its next screen on the application. That intent is
        // then used to build MeetingActivity.
        MeetingServerJobsTest.await(() -> app.peekNextStartedActivity() != null);
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class, app.getNextStartedActivity()).setup().visible().get();
        // The room has come with its invite code.
        MeetingServerJobsTest.await(() -> MeetingModel.getInstance().getMeetingInfoCopy().inviteCode != null);

        // 更多 -> 会议信息: the room's invite code.
        MeetingRoomTest.tapBar(meeting, R.id.meeting_more_textview);
        MeetingRoomTest.tap(meeting.findViewById(R.id.layout_info));
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog shows the code "880001", the same digits as the room entered.
        assertEquals("880001", ((TextView) info.findViewById(R.id.my_invite_textview)).getText().toString());
        MeetingRoomTest.tap(info.findViewById(R.id.back_imageview));

        // 更多 -> the meeting's contacts: 王五 chosen and called, his phone rings with the room's code.
        MeetingRoomTest.tap(meeting.findViewById(R.id.layout_quick_call));
        Dialog contacts = ShadowDialog.getLatestDialog();
        RecyclerView online = contacts.findViewById(R.id.recyc_choose_contacts);
        // The contacts list fills as the call service answers. The wait is for the row showing 王五
        // before its box is tapped.
        MeetingServerJobsTest.await(() -> MeetingServerJobsTest.texts(online).contains("王五"));
        // Every attached row whose name text is 王五 gets its check box tapped, so the call goes to
        // him.
        for (int i = 0; i < online.getChildCount(); i++) {
            if ("王五".contentEquals(((TextView) online.getChildAt(i).findViewById(R.id.tv_user_name)).getText())) {
                MeetingRoomTest.tap(online.getChildAt(i).findViewById(R.id.cb_add_user));
            }
        }
        MeetingRoomTest.tap(contacts.findViewById(R.id.toolbar_call_textview));
        // OtherDevice.next waits for the message with CmdId 50207 and removes it. Its RoomId must
        // be 880001, the room entered.
        assertEquals(880001, wangwu.next(50207).get("RoomId").getAsLong());
        meeting.finish();
    }
}
