package com.quaralia.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quaralia.app.view.MainActivity;
import com.quaralia.ccim.ui.IMNotificationSettingActivity;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.widget.SwitchButton;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** IM jobs of a logged-in user that the ccim provider opens: the notification settings (goSetting). */
@RunWith(RobolectricTestRunner.class)
public class ImSettingsJobsTest {

    private FakePlatform platform;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        platform = new FakePlatform();
        driver = new AppDriver(platform);
        platform.loginGoesThrough("1");
        platform.ok("getuserinfo_guid_v7", "{\"loginid\":\"zhangsan\",\"userguid\":\"u-zhangsan\",\"displayname\":\"张三\",\"sequenceid\":\"10001\"}");
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void aNotificationSwitchShowsItsNewStateAndKeepsItWhenReopened() throws Exception {
        MainActivity main = driver.logIn();
        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 10001L);
        Activity settings = openSettings(main);
        SwitchButton sound = settings.findViewById(com.quaralia.ccim.R.id.sb_sound);
        ImServiceStandIn.awaitMain(() -> ((SwitchButton) settings.findViewById(com.quaralia.ccim.R.id.sb_notify)).isChecked() && sound.isChecked());

        settings.findViewById(com.quaralia.ccim.R.id.rl_sound).performClick();
        ImServiceStandIn.awaitMain(() -> !sound.isChecked());
        settings.finish();

        Activity again = openSettings(main);
        ImServiceStandIn.awaitMain(() -> ((SwitchButton) again.findViewById(com.quaralia.ccim.R.id.sb_notify)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(com.quaralia.ccim.R.id.sb_sound)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(com.quaralia.ccim.R.id.sb_vibrate)).isChecked());
    }

    private static Activity openSettings(MainActivity main) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "goSetting");
        PluginManager.getInstance().route(main, "ccim.provider.openNewPage", params, null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(IMNotificationSettingActivity.class, intent).setup().get();
    }
}
