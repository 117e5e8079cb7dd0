/*
 * Drives the singleton ConferenceManager through whole calls. A local HTTP server records each
 * request's path and body and answers every request with success, handing out a token only on the
 * token path. The tests feed invitations through onTransMsg or through touches on
 * ConferenceActivity, then poll the recorded requests to see what the manager sent. Because the
 * manager outlives each test, tearDown ends any active conference, and each invitation test uses
 * its own room. The last test instead points the network layer back at the app's configured
 * addresses and acts as a second device that creates and leaves a room.
 */
package com.raldetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabefen.fastmeetingcloud.UserTap;
import com.quaralia.app.ImServerJobsTest;
import com.raldetra.manger.ConferenceManager;
import com.raldetra.model.ConferenceUpdate;
import com.raldetra.ui.ConferenceActivity;
import com.sun.net.httpserver.HttpServer;
import com.zallavo.friendcircle.MomentsCacheTest;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.net.http.KkNetParams;
import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.NetConfig;
import com.zallavo.sdk.standin.ImServerStandIn;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The conference as ConferenceManager runs it against the IM server (played by a local server) and
 * the WebRTC stand-in, which finds no conference for that server's token: an invitation opens the incoming-call
 * screen, answering tries to join the room (the token is fetched, the join fails and is tried
 * again on the next check, without ending the call), and hanging up tells the server. Between two
 * users through the IM server's replacement, the room's changes it pushes run the call's time and
 * end the call when the other side hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceManagerTest {
    /**
     * An invitation payload for room r1 naming users 7 and 42. The touch test rewrites it to r2 by
     * plain string replacement, which changes every room_id inside it at once.
     */
    private static final String INVITE = "{\"event\":11001,\"datas\":{\"room_id\":\"r1\",\"group_id\":0,\"status\":1,"
            + "\"creator\":7,\"users\":[{\"uid\":7,\"status\":2,\"type\":1,\"inviter\":7,\"room_id\":\"r1\"},"
            + "{\"uid\":42,\"status\":1,\"inviter\":7,\"room_id\":\"r1\"}]}}";

    private HttpServer server;
    /**
     * Written from the server's handler thread and read from the test thread, hence a
     * copy-on-write list. Each entry is the path, a space, then the body text.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] in = new byte[4096];
            // Only one read of up to 4096 bytes is taken. For an empty body n is -1 or 0, and an
            // empty string is recorded.
            int n = exchange.getRequestBody().read(in);
            requests.add(path + " " + (n > 0 ? new String(in, 0, n, StandardCharsets.UTF_8) : ""));
            // The token path returns token t1 so the join can move on to the room step; every
            // other path gets a bare success code.
            byte[] body = (path.endsWith("/im/conference/token")
                    ? "{\"error_code\":0,\"datas\":{\"token\":\"t1\"}}" : "{\"error_code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Signs in with this server as the base URL, so the manager's HTTP calls land in requests.
        MomentsCacheTest.signIn("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // An unfinished call on the shared singleton would otherwise carry over into the next
        // test.
        if (ConferenceManager.getInstance().isConferenceActive()) {
            ConferenceManager.getInstance().endConference(false);
        }
        server.stop(0);
    }

    /**
     * Counts recorded requests whose entry starts with the given path. The polling loops use it to
     * wait for calls the manager makes in the background.
     */
    private int count(String path) {
        int count = 0;
        for (String request : requests) {
            if (request.startsWith(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the most recent matching request, or null when none arrived.
     */
    private String last(String path) {
        String last = null;
        for (String request : requests) {
            if (request.startsWith(path)) {
                last = request;
            }
        }
        return last;
    }

    @Test
    public void invitedUserAnswersJoinFailsWithoutAServerAndHangsUp() throws Exception {
        final ConferenceManager manager = ConferenceManager.getInstance();
        final List<ConferenceUpdate> updates = new CopyOnWriteArrayList<>();
        // Collects every ConferenceUpdate so the end of the call can be checked afterwards; the
        // subscription is disposed at the end of the test.
        Disposable watch = manager.conferenceUpdateObservable().subscribe(new Consumer<ConferenceUpdate>() {
            @Override
            public void accept(ConferenceUpdate update) {
                updates.add(update);
            }
        });

        // Delivers the invitation as a FunctionInfo; the manager must adopt room r1 and start
        // ConferenceActivity.
        manager.onTransMsg(new FunctionInfo(1100, INVITE, true));
        assertEquals("r1", manager.getConferenceInfo().getRoom_id());
        Intent incoming = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConferenceActivity.class.getName(), incoming.getComponent().getClassName());
        // The started screen is asked to accept; this test then answers in code through
        // startSecondaryMode instead of building that screen.
        assertTrue(incoming.getBooleanExtra("accept", false));

        manager.startSecondaryMode();
        // Polls up to 100 times at 50 ms each, about five seconds in all. It stops once two token
        // requests show that the first join failed and a retry fetched a new token.
        for (int i = 0; i < 100 && count("/im/conference/token") < 2; i++) {
            Thread.sleep(50);
        }
        // The join failed (no such conference) and was tried again; the call goes on.
        assertTrue(count("/im/conference/token") >= 2);
        // The latest token request must ask for the presenter role.
        assertTrue(last("/im/conference/token").contains("\"role\":\"presenter\""));
        assertTrue(manager.isInConference());

        manager.endConference(false);
        for (int i = 0; i < 100 && count("/im/conference/action") < 1; i++) {
            Thread.sleep(50);
        }
        // Still calling in a two-person conference: hanging up sends status 5.
        String action = last("/im/conference/action");
        // Passing action as the message prints the request if the check fails. The status appears
        // as the string "5", not a number.
        assertTrue(action, action.contains("\"room_id\":\"r1\"") && action.contains("\"status\":\"5\""));
        assertFalse(manager.isInConference());
        boolean ended = false;
        for (ConferenceUpdate update : updates) {
            // One update carrying an extra update is enough, and |= keeps the flag set once it is
            // true.
            ended |= update.hasExtraUpdate();
        }
        assertTrue(ended);
        watch.dispose();
    }

    @Test
    public void chatMediaIsBlockedWhileAConferenceRuns() {
        ConferenceManager manager = ConferenceManager.getInstance();
        // Before any conference runs, media is available.
        assertTrue(ConferenceLauncher.isMediaAvailable());

        // Starts a conference as creator with user 7 in group 0. The block is checked right after,
        // without waiting for the server.
        manager.startFromCreateRequest(ConferenceCreateRequest.builder()
                .withUsers(Arrays.asList(new KKIdUser(7, 1))).withGroupId(0));
        assertFalse(ConferenceLauncher.canPlayAudio());
        // Trying to play audio is refused, and a toast tells the user that a conference is
        // running.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conf_in_conference_text),
                ShadowToast.getTextOfLatestToast());

        manager.endConference(false);
        // Ending the conference lifts the block at once.
        assertTrue(ConferenceLauncher.isMediaPlaybackAllowed());
    }

    @Test
    public void invitedUserAnswersAndHangsUpByTouch() throws Exception {
        ConferenceManager manager = ConferenceManager.getInstance();
        Application app = (Application) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // another room than the other tests', as a room hung up stays on the hung-up list
        manager.onTransMsg(new FunctionInfo(1100, INVITE.replace("r1", "r2"), true));
        // Builds the invitation screen from the intent the manager started and runs it through
        // create, start and resume.
        ConferenceActivity invitation = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View avatar = invitation.findViewById(R.id.avatar);
        // The caller's avatar must be laid out as a square wider than one pixel.
        assertTrue("the caller's picture has a size", avatar.getWidth() > 1 && avatar.getHeight() == avatar.getWidth());
        // Presses the answer button; the wait below ends once a token request arrives.
        UserTap.tap(invitation.findViewById(R.id.iv_answer));
        for (int i = 0; i < 100 && count("/im/conference/token") < 1; i++) {
            Thread.sleep(50);
        }
        assertTrue(manager.isInConference());

        // Answering starts a second ConferenceActivity, the call screen, which is built from the
        // next started intent.
        ConferenceActivity call = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTap.tap(call.findViewById(R.id.iv_hangup));
        for (int i = 0; i < 100 && count("/im/conference/action") < 1; i++) {
            Thread.sleep(50);
        }
        String action = last("/im/conference/action");
        // Hanging up by touch sends the same status 5 as endConference, here for room r2.
        assertTrue(action, action.contains("\"room_id\":\"r2\"") && action.contains("\"status\":\"5\""));
        assertFalse(manager.isInConference());
    }

    @Test
    public void theTimeRunsAndTheOtherSidesHangUpEndsTheCallAtOnce() throws Exception {
        // the app's own addresses again (setUp's point at the local server): 张三's IM login hands
        // the client the IM server's replacement; 李四's device calls him and is in the meeting
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance())
                .setNetParams(KkNetParams.getInstance()).build());
        ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        // A second device logs in on its own and returns a handle that its requests below are made
        // with.
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        // The second device creates a room inviting user 10001 and reads its room_id from datas.
        // Its own action on that room follows.
        String room = ImServerJobsTest.lisiAsks(lisi, "im/conference/create", "{\"media\":\"1\",\"group_id\":0,\"users\":[10001]}")
                .getAsJsonObject("datas").get("room_id").getAsString();
        ImServerJobsTest.lisiAsks(lisi, "im/conference/action", "{\"room_id\":\"" + room + "\",\"status\":2}");
        Application app = (Application) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Waits on the main thread until the invitation screen has been started on this client.
        ImServiceStandIn.awaitMain(() -> shadowOf(app).peekNextStartedActivity() != null);
        ConferenceActivity invitation = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTap.tap(invitation.findViewById(R.id.iv_answer));
        ImServiceStandIn.awaitMain(() -> shadowOf(app).peekNextStartedActivity() != null);
        ConferenceActivity call = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView time = call.findViewById(R.id.tv_time);
        // both are in: the time runs from the room's start
        ImServiceStandIn.awaitMain(() -> time.getText().toString().matches("\\d+:\\d+") && !"00:00".equals(time.getText().toString()));

        // 李四 hangs up (as his client does in the meeting): 张三's call ends at once, not when a keep-alive is refused
        ImServerJobsTest.lisiAsks(lisi, "im/conference/action", "{\"room_id\":\"" + room + "\",\"status\":6}");
        // The time is taken after the hang-up request returns, and the call must end within 5000
        // ms of it.
        long hungUp = System.currentTimeMillis();
        ImServiceStandIn.awaitMain(() -> !ConferenceManager.getInstance().isInConference());
        assertTrue(System.currentTimeMillis() - hungUp < 5000);
        // The call screen must then finish itself.
        ImServiceStandIn.awaitMain(call::isFinishing);
        String failed = app.getString(R.string.kk_join_meeting_fail);
        for (Toast toast : shadowOf(app).getShownToasts()) {
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
            // No toast shown during the test may carry the join-failure text. Toasts without a
            // view, or without that text view, are skipped.
            assertFalse(text != null && failed.contentEquals(text.getText()));
        }
    }
}
