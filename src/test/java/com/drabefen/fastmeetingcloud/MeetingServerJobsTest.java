package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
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

/**
 * The meeting jobs against the meeting server replacement on this machine (127.0.0.1:8090): the
 * host app's HstLoginManager logs in or joins, LoadingActivity runs the engine's and the server's
 * steps, and the room list, search, room editing, contacts and calls run on the screens the app
 * opens. The accounts and rooms are those of the replacement's data file.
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

    /** Runs the engine's and the main looper, with time for the server's answers, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
}
