/*
 * Robolectric checks on StartupRoomManager joining a room by number as a guest. A join writes the
 * guest login into the cached and stored login settings, then the engine posts its progress to its
 * message looper. The tests pause that looper and run it only on demand, so the order of listener
 * callbacks can be asserted. No server exists, so every join that reaches the engine ends with
 * state 0 and then cancelled. A cancel made before the looper runs drops those callbacks.
 */
package com.drabefen.manager.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Joining a room by its number as a guest (job 71), as the manager drives the engine's Java layer:
 * the login settings are kept and stored, the engine reports its steps on its message thread, and
 * with no meeting server to reach the join ends cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupRoomManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Listener callbacks recorded in order as short strings; the list is new for each test
     * instance.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Logger.init(1024);
        // Engine messages run only when the test lets them.
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).pause();
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        MeetingCore.getInstance().init("lib/", "<config><productID>fm</productID></config>",
                folder.newFolder("data").getAbsolutePath() + "/", MeetingCore.MeetingCorePlatform.App);
        // The cache starts from the stored config, so changes the manager makes are based on what
        // was stored.
        ConfDataContainer.getInstance().setLoginInfoToCache(ConfConfig.getInstance().readLoginParam());
        StartupRoomManager.getInstance().setListener(new StartupRoomManager.StartupListener() {
            @Override
            public void onState(int state) {
                events.add("state " + state);
            }

            @Override
            public void inputRoomPassword(String password) {
                events.add("password");
            }

            @Override
            public void onActionResult(int resultCode) {
                events.add("result " + resultCode);
            }

            @Override
            public void onStartupCancelled() {
                events.add("cancelled");
            }
        });
    }

    /**
     * Runs every queued engine message, which delivers the listener callbacks.
     */
    private static void runEngineMessages() {
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
    }

    @Test
    public void guestJoinStoresTheLoginAndEndsCancelledWithoutServer() {
        RoomInfo room = new RoomInfo();
        room.roomID = 880012;

        StartupRoomManager.getInstance().startMeetingWithNickName(room, "Guest 7");
        // A second join while the first is pending is dropped.
        StartupRoomManager.getInstance().startMeetingWithNickName(room, "Guest 8");

        LoginParam cached = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // These are the values the nickname join writes for a guest.
        assertEquals(2, cached.userLoginType);
        assertTrue(cached.loginWithUnRegister);
        assertEquals("Guest 7", cached.lastNickName);
        assertEquals(880012, ConfDataContainer.getInstance().getCurrentRoomInfo().roomID);
        // The settings were stored, so a fresh read of the stored config sees them.
        LoginParam stored = ConfConfig.getInstance().readLoginParam();
        assertEquals(880012, stored.loginRoomID);
        assertEquals("Guest 7", stored.lastNickName);

        runEngineMessages();

        // Only one join reached the engine, which is why there is a single state 0 then cancelled
        // and the cached nickname stays "Guest 7".
        assertEquals("[state 0, cancelled]", events.toString());

        // The join can be tried again once it has ended.
        StartupRoomManager.getInstance().startMeetingWithNickName(room, "Guest 9");
        runEngineMessages();
        // The retry adds another state 0 and cancelled, giving four events.
        assertEquals(4, events.size());
    }

    @Test
    public void roomWithoutIdIsNotTakenAndPasswordRetryKeepsPassword() {
        RoomInfo noRoom = new RoomInfo();
        // A RoomInfo with roomID left at 0 is refused, as is room id 0 below; id 5 is accepted.
        assertFalse(ConfDataContainer.getInstance().setCurrentRoomInfo(noRoom));
        assertFalse(ConfDataContainer.getInstance().setCurrentRoomInfoByRoomID(0, "node"));
        assertTrue(ConfDataContainer.getInstance().setCurrentRoomInfoByRoomID(5, "node"));

        StartupRoomManager.getInstance().submitRoomPassword("123456");
        // The password is stored before the retry runs on the engine looper.
        assertEquals("123456", ConfConfig.getInstance().readLoginParam().roomPassword);
        runEngineMessages();
        // The retry reaches no server either.
        assertEquals("[state 0, cancelled]", events.toString());
    }

    @Test
    public void cancelBeforeTheEngineAnswersDropsItsNotifications() {
        RoomInfo room = new RoomInfo();
        room.roomID = 42;
        StartupRoomManager.getInstance().startMeetingWithNickName(room, "Guest");
        // The cancel comes before the looper runs, so the join's queued notifications find no
        // listener work to do.
        StartupRoomManager.getInstance().cancel();

        runEngineMessages();

        assertTrue(events.isEmpty());
        // The password stays unset because nothing here stores one and the data folder is new for
        // each test.
        assertNull(ConfConfig.getInstance().readLoginParam().roomPassword);
    }
}
