package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.AccountLoginActivity;
import com.drabefen.fastmeetingcloud.activity.CallSettingActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.dialog.CallInDialog;
import com.drabefen.fastmeetingcloud.dialog.CallOutDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.HttpLoginInfo;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.model.OnlineHolder;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.model.CallModel;
import com.drabefen.onlinecall.model.OnlineMemberStore;
import com.drabefen.onlinecall.websocket.WebSocketManager;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.Request;
import okhttp3.internal.ws.RealWebSocket;
import okio.ByteString;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Online calls on the meeting screens (job 77), driven by what the online-call server sends: the
 * socket is opened by hand (no server is reached), server frames go to onMessage, and the frames
 * the screens send stay in the socket's queue.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineCallDialogsTest {

    private final WebSocketManager manager = WebSocketManager.getInstance();
    private RealWebSocket socket;
    private CallSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).pause();
        // The ring tone plays as a one-second sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HstLoginManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
        // As LoadingActivity does once the account has logged in.
        CallModel.init(RuntimeEnvironment.getApplication(), new OnlineHolder());
        OnlineMemberStore.getInstance().release();
        socket = new RealWebSocket(new Request.Builder().url("ws://localhost/").build(), manager, new Random(), 0L);
        Field field = WebSocketManager.class.getDeclaredField("socket");
        field.setAccessible(true);
        field.set(manager, socket);
        manager.onOpen(null, null);
        CallModel.getInstance().loginIfConnected(null);
        server("{\"CmdId\":50001,\"Result\":0,\"UserCornet\":8001}");
        server("{\"CmdId\":50201,\"OnlineMemberList\":["
                + "{\"UserId\":1,\"Cornet\":8001,\"UserDisplayName\":\"Me\",\"UserState\":1},"
                + "{\"UserId\":2,\"Cornet\":8002,\"UserDisplayName\":\"Ann\",\"UserState\":1}]}");
        sentCommands();
        // Any screen of the module listens for calls while it is in front.
        screen = Robolectric.setupActivity(CallSettingActivity.class);
    }

    @After
    public void tearDown() {
        manager.onClosed(null, 4999, "normal");
        CallModel.getInstance().logout();
        GlobalData.setHttpLoginInfo(null);
        idle();
    }

    private void server(String json) {
        manager.onMessage(null, json);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The commands sent since the last look, as their CmdId and the JSON.
     */
    private List<JSONObject> sentCommands() throws Exception {
        Field field = RealWebSocket.class.getDeclaredField("messageAndCloseQueue");
        field.setAccessible(true);
        ArrayDeque<?> queue = (ArrayDeque<?>) field.get(socket);
        List<JSONObject> commands = new ArrayList<>();
        for (Object message : queue) {
            // text frames only: a socket being closed queues its Close too
            if (!"Message".equals(message.getClass().getSimpleName())) {
                continue;
            }
            Field data = message.getClass().getDeclaredField("data");
            data.setAccessible(true);
            commands.add(new JSONObject(((ByteString) data.get(message)).utf8()));
        }
        queue.clear();
        return commands;
    }

    /**
     * The answer to a call (CmdId 50205) among the commands sent since the last look.
     */
    private JSONObject sentReply() throws Exception {
        return sentCommand(50205);
    }

    /**
     * The command with this CmdId among those sent since the last look; heartbeats (50300) go
     * out on their own thread every 5 s and may stand beside it.
     */
    private JSONObject sentCommand(int cmdId) throws Exception {
        for (JSONObject command : sentCommands()) {
            if (command.getInt("CmdId") == cmdId) {
                return command;
            }
        }
        throw new AssertionError("no command " + cmdId + " sent");
    }

    private static final String CALL_FROM_ANN =
            "{\"CmdId\":50207,\"FromUserId\":2,\"FromCornet\":8002,\"CalloutType\":0,\"RoomId\":900,\"RequestType\":0}";

    @Test
    public void incomingCallIsShownAndRefused() throws Exception {
        server(CALL_FROM_ANN);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallInDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Ann", ((TextView) dialog.findViewById(R.id.tv_call_in_name)).getText().toString());

        UserTap.tap(dialog.findViewById(R.id.tv_call_in_refuse));
        assertFalse(dialog.isShowing());
        JSONObject reply = sentReply();
        // 2: refused, answered to the caller.
        assertEquals(2, reply.getInt("Result"));
        assertEquals(2, reply.getLong("ToUserId"));
    }

    @Test
    public void answeredCallEntersTheRoomAndACancelledCallCloses() throws Exception {
        server(CALL_FROM_ANN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserTap.tap(dialog.findViewById(R.id.tv_call_in_audio_answer));

        assertEquals(0, sentReply().getInt("Result"));
        android.content.Intent enter = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals("INTENT_ACTION_JOIN_MEETING", enter.getAction());
        assertEquals(900L, enter.getLongExtra("roomId", -1));
        assertEquals("Me", enter.getStringExtra("nickname"));

        // The caller gives up before an answer: the prompt closes.
        server(CALL_FROM_ANN);
        CallInDialog second = (CallInDialog) ShadowDialog.getLatestDialog();
        server("{\"CmdId\":50214,\"FromUserId\":2}");
        assertFalse(second.isShowing());
        assertEquals(screen.getString(R.string.main_call_user_call_finsh), MeetingEntryTest.lastToast());
    }

    @Test
    public void groupsArrivingAfterTheRoomListClosedAreDropped() throws Exception {
        // The account has logged in on the cloud server, as LoadingActivity leaves it.
        ServerManager.getInstance().setCurDefaultFmServer();
        GlobalData.setHttpLoginInfo(new HttpLoginInfo());
        ActivityController<RoomListActivity> roomList = Robolectric.buildActivity(RoomListActivity.class).setup();
        // 通讯录 asks the online-call server for the user's groups.
        UserTap.tap(roomList.get().findViewById(R.id.rb_contacts));
        boolean asked = false;
        for (JSONObject command : sentCommands()) {
            asked |= command.getInt("CmdId") == 50102;
        }
        assertTrue(asked);
        // Back, and 退出 in the prompt, close the room list before the answer comes.
        roomList.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_button));
        assertTrue(roomList.get().isFinishing());
        roomList.pause().stop().destroy();

        // The answer finds no screen to fill: nothing breaks.
        server("{\"CmdId\":50103,\"Result\":0,\"Groups\":[{\"GroupId\":5,\"GroupName\":\"Team\",\"GroupType\":0,"
                + "\"Members\":[{\"UserId\":2,\"UserDisplayName\":\"Ann\"}]}]}");
    }

    @Test
    public void busyUserGetsNoPrompt() throws Exception {
        PreferenceUtil.putBoolean(screen, "is_call_busy", true);
        server(CALL_FROM_ANN);
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy == null || !busy.isShowing());
        // 3: busy.
        assertEquals(3, sentReply().getInt("Result"));

        PreferenceUtil.putBoolean(screen, "is_call_busy", false);
        // Entering a meeting counts as busy too. The test holds the screen until the call is
        // answered, as the system does: the app keeps only a weak reference to it.
        ActivityController<LoadingActivity> entering = Robolectric.buildActivity(LoadingActivity.class).create();
        server(CALL_FROM_ANN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        assertEquals(3, sentReply().getInt("Result"));
        entering.destroy();
    }

    @Test
    public void meetingCallOutEndsWhenTheCalleeRefuses() throws Exception {
        Contact2 ann = OnlineMemberStore.getInstance().findMemberByUserId(2);
        CallOutDialog callOut = new CallOutDialog(screen, "Me");
        callOut.setCallParam(2, new ArrayList<>(Collections.singletonList(ann)), false, 0);
        callOut.setInviteCode("900");
        callOut.show();
        idle();

        JSONObject request = sentCommand(50203);
        assertEquals(900, request.getLong("RoomId"));
        assertTrue(PreferenceUtil.getBoolean(screen, "is_call_busy", false));
        server("{\"CmdId\":50204,\"Result\":0,\"CalloutList\":[{\"ToUserId\":2,\"Tel\":\"\",\"CalloutType\":0}]}");
        assertTrue(callOut.isShowing());

        server("{\"CmdId\":50205,\"Result\":2,\"FromUserId\":2}");
        assertFalse(callOut.isShowing());
        assertFalse(PreferenceUtil.getBoolean(screen, "is_call_busy", true));
        assertEquals(screen.getString(R.string.main_call_user_refused_call), MeetingEntryTest.lastToast());
    }

    @Test
    public void loginElsewhereSendsTheUserBackToLogin() {
        server("{\"CmdId\":50003}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DoubleButtonDialog);
        assertFalse(dialog.findViewById(R.id.left_button).isShown());
        dialog.findViewById(R.id.right_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(GlobalData.isAccountLogin());
        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
