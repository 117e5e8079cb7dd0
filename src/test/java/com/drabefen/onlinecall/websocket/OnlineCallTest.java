/*
 * Drives the online-call client through the WebSocketManager singleton. Its socket is swapped by
 * reflection for an unconnected RealWebSocket and marked open, so each server reply is played by
 * handing a JSON frame to onMessage and then draining the Robolectric main looper. Most tests
 * first log in (a 50001 reply with Result 0). They then feed member lists, change lists, call
 * replies or favourites lists, and check the stores, listeners and callbacks those frames reach.
 * The manager, CallModel, OnlineMemberStore and EnshrineManager are shared singletons, so setUp
 * clears the member store and tearDown closes the socket and logs out.
 */
package com.drabefen.onlinecall.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabefen.onlinecall.OnlineLoginListener;
import com.drabefen.onlinecall.a.CallInfo;
import com.drabefen.onlinecall.a.CallInfo2;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.a.EnshrineGroup;
import com.drabefen.onlinecall.config.BossConfig;
import com.drabefen.onlinecall.model.CallModel;
import com.drabefen.onlinecall.model.EnshrineManager;
import com.drabefen.onlinecall.model.OnlineMemberStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.Request;
import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The online-call client against what a meeting server sends: the socket is opened by hand (no
 * server runs here) and server frames are fed to onMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineCallTest {

    /**
     * One manager instance serves every test, so its open state and listeners carry over unless
     * tearDown and the tests reset them.
     */
    private final WebSocketManager manager = WebSocketManager.getInstance();
    /**
     * Login outcomes in the order they arrive, one tag per listener call, so a test can check both
     * which outcome fired and how many fired.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // CallModel must be initialised before use; this config reports a logged-in user with a
        // token, and its URLs point at localhost.
        CallModel.init(RuntimeEnvironment.getApplication(), new BossConfig() {
            public String bossBaseUrl() { return "http://localhost/"; }
            public String onlineCallServerUrl() { return "ws://localhost/onlineservice/api"; }
            public String bossTokenHolder() { return "token"; }
            public boolean isUserLogin() { return true; }
        });
        // The store is a singleton, so members parsed by an earlier test are dropped here.
        OnlineMemberStore.getInstance().release();
        // An unconnected socket queues what is sent; onOpen marks the manager open.
        Field socket = WebSocketManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        // The manager is passed as the socket's listener, the same object whose callbacks the
        // tests then call by hand.
        socket.set(manager, new RealWebSocket(new Request.Builder().url("ws://localhost/").build(),
                manager, new Random(), 0L));
        manager.onOpen(null, null);
    }

    @After
    public void tearDown() {
        // Closing with code 4999 leaves the manager CLOSED and fails any login still waiting, as
        // loginRefusedOrCutOffReportsFailure shows; logout then clears the model.
        manager.onClosed(null, 4999, "normal");
        CallModel.getInstance().logout();
        // Runs whatever close and logout posted, so none of it lands in the next test.
        idle();
    }

    /**
     * Plays one server frame; the socket argument is null because no real connection exists, and
     * the idle lets handlers posted to the main looper run before the caller asserts.
     */
    private void server(String json) {
        manager.onMessage(null, json);
        idle();
    }

    private static void idle() {
        // Robolectric's paused main looper runs posted tasks only when idled, so every callback
        // check needs this first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a login and answers it with Result 0 and UserCornet 8001; tests then expect one
     * "success" and a current user with cornet 8001.
     */
    private void login() {
        CallModel.getInstance().loginIfConnected(listener());
        server("{\"CmdId\":50001,\"Result\":0,\"UserCornet\":8001}");
    }

    /**
     * A fresh listener per login; each of the four outcomes appends its own tag to events.
     */
    private OnlineLoginListener listener() {
        return new OnlineLoginListener() {
            public void onLoginOnlineSuccess() { events.add("success"); }
            public void onLoginOnlineFailed() { events.add("failed"); }
            public void onLoginOnlineTimeOut() { events.add("timeout"); }
            public void onOtnerDeviceLogin() { events.add("other"); }
        };
    }

    @Test
    public void loginThenMemberListFillsTheStore() {
        login();
        assertEquals(Collections.singletonList("success"), events);
        assertTrue(manager.isReady());
        assertEquals(8001, OnlineMemberStore.getInstance().getCurrentUser().getCornet());

        // Three members: the current user (8001, state 1), Ann online (state 1) and Off offline
        // (state 0); all three go into the member list, but only Ann counts as online.
        server("{\"CmdId\":50201,\"OnlineMemberList\":["
                + "{\"UserId\":1,\"Cornet\":8001,\"UserDisplayName\":\"Me\",\"UserState\":1},"
                + "{\"UserId\":2,\"Cornet\":8002,\"UserDisplayName\":\"Ann\",\"UserState\":1,\"Tel\":\"555\"},"
                + "{\"UserId\":3,\"Cornet\":8003,\"UserDisplayName\":\"Off\",\"UserState\":0}]}");
        OnlineMemberStore store = OnlineMemberStore.getInstance();
        assertEquals(3, store.getMemberList().size());
        assertEquals(1, store.getOnlineUserList().size());
        assertEquals("Ann", store.findOnlineUserByCornet(8002).getNickName());
        // The current user's UserId is taken as 1 from the entry whose cornet matches the 8001
        // given at login.
        assertEquals(1, store.getCurrentUser().getUserId());

        // A change list: Ann goes to meeting state, a new online user arrives.
        server("{\"CmdId\":50202,\"BeChangeMemberList\":["
                + "{\"UserId\":2,\"Cornet\":8002,\"UserState\":2},"
                + "{\"UserId\":4,\"Cornet\":8004,\"UserDisplayName\":\"Bob\",\"UserState\":1}]}");
        // State 2 keeps Ann findable among online users; Bob, absent from the first list, is added
        // by the change list alone.
        assertEquals(2, store.findOnlineUserByCornet(8002).getUserState());
        assertEquals("Bob", store.findOnlineUserByCornet(8004).getNickName());
    }

    @Test
    public void contactGoingOfflineLeavesTheOnlineList() {
        login();
        server("{\"CmdId\":50201,\"OnlineMemberList\":["
                + "{\"UserId\":1,\"Cornet\":8001,\"UserState\":1},"
                + "{\"UserId\":2,\"Cornet\":8002,\"UserDisplayName\":\"Ann\",\"UserState\":1},"
                + "{\"UserId\":4,\"Cornet\":8004,\"UserDisplayName\":\"Bob\",\"UserState\":1}]}");
        // Ann's change to state 0 removes her; the current user stays excluded, so Bob is the
        // single online user left.
        server("{\"CmdId\":50202,\"BeChangeMemberList\":[{\"UserId\":2,\"Cornet\":8002,\"UserState\":0}]}");

        OnlineMemberStore store = OnlineMemberStore.getInstance();
        assertEquals(1, store.getOnlineUserList().size());
        assertEquals("Bob", store.getOnlineUserList().get(0).getNickName());
    }

    @Test
    public void onlineMemberHandlerStoresAndReportsTheList() throws Exception {
        login();
        List<Object> got = new ArrayList<>();
        // The handler is called directly with a null constructor argument, and the lambda records
        // each reported code; the entries carry no UserState, yet Ann still counts as online.
        new OnlineMemberHandler(null).parseOnlineMembers(new JSONObject("{\"OnlineMemberList\":["
                + "{\"UserId\":1,\"Cornet\":8001},{\"UserId\":2,\"Cornet\":8002,\"UserDisplayName\":\"Ann\"}]}"),
                (what, status, object) -> got.add(what));
        assertEquals(1, OnlineMemberStore.getInstance().getOnlineUserList().size());
        assertEquals("Ann", OnlineMemberStore.getInstance().findOnlineUserByCornet(8002).getNickName());
        // The handler reports 50201, the same code as the member-list frame it parses.
        assertEquals(Collections.singletonList(50201), got);
    }

    @Test
    public void loginRefusedOrCutOffReportsFailure() {
        CallModel.getInstance().loginIfConnected(listener());
        // Result 1 refuses the login: one "failed" and the manager stays not ready.
        server("{\"CmdId\":50001,\"Result\":1}");
        assertEquals(Collections.singletonList("failed"), events);
        assertTrue(!manager.isReady());

        // A login still waiting when the socket closes fails with SOCKET_ERROR.
        CallModel.getInstance().loginIfConnected(listener());
        // The socket closes while the second login waits, giving a second "failed" and status
        // CLOSED.
        manager.onClosed(null, 4999, "normal");
        idle();
        assertEquals(2, events.size());
        assertEquals("failed", events.get(1));
        assertEquals(WebSocketManager.WsStatus.CLOSED, manager.getStatus());

        // Not open: fails at once.
        CallModel.getInstance().loginIfConnected(listener());
        // With the manager CLOSED the third login fails without a server frame; idling runs
        // anything posted before the count is checked.
        idle();
        assertEquals(3, events.size());
    }

    @Test
    public void incomingCallIsParsedAndDispatched() {
        final List<Object> got = new ArrayList<>();
        // Each of the four callbacks becomes one entry in got, so both order and count can be
        // asserted.
        manager.setOnlineListener(new CallEventListener() {
            public void onCallReceived(CallInfo callInfo) { got.add(callInfo); }
            public void onCallTypeChanged(int callType) { got.add("type" + callType); }
            public void onCallCancel(int fromUserId) { got.add("cancel" + fromUserId); }
            public void onForcedExit() { got.add("exit"); }
        });
        // 50207 is an incoming call from user 5 (cornet 8005) in room 900; the room list uses
        // lower-case keys such as userId.
        server("{\"CmdId\":50207,\"FromUserId\":5,\"FromCornet\":8005,\"CalloutType\":1,\"RoomId\":900,"
                + "\"RequestType\":0,\"RoomList\":[{\"userId\":6,\"userDisplayName\":\"Cy\"}]}");
        // 50210 reports a call type change (type0) and 50214 a cancel from user 5 (cancel5).
        server("{\"CmdId\":50210,\"CalloutType\":0}");
        server("{\"CmdId\":50214,\"FromUserId\":5}");
        // Between them, the malformed frame and the 50003 frame add exactly one entry, "exit";
        // onMessage must not throw on text that is not JSON.
        server("not json");
        server("{\"CmdId\":50003}");

        // Four entries: the call, the type change, the cancel and the forced exit.
        assertEquals(4, got.size());
        CallInfo info = (CallInfo) got.get(0);
        assertEquals(5, info.getFromUserId());
        assertEquals(900, info.getRoomId());
        assertEquals("Cy", info.getRoomMemberBeanList().get(0).getUserDisplayName());
        assertEquals("type0", got.get(1));
        assertEquals("cancel5", got.get(2));
        assertEquals("exit", got.get(3));

        // The caller is unknown here, so a contact is made from the call.
        Contact2 caller = CallModel.getInstance().toUserInfo(info);
        assertEquals(8005, caller.getCornet());
        // The manager outlives the test, so the listener is removed here.
        manager.setOnlineListener(null);
    }

    /** Held here as the screen holds it: CallModel keeps its history listener only weakly. */
    private CallModel.ModelCallback historyListener;

    /** The call history screen's listener: each grouping handed back is added to the list. */
    private List<ArrayList<CallInfo2>> listenToCallHistory() {
        final List<ArrayList<CallInfo2>> history = new ArrayList<>();
        // Keeping the listener in the field as well keeps it reachable for the whole test, since
        // CallModel holds it only weakly.
        CallModel.getInstance().setCallHistoryListener(historyListener = new CallModel.ModelCallback() {
            public void onGroupCreatFailed(int code) { }
            public void onGroupCreatSuccess(String json) { }
            // Only the history callback records anything; the other callbacks are left empty.
            public void onCallHistorySectionsPrepared(ArrayList<CallInfo2> sections) { history.add(sections); }
            public void setOnlineUserAdapterData(Map<String, Integer> s, List<String> l,
                    Map<String, List<String>> c, List<Integer> a, List<Contact2> u) { }
        });
        return history;
    }

    @Test
    public void placedCallIsAnsweredAndRecordedInHistory() throws Exception {
        login();
        final List<String> results = new ArrayList<>();
        final List<ArrayList<CallInfo2>> history = listenToCallHistory();
        Contact2 callee = new Contact2();
        callee.setUserId(2);
        callee.setCornet(8002);
        callee.setNickName("Ann");
        List<Contact2> members = new ArrayList<>(Collections.singletonList(callee));
        // Calls room "900" with Ann as the single member; the callback records "ok", "fail" plus
        // the code, or "room".
        CallModel.getInstance().createCall(0, 0, "900", members, "Ann", 0, new CallModel.CreateCallCallback() {
            public void onCreatCallSuccess(String body, long code) { results.add("ok"); }
            public void onCreatCallFailed(int code) { results.add("fail" + code); }
            public void onCreatRoomFailed() { results.add("room"); }
        });
        // 50204 with Result 0 and one callout entry for user 2 counts as success and leaves one
        // calling user.
        server("{\"CmdId\":50204,\"Result\":0,\"CalloutList\":[{\"ToUserId\":2,\"Tel\":\"\",\"CalloutType\":2}]}");
        assertEquals(Collections.singletonList("ok"), results);
        assertEquals(1, CallModel.getInstance().getCallingUsers().size());

        // The record is grouped off the main thread and handed back on it.
        for (int i = 0; i < 3000 && history.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, history.size());
        // The first section of the first grouping holds the new call: state STATE_1, active, named
        // Ann, with room 900 parsed from the string "900".
        CallInfo2 today = history.get(0).get(0);
        assertEquals(CallInfo2.STATE_1, today.getState());
        assertTrue(today.isActive());
        assertEquals("Ann", today.getCallDetail().getCallName());
        assertEquals(900, today.getCallDetail().getRoomId());

        // A refusal from the callee goes to the call response listener.
        final List<String> responses = new ArrayList<>();
        // Frames about the placed call go to this listener, which maps each outcome to one tag.
        manager.setCallResponseListener(new CallResponseListener() {
            public void onCallAccepted(JSONObject o) { responses.add("accepted"); }
            public void onCallRefused(JSONObject o) { responses.add("refused"); }
            public void onReceiverBusy(JSONObject o) { responses.add("busy"); }
            public void onCallNumberNonexistent(JSONObject o) { responses.add("none"); }
        });
        // 50205 with Result 2 is a refusal, so only "refused" is recorded.
        server("{\"CmdId\":50205,\"Result\":2}");
        assertEquals(Collections.singletonList("refused"), responses);
        // Removed so the singleton manager does not call into a finished test.
        manager.setCallResponseListener(null);
    }

    @Test
    public void callSavedWhileTheHistoryIsGroupedShowsInIt() {
        // Computation work now waits on this TestScheduler until triggerActions, letting the test
        // choose when groupings run relative to the server reply.
        TestScheduler computation = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> computation);
        try {
            login();
            final List<ArrayList<CallInfo2>> history = listenToCallHistory();
            // The history screen asks for the (empty) history; the call is answered before that
            // grouping is handed back.
            CallModel.getInstance().refreshCallHistory();
            Contact2 callee = new Contact2();
            callee.setUserId(2);
            callee.setCornet(8002);
            CallModel.getInstance().createCall(0, 0, "900", new ArrayList<>(Collections.singletonList(callee)),
                    "Ann", 0, new CallModel.CreateCallCallback() {
                        public void onCreatCallSuccess(String body, long code) { }
                        public void onCreatCallFailed(int code) { }
                        public void onCreatRoomFailed() { }
                    });
            // onMessage is called without idling, so the reply is handled while the grouping of
            // the empty history is still queued.
            manager.onMessage(null, "{\"CmdId\":50204,\"Result\":0,\"CalloutList\":[{\"ToUserId\":2,\"Tel\":\"\",\"CalloutType\":2}]}");
            // The first trigger and idle run and deliver the queued grouping; the second pair runs
            // any grouping scheduled after the call was saved.
            computation.triggerActions();
            idle();
            computation.triggerActions();
            idle();

            // The last grouping handed back is checked, since an earlier one may have been made
            // before the call was saved.
            ArrayList<CallInfo2> shown = history.get(history.size() - 1);
            assertEquals(1, shown.size());
            assertEquals("Ann", shown.get(0).getCallDetail().getCallName());
        } finally {
            // Restores the default schedulers for the other tests, even when an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void callServerErrorReachesTheCaller() {
        login();
        final List<String> results = new ArrayList<>();
        Contact2 callee = new Contact2();
        callee.setUserId(2);
        CallModel.getInstance().createCall(0, 0, "900", new ArrayList<>(Collections.singletonList(callee)), "x", 0,
                new CallModel.CreateCallCallback() {
                    public void onCreatCallSuccess(String body, long code) { results.add("ok"); }
                    public void onCreatCallFailed(int code) { results.add("fail" + code); }
                    public void onCreatRoomFailed() { results.add("room"); }
                });
        // A non-zero Result in 50204 reaches the caller as onCreatCallFailed with that code, here
        // 7.
        server("{\"CmdId\":50204,\"Result\":7}");
        assertEquals(Collections.singletonList("fail7"), results);
    }

    @Test
    public void favouritesCombineGroupsAndSingleContacts() {
        login();
        final List<List<EnshrineGroup>> lists = new ArrayList<>();
        // Each list handed back is copied, so the recorded entries stay as they were when
        // delivered.
        EnshrineManager.getInstance().requestAllEnshrineList(groups -> lists.add(new ArrayList<>(groups)));
        server("{\"CmdId\":50103,\"Result\":0,\"Groups\":["
                + "{\"GroupId\":7,\"GroupName\":\"Team\",\"IsCollection\":1,\"GroupType\":0,"
                + "\"Members\":[{\"UserId\":2,\"UserDisplayName\":\"Ann\"},{\"UserId\":3,\"UserDisplayName\":\"Cy\"}]},"
                + "{\"GroupId\":8,\"GroupName\":\"Other\",\"IsCollection\":0,\"GroupType\":0,\"Members\":[]}]}");
        // The groups reply alone delivers nothing; the callback waits for the collection list as
        // well.
        assertTrue(lists.isEmpty());
        // One collected phone number with UserId 0, IdType 2 and an empty name.
        server("{\"CmdId\":50119,\"Result\":0,\"ConllectionList\":["
                + "{\"UserId\":0,\"IdType\":2,\"UserDisplayName\":\"\",\"Tel\":\"13800000000\"}]}");

        assertEquals(1, lists.size());
        List<EnshrineGroup> list = lists.get(0);
        // Group 8 has IsCollection 0 and is left out, so the result is Team (type 1) followed by a
        // favourite named by its phone number.
        assertEquals(2, list.size());
        assertEquals("Team", list.get(0).getCallName());
        assertEquals(1, list.get(0).getEnshrineType());
        assertEquals(3, list.get(0).getMembers().get(1).getUserId());
        assertEquals("Cy", list.get(0).getMembers().get(1).getNickName());
        EnshrineGroup phone = list.get(1);
        assertEquals("13800000000", phone.getCallName());
        assertEquals("13800000000", phone.getMembers().get(0).getTel());
        // The phone favourite built from the collection list is recognised as an existing
        // favourite.
        assertTrue(EnshrineManager.getInstance().isEnshrineExists(phone));
    }

    @Test
    public void removingASingleFavouriteKeepsTheGroupHeIsIn() {
        login();
        final List<List<EnshrineGroup>> lists = new ArrayList<>();
        EnshrineManager.getInstance().requestAllEnshrineList(groups -> lists.add(new ArrayList<>(groups)));
        server("{\"CmdId\":50103,\"Result\":0,\"Groups\":["
                + "{\"GroupId\":7,\"GroupName\":\"A-Team\",\"IsCollection\":1,\"GroupType\":0,"
                + "\"Members\":[{\"UserId\":2,\"UserDisplayName\":\"Ann\"},{\"UserId\":3,\"UserDisplayName\":\"Cy\"}]}]}");
        server("{\"CmdId\":50119,\"Result\":0,\"ConllectionList\":["
                + "{\"UserId\":2,\"IdType\":0,\"UserDisplayName\":\"Ann\",\"Tel\":\"\"}]}");
        // Index 1 is Ann's single favourite, placed after the A-Team group.
        EnshrineGroup ann = lists.get(0).get(1);
        assertEquals("Ann", ann.getCallName());

        // Removing the single favourite and confirming with 50123 Result 0 leaves A-Team, although
        // Ann is also a member of it.
        CallModel.getInstance().kickCallMembers(ann);
        server("{\"CmdId\":50123,\"Result\":0}");

        List<EnshrineGroup> left = EnshrineManager.getInstance().getEnshrineGroups();
        assertEquals(1, left.size());
        assertEquals("A-Team", left.get(0).getCallName());
    }

    @Test
    public void commandsCarryTheServerFields() throws Exception {
        final List<String> sent = new ArrayList<>();
        final List<Integer> replyIds = new ArrayList<>();
        // A config with an empty token and no logged-in user.
        BossConfig noToken = new BossConfig() {
            public String bossBaseUrl() { return ""; }
            public String onlineCallServerUrl() { return ""; }
            public String bossTokenHolder() { return ""; }
            public boolean isUserLogin() { return false; }
        };
        // The stub records each command's reply id and text and sends nothing.
        CallCommandSender sender = new CallCommandSender(new MessageSender() {
            public <T> void sendRequest(int cmdId, String message, ResultCallback<T> callback) {
                replyIds.add(cmdId);
                sent.add(message);
            }
        }, noToken);
        final List<Integer> failures = new ArrayList<>();
        // Without a token, login fails at once with code -1 and nothing is sent.
        sender.login(new NoOpResultCallback() {
            @Override
            public void onFailure(int code) { failures.add(code); }
        });
        assertEquals(Collections.singletonList(-1), failures);
        assertTrue(sent.isEmpty());

        Contact2 member = new Contact2();
        member.setUserId(2);
        member.setCornet(8002);
        // A callout goes out as 50203 and expects its reply under 50204. ToUserId carries the
        // cornet 8002 rather than the user id 2, Tel is empty, and CalloutType 2 comes from the
        // third argument.
        sender.sendCallouts(1, 900L, 2, Collections.singletonList(member), null);
        JSONObject request = new JSONObject(sent.get(0));
        assertEquals(50204, (int) replyIds.get(0));
        assertEquals(50203, request.getInt("CmdId"));
        JSONObject entry = request.getJSONArray("CalloutList").getJSONObject(0);
        assertEquals(8002, entry.getLong("ToUserId"));
        assertEquals("", entry.getString("Tel"));
        assertEquals(2, entry.getInt("CalloutType"));
    }
}
