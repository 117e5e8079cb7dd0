/*
 * Exercises IM settings screens under Robolectric. It covers the notification switches opened
 * through the ccim provider's goSetting route, a group's settings screen, and the system notices
 * that an incoming message raises. Each test starts ImServiceStandIn and a new FakePlatform with
 * an AppDriver, logs in, then builds each screen from the intent the previous step asked to start.
 * Results arrive asynchronously and are awaited with ImServiceStandIn.awaitMain; messages from the
 * other account go through a device that ImServerStandIn logs in.
 */
package com.quaralia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.app.view.MainActivity;
import com.quaralia.ccim.ui.IMNotificationSettingActivity;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.widget.SwitchButton;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.standin.ImServerStandIn;
import com.zallavo.im.ui.chat.setting.GroupSettingActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * IM settings of a logged-in user: the notification settings that the ccim provider opens
 * (goSetting), and a group's settings (rename, mute, hand the group to another member).
 */
@RunWith(RobolectricTestRunner.class)
public class ImSettingsJobsTest {

    private FakePlatform platform;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        platform = new FakePlatform();
        driver = new AppDriver(platform);
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void aNotificationSwitchShowsItsNewStateAndKeepsItWhenReopened() throws Exception {
        MainActivity main = driver.logInToIm();
        Activity settings = openSettings(main);
        SwitchButton sound = settings.findViewById(com.quaralia.ccim.R.id.sb_sound);
        // Notify and sound must both show on by default before the sound row is tapped.
        ImServiceStandIn.awaitMain(() -> ((SwitchButton) settings.findViewById(com.quaralia.ccim.R.id.sb_notify)).isChecked() && sound.isChecked());

        // The row is clicked rather than the switch, the way a user taps it, and the switch must
        // follow it to off.
        settings.findViewById(com.quaralia.ccim.R.id.rl_sound).performClick();
        ImServiceStandIn.awaitMain(() -> !sound.isChecked());
        settings.finish();

        // A new settings activity has to read the stored state, so sound stays off while notify
        // and vibrate stay on.
        Activity again = openSettings(main);
        ImServiceStandIn.awaitMain(() -> ((SwitchButton) again.findViewById(com.quaralia.ccim.R.id.sb_notify)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(com.quaralia.ccim.R.id.sb_sound)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(com.quaralia.ccim.R.id.sb_vibrate)).isChecked());
    }

    @Test
    public void theOwnerRenamesMutesAndHandsOnTheGroup() throws Exception {
        // a group's settings open from the IM side: logged in on the IM login screen
        Activity main = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        // The account uid must be 10001 before any group call is made.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 10001L);
        AtomicReference<KKResult> made = new AtomicReference<>();
        // The group is created with 10002 in the first list and an empty second list. The
        // KKResult's data carries the new KKGroupInfo, whose id is used below.
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        long group = ((KKGroupInfo) made.get().getData()).getmGroupId();
        // start only asks main to start the screen, which is then built from the intent
        // Robolectric recorded.
        GroupSettingActivity.start(main, group);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View rename = settings.findViewById(com.zallavo.R.id.btn_group_rename);
        // The rename button has to turn visible before it is clicked; after the hand-over further
        // down, the same button is GONE.
        ImServiceStandIn.awaitMain(() -> rename.getVisibility() == View.VISIBLE);

        rename.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rename dialog's input is found by walking its window's view tree.
        EditText name = editText(dialog.getWindow().getDecorView());
        name.setText("周会小组");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView shown = settings.findViewById(com.zallavo.R.id.tv_group_name);
        ImServiceStandIn.awaitMain(() -> "周会小组".equals(shown.getText().toString()));

        SwitchCompat mute = settings.findViewById(com.zallavo.R.id.sw_group_mute);
        mute.performClick();
        // The conversation may not exist yet, hence the null check; muting shows as a notify
        // setting of 1.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(MsgService.class).getConversation(EConvType.ECONV_TYPE_GROUP, group) != null
                && KKClient.getService(MsgService.class).getConversation(EConvType.ECONV_TYPE_GROUP, group).getmMsgNotifySetting() == 1);

        settings.findViewById(com.zallavo.R.id.btn_group_transfer).performClick();
        AlertDialog owners = (AlertDialog) ShadowDialog.getLatestDialog();
        // The owner picker lists a single candidate, the group's only other member.
        assertEquals(1, owners.getListView().getCount());
        owners.getListView().performItemClick(null, 0, 0);
        Button leave = settings.findViewById(com.zallavo.R.id.btn_group_quit);
        // The quit button's text turns to im_group_quit once the hand-over is done, and the cached
        // group's owner is then 10002.
        ImServiceStandIn.awaitMain(() -> settings.getString(com.zallavo.R.string.im_group_quit).equals(leave.getText().toString()));
        assertEquals(10002L, KKClient.getService(GroupService.class).getCacheGroupInfo(group).getmHostUid());
        // a member now: no more managing the members, nor renaming
        for (int button : new int[]{com.zallavo.R.id.btn_group_invite, com.zallavo.R.id.btn_group_remove_members,
                com.zallavo.R.id.btn_group_set_admins, com.zallavo.R.id.btn_group_remove_admins, com.zallavo.R.id.btn_group_rename}) {
            assertEquals(View.GONE, settings.findViewById(button).getVisibility());
        }
    }

    @Test
    public void aMessageFromAnotherUserShowsANoticeWhileTheAppIsInTheBackground() throws Exception {
        driver.logInToIm();
        // A second device logs in as the other account, and the returned string identifies that
        // device when sending.
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        // The app goes to the background before the message arrives, so a system notice is
        // expected.
        driver.home();

        assertTrue(ImServerStandIn.sendFromDevice(lisi, false, 10001L, "收到请回复"));
        NotificationManager notices = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notice must be posted, titled with the sender's name and showing the text.
        ImServiceStandIn.awaitMain(() -> shadowOf(notices).size() == 1);
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("李四", shadowOf(notice).getContentTitle().toString());
        assertEquals("收到请回复", shadowOf(notice).getContentText().toString());
    }

    @Test
    public void withNoticesSwitchedOffAMessageShowsNone() throws Exception {
        MainActivity main = driver.logInToIm();
        // The route is given no callback; the settings screen is built from the intent main was
        // asked to start.
        PluginManager.getInstance().route(main, "ccim.provider.openNewPage", Collections.singletonMap("method", "goSetting"), null);
        Activity settings = driver.open(IMNotificationSettingActivity.class, shadowOf(main).getNextStartedActivity()).get();
        SwitchButton notify = settings.findViewById(com.quaralia.ccim.R.id.sb_notify);
        ImServiceStandIn.awaitMain(notify::isChecked);
        settings.findViewById(com.quaralia.ccim.R.id.rl_notify).performClick();
        ImServiceStandIn.awaitMain(() -> !notify.isChecked());
        driver.home();

        assertTrue(ImServerStandIn.sendFromDevice(ImServerStandIn.logInDevice("lisi", "Ls@123456"), false, 10001L, "收到请回复"));
        // The message's arrival is known from the single conversation with 10002. The looper is
        // then idled once more, so any notice would already be posted before the count is checked.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(MsgService.class).getConversation(EConvType.ECONV_TYPE_SINGLE, 10002L) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /**
     * Routes goSetting and builds the notification settings from the intent main was asked to
     * start; each call makes a new activity instance.
     */
    private static Activity openSettings(MainActivity main) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "goSetting");
        PluginManager.getInstance().route(main, "ccim.provider.openNewPage", params, null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(IMNotificationSettingActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search returning the first EditText, counting the view itself, or null if the
     * tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
