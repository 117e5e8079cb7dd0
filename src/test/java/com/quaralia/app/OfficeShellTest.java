/*
 * Checks the office shell's rules against a FakePlatform: each test sets its answers with ok, fail
 * and file, and every request is recorded in calls as its call name, a space, then its details.
 * setUp makes logins go through by default, and tearDown stops the platform. Helpers count calls
 * by name, run the main looper until a condition holds, open the login screen past the first-start
 * and privacy flags, and submit credentials. Tests drive screens through AppDriver, the JS bridge,
 * EventBus, broadcasts and the plugin router, then assert on views, toasts, dialogs, started
 * intents and the recorded calls.
 */
package com.quaralia.app;

import static com.quaralia.app.AppDriver.click;
import static com.quaralia.app.AppDriver.latestDialog;
import static com.quaralia.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaralia.app.changchun.view.CH_Ejsfragment;
import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.mine.DownloadParams;
import com.quaralia.app.view.AboutActivity;
import com.quaralia.app.view.ConfigActivity;
import com.quaralia.app.view.DownloadActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.app.view.MessageHistoryActivity;
import com.quaralia.app.view.NotificationSettingActivity;
import com.quaralia.app.view.StartupActivity;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ejs.EjsPageActionsTest;
import com.quaralia.epointpush.PushManager2;
import com.quaralia.epointpush.plugin.PushProvider;
import com.quaralia.message.config.MessageConfigManager;
import com.quaralia.plugin.PluginProvider;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.testtool.floatview.FloatWindow;
import com.quaralia.testtool.plugin.TestToolHandler;
import com.quaralia.ui.widget.SwitchButton;
import com.quaralia.ui.widget.progress.ProgressDialog;
import com.zallavo.libs.utils.sys.PushTokenUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The office shell's rules on its jobs' paths: the login lockout, the start-up version check, the
 * main screen's tab badges, update download and page results, an attachment downloaded once,
 * vendor push registration (and again on boot), the configuration screen's test tool switch, a
 * type's unread messages and a tap on one, and the new-message notification switches.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeShellTest {

    /**
     * Fresh for each test, so no answers or recorded calls carry over from one test to the next.
     */
    private FakePlatform platform;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        platform = new FakePlatform();
        driver = new AppDriver(platform);
        // Set before any test logs in, so a driver login reaches the main screen unless a test
        // overrides it.
        platform.loginGoesThrough("1");
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void fiveWrongPasswordsLockTheAccountForTenMinutes() throws Exception {
        // Every token call now fails with the wrong-password message, so each attempt counts as a
        // failure.
        platform.fail("token", "用户名或密码错误");
        OA_LoginActivity login = loginScreen();
        for (int i = 1; i <= 5; i++) {
            submit(login, "zhangsan", "wrong" + i);
            // An effectively final copy of i, needed by the lambda below.
            final int sent = i;
            // Each attempt must reach the platform, counted by its token calls, and show its
            // toast; the reset afterwards clears the toast so the next wait sees a new one.
            driver.idleUntil(() -> count("token") == sent && "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // the sixth attempt stays on the phone; another account still goes to the platform
        submit(login, "zhangsan", "secret");
        assertEquals(login.getString(R.string.login_locked), ShadowToast.getTextOfLatestToast());
        // Still five token calls: the locked attempt never reached the platform.
        assertEquals(5, count("token"));
        submit(login, "lisi", "wrong");
        // A different account is not locked, so its attempt is the sixth token call.
        driver.idleUntil(() -> count("token") == 6);
    }

    @Test
    public void theStartAsksThePlatformWhetherThisVersionIsSupported() throws Exception {
        // The version check fails with the platform's message, which the start-up screen must
        // show.
        platform.fail("checkmobileversion", "当前版本已停用，请升级");
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        driver.open(StartupActivity.class, null);
        // waitFor is used instead of idleUntil, so the main looper's clock is never advanced.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前版本已停用，请升级"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("mobile version:7.4.1"));
        // The recorded call must carry the app's version as the mobileversion parameter.
        assertTrue(platform.calls.toString(), platform.calls.toString().contains("checkmobileversion params={\"mobileversion\":\"7.4.1\"}"));
    }

    @Test
    public void aPagesBadgeShowsOnItsTab() throws Exception {
        MainActivity main = driver.logIn();
        ViewPager pager = main.findViewById(R.id.vp_main);
        Map<String, Object> badge = new HashMap<>();
        // The badge names the pager's page at index 1 by its fragment object.
        badge.put("fragment", ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1));
        badge.put("tips", 3);
        // EVENT_TYPE_4 carries the map of fragment and tips count to the main screen.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_4, badge));

        LinearLayout tabs = main.findViewById(R.id.ll_tab);
        // The count 3 shows on tab 1, the tab of that page, and not on tab 0.
        assertTrue(texts(tabs.getChildAt(1)).toString(), texts(tabs.getChildAt(1)).contains("3"));
        assertFalse(texts(tabs.getChildAt(0)).contains("3"));
    }

    @Test
    public void anUpdateDownloadShowsItsSizeInMegabytes() throws Exception {
        // The update answer points its url at the file the platform serves.
        platform.ok("checksoftwareupdate", "{\"versionname\":\"2.0\",\"message\":\"修复问题\",\"must\":0,\"url\":\""
                + platform.url("app-2.0.apk") + "\"}");
        // 307200 characters of 'a' form the package; 307200 / 1048576 = 0.29296875 MB, which the
        // dialog shows as 0.29M.
        platform.file("app-2.0.apk", new String(new char[307200]).replace('\0', 'a'));
        driver.logIn();
        // Baseline taken after login, since the login path may already have checked for an update.
        long checks = count("checksoftwareupdate");
        AboutActivity about = driver.open(AboutActivity.class, null).get();
        // Opening the about screen must make exactly one more check.
        driver.idleUntil(() -> count("checksoftwareupdate") == checks + 1);
        click(about.getWindow().getDecorView(), about.getString(R.string.about_checkupdate_item));
        driver.idleUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains("修复问题"));
        click(latestDialog(), about.getString(R.string.update_now));
        // the progress shows while the package downloads, and closes when it is in
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        TextView size = ShadowDialog.getLatestDialog().findViewById(R.id.progress_number);
        // the dialog draws its numbers through its handler, which may run after the dialog closed
        driver.idleUntil(() -> size.getText().toString().endsWith("/0.29M"));
    }

    @Test
    public void theHomePageGetsThePeopleChosenInThePickerItOpened() throws Exception {
        MainActivity main = driver.logIn();
        CH_Ejsfragment home = (CH_Ejsfragment) main.getSupportFragmentManager().findFragmentByTag("home");
        home.getPresenter().getJsBridgeAuth().callJava(home, "EpointJSBridge://util:3001/invokePluginApi?"
                + "{\"path\":\"workplatform.provider.openNewPage\",\"dataMap\":{\"method\":\"goSelectPerson\"}}");
        // The request code 3001 is the number that follows util: in the bridge call.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChoosePersonActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(3001, picker.requestCode);

        Intent chosen = new Intent().putExtra("resultData", "[{\"userguid\":\"u-2\",\"displayname\":\"李四\"}]");
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        // The page's answer for callback 3001 must hold the chosen person's displayname inside
        // result.resultData.
        assertEquals("李四", EjsPageActionsTest.answer(home, "3001").getJSONObject("result")
                .getJSONArray("resultData").getJSONObject(0).getString("displayname"));
    }

    /** An attachment a page hands on (goDownloadFile) is downloaded once: asked for again, it shows 打开 and 发送 at once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anAttachmentDownloadedOnceOpensWhenThePageAsksForItAgain() throws Exception {
        // The attachment's contents are served under report.docx, and each fetch is recorded as a
        // call.
        platform.file("report.docx", "第四季度工作报告");
        MainActivity main = driver.logIn();
        CH_Ejsfragment home = (CH_Ejsfragment) main.getSupportFragmentManager().findFragmentByTag("home");
        String call = "EpointJSBridge://util:3002/invokePluginApi?{\"path\":\"workplatform.provider.openNewPage\",\"dataMap\":"
                + "{\"method\":\"goDownloadFile\",\"url\":\"" + platform.url("report.docx") + "\",\"filename\":\"第四季度工作报告.docx\"}}";
        home.getPresenter().getJsBridgeAuth().callJava(home, call);
        DownloadActivity first = driver.next(DownloadActivity.class);
        click(first.getWindow().getDecorView(), first.getString(R.string.app_download_start));
        // The send button shows once the first download has finished.
        driver.idleUntil(() -> first.findViewById(R.id.btn_send).isShown());
        first.finish();
        // Counts fetches of the file after the first download, so the second request can be
        // checked against it.
        long downloads = count("report.docx");

        home.getPresenter().getJsBridgeAuth().callJava(home, call);
        DownloadActivity again = driver.next(DownloadActivity.class);
        assertEquals(again.getString(R.string.myfile_open), ((TextView) again.findViewById(R.id.btn_action)).getText().toString());
        assertTrue(again.findViewById(R.id.btn_send).isShown());
        // An unchanged count means the second request was answered from the stored file without
        // fetching again.
        assertEquals(downloads, count("report.docx"));
    }

    /** A preview address is given the user's replacement host when the user info names one. */
    @Test
    public void thePreviewAddressTakesTheReplacementHost() {
        // The user info's previewurl begins with the value of repalceurl; that part is swapped for
        // previebnwurl, and fname=a.doc is placed before the furl value.
        ConfigManager.getInstance().setUserInfo("{\"previewurl\":\"http://out:8080/view?furl=\","
                + "\"repalceurl\":\"http://out:8080\",\"previebnwurl\":\"http://in:9090\"}");
        DownloadParams params = new DownloadParams(new Intent().putExtra("url", "http://files/a.doc").putExtra("filename", "a.doc"));
        assertEquals("http://in:9090/view?fname=a.doc&furl=http://files/a.doc", params.getPreviewUrl());
    }

    @Test
    public void aPhonesVendorPushGivesATokenThatGoesToThePlatformAndIm() throws Exception {
        driver.logIn();
        // Message calls are pointed at the platform so the token upload is recorded.
        MessageConfigManager.getInstance().getConfig().messageresturl = platform.url("rest/message");
        platform.ok("updateiosdevicenum_v7", "{}");
        Map<String, String> params = new HashMap<>();
        params.put("method", "registerPush");
        params.put("isreregister", "1");
        // the second vivo registration finds its token already stored: it is answered and sent again
        for (String vendor : new String[]{"OPPO", "HUAWEI", "Xiaomi", "Meizu", "vivo", "vivo"}) {
            // The manufacturer is set before each init, so every pass registers as a different
            // phone.
            ShadowBuild.setManufacturer(vendor);
            PushManager2.getInstance().init(driver.app);
            // A one-element array lets the callbacks hand back either the token or the failure
            // message.
            final String[] answer = new String[1];
            PluginManager.getInstance().route(driver.app, "epointpush.provider.operation", params, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject data) {
                    answer[0] = data.get("token").getAsString();
                }

                @Override
                public void onFailure(int code, String msg, JsonObject data) {
                    answer[0] = msg;
                }
            });
            // Registration answers asynchronously, so the main looper runs until a callback has
            // filled the slot.
            waitFor(() -> answer[0] != null);
            if (vendor.equals("OPPO")) {
                // this build names no OPPO app key
                assertEquals("参数不完整", answer[0]);
                continue;
            }
            // The token is 32 lowercase hex digits, a semicolon, then the manufacturer
            // lower-cased; the same value is stored under epointPushToken.
            assertTrue(answer[0], answer[0].matches("[0-9a-f]{32};" + vendor.toLowerCase()));
            assertEquals(answer[0], FrameDataStore.getEncryptedValue("epointPushToken"));
            // The newest recorded call must be the upload of this token as devicenumber.
            String upload = platform.calls.get(platform.calls.size() - 1);
            assertTrue(upload, upload.startsWith("updateiosdevicenum_v7 ") && upload.contains("\"devicenumber\":\"" + answer[0] + "\""));
            if (vendor.equals("HUAWEI")) {
                // For that manufacturer, PushTokenUtils holds the token without its suffix.
                assertEquals(answer[0].replace(";huawei", ""), PushTokenUtils.getToken());
            }
        }
    }

    @Test
    public void theDebugSwitchFollowsTheTestToolItOpensAndCloses() throws Exception {
        AboutActivity about = driver.open(AboutActivity.class, null).get();
        // Ten clicks on the icon, each followed by a looper run, open the configuration screen.
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.iv_icon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ConfigActivity config = driver.next(ConfigActivity.class);
        SwitchButton debug = config.findViewById(R.id.tb_debug);
        try {
            // without the overlay permission: 开启 asks for it in the system's settings, the switch stays off
            click(config.getWindow().getDecorView(), config.getString(R.string.app_config_testtool));
            click(latestDialog(), "开启");
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(driver.app).getNextStartedActivity().getAction());
            assertFalse(debug.isChecked());

            // Once the overlay permission is granted, each click on the test tool entry toggles
            // the switch.
            ShadowSettings.setCanDrawOverlays(true);
            click(config.getWindow().getDecorView(), config.getString(R.string.app_config_testtool));
            assertTrue(debug.isChecked());
            click(config.getWindow().getDecorView(), config.getString(R.string.app_config_testtool));
            assertFalse(debug.isChecked());
            // Switching off also closes the test tool.
            assertFalse(TestToolHandler.isOpen);
        } finally {
            // The float window is dismissed and its callback cleared even on failure, so later
            // tests start without it.
            FloatWindow.dismiss(driver.app);
            FloatWindow.callBack = null;
        }
    }

    @Test
    public void aTypesUnreadMessagesShowTheirMarkAndATapWithoutALinkMarksOneRead() throws Exception {
        driver.logIn();
        MessageConfigManager.getInstance().getConfig().messageresturl = platform.url("rest/message");
        // Two unread messages; only the second has pushinfo, so the first has no link.
        platform.ok("listallmessagebytype_v7", "{\"infolist\":["
                + "{\"messageguid\":\"m-1\",\"title\":\"会议室变更\",\"sendtime\":\"2026-12-01 09:00\",\"status\":0},"
                + "{\"messageguid\":\"m-2\",\"title\":\"年度总结\",\"sendtime\":\"2026-12-02 09:00\",\"status\":0,"
                + "\"pushinfo\":{\"url\":\"https://oa.example/summary\",\"title\":\"年度总结\"}}]}");
        platform.ok("setstatus_v7", "{}");
        Activity history = driver.open(MessageHistoryActivity.class,
                new Intent().putExtra("typeid", "t-1").putExtra("typename", "通知")).get();
        ListView list = history.findViewById(R.id.lv);
        driver.idleUntil(() -> list.getAdapter().getCount() == 2);
        // the type's unread messages (a message read leaves the list), each with its mark
        String listed = platform.calls.stream().filter(c -> c.startsWith("listallmessagebytype_v7 ")).findFirst().orElse("");
        // The listing must request status 0, the unread messages.
        assertTrue(listed, listed.contains("\"status\":0"));
        // The second row's unread mark is visible.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tips).getVisibility());

        // Tapping the first message, which has no link, marks it read, and it then leaves the
        // list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.idleUntil(() -> list.getAdapter().getCount() == 1);
        String marked = platform.calls.stream().filter(c -> c.startsWith("setstatus_v7 ")).findFirst().orElse("");
        // The status call must name m-1 and set status 1.
        assertTrue(marked, marked.contains("\"messageguid\":\"m-1\"") && marked.contains("\"status\":1"));
        assertFalse(texts(list).contains("会议室变更"));
    }

    @Test
    public void newMessageNotificationsShowEachTypesSwitchAndTurnOneOff() throws Exception {
        driver.logIn();
        MessageConfigManager.getInstance().getConfig().messageresturl = platform.url("rest/message");
        // One type is enabled and one disabled, so the two switches start out different.
        platform.ok("listallmessagetype_v7", "{\"infolist\":[{\"typeid\":\"t-1\",\"typename\":\"通知公告\",\"isenable\":1},"
                + "{\"typeid\":\"t-2\",\"typename\":\"待办流程\",\"isenable\":0}]}");
        platform.ok("setisenable_v7", "{}");
        Activity settings = driver.open(NotificationSettingActivity.class, null).get();
        ListView list = settings.findViewById(R.id.lv);
        // Both type rows must be laid out before their switches are read.
        driver.idleUntil(() -> list.getChildCount() == 2);
        SwitchButton notices = list.getChildAt(0).findViewById(R.id.sb);
        assertTrue(notices.isChecked());
        assertFalse(((SwitchButton) list.getChildAt(1).findViewById(R.id.sb)).isChecked());

        notices.performClick();
        driver.idleUntil(() -> count("setisenable_v7") == 1);
        String set = platform.calls.get(platform.calls.size() - 1);
        // Turning off the first type sends its typeid with isenable as the string "0".
        assertTrue(set, set.contains("\"typeid\":\"t-1\"") && set.contains("\"isenable\":\"0\""));
    }

    @Test
    public void onBootThePushPluginsProviderIsRegisteredAgain() throws Exception {
        // The provider registered before the broadcast, kept for comparison.
        PluginProvider registered = PluginManager.getInstance().getPlugins().get("epointpush.provider");
        driver.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        PluginProvider now = PluginManager.getInstance().getPlugins().get("epointpush.provider");
        // After boot a new PushProvider instance replaces the earlier one.
        assertTrue(String.valueOf(now), now instanceof PushProvider && now != registered);
    }

    private long count(String call) {
        // Matching the name plus a space keeps one call name from counting another that begins
        // with it.
        return platform.calls.stream().filter(c -> c.startsWith(call + " ")).count();
    }

    /**
     * Runs the main thread, without moving its clock, until the condition holds (10 s at most).
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of 10 ms each, about 10 s; each round runs due main-thread tasks,
        // then sleeps so background threads can progress.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so a timeout fails here.
        assertTrue(condition.call());
    }

    private OA_LoginActivity loginScreen() throws Exception {
        // Both stored flags let start-up go straight on to the login screen.
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        FrameDataStore.putEncryptedValue("PrivacyisAgree", "1");
        driver.open(StartupActivity.class, null);
        return driver.next(OA_LoginActivity.class);
    }

    private static void submit(OA_LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_loginid)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // The looper is run right after the click, so a locally decided result such as the lock
        // toast is shown before the caller checks it.
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOptionalUpdatePutOffOnTheLoginScreenIsNotOfferedAgainThatDay() throws Exception {
        // An optional update with an empty url; it is offered on the login screen.
        platform.ok("checksoftwareupdate", "{\"versionname\":\"2.0\",\"message\":\"修复问题\",\"must\":0,\"url\":\"\"}");
        OA_LoginActivity login = loginScreen();
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> offered = texts(latestDialog().getWindow().getDecorView());
        assertTrue(offered.toString(), offered.containsAll(Arrays.asList("发现新版本:V2.0", "修复问题",
                login.getString(R.string.update_now), login.getString(R.string.not_remind_today))));
        // Choosing not to be reminded today closes the dialog.
        click(latestDialog(), login.getString(R.string.not_remind_today));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // started again that day: the login screen does not ask the platform, and the login goes on
        submit(loginScreen(), "zhangsan", "secret");
        driver.next(MainActivity.class);
        // One update check in all: only the first login screen asked.
        assertEquals(1, count("checksoftwareupdate"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
