package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabefen.fastmeetingcloud.activity.CreateMeetingActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingInfoActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingRoomTest;
import com.drabefen.fastmeetingcloud.activity.RegisterActivity;
import com.drabefen.fastmeetingcloud.activity.RegisterCompleteActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.dialog.CallInDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.PublicUpdateDialog;
import com.drabefen.fastmeetingcloud.dialog.SelectChatUserDialog;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.fastmeetingcloud.ui.StartTheMeetingRoomActivity;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.meetingserver.MeetingServer;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.onlinecall.model.OnlineMemberStore;
import com.drabefen.onlinecall.websocket.WebSocketManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;



import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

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
        // Frames run as the clock goes on, and don't push it on: a screen's animation (LoadingActivity's
        // endless spinner) would otherwise run the clock seconds ahead, past the screens' time-outs.
        ShadowChoreographer.setPaused(true);
        // The ring tones play on the host's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws InterruptedException {
        // The account leaves the online-call service, as when the process ends: else its socket
        // reconnects to the next test's server as this account.
        com.drabefen.onlinecall.model.CallModel.getInstance().logout();
        // The socket counts as open until the server answers the close: stopped first, the next
        // test's login would take the dying socket for its own.
        try {
            await(() -> com.drabefen.onlinecall.websocket.WebSocketManager.getInstance().getStatus()
                    == com.drabefen.onlinecall.websocket.WebSocketManager.WsStatus.CLOSED);
        } finally {
            MeetingServer.stopServer();
        }
    }

    /**
     * Runs the main looper until done holds, its clock going on no faster than real time (frames
     * paused in setUp), so that the screens' time-outs leave the server at least the time they
     * leave it on a device.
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
            if (one.getComponent() != null && one.getComponent().getClassName().equals(screen.getName())) {
                return one;
            }
        }
        return null;
    }

    /**
     * Runs LoadingActivity on the intent until it opens the next screen and finishes. The test
     * holds the screen as the system does: its handler keeps only a weak reference to it.
     */
    private Intent loadingTo(Intent loading, Class<?> next) throws InterruptedException {
        ActivityController<LoadingActivity> screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        Intent started = awaitStarted(next);
        assertTrue(screen.get().isFinishing());
        return started;
    }

    /** The host app's login (HstLoginManager.enterRoom with no room) up to the room list. */
    private RoomListActivity login(String account, String password) throws InterruptedException {
        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, account, password, "");
        Intent roomList = loadingTo(shadowOf(host).getNextStartedActivity(), RoomListActivity.class);
        RoomListActivity screen = Robolectric.buildActivity(RoomListActivity.class, roomList).setup().visible().get();
        // Its pages are laid out in the first frames.
        await(() -> screen.findViewById(R.id.lv_room_list) != null);
        return screen;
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
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void createARoomWithAPasswordAndDeleteIt() throws InterruptedException {
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        // The page of own rooms is added when the server gives the account's level.
        await(() -> roomList.findViewById(R.id.lv_my_room_list) != null);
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
        UserTap.tap(complete);
        Intent info = awaitStarted(MeetingInfoActivity.class);
        assertEquals(880004L, info.getLongExtra("roomId", -1));
        // Its Invite shares the room's link.
        MeetingInfoActivity shown = Robolectric.buildActivity(MeetingInfoActivity.class, info).setup().get();
        await(() -> {
            shown.findViewById(R.id.btn_invite).performClick();
            return shadowOf(shown).peekNextStartedActivity() != null;
        });
        Intent share = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:8090/room/880004"));

        // Back on the room list, the new room is among the account's own.
        RoomListActivity back = login("zhangsan", "Zs@123456");
        await(() -> back.findViewById(R.id.lv_my_room_list) != null);
        ListView mineNow = back.findViewById(R.id.lv_my_room_list);
        await(() -> shownRooms(mineNow).contains("Project kickoff"));

        UserTap.tap(rowMenu(back, "Project kickoff").findViewById(R.id.btn_delete));
        await(() -> ShadowDialog.getLatestDialog() instanceof DoubleButtonDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        int toastsBefore = ShadowToast.shownToastCount();
        confirm.findViewById(R.id.right_button).performClick();
        await(() -> !shownRooms(mineNow).contains("Project kickoff"));
        MeetingEntryTest.lastToast();
        // the delete's own toast: a request of the test before, failing once its server stopped, may toast too
        List<String> toasts = new ArrayList<>();
        for (Toast toast : shadowOf(app).getShownToasts().subList(toastsBefore, ShadowToast.shownToastCount())) {
            toasts.add(((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString());
        }
        assertTrue(toasts.toString(), toasts.contains(app.getString(R.string.delete_success)));
        assertEquals(java.util.Arrays.asList("办公室例会"), shownRooms(mineNow));
    }

    /** On the 我创建的 page, the room's row swiped left as a finger swipes (20 px each 10 ms): its menu open. */
    private View rowMenu(RoomListActivity roomList, String room) throws InterruptedException {
        await(() -> roomList.findViewById(R.id.lv_my_room_list) != null);
        ListView mine = roomList.findViewById(R.id.lv_my_room_list);
        UserTap.tap(childShowing((ViewGroup) ((ViewGroup) roomList.findViewById(R.id.tl_room_title)).getChildAt(0), app.getString(R.string.myCreate)));
        View pager = roomList.findViewById(R.id.vp_room_list);
        int[] at = new int[2];
        await(() -> {
            // the pager scrolls on as each frame is drawn
            pager.computeScroll();
            mine.getLocationInWindow(at);
            return at[0] == 0 && childShowing(mine, room) != null;
        });
        View row = childShowing(mine, room);
        row.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 30; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 30 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, action, 1000 - 20 * i, at[1] + row.getHeight() / 2f, 0));
        }
        return row;
    }

    /** lisi, logged in, opens the edit screen of his room 技术部评审 from its row's menu; its name is filled in. */
    private CreateMeetingActivity lisiEditsHisRoom() throws InterruptedException {
        RoomListActivity roomList = login("lisi", "Ls@123456");
        UserTap.tap(rowMenu(roomList, "技术部评审").findViewById(R.id.tv_edit));
        CreateMeetingActivity edit = Robolectric.buildActivity(CreateMeetingActivity.class,
                awaitStarted(CreateMeetingActivity.class)).setup().visible().get();
        EditText name = edit.findViewById(R.id.edtTxt_room_name);
        await(() -> "技术部评审".contentEquals(name.getText()));
        return edit;
    }

    /** lisi deletes a room of his on his phone, through the meeting server's API. */
    private static void lisiDeletesOnHisPhone(String roomId) throws IOException {
        OkHttpClient client = new OkHttpClient();
        String token = client.newCall(new Request.Builder().url("http://127.0.0.1:8090/oauth2/token")
                .header("Authorization", Credentials.basic("fsmeeting", "fsmeeting-secret"))
                .post(new FormBody.Builder().add("grant_type", "password").add("username", "lisi")
                        .add("password", "Ls@123456").build()).build()).execute().body().string();
        client.newCall(new Request.Builder().url("http://127.0.0.1:8090/security/roomservice/delete")
                .header("Authorization", "Bearer " + new JsonParser().parse(token).getAsJsonObject().get("access_token").getAsString())
                .post(new FormBody.Builder().add("roomId", roomId).build()).build()).execute().close();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aRoomRenamedWithoutRetypingItsPasswordKeepsIt() throws InterruptedException {
        CreateMeetingActivity edit = lisiEditsHisRoom();
        EditText name = edit.findViewById(R.id.edtTxt_room_name);
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_room_password)).isChecked());
        name.setText("技术部周会");
        UserTap.tap(edit.findViewById(R.id.tv_complete));
        await(edit::isFinishing);
        // A guest who gives no password is asked for it.
        join("880002", "");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edtTxt_room_password));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void anEditTheServerRefusesKeepsTheEditScreen() throws Exception {
        CreateMeetingActivity edit = lisiEditsHisRoom();
        EditText name = edit.findViewById(R.id.edtTxt_room_name);
        // Meanwhile the room is deleted on his other device: the server refuses the edit.
        lisiDeletesOnHisPhone("880002");
        name.setText("技术部周会");
        int toastsBefore = ShadowToast.shownToastCount();
        UserTap.tap(edit.findViewById(R.id.tv_complete));
        await(() -> ShadowToast.shownToastCount() > toastsBefore);
        assertEquals(app.getString(R.string.netError), MeetingEntryTest.lastToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aNewerVersionOnTheServerIsOfferedOnTheWayIn() throws Exception {
        ActivityController<LoadingActivity> loading = offerANewerVersion();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.find_new_version_optional_update),
                ((TextView) offer.findViewById(R.id.tv_desc)).getText().toString());
        // Later: the login goes on to the room list.
        UserTap.tap(offer.findViewById(R.id.btn_update_later));
        awaitStarted(RoomListActivity.class);
        assertTrue(loading.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void updateNowDownloadsTheNewVersionForTheInstaller() throws Exception {
        // The phone has its storage (the host has none unless told).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<LoadingActivity> loading = offerANewerVersion();
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_now));
        // The package comes from the server's download address to the storage, and goes to the installer.
        List<Intent> started = new ArrayList<>();
        await(() -> {
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(intent);
            }
            return started.stream().anyMatch(intent -> Intent.ACTION_VIEW.equals(intent.getAction())
                    && "application/vnd.android.package-archive".equals(intent.getType()));
        });
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("target/resources.ap_")),
                Files.readAllBytes(new File(app.getExternalFilesDir(null), "fsmeeting.apk").toPath())));
        // An optional update: the login goes on to the room list.
        awaitStarted(RoomListActivity.class);
        assertTrue(loading.get().isFinishing());
    }

    /** Logs in while the server's own data names a version newer than the app's (3.19.3.24): the loading screen offers it. */
    private ActivityController<LoadingActivity> offerANewerVersion() throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(
                "stubs/com/drabefen/meetingserver/meeting-server-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("update").addProperty("newVersion", "3.20.0");
        File file = File.createTempFile("meeting-server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        MeetingServer.stopServer();
        MeetingServer.startServer(file.getPath());

        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, "zhangsan", "Zs@123456", "");
        ActivityController<LoadingActivity> loading =
                Robolectric.buildActivity(LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof PublicUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return loading;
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

    /** The texts that a view and those inside it show. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The last child of the group that shows the name. */
    private static View childShowing(ViewGroup group, String name) {
        View found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            found = showsName(group.getChildAt(i), name) ? group.getChildAt(i) : found;
        }
        return found;
    }

    private static boolean showsName(View view, String name) {
        for (String text : texts(view)) {
            if (text.startsWith(name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anotherUserInTheRoomIsListedWithHisVideoBesideOnesOwn() throws InterruptedException {
        // wangwu may not enter zhangsan's room; lisi, one of its users, enters it from his phone.
        assertFalse(MeetingServer.enterRoomFromDevice("wangwu", "Ww@123456", 880001, ""));
        assertTrue(MeetingServer.enterRoomFromDevice("lisi", "Ls@123456", 880001, ""));
        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, "zhangsan", "Zs@123456", "880001");
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class,
                loadingTo(shadowOf(host).getNextStartedActivity(), MeetingActivity.class)).setup().visible().get();
        TextView title = meeting.findViewById(R.id.meeting_title_textview);
        await(() -> "办公室例会(2)".contentEquals(title.getText()));
        View videos = meeting.findViewById(R.id.big_video_layout).getRootView();
        await(() -> showsName(videos, "李四"));
        // One's own camera joins the video area.
        meeting.findViewById(R.id.meeting_video_textview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.front_camera_textview).performClick();
        String me = UserModel.getInstance().getLocalUser2().getNickName();
        await(() -> showsName(videos, me));
        // 参会人 lists him, and "@" offers him for a private message.
        meeting.findViewById(R.id.meeting_users_textview).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof com.drabefen.fastmeetingcloud.dialog.UserSearchDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("李四"));
        ShadowDialog.getLatestDialog().dismiss();
        meeting.findViewById(R.id.meeting_chat_textview).performClick();
        ((EditText) meeting.findViewById(R.id.msg_edittext)).setText("@");
        await(() -> ShadowDialog.getLatestDialog() instanceof SelectChatUserDialog);
        ListView others = ShadowDialog.getLatestDialog().findViewById(R.id.attender_listview);
        assertEquals(1, others.getAdapter().getCount());
        MeetingModel.getInstance().quitRoom();
        meeting.finish();
    }

    @Test
    public void theOwnerEntersTheRoomAsItsChairWithItsNameChatAndDocuments() throws InterruptedException {
        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, "zhangsan", "Zs@123456", "880001");
        Intent entered = loadingTo(shadowOf(host).getNextStartedActivity(), MeetingActivity.class);
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class, entered).setup().get();
        await(() -> UserModel.getInstance().getLocalUser2() != null);
        assertTrue(UserModel.getInstance().getLocalUser2().isChair());
        TextView title = meeting.findViewById(R.id.meeting_title_textview);
        await(() -> "办公室例会(1)".contentEquals(title.getText()));
        // The room's chat switches came with it: "@" offers whom to write to.
        MeetingRoomTest.tapBar(meeting, R.id.meeting_chat_textview);
        ((EditText) meeting.findViewById(R.id.msg_edittext)).setText("@");
        await(() -> ShadowDialog.getLatestDialog() instanceof SelectChatUserDialog);
        ShadowDialog.getLatestDialog().dismiss();
        MeetingRoomTest.tap(meeting.findViewById(R.id.back_imageview));
        // The main speaker's share menu lists the room's documents that the server holds.
        MeetingRoomTest.tapBar(meeting, R.id.meeting_share_textview);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        await(() -> UserModel.getInstance().getLocalUser2().isMainSpeaker());
        MeetingRoomTest.tapBar(meeting, R.id.meeting_share_textview);
        ShadowDialog.getLatestDialog().findViewById(R.id.doc_textview).performClick();
        ListView docs = meeting.findViewById(R.id.file_list);
        await(() -> docs.isShown() && docs.getAdapter().getCount() == 2);
        assertEquals("Plan.pdf", ((TextView) docs.getAdapter().getView(0, null, docs).findViewById(R.id.tv_name)).getText().toString());
        // Opened, it shows on a board with its name and pages.
        docs.performItemClick(docs.getAdapter().getView(0, null, docs), 0, 0);
        TextView board = meeting.findViewById(R.id.tv_title);
        await(() -> board.isShown() && "Plan.pdf(1/5)".contentEquals(board.getText()));
        // zhangsan has the phone meeting's right and service: 更多 offers 电话会议.
        meeting.findViewById(R.id.meeting_more_textview).performClick();
        await(() -> meeting.findViewById(R.id.layout_phone_meeting).isShown());
        MeetingModel.getInstance().quitRoom();
        meeting.finish();
    }

    /** Another user's device on the online-call service: it logs in and keeps what it receives. */
    static class OtherDevice extends WebSocketListener {
        final List<JsonObject> received = new CopyOnWriteArrayList<>();
        WebSocket socket;

        static OtherDevice online(String account, String password) throws IOException, InterruptedException {
            OkHttpClient client = new OkHttpClient();
            String token = client.newCall(new Request.Builder().url("http://127.0.0.1:8090/oauth2/token")
                    .header("Authorization", Credentials.basic("fsmeeting", "fsmeeting-secret"))
                    .post(new FormBody.Builder().add("grant_type", "password").add("username", account)
                            .add("password", password).build()).build()).execute().body().string();
            OtherDevice device = new OtherDevice();
            device.socket = client.newWebSocket(new Request.Builder().url("ws://127.0.0.1:8090/onlineservice/api").build(), device);
            device.socket.send("{\"CmdId\":50000,\"TerminalType\":1,\"TokenId\":\""
                    + new JsonParser().parse(token).getAsJsonObject().get("access_token").getAsString() + "\"}");
            device.next(50001);
            device.socket.send("{\"CmdId\":50200,\"UserState\":1}");
            device.next(50201);
            return device;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(new JsonParser().parse(text).getAsJsonObject());
        }

        JsonObject next(int cmdId) throws InterruptedException {
            await(() -> find(cmdId) != null);
            JsonObject message = find(cmdId);
            received.remove(message);
            return message;
        }

        private JsonObject find(int cmdId) {
            for (JsonObject message : received) {
                if (message.get("CmdId").getAsInt() == cmdId) {
                    return message;
                }
            }
            return null;
        }
    }

    private static List<String> shownContacts(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Waits for the online users and opens the room list's contacts tab. */
    private RecyclerView contactsOf(RoomListActivity roomList) throws InterruptedException {
        await(() -> !OnlineMemberStore.getInstance().getOnlineUserList().isEmpty());
        ((RadioButton) roomList.findViewById(R.id.rb_contacts)).setChecked(true);
        RecyclerView contacts = roomList.findViewById(R.id.recy_contacts);
        await(() -> shownContacts(contacts).contains("李四"));
        return contacts;
    }

    @Test
    public void meetingContactsListTheUsersOnline() throws Exception {
        OtherDevice lisi = OtherDevice.online("lisi", "Ls@123456");
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        RecyclerView contacts = contactsOf(roomList);
        // Wang Wu is not online: not listed.
        assertFalse(shownContacts(contacts).contains("王五"));
        // The head rows: this account's device and the groups.
        assertEquals("张三", ((TextView) contacts.getChildAt(0).findViewById(R.id.tv_body_title)).getText().toString());
        assertEquals(app.getString(R.string.group), ((TextView) contacts.getChildAt(1).findViewById(R.id.tv_body_title)).getText().toString());
        // The other device sees zhangsan come online.
        JsonObject change = lisi.next(50202).getAsJsonArray("BeChangeMemberList").get(0).getAsJsonObject();
        assertEquals(10001, change.get("UserId").getAsLong());
        assertEquals(1, change.get("UserState").getAsInt());

        // The second row opens the account's contact groups.
        contacts.getChildAt(1).performClick();
        ListView groups = roomList.findViewById(R.id.recy_groups);
        await(() -> groups.isShown() && groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) groups.getAdapter().getView(i, null, groups).findViewById(R.id.tv_group_name)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("办公室", "技术部"), names);
    }

    private static List<String> shownGroups(ListView groups) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            View row = groups.getAdapter().getView(i, null, groups);
            names.add(((TextView) row.findViewById(R.id.tv_group_name)).getText() + ""
                    + ((TextView) row.findViewById(R.id.tv_group_count)).getText());
        }
        return names;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aNewGroupIsKeptForTheAccountAndADeletedOneIsGone() throws Exception {
        OtherDevice.online("lisi", "Ls@123456");
        OtherDevice.online("wangwu", "Ww@123456");
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        // The create-group icon shows only on the groups view, not on the room list or the contacts.
        assertFalse(roomList.findViewById(R.id.iv_tcreate_group).isShown());
        RecyclerView contacts = contactsOf(roomList);
        assertFalse(roomList.findViewById(R.id.iv_tcreate_group).isShown());
        contacts.getChildAt(1).performClick();
        ListView groups = roomList.findViewById(R.id.recy_groups);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        // The create icon: both people online are chosen, and the group named.
        UserTap.tap(roomList.findViewById(R.id.iv_tcreate_group));
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView online = choose.findViewById(R.id.recyc_choose_contacts);
        await(() -> shownContacts(online).size() == 2);
        for (int i = 0; i < online.getChildCount(); i++) {
            ((CheckBox) online.getChildAt(i).findViewById(R.id.cb_add_user)).setChecked(true);
        }
        UserTap.tap(choose.findViewById(R.id.toolbar_create_textview));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.content_edittext)).setText("项目组");
        name.findViewById(R.id.right_button).performClick();
        await(() -> groups.getAdapter().getCount() == 3);
        assertEquals(java.util.Arrays.asList("办公室(1)", "技术部(1)", "项目组(2)"), shownGroups(groups));

        // The first group's delete button, confirmed; the next login lists the groups the account keeps.
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        await(() -> groups.getAdapter().getCount() == 2);
        RoomListActivity again = login("zhangsan", "Zs@123456");
        contactsOf(again).getChildAt(1).performClick();
        ListView kept = again.findViewById(R.id.recy_groups);
        await(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 2);
        assertEquals(java.util.Arrays.asList("技术部(1)", "项目组(2)"), shownGroups(kept));
    }

    @Test
    public void registrationWithAnSmsCode() throws Exception {
        // The host app opens the module to log in, with no room (not the room of an earlier join).
        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, "13900000009", "-", "");
        shadowOf(host).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edtTxt_phone_number)).setText("13900000009");
        // The replacement prints the code that an SMS would carry.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            UserTap.tap(register.findViewById(R.id.btn_get_password));
            await(() -> sms.toString().contains("verify code "));
        } finally {
            System.setOut(out);
        }
        await(() -> app.getString(R.string.verifyCodeHasSend).equals(MeetingEntryTest.lastToast()));
        String code = sms.toString().replaceAll("(?s).*verify code (\\d{6}).*", "$1");
        EditText field = register.findViewById(R.id.edtTxt_password);
        field.setText(code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btn_register).performClick();
        await(() -> "Wrong verify code".equals(MeetingEntryTest.lastToast()));

        field.setText(code);
        register.findViewById(R.id.btn_register).performClick();
        RegisterCompleteActivity complete = Robolectric.buildActivity(RegisterCompleteActivity.class,
                awaitStarted(RegisterCompleteActivity.class)).setup().get();
        assertEquals("30", ((TextView) complete.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("10", ((TextView) complete.findViewById(R.id.tv_user_count)).getText().toString());
        // "Start tryout" logs the new account in with the SMS code as its password.
        complete.findViewById(R.id.btn_start_tryout).performClick();
        loadingTo(shadowOf(complete).getNextStartedActivity(), RoomListActivity.class);

        // A number already registered is sent to the login.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edtTxt_phone_number)).setText("13800000002");
        sms.reset();
        System.setOut(new PrintStream(sms, true));
        try {
            register.findViewById(R.id.btn_get_password).performClick();
            await(() -> sms.toString().contains("verify code "));
        } finally {
            System.setOut(out);
        }
        ((EditText) register.findViewById(R.id.edtTxt_password)).setText(sms.toString().replaceAll("(?s).*verify code (\\d{6}).*", "$1"));
        register.findViewById(R.id.btn_register).performClick();
        await(() -> "The number is already registered: log in".equals(MeetingEntryTest.lastToast()));
    }

    @Test
    public void anOnlineCallIsPlacedAndTheCalleeAnswers() throws Exception {
        OtherDevice lisi = OtherDevice.online("lisi", "Ls@123456");
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        RecyclerView contacts = contactsOf(roomList);

        // zhangsan calls lisi and hangs up; lisi refuses the second call and takes the third.
        for (int result : new int[]{-1, 2, 0}) {
            View row = null;
            for (int i = 0; i < contacts.getChildCount(); i++) {
                TextView name = contacts.getChildAt(i).findViewById(R.id.tv_user_name);
                if (name != null && name.getText().toString().equals("李四")) {
                    row = contacts.getChildAt(i);
                }
            }
            row.performClick();
            UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.audio_call_textview));
            JsonObject invite = lisi.next(50207);
            assertEquals(10001, invite.get("FromUserId").getAsLong());
            Dialog calling = ShadowDialog.getLatestDialog();
            assertEquals("李四", ((TextView) calling.findViewById(R.id.tv_audio_call_name)).getText().toString());
            if (result == -1) {
                calling.findViewById(R.id.ib_call_audio_close).performClick();
                assertEquals(10001, lisi.next(50214).get("FromUserId").getAsLong());
                continue;
            }
            lisi.socket.send("{\"CmdId\":50205,\"Result\":" + result + ",\"FromUserId\":10002,\"ToUserId\":10001,\"CalloutType\":0}");
            if (result == 2) {
                await(() -> app.getString(R.string.main_call_user_refused_audio).equals(MeetingEntryTest.lastToast()));
            } else {
                Intent joining = awaitStarted(LoadingActivity.class);
                assertEquals(invite.get("RoomId").getAsLong(), joining.getLongExtra("roomId", -1));
                loadingTo(joining, MeetingActivity.class);
            }
        }
        // The call's room is not among the rooms.
        ListView rooms = login("zhangsan", "Zs@123456").findViewById(R.id.lv_room_list);
        await(() -> shownRooms(rooms).size() == 2);
    }

    @Test
    public void aCallFromAnotherDeviceIsAnsweredAndEntersItsRoom() throws Exception {
        OtherDevice lisi = OtherDevice.online("lisi", "Ls@123456");
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        contactsOf(roomList);
        // lisi calls zhangsan into lisi's room.
        lisi.socket.send("{\"CmdId\":50203,\"RequestType\":0,\"RoomId\":880003,"
                + "\"CalloutList\":[{\"ToUserId\":10001,\"CalloutType\":0}]}");
        await(() -> ShadowDialog.getLatestDialog() instanceof CallInDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog ringing = ShadowDialog.getLatestDialog();
        assertEquals("李四", ((TextView) ringing.findViewById(R.id.tv_call_in_name)).getText().toString());

        UserTap.tap(ringing.findViewById(R.id.tv_call_in_audio_answer));
        // 0: answered, heard by the caller.
        assertEquals(0, lisi.next(50205).get("Result").getAsInt());
        Intent joining = awaitStarted(LoadingActivity.class);
        assertEquals(880003L, joining.getLongExtra("roomId", -1));
        loadingTo(joining, MeetingActivity.class);
    }

    @Test
    public void anotherAppStartsTheMeetingInARoomWithAPassword() throws InterruptedException {
        Intent fromOtherApp = new Intent().putExtra("roomId", 880002L).putExtra("nickname", "Visitor")
                .putExtra("roomPassword", "Pw123456").putExtra("svrAddress", SERVER).putExtra("svrPort", PORT);
        Robolectric.buildActivity(StartTheMeetingRoomActivity.class, fromOtherApp).setup();
        assertEquals(2, loadingTo(awaitStarted(LoadingActivity.class), MeetingActivity.class).getIntExtra("roomLoginType", -1));

        // Without a nickname the module opens its own first screen instead.
        Robolectric.buildActivity(StartTheMeetingRoomActivity.class, new Intent().putExtra("roomId", 880002L)).setup();
        assertNotNull(awaitStarted(com.drabefen.fastmeetingcloud.activity.GuideActivity.class));
    }

    @Test
    public void theRegistrationAgreementOpensThePageTheServerServes() throws Exception {
        RuntimeEnvironment.setQualifiers("w411dp-h731dp-420dpi");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        UserTap.tap(register.findViewById(R.id.btn_register_pact));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String page = new OkHttpClient().newCall(new Request.Builder().url(browser.getDataString()).build())
                .execute().body().string();
        assertTrue(page, page.contains("Registration agreement"));
    }

    @Test
    public void aRoomDeletedOnAnotherDeviceLeavesTheListOnItsNextLoad() throws Exception {
        RuntimeEnvironment.setQualifiers("w411dp-h731dp-420dpi");
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        assertEquals(app.getString(R.string.meeting), ((TextView) roomList.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((RadioButton) roomList.findViewById(R.id.rb_meeting)).isChecked());
        ListView list = roomList.findViewById(R.id.lv_room_list);
        await(() -> shownRooms(list).size() == 2);
        // lisi deletes his room 技术部评审 on his phone.
        lisiDeletesOnHisPhone("880002");
        // To the contacts and back: the rooms load again.
        UserTap.tap(roomList.findViewById(R.id.rb_contacts));
        UserTap.tap(roomList.findViewById(R.id.rb_meeting));
        await(() -> shownRooms(list).equals(java.util.Arrays.asList("办公室例会")));
    }

    @Test
    public void tappingARoomRowEntersTheRoom() throws InterruptedException {
        RuntimeEnvironment.setQualifiers("w411dp-h731dp-420dpi");
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        ListView list = roomList.findViewById(R.id.lv_room_list);
        List<View> row = new ArrayList<>();
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_room_name);
                if (name != null && "技术部评审".contentEquals(name.getText())) {
                    row.add(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
        // The row, not its Enter button.
        UserTap.tap(row.get(0));
        assertEquals(880002L, awaitStarted(LoadingActivity.class).getLongExtra("roomId", -1));
    }

    /** zhangsan enters the room from the host app, on a phone's screen. */
    private MeetingActivity zhangsanIn(String room) throws InterruptedException {
        HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, "zhangsan", "Zs@123456", room);
        return Robolectric.buildActivity(MeetingActivity.class,
                loadingTo(shadowOf(host).getNextStartedActivity(), MeetingActivity.class)).setup().visible().get();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aCameraClosedOnAnotherUsersDeviceLeavesTheVideoArea() throws InterruptedException {
        assertTrue(MeetingServer.enterRoomFromDevice("lisi", "Ls@123456", 880001, ""));
        MeetingActivity meeting = zhangsanIn("880001");
        View videos = meeting.findViewById(R.id.big_video_layout).getRootView();
        // His two cameras each show, numbered.
        await(() -> texts(videos).contains("李四 1") && texts(videos).contains("李四 2"));
        View big = meeting.findViewById(R.id.big_video_layout);
        assertTrue(showsName(big, "李四 1"));
        assertTrue(MeetingServer.cameraFromDevice("lisi", 880001, 0, false));
        await(() -> !texts(videos).contains("李四 1"));
        assertTrue(texts(videos).contains("李四 2"));
        // The big view, whose camera it was, takes his other one.
        await(() -> showsName(big, "李四 2"));
        MeetingModel.getInstance().quitRoom();
        meeting.finish();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void anotherUsersMediaShareShowsOnTheMediaSharePage() throws InterruptedException {
        assertTrue(MeetingServer.enterRoomFromDevice("lisi", "Ls@123456", 880001, ""));
        MeetingActivity meeting = zhangsanIn("880001");
        View videos = meeting.findViewById(R.id.big_video_layout).getRootView();
        await(() -> texts(videos).contains("李四 1"));
        // zhangsan, main speaker, opens a board; then lisi shares a media file from his phone.
        MeetingRoomTest.tapBar(meeting, R.id.meeting_share_textview);
        MeetingRoomTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        await(() -> UserModel.getInstance().getLocalUser2().isMainSpeaker());
        MeetingRoomTest.tapBar(meeting, R.id.meeting_share_textview);
        MeetingRoomTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.new_white_board_textview));
        assertTrue(MeetingServer.shareMediaFromDevice("lisi", 880001, true));
        // The room shows his share, on its page.
        await(() -> meeting.findViewById(R.id.media_share_layout).isShown());
        // He stops it: the board shows again, and what he changes on his phone still arrives.
        assertTrue(MeetingServer.shareMediaFromDevice("lisi", 880001, false));
        await(() -> !meeting.findViewById(R.id.media_share_layout).isShown());
        await(() -> texts(videos).contains("李四 2"));
        assertTrue(MeetingServer.cameraFromDevice("lisi", 880001, 1, false));
        await(() -> !texts(videos).contains("李四 2"));
        MeetingModel.getInstance().quitRoom();
        meeting.finish();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void anotherUsersTwoCamerasShowAndAreOfferedByName() throws InterruptedException {
        assertTrue(MeetingServer.enterRoomFromDevice("lisi", "Ls@123456", 880001, ""));
        MeetingActivity meeting = zhangsanIn("880001");
        TextView title = meeting.findViewById(R.id.meeting_title_textview);
        await(() -> "办公室例会(2)".contentEquals(title.getText()));
        // 参会人: the camera on his row offers his two cameras.
        MeetingRoomTest.tapBar(meeting, R.id.meeting_users_textview);
        ListView users = ShadowDialog.getLatestDialog().findViewById(R.id.attend_listview);
        MeetingRoomTest.tap(childShowing(users, "李四").findViewById(R.id.iv_video));
        List<String> cameras = texts(ShadowDialog.getLatestDialog().findViewById(R.id.listview_videoChannle));
        assertEquals(java.util.Arrays.asList("前置摄像头", "文档摄像头"), cameras);
        MeetingModel.getInstance().quitRoom();
        meeting.finish();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aSecondRoomShowsOnesOwnCamera() throws InterruptedException {
        for (String room : new String[]{"880003", "880001"}) {
            HstLoginManager.getInstance().enterRoom(host, SERVER, PORT, "lisi", "Ls@123456", room);
            ActivityController<MeetingActivity> screen = Robolectric.buildActivity(MeetingActivity.class,
                    loadingTo(shadowOf(host).getNextStartedActivity(), MeetingActivity.class)).setup().visible();
            MeetingActivity meeting = screen.get();
            // The video button's front camera shows one's own video in the video area.
            MeetingRoomTest.tapBar(meeting, R.id.meeting_video_textview);
            UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.front_camera_textview));
            View videos = meeting.findViewById(R.id.big_video_layout).getRootView();
            String me = UserModel.getInstance().getLocalUser2().getNickName();
            await(() -> showsName(videos, me));
            // As main speaker he opens a board; its tool ball's switch page shows the room's shares.
            MeetingRoomTest.tapBar(meeting, R.id.meeting_share_textview);
            UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
            await(() -> UserModel.getInstance().getLocalUser2().isMainSpeaker());
            MeetingRoomTest.tapBar(meeting, R.id.meeting_share_textview);
            MeetingRoomTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.new_white_board_textview));
            MeetingRoomTest.tap(meeting.findViewById(R.id.ib_show));
            MeetingRoomTest.tap(meeting.findViewById(R.id.ib_switch));
            await(() -> showsName(meeting.findViewById(R.id.gv_list), "白板"));
            MeetingRoomTest.tap(meeting.findViewById(R.id.btn_complete));
            // The exit button leaves the room, and the screen closes.
            MeetingRoomTest.tapBar(meeting, R.id.meeting_exit_textview);
            UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
            await(meeting::isFinishing);
            screen.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aSmallVideoTappedShowsInTheBigView() throws InterruptedException {
        assertTrue(MeetingServer.enterRoomFromDevice("lisi", "Ls@123456", 880001, ""));
        MeetingActivity meeting = zhangsanIn("880001");
        View big = meeting.findViewById(R.id.big_video_layout);
        await(() -> showsName(big, "李四"));
        // One's own camera takes the big view, and 李四's video goes to the small ones.
        MeetingRoomTest.tapBar(meeting, R.id.meeting_video_textview);
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.front_camera_textview));
        String me = UserModel.getInstance().getLocalUser2().getNickName();
        await(() -> showsName(big, me));
        View his = childShowing((ViewGroup) ((ViewGroup) meeting.findViewById(R.id.horizontal_scrollview)).getChildAt(0), "李四");
        // With the room's bars shown, a tap on his small video brings it to the big view.
        if (!meeting.findViewById(R.id.meeting_bottom_toolbar).isShown()) {
            UserTap.tap(big);
            await(() -> meeting.findViewById(R.id.meeting_bottom_toolbar).isShown());
        }
        UserTap.tap(his);
        await(() -> showsName(big, "李四"));
        // With the bars hidden (5 s on), a tap on one's own small video brings it back, and opens no camera menu.
        View mine = childShowing((ViewGroup) ((ViewGroup) meeting.findViewById(R.id.horizontal_scrollview)).getChildAt(0), me);
        await(() -> !meeting.findViewById(R.id.meeting_bottom_toolbar).isShown());
        UserTap.tap(mine);
        await(() -> showsName(big, me));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MeetingModel.getInstance().quitRoom();
        meeting.finish();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anotherAccountLoggedInAfterTheRoomListsBackIsTheOneCalled() throws Exception {
        OtherDevice wangwu = OtherDevice.online("wangwu", "Ww@123456");
        RoomListActivity zhangsan = login("zhangsan", "Zs@123456");
        await(() -> WebSocketManager.getInstance().isReady());
        // The room list's back keeps zhangsan online; lisi logs in next.
        UserTap.tap(zhangsan.findViewById(R.id.btn_back));
        login("lisi", "Ls@123456");
        // wangwu's device sees zhangsan go and lisi come, and its call to lisi rings on the phone.
        List<String> changes = new ArrayList<>();
        while (!changes.contains("10002:1")) {
            JsonObject change = wangwu.next(50202).getAsJsonArray("BeChangeMemberList").get(0).getAsJsonObject();
            changes.add(change.get("UserId") + ":" + change.get("UserState"));
        }
        assertEquals(java.util.Arrays.asList("10001:1", "10001:0", "10002:1"), changes);
        wangwu.socket.send("{\"CmdId\":50203,\"RequestType\":0,\"RoomId\":880003,"
                + "\"CalloutList\":[{\"ToUserId\":10002,\"CalloutType\":0}]}");
        await(() -> ShadowDialog.getLatestDialog() instanceof CallInDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("王五", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_in_name)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLogoutWhileTheCallServiceReconnectsStaysLoggedOut() throws Exception {
        RoomListActivity roomList = login("zhangsan", "Zs@123456");
        await(() -> WebSocketManager.getInstance().isReady());
        // The server restarts: the app reconnects 10 s after its last connect.
        MeetingServer.stopServer();
        MeetingServer.startServer();
        await(() -> WebSocketManager.getInstance().getStatus() == WebSocketManager.WsStatus.CLOSED);
        // Meanwhile the user logs out in the settings.
        UserTap.tap(roomList.findViewById(R.id.btn_setting));
        Activity settings = Robolectric.buildActivity(com.drabefen.fastmeetingcloud.activity.RoomListSettingActivity.class,
                awaitStarted(com.drabefen.fastmeetingcloud.activity.RoomListSettingActivity.class)).setup().visible().get();
        await(() -> settings.findViewById(R.id.btn_exit_login).getWidth() > 0);
        UserTap.tap(settings.findViewById(R.id.btn_exit_login));
        await(() -> ShadowDialog.getLatestDialog() instanceof DoubleButtonDialog && ShadowDialog.getLatestDialog().isShowing());
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        await(roomList::isFinishing);
        // No reconnect comes after the logout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Thread.sleep(1000);
        assertEquals(WebSocketManager.WsStatus.CLOSED, WebSocketManager.getInstance().getStatus());
    }
}
