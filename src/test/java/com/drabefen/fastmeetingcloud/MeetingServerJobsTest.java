package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.CreateMeetingActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingInfoActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.fastmeetingcloud.ui.StartTheMeetingRoomActivity;
import com.drabefen.meetingserver.MeetingServer;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;



import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The meeting jobs against the meeting server replacement on this machine (127.0.0.1:8090): the
 * host app's HstLoginManager logs in or joins, LoadingActivity runs the engine's and the server's
 * steps, and the room list, search and room editing run on the screens the app opens. The
 * accounts and rooms are those of the replacement's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingServerJobsTest {

    private static final String SERVER = "127.0.0.1";
    private static final String PORT = "8090";

    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        MeetingServer.startServer();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The engine's messages run on their own thread, as the server's answers come.
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).setPaused(false);
        HstLoginManager.getInstance().initSdk(app);
    }

    @After
    public void tearDown() {
        MeetingServer.stopServer();
    }

    /**
     * Runs the main looper until done holds, its clock going on no faster than real time, so
     * that the screens' time-outs leave the server at least the time they leave it on a device.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private Intent awaitStarted(Class<?> screen) throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(intent);
            }
            for (Intent one : started) {
                if (one.getComponent() != null && one.getComponent().getClassName().equals(screen.getName())) {
                    return true;
                }
            }
            return false;
        });
        for (Intent one : started) {
            if (one.getComponent().getClassName().equals(screen.getName())) {
                return one;
            }
        }
        return null;
    }

    /** The host app's login (HstLoginManager.enterRoom with no room) up to the room list. */
    private RoomListActivity login(String account, String password) throws InterruptedException {
        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, account, password, "");
        Intent loading = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        Intent roomList = awaitStarted(RoomListActivity.class);
        return Robolectric.buildActivity(RoomListActivity.class, roomList).setup().visible().get();
    }

    private static List<String> shownRooms(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MeetingRoomInfo) {
                names.add(((MeetingRoomInfo) item).getRoomName());
            }
        }
        return names;
    }

    @Test
    public void accountLoginOpensTheRoomListAndAWrongPasswordIsRefused() throws InterruptedException {
        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, "zhangsan", "wrong-password", "");
        ActivityController<LoadingActivity> refused =
                Robolectric.buildActivity(LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        await(() -> refused.get().isFinishing());
        assertEquals(app.getString(R.string.checkInput), MeetingEntryTest.lastToast());

        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        assertNotNull(roomList);
    }

    @Test
    public void roomListShowsTheAccountsRoomsAndSearchShowsTheMatches() throws InterruptedException {
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        ListView list = roomList.findViewById(R.id.lv_room_list);
        await(() -> shownRooms(list).size() == 2);
        assertEquals(java.util.Arrays.asList("办公室例会", "技术部评审"), shownRooms(list));

        EditText search = roomList.findViewById(R.id.search_edittext);
        search.setText("评审");
        await(() -> shownRooms(list).size() == 1);
        assertEquals("技术部评审", shownRooms(list).get(0));

        // A room the account has no right to is not found.
        search.setText("Board");
        await(() -> shownRooms(list).isEmpty());
    }

    @Test
    public void createARoomWithAPasswordAndDeleteIt() throws InterruptedException {
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        ListView mine = roomList.findViewById(R.id.lv_my_room_list);
        await(() -> shownRooms(mine).size() == 1);

        roomList.findViewById(R.id.btn_create_room).performClick();
        CreateMeetingActivity create = Robolectric.buildActivity(CreateMeetingActivity.class,
                shadowOf(roomList).getNextStartedActivity()).setup().get();
        TextView complete = create.findViewById(R.id.tv_complete);
        ((EditText) create.findViewById(R.id.edtTxt_max_user_count)).setText("8");
        // No name, no room.
        assertFalse(complete.isEnabled());
        ((EditText) create.findViewById(R.id.edtTxt_room_name)).setText("Project kickoff");
        ((CheckBox) create.findViewById(R.id.cb_room_password)).setChecked(true);
        ((EditText) create.findViewById(R.id.edtTxt_meeting_password)).setText("Kick0ff");
        assertTrue(complete.isEnabled());
        complete.performClick();
        Intent info = awaitStarted(MeetingInfoActivity.class);
        assertEquals(880004L, info.getLongExtra("roomId", -1));

        // Back on the room list, the new room is among the account's own.
        RoomListActivity back = login("zhangsan", "Zs@123456");
        ListView mineNow = back.findViewById(R.id.lv_my_room_list);
        await(() -> shownRooms(mineNow).contains("Project kickoff"));

        int position = shownRooms(mineNow).indexOf("Project kickoff");
        ListAdapter rows = ((HeaderViewListAdapter) mineNow.getAdapter()).getWrappedAdapter();
        rows.getView(position, null, mineNow).findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.right_button).performClick();
        await(() -> !shownRooms(mineNow).contains("Project kickoff"));
        assertEquals(app.getString(R.string.delete_success), MeetingEntryTest.lastToast());
        assertEquals(java.util.Arrays.asList("办公室例会"), shownRooms(mineNow));
    }

    /** Runs the join that the host app started (HstLoginManager.joinMeeting) in LoadingActivity. */
    private ActivityController<LoadingActivity> join(String room, String password) {
        HstLoginManager.getInstance().joinMeeting(host, SERVER, PORT, "Guest 7", room, password);
        return Robolectric.buildActivity(LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void guestJoinWithoutARoomPasswordReachesTheMeeting() throws InterruptedException {
        ActivityController<LoadingActivity> loading = join("880001", "");
        Intent meeting = awaitStarted(MeetingActivity.class);
        assertEquals(0, meeting.getIntExtra("roomLoginType", -1));
        assertTrue(loading.get().isFinishing());
    }

    @Test
    public void joinWithARoomPasswordAsksAgainAfterAWrongOne() throws InterruptedException {
        // The password the host app handed on is wrong: the screen asks for it.
        ActivityController<LoadingActivity> loading = join("880002", "Pw000000");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.password_error_input_again),
                ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ((EditText) ask.findViewById(R.id.edtTxt_room_password)).setText("Pw123456");
        ask.findViewById(R.id.btn_ok).performClick();

        awaitStarted(MeetingActivity.class);
        assertTrue(loading.get().isFinishing());
    }

    @Test
    public void anotherAppStartsTheMeetingInARoomWithAPassword() throws InterruptedException {
        Intent fromOtherApp = new Intent().putExtra("roomId", 880002L).putExtra("nickname", "Visitor")
                .putExtra("roomPassword", "Pw123456").putExtra("svrAddress", SERVER).putExtra("svrPort", PORT);
        Robolectric.buildActivity(StartTheMeetingRoomActivity.class, fromOtherApp).setup();
        Intent loading = awaitStarted(LoadingActivity.class);
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        assertEquals(2, awaitStarted(MeetingActivity.class).getIntExtra("roomLoginType", -1));

        // Without a nickname the module opens its own first screen instead.
        Robolectric.buildActivity(StartTheMeetingRoomActivity.class, new Intent().putExtra("roomId", 880002L)).setup();
        assertNotNull(awaitStarted(com.drabefen.fastmeetingcloud.activity.GuideActivity.class));
    }
}
