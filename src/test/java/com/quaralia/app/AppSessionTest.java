/*
 * Tests a logged-in session against a FakePlatform that lets every login through and is stopped
 * after each test. The tests log in through their own logIn(). It matches AppDriver.loginScreen
 * plus a login, but returns the main screen's controller, so the gesture test can drive its
 * lifecycle. Assertions read toasts, dialog texts, the platform's recorded calls and
 * ConfigManager's login flag.
 */
package com.quaralia.app;

import static com.quaralia.app.AppDriver.click;
import static com.quaralia.app.AppDriver.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.view.ChangePwdActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.app.view.SettingActivity;
import com.quaralia.app.view.StartupActivity;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.gmcrypto.Sm2Util;
import com.quaralia.ui.component.lockpattern.activity.GestureLoginActivity;
import com.quaralia.ui.component.lockpattern.util.GestureLockUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A logged-in session: the password change the platform demands (its rules, then a new login),
 * logging out from the settings, the gesture lock on coming back to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    private FakePlatform platform;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        platform = new FakePlatform();
        driver = new AppDriver(platform);
        // Set before any screen opens, so the login step of every test succeeds.
        platform.loginGoesThrough("1");
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void aDemandedPasswordChangeFollowsThePolicyThenAsksForANewLogin() throws Exception {
        // forcemodifypwd 1 makes the app demand a change after login, which is why
        // ChangePwdActivity opens next. complexpassword 3 sets the rule tested below.
        platform.ok("getuserinfo_guid_v7", "{\"loginid\":\"zhangsan\",\"userguid\":\"u-1\",\"sequenceid\":\"1001\","
                + "\"forcemodifypwd\":\"1\",\"complexpassword\":\"3\"}");
        logIn();
        ChangePwdActivity change = driver.next(ChangePwdActivity.class);

        // New password and confirmation differ, so the app rejects them itself with the not-same
        // toast.
        fill(change, "old-Pass1", "abcdefgh", "abcdefgX");
        click(change.getWindow().getDecorView(), change.getString(R.string.save));
        assertEquals(change.getString(R.string.pwd_notsame_error), ShadowToast.getTextOfLatestToast());
        // Only lowercase letters means one kind of character, short of the three the rule asks
        // for.
        fill(change, "old-Pass1", "abcdefgh", "abcdefgh");
        click(change.getWindow().getDecorView(), change.getString(R.string.save));
        assertEquals("密码需要包含大小写字母、数字、特殊字符组合中的三种以上", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt reached the platform.
        assertFalse(platform.callNames().contains("personalpasswod_edit_v7"));

        // The answer is registered only now, after the local checks have been tested.
        platform.ok("personalpasswod_edit_v7", "{}");
        // Lowercase letters, uppercase letters and digits make three kinds, enough for the rule.
        fill(change, "old-Pass1", "abcDEF12", "abcDEF12");
        click(change.getWindow().getDecorView(), change.getString(R.string.save));
        driver.idleUntil(() -> platform.callNames().contains("personalpasswod_edit_v7"));
        // The last recorded call is the edit. The regex strips everything before its first brace,
        // leaving the JSON body.
        JSONObject sent = new JSONObject(platform.calls.get(platform.calls.size() - 1).replaceFirst("^[^{]*", ""));
        // the passwords go out SM2-encrypted with the platform's key
        assertEquals("zhangsan", sent.getString("loginid"));
        assertEquals("abcDEF12", Sm2Util.decrypt(FakePlatform.SM2_PRIVATE_KEY, sent.getString("newpwd")));
        assertEquals("old-Pass1", Sm2Util.decrypt(FakePlatform.SM2_PRIVATE_KEY, sent.getString("oldpwd")));

        // The success dialog follows the call's reply, so the test waits for its text.
        driver.idleUntil(() -> AppDriver.texts(latestDialog().getWindow().getDecorView())
                .contains(change.getString(R.string.pwd_change_success)));
        click(latestDialog(), change.getString(R.string.pwd_change_confirm));
        // Confirming sends the user back to the login screen with the session flag cleared.
        driver.next(OA_LoginActivity.class);
        assertFalse(ConfigManager.getInstance().isLogin());
    }

    @Test
    public void loggingOutFromTheSettingsEndsTheSession() throws Exception {
        logIn();
        SettingActivity settings = driver.open(SettingActivity.class, null).get();
        click(settings.getWindow().getDecorView(), settings.getString(R.string.user_btn_logout));
        click(latestDialog(), settings.getString(R.string.confirm));

        driver.next(OA_LoginActivity.class);
        assertFalse(ConfigManager.getInstance().isLogin());
        // The settings screen finishes itself as part of the logout.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theGestureLockShowsOnReturningAfterHalfAMinuteAway() throws Exception {
        ActivityController<MainActivity> main = logIn();
        // Enabled after login, so the lock applies to this session.
        GestureLockUtil.enableGestureLock();
        // A short trip to the background and back starts nothing, because too little time has
        // passed.
        main.pause().stop();
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(driver.app).getNextStartedActivity());

        // the rule the return runs, with the app's real clock: back after 31 s away
        AppApplication.redirectToUnlock(main.get(), System.currentTimeMillis() - 31000);
        driver.next(GestureLoginActivity.class);
    }

    /**
     * Logs in through the login screen as the start opens it, up to the main screen.
     */
    private ActivityController<MainActivity> logIn() throws Exception {
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        FrameDataStore.putEncryptedValue("PrivacyisAgree", "1");
        driver.open(StartupActivity.class, null);
        OA_LoginActivity login = driver.next(OA_LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_loginid)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // The controller is kept rather than the activity, so the caller can pause, stop and
        // resume it.
        ActivityController<MainActivity> main = driver.nextController(MainActivity.class);
        assertTrue(ConfigManager.getInstance().isLogin());
        return main;
    }

    /**
     * Only fills the three fields; the caller taps save.
     */
    private static void fill(ChangePwdActivity change, String old, String fresh, String again) {
        ((EditText) change.findViewById(R.id.et_oldpwd)).setText(old);
        ((EditText) change.findViewById(R.id.et_newpwd)).setText(fresh);
        ((EditText) change.findViewById(R.id.et_confirmnewpwd)).setText(again);
    }
}
