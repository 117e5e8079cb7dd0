/*
 * Drives the app with Robolectric from the Application and launcher through login to the main
 * screen, and checks the start's other endings. Each test gets a new FakePlatform HTTP server and
 * an AppDriver built on it. A test first sets the platform's replies, then opens an activity and
 * follows the screens it starts with driver.next and idleUntil. It then checks the order and
 * bodies of the calls in platform.calls. State that lasts between screens sits in the
 * FrameDataStore and ConfigManager singletons. Tests seed those singletons to choose the start's
 * branch: first start, privacy already agreed, or already logged in.
 */
package com.quaralia.app;

import static com.quaralia.app.AppDriver.click;
import static com.quaralia.app.AppDriver.latestDialog;
import static com.quaralia.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.crash.CrashManager;
import com.quaralia.app.view.DeviceCheckActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.app.view.StartupActivity;
import com.quaralia.app.widget.sendto.SendToActivity;
import com.quaralia.app.widget.sendto.SendToCheckActivity;
import com.quaralia.app.widget.sendto.SendToUtil;
import com.quaralia.app.widget.verifycode.VerifyCodeView;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.component.scan.ScanCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app as Android starts it: the manifest's Application, the launcher, the login against the
 * platform's interfaces (on this machine), the main screen's tabs; and the start's other ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A fresh server per test, so the recorded calls and replies never carry over from another
     * test.
     */
    private FakePlatform platform;
    private AppDriver driver;
    private Application app;

    /**
     * The platform is built before the driver because the driver takes it, and app is the
     * Application that driver holds.
     */
    @Before
    public void setUp() throws Exception {
        platform = new FakePlatform();
        driver = new AppDriver(platform);
        app = driver.app;
    }

    @After
    public void tearDown() {
        // Stopping frees the server's port and its thread once the test is done.
        platform.stop();
    }

    @Test
    public void firstStartGoesThroughGuideAndLoginToTheMainScreen() throws Exception {
        // The manifest's Application class is in use, and its start registered the "ejs" provider
        // with the plugin router.
        assertTrue(app instanceof AppApplication);
        assertTrue(PluginManager.getInstance().isRegister("ejs", "provider"));
        // "1" goes into the getqxkz reply as isshoutxl, which the tab check at the end expects as
        // the 通讯录 tab being present.
        platform.loginGoesThrough("1");

        // The launcher intent comes from the package manager, so the manifest's launcher entry is
        // what opens the startup screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartupActivity startup = driver.open(StartupActivity.class, launch).get();
        ViewPager guide = startup.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Clicking the first guide page makes no platform call; the click on page 1 is what moves
        // on to the login screen.
        startup.onPageClick(guide, 0);
        assertTrue(platform.calls.isEmpty());
        startup.onPageClick(guide, 1);

        OA_LoginActivity login = driver.next(OA_LoginActivity.class);
        // the login screen checks for an update
        driver.idleUntil(() -> platform.callNames().equals("getappparams,checkmobileversion,checksoftwareupdate"));
        // After the guide the first-start flag is "1"; other tests store it themselves to skip the
        // guide.
        assertEquals("1", FrameDataStore.getEncryptedValue(AppConfigKeys.KEY_IS_FIRST));
        // the privacy notice (the app's own page) takes half the screen above the buttons
        EJSWebView notice = AppDriver.find(latestDialog().getWindow().getDecorView(), EJSWebView.class);
        assertEquals("file:///android_asset/conceal.html", shadowOf(notice.getSystemWebView()).getLastLoadedUrl());
        // The notice's height is half the display's pixel height, so a 1920-pixel-high display
        // gives 960.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 2, notice.getHeight());
        // Agreeing stores PrivacyisAgree as "1"; loginScreen and shareAndLogIn store it ahead so
        // the dialog doesn't appear.
        click(latestDialog(), app.getString(R.string.privacy_agree));
        assertEquals("1", FrameDataStore.getEncryptedValue("PrivacyisAgree"));

        // With the id field empty the button only shows the login_id_empty toast and makes no
        // call.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.login_id_empty), ShadowToast.getTextOfLatestToast());
        // Runs the main looper's pending work from the first click before the fields are filled
        // and the button is pressed again.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_loginid)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();

        MainActivity main = driver.next(MainActivity.class);
        // the main screen goes on with its own calls (contacts tab, update check)
        assertTrue(platform.callNames(), platform.callNames().startsWith("getappparams,checkmobileversion,checksoftwareupdate,token,getuserinfo_guid_v7,checkuser,getqxkz"));
        assertTrue(platform.calls.get(3), platform.calls.get(3).contains("username=zhangsan"));
        assertTrue(ConfigManager.getInstance().isLogin());
        assertEquals("u-1", ConfigManager.getInstance().getUserInfo().optString("userguid"));
        // The password is kept in the encrypted store; the logged-in start test relies on it to
        // log in again.
        assertEquals("secret", FrameDataStore.getEncryptedValue("userpwd"));
        // Six tabs including 通讯录, because getqxkz answered isshoutxl "1".
        assertEquals("[首页, 消息, 通讯录, 群组, 我的电脑, 我的]", tabs(main).toString());
    }

    @Test
    public void untrustedDeviceIsVerifiedWithACodeBeforeTheMainScreen() throws Exception {
        // The flow reaches the device check through untrustedDeviceCheck, as in the scan and
        // shared-file tests.
        DeviceCheckActivity check = untrustedDeviceCheck();
        VerifyCodeView code = check.findViewById(R.id.verifycode);
        // The first code is refused with status code 0. The test expects the app's own
        // device_verify_code_error text in the latest dialog.
        platform.fail("addreliabledevice", "验证码无效");
        code.setText(check, "123456");
        // The test first waits for the call itself, then for the dialog its failure brings.
        driver.idleUntil(() -> platform.callNames().endsWith("addreliabledevice"));
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.device_verify_code_error)));

        // ok replaces the failing reply under the same name, so the second code gets status 1.
        platform.ok("addreliabledevice", "{}");
        code.setText(check, "654321");
        driver.next(MainActivity.class);
        assertEquals("secret", FrameDataStore.getEncryptedValue("userpwd"));
        // Keeps the last addreliabledevice call, since the first carried the refused code. That
        // call must hold the second code and the userguid u-1 from the getuserinfo_guid_v7 reply.
        String added = "";
        for (String call : platform.calls) {
            added = call.startsWith("addreliabledevice") ? call : added;
        }
        assertTrue(added, added.contains("654321"));
        assertTrue(added.contains("u-1"));
    }

    /** zhangsan logs in on a device the platform doesn't trust yet: the device check opens. */
    private DeviceCheckActivity untrustedDeviceCheck() throws Exception {
        // checkuser is set after loginGoesThrough. The other order would overwrite code 1010 with
        // loginGoesThrough's code 1 and skip the device check.
        platform.loginGoesThrough("1");
        platform.ok("checkuser", "{\"code\":1010,\"desc\":\"\"}");
        OA_LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_loginid)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        return driver.next(DeviceCheckActivity.class);
    }

    @Test
    public void theDeviceChecksScanOpensOnceTheCameraIsAllowed() throws Exception {
        DeviceCheckActivity check = untrustedDeviceCheck();

        // The scan button asks for permission first. The scan screen starts only once the result
        // comes back granted.
        check.findViewById(R.id.btn_scan).performClick();
        // the system asks; the user allows the camera, and nothing else
        ShadowActivity.PermissionsRequest asked = shadowOf(check).getLastRequestedPermission();
        // Exactly one permission is asked for: the camera.
        assertEquals("[" + Manifest.permission.CAMERA + "]", Arrays.toString(asked.requestedPermissions));
        // The grant goes into the shadow application before the result is delivered, so later
        // permission checks in the app also see it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        check.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The scan screen is the next started activity, and the device check stays open behind it.
        assertEquals(new ComponentName(app, ScanCaptureActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertFalse(check.isFinishing());
    }

    @Test
    public void rejectedPasswordKeepsTheLoginScreenWithThePlatformsText() throws Exception {
        platform.loginGoesThrough("1");
        // The token request fails with the platform's text, which the test expects to appear
        // unchanged as a toast.
        platform.fail("token", "用户名或密码错误");
        OA_LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_loginid)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();

        driver.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing follows the failed token call: no user info, no device check and no feature
        // flags.
        assertEquals("getappparams,checkmobileversion,checksoftwareupdate,token", platform.callNames());
        assertFalse(ConfigManager.getInstance().isLogin());
        // No activity was started, so the login screen stays.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loggedInUserIsLoggedInAgainAtStartOrSentToTheLogin() throws Exception {
        // "0" hides the contacts tab. The flag, user info, login state and password stored next
        // make the startup screen log in again on its own, without the guide or the login screen.
        platform.loginGoesThrough("0");
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        ConfigManager.getInstance().setUserInfo("{\"loginid\":\"zhangsan\",\"userguid\":\"u-1\"}");
        ConfigManager.getInstance().setLogin(true);
        FrameDataStore.putEncryptedValue("userpwd", "secret");

        driver.open(StartupActivity.class, null);
        MainActivity main = driver.next(MainActivity.class);
        // No checksoftwareupdate on this path, so token is index 2 and its body carries the stored
        // login id.
        assertTrue(platform.callNames(), platform.callNames().startsWith("getappparams,checkmobileversion,token,getqxkz"));
        assertTrue(platform.calls.get(2), platform.calls.get(2).contains("username=zhangsan"));
        // Five tabs: 通讯录 is gone because getqxkz answered isshoutxl "0".
        assertEquals("[首页, 消息, 群组, 我的电脑, 我的]", tabs(main).toString());

        // With the stored token refused, a second start falls back to the login screen.
        platform.fail("token", "令牌已失效");
        driver.open(StartupActivity.class, null);
        driver.next(OA_LoginActivity.class);
    }

    @Test
    public void withoutThePlatformTheStartEndsWithAMessage() throws Exception {
        // The server is stopped before the start, so the config request can't connect.
        platform.stop();
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        StartupActivity startup = driver.open(StartupActivity.class, null).get();

        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = latestDialog();
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // the last error of the config request, kept in place of the general exit text
        assertTrue(texts.toString(), texts.contains("网络连接失败，请检查网络"));
        // Clicks the dialog's last text, taken as its button. The start then ends with no activity
        // started.
        click(dialog, texts.get(texts.size() - 1));
        assertTrue(startup.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFileSharedWhileLoggedOutGoesOnToTheSendScreenAfterTheLogin() throws Exception {
        platform.loginGoesThrough("1");
        // The file is shared while logged out and then the user logs in; SendToUtil must then hold
        // the shared file's path.
        File shared = shareAndLogIn();
        driver.next(SendToActivity.class);
        assertEquals(shared.getPath(), SendToUtil.getInstance().sendFileUrl);
    }

    @Test
    public void aFileSharedWhileLoggedOutGoesOnToTheSendScreenAfterTheDeviceCheck() throws Exception {
        platform.loginGoesThrough("1");
        // Both device-check replies are set ahead, so the shared file has to survive the login and
        // the device check.
        platform.ok("checkuser", "{\"code\":1010,\"desc\":\"\"}");
        platform.ok("addreliabledevice", "{}");
        File shared = shareAndLogIn();
        DeviceCheckActivity check = driver.next(DeviceCheckActivity.class);
        ((VerifyCodeView) check.findViewById(R.id.verifycode)).setText(check, "654321");
        driver.next(SendToActivity.class);
        assertEquals(shared.getPath(), SendToUtil.getInstance().sendFileUrl);
    }

    @Test
    public void aCrashIsLoggedAndSentToThePlatformAtTheNextStart() throws Exception {
        platform.loginGoesThrough("1");
        platform.ok("uploaderrorlog", "{}");
        // The app's start installed CrashManager as the default handler for uncaught exceptions.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashManager);
        // Called directly on a new, unstarted thread, so nothing is thrown. The handler writes the
        // exception to FrameDataStore's crash logs.
        handler.uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        assertTrue(FrameDataStore.getCrashLogs(), FrameDataStore.getCrashLogs().contains("IllegalStateException: boom"));

        // The next start runs through loginScreen. Uploading empties the crash logs, and the test
        // waits on that before looking at the uploaderrorlog call.
        loginScreen();
        driver.idleUntil(() -> FrameDataStore.getCrashLogs().isEmpty());
        assertTrue(platform.callNames(), platform.callNames().contains("uploaderrorlog"));
        assertTrue(platform.calls.toString(), platform.calls.toString().contains("IllegalStateException: boom"));
    }

    /**
     * The login screen as the start opens it: the config loaded, the update checked, the privacy
     * policy agreed.
     */
    private OA_LoginActivity loginScreen() throws Exception {
        // Both flags skip the guide and the privacy dialog. The wait for checksoftwareupdate means
        // the login screen's start calls are done before the caller goes on.
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        FrameDataStore.putEncryptedValue("PrivacyisAgree", "1");
        driver.open(StartupActivity.class, null);
        OA_LoginActivity login = driver.next(OA_LoginActivity.class);
        driver.idleUntil(() -> platform.callNames().contains("checksoftwareupdate"));
        return login;
    }

    /**
     * Shares a file from another app while logged out, and logs in on the login screen the start
     * opens for it.
     */
    private File shareAndLogIn() throws Exception {
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        FrameDataStore.putEncryptedValue("PrivacyisAgree", "1");
        File shared = new File(app.getCacheDir(), "report.pdf");
        new FileOutputStream(shared).close();
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // The class is set explicitly, so the share opens SendToCheckActivity without intent
        // resolution.
        send.setClass(app, SendToCheckActivity.class);
        driver.open(SendToCheckActivity.class, send);

        // Logged out, the share screen starts the startup screen, which then opens the login
        // screen.
        driver.next(StartupActivity.class);
        OA_LoginActivity login = driver.next(OA_LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_loginid)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        return shared;
    }

    /**
     * Collects the texts of each child of the tab bar in order; a child with several texts adds
     * them all.
     */
    private static List<String> tabs(MainActivity main) {
        LinearLayout bar = main.findViewById(R.id.ll_tabbar);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.addAll(texts(bar.getChildAt(i)));
        }
        return tabs;
    }
}
