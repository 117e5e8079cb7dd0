/*
 * Enters meetings through the HstLoginManager singleton as a host app would, starting from a plain
 * Activity built in setUp. The engine looper is paused, so engine messages run only inside
 * runUntilFinishing. Each test takes the intent the manager started from the host's shadow and
 * builds LoadingActivity on it. It then checks ConfDataContainer's cached login parameters or the
 * manager's mode and room. With nothing listening at localhost:1089, the loading screen gives up
 * and lastToast reads the network error. lastToast is static so the other test classes read the
 * module's toasts the same way.
 */
package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The host app enters a meeting through HstLoginManager (the office app's "attend meeting"):
 * initSdk sets the module up, joinMeeting and enterRoom start LoadingActivity by its class name,
 * and LoadingActivity hands the room and nickname to the engine. No meeting server answers at the
 * address named here (localhost:1089), so the join ends with the network error.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingEntryTest {

    private Application app;
    /**
     * The screen the manager starts from. Its shadow collects the intents the manager starts.
     */
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host app calls from one of its screens.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Engine messages run only when the test lets them.
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).pause();
        // Called after the looper is paused, so nothing the SDK queues on the engine runs during
        // setUp.
        HstLoginManager.getInstance().initSdk(app);
    }

    private Intent nextStarted() {
        // Takes and removes the next intent the host started, or null when none was started.
        // incompleteOrBadEntriesStartNothing relies on that null.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * The module's toasts show their text in their own view.
     */
    static String lastToast() {
        // A toast within two seconds of the one before waits for the gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null when no toast has been shown yet. Otherwise it returns the newest toast, whatever
        // was shown before it.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Runs the engine's and the main looper until the screen closes (work on other threads included). */
    private static void runUntilFinishing(Activity activity) throws InterruptedException {
        // At most 200 rounds, each sleeping 10 ms, so about 2 s of real time. Each round idles the
        // engine looper and then the main looper, so a main-thread answer posted by the engine is
        // handled in the same round. A time-out does not fail here; the caller's isFinishing
        // assertion does.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void joinMeetingStartsLoadingAndHandsTheRoomToTheEngine() throws InterruptedException {
        // The arguments are address, port, nickname, room number and room password. All are valid,
        // so LoadingActivity is started with the room-list join action.
        HstLoginManager.getInstance().joinMeeting(host, "localhost", "1089", "Guest 7", "880012", "123456");

        Intent intent = nextStarted();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("INTENT_ACTION_ROOM_LIST_JOIN_MEETING", intent.getAction());
        assertEquals(880012L, intent.getLongExtra("roomId", -1));
        // The join puts the manager in MODE_JOIN_MEETING, unlike the account login below, which
        // leaves MODE_NONE.
        assertEquals(HstLoginManager.MODE_JOIN_MEETING, HstLoginManager.getInstance().getLoginMode());
        // The server the host named is now the current one, a private server.
        assertFalse(ServerManager.getInstance().isCurFMServer());

        // Setting up LoadingActivity fills the login cache. The parameters are read right after
        // setup, before any engine message has run.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup();

        LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // A guest join leaves login type 2 with loginWithUnRegister set. It also caches the room,
        // the nickname and the server address handed to joinMeeting.
        assertEquals(2, param.userLoginType);
        assertTrue(param.loginWithUnRegister);
        assertEquals(880012L, param.loginRoomID);
        assertEquals("Guest 7", param.lastNickName);
        assertEquals("localhost", param.lastServerAddr);

        runUntilFinishing(loading.get());
        // Nothing answers on the meeting server: the join gives up with the network error.
        assertTrue(loading.get().isFinishing());
        assertEquals(app.getString(R.string.netError), lastToast());
    }

    @Test
    public void enterRoomLogsInWithTheAccount() throws InterruptedException {
        // enterRoom takes address, port, account, password and room number. An empty room number
        // gives a plain account login.
        HstLoginManager.getInstance().enterRoom(host, "localhost", "1089", "ann", "secret", "");

        Intent intent = nextStarted();
        assertEquals("INTENT_ACCOUNT_AND_PASSWORD_LOGING", intent.getAction());
        assertEquals("ann", intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME"));
        assertEquals("secret", intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD"));
        // Without a room, no roomId extra is put. In the account flow that extra is a string,
        // unlike the join's long.
        assertNull(intent.getStringExtra("roomId"));
        assertEquals(HstLoginManager.MODE_NONE, HstLoginManager.getInstance().getLoginMode());

        // No server answers the login: the login screen hears of the network error.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup();
        runUntilFinishing(loading.get());
        assertTrue(loading.get().isFinishing());
        assertEquals(app.getString(R.string.netError), lastToast());

        // With a room number the login goes on into that room.
        HstLoginManager.getInstance().enterRoom(host, "localhost", "1089", "ann", "secret", "77");
        assertEquals("77", nextStarted().getStringExtra("roomId"));
        assertEquals(77L, HstLoginManager.getInstance().getRoomId());
        assertEquals(HstLoginManager.MODE_USER_PASSWORD, HstLoginManager.getInstance().getLoginMode());
    }

    @Test
    public void incompleteOrBadEntriesStartNothing() {
        HstLoginManager manager = HstLoginManager.getInstance();
        // Each call breaks one rule: an empty nickname, a room number with a letter, an empty
        // server address, and a letter in enterRoom's room number. None of them starts anything,
        // so the host's queue stays empty.
        manager.joinMeeting(host, "localhost", "1089", "", "880012", null);
        manager.joinMeeting(host, "localhost", "1089", "Guest", "88x", null);
        manager.enterRoom(host, "", "1089", "ann", "secret", "");
        manager.enterRoom(host, "localhost", "1089", "ann", "secret", "12a");
        assertNull(nextStarted());

        // LoadingActivity without a room closes at once.
        Intent noRoom = new Intent(app, LoadingActivity.class).setAction("INTENT_ACTION_ROOM_LIST_JOIN_MEETING");
        assertTrue(Robolectric.buildActivity(LoadingActivity.class, noRoom).setup().get().isFinishing());
    }
}
