/*
 * Drives the screens before a meeting under Robolectric and checks the intents they start and the
 * values they keep for the next screen. setUp pauses the engine looper, so nothing the SDK posts
 * to it runs, and initialises the SDK, which every screen here needs. type writes into an EditText
 * by id; its watchers and filters run, so button states are checked after each field. Kept values
 * are read back by building a new activity of the same class, and toasts are read through
 * MeetingEntryTest.lastToast.
 */
package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.activity.AccountLoginActivity;
import com.drabefen.fastmeetingcloud.activity.JoinMeetingActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.activity.ServerSettingActivity;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.fastmeetingcloud.ui.StartTheMeetingRoomActivity;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens before a meeting, up to where the meeting server would answer: account login
 * (job 68), joining as a guest by room number (71), the server settings (72) and the third-party
 * start (87).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Before
    public void setUp() {
        // The looper is paused before initSdk, so nothing the SDK queues on the engine looper ever
        // runs. These tests stop before any server would answer.
        shadowOf(MeetingCoreMessage.getInstance().getLooper()).pause();
        HstLoginManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
    }

    /**
     * setText goes through the field's text watchers and input filters. It acts like typing for
     * enabling buttons and for rejecting characters.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void accountLoginHandsTheAccountToLoadingAndRemembersIt() {
        AccountLoginActivity login = Robolectric.setupActivity(AccountLoginActivity.class);
        Button loginButton = login.findViewById(R.id.btn_login);
        // Both fields start empty, so the button starts disabled. It enables only once both the
        // account and the password hold text.
        assertFalse(loginButton.isEnabled());

        type(login, R.id.edtTxt_account, "ann");
        assertFalse(loginButton.isEnabled());
        type(login, R.id.edtTxt_password, "secret");
        assertTrue(loginButton.isEnabled());
        loginButton.performClick();

        // getNextStartedActivity takes the intent off the shadow's queue. It must name
        // LoadingActivity, with the account-login action and both extras.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("INTENT_ACCOUNT_AND_PASSWORD_LOGING", intent.getAction());
        assertEquals("ann", intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME"));
        assertEquals("secret", intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD"));

        // The next login screen starts filled in.
        AccountLoginActivity again = Robolectric.setupActivity(AccountLoginActivity.class);
        // The new screen's fields come filled with the values entered on the first screen, read
        // back as plain strings.
        assertEquals("ann", ((EditText) again.findViewById(R.id.edtTxt_account)).getText().toString());
        assertEquals("secret", ((EditText) again.findViewById(R.id.edtTxt_password)).getText().toString());
    }

    @Test
    public void guestJoinNeedsARoomNumberAndANickname() {
        JoinMeetingActivity join = Robolectric.setupActivity(JoinMeetingActivity.class);
        Button joinButton = join.findViewById(R.id.btn_join_meeting);

        // A one-digit room number with a nickname leaves the button disabled, and the six-digit
        // 880012 enables it. A non-empty room number alone is not enough.
        type(join, R.id.meeting_room_number_edittext, "8");
        type(join, R.id.nick_name_edittext, "Guest");
        assertFalse(joinButton.isEnabled());
        type(join, R.id.meeting_room_number_edittext, "880012");
        assertTrue(joinButton.isEnabled());
        // Emoji are not allowed in a nickname: the text goes back to what it was.
        type(join, R.id.nick_name_edittext, "Guest \uD83D\uDE00");
        // The emoji text is refused as a whole, so the field goes back to "Guest" rather than
        // dropping only the emoji.
        assertEquals("Guest", ((EditText) join.findViewById(R.id.nick_name_edittext)).getText().toString());
        joinButton.performClick();

        Intent intent = shadowOf(join).getNextStartedActivity();
        assertEquals("INTENT_ACTION_JOIN_MEETING", intent.getAction());
        // The room number travels as a long extra parsed from the text 880012. -1 is the default a
        // missing extra would give.
        assertEquals(880012L, intent.getLongExtra("roomId", -1));
        assertEquals("Guest", intent.getStringExtra("nickname"));
    }

    @Test
    public void serverSettingKeepsOnlyALegalServer() {
        // The controller is kept, and the screen is only asked isFinishing after each back press,
        // so it stays usable between the attempts.
        ActivityController<ServerSettingActivity> controller = Robolectric.buildActivity(ServerSettingActivity.class).setup();
        ServerSettingActivity setting = controller.get();
        ((CheckBox) setting.findViewById(R.id.server_setting_switch)).performClick();

        // An address with a space and "!" is refused on back. The screen stays open and shows the
        // server_setting_illegal toast.
        type(setting, R.id.server_address_edittext, "meeting host!");
        type(setting, R.id.server_port_edittext, "1089");
        setting.onBackPressed();
        // Idles the main looper so the posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(setting.isFinishing());
        assertEquals(setting.getString(R.string.server_setting_illegal), MeetingEntryTest.lastToast());

        type(setting, R.id.server_address_edittext, "meeting.example");
        // Port 70000 is above 65535, the highest TCP port. Back is refused again even with a legal
        // address.
        type(setting, R.id.server_port_edittext, "70000");
        setting.onBackPressed();
        assertFalse(setting.isFinishing());

        // With a legal address and port 1090, back finishes the screen. It saves the server first
        // in getSavedServers, and isCurFMServer turns false.
        type(setting, R.id.server_port_edittext, "1090");
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
        assertFalse(ServerManager.getInstance().isCurFMServer());
        assertEquals("meeting.example", ServerManager.getInstance().getSavedServers().get(0).serverAddress);

        // The next time the screen offers the saved server.
        ServerSettingActivity next = Robolectric.setupActivity(ServerSettingActivity.class);
        assertEquals("meeting.example", ((EditText) next.findViewById(R.id.server_address_edittext)).getText().toString());
        assertEquals("1090", ((EditText) next.findViewById(R.id.server_port_edittext)).getText().toString());
    }

    @Test
    public void thirdPartyStartEntersTheRoomAndClosesTheRoomList() {
        // The room list is only created, never started or resumed. It stays behind as a screen the
        // external start must close.
        ActivityController<RoomListActivity> roomList = Robolectric.buildActivity(RoomListActivity.class).create();

        Intent start = new Intent(RuntimeEnvironment.getApplication(), StartTheMeetingRoomActivity.class);
        start.putExtra("roomId", 880012L);
        start.putExtra("nickname", "Guest");
        // The third-party entry gets roomId and nickname. On setup it starts LoadingActivity and
        // finishes itself at once.
        StartTheMeetingRoomActivity entry = Robolectric.buildActivity(StartTheMeetingRoomActivity.class, start).setup().get();
        Intent loading = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // Entering the meeting from outside closes the screens left behind.
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        // Idling the main looper lets LoadingActivity's posted work reach the room list, which is
        // then finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(roomList.get().isFinishing());
    }
}
