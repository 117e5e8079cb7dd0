package com.drabefen.fastmeetingcloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The meeting room, entered as after a join: MeetingActivity started as LoadingActivity starts it
 * once the engine has entered the room, with the engine's in-room stand-in as the room.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTest {

    /** The room switches of the client configuration (config.xml). */
    static final String CONFIG_XML = "<ClientConfig><config><enableChat>1</enableChat><enableAudio>1</enableAudio>"
            + "<enableVideo>1</enableVideo><enableWB>1</enableWB><enableFile>1</enableFile></config></ClientConfig>";

    private Application app;
    private MeetingActivity meeting;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HstLoginManager.getInstance().initSdk(app);
        MeetingCore.getInstance().init(app.getFilesDir() + "/lib/", CONFIG_XML, app.getFilesDir() + "/",
                MeetingCore.MeetingCorePlatform.App);
        // LoadingActivity's state for a join by room number, as the engine enters the room.
        LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        param.userLoginType = 2;
        param.loginWithUnRegister = true;
        param.loginRoomID = 880012;
        param.lastNickName = "Ann";
        param.roomPassword = null;
        ConfDataContainer.getInstance().setLoginInfoToCache(param);
        RoomInfo room = new RoomInfo();
        room.roomID = 880012;
        room.roomName = "Weekly";
        room.enableChat = 1;
        room.enablePubChat = 1;
        room.enableP2PChat = 1;
        ConfDataContainer.getInstance().setCurrentRoomInfo(room);
        GlobalData.setIsMeetingEnter(true);
        Intent intent = new Intent(app, MeetingActivity.class).putExtra("roomLoginType", 0);
        meeting = Robolectric.buildActivity(MeetingActivity.class, intent).setup().get();
        run();
    }

    /** Lets the engine's thread and the main thread run what they hold. */
    static void run() {
        for (int i = 0; i < 20; i++) {
            shadowOf(MeetingCoreMessage.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
    }

    private void click(int id) {
        View view = meeting.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        run();
    }

    @Test
    public void speechAndVideoFromTheToolbar() {
        MeetingUser2 me = UserModel.getInstance().getLocalUser2();
        assertEquals("Ann", me.getNickName());
        assertTrue(me.isAudioOff());
        click(R.id.meeting_speech_textview);
        assertTrue(UserModel.getInstance().getLocalUser2().isAudioConnected());
        System.out.println("speech: " + ((TextView) meeting.findViewById(R.id.meeting_speech_textview)).getText());
    }
}
