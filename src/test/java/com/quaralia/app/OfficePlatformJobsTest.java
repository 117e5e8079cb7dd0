/*
 * Drives the app under Robolectric against a PlatformServer started on a free port over the JSON
 * data file, and checks where each office job leads: home-grid modules and shortcuts, a message's
 * link, the group screen's members, tabs and person picker, the contact detail screen, a mini
 * program, a notification pushed over MQTT and a forced password change. setUp parses the file's
 * app object so tests can reuse its device code and MQTT account, then starts the server and
 * points an AppDriver at its rest base. Most tests log in, wait until the expected texts show,
 * act, then check the next started intent or the list rows. tearDown stops the push service first,
 * then the broker, then the server.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralia.app.changchun.view.CH_Ejsfragment;
import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.view.CardFragment;
import com.quaralia.app.view.ChangePwdActivity;
import com.quaralia.app.view.ContactDetailActivity;
import com.quaralia.app.view.ContactFragment;
import com.quaralia.app.view.ContactGroupActivity;
import com.quaralia.app.view.FileManageActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.app.view.MessageFragment;
import com.quaralia.app.view.MessageHistoryActivity;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.presenter.ChoosePersonPresenter;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonSearchActivity;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSWebLoader;
import com.quaralia.message.service.MessageMqttService;
import com.quaralia.ui.baseactivity.control.SearchBarController;
import com.quaralia.ui.widget.previewimage.PhotoPagerActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import platform.PlatformServer;

/**
 * The office jobs behind the main screen, logged in as zhangsan against the office platform's
 * replacement (stubs/platform, on its data file): a module of the home grid, a message's link,
 * my address-book group's members (and its tabs), the contact's mail button, a mini program from
 * the platform's config, a message pushed through the MQTT broker, and a forced password change.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficePlatformJobsTest {

    /**
     * Read on both sides: setUp parses its app object for credentials, and PlatformServer.start
     * serves from the same file, so test and server agree on every value.
     */
    private static final File DATA = new File("stubs/platform/platform-data.json");
    private PlatformServer platform;
    private AppDriver driver;
    /**
     * The data file's app object, the source of device-code, mqtt-username, mqtt-password and
     * commonparams.message-mqtt-uri.
     */
    private JsonObject app;
    /**
     * Set only by the MQTT test; it stays null elsewhere, and tearDown then skips stopping it.
     */
    private MqttBroker broker;
    /**
     * Controller of the push service the MQTT test builds from the intent the app started;
     * tearDown destroys it when it is non-null.
     */
    private ServiceController<MessageMqttService> push;

    @Before
    public void setUp() throws Exception {
        // The try-with-resources closes the reader before the server opens the same file.
        try (Reader reader = new InputStreamReader(Files.newInputStream(DATA.toPath()), StandardCharsets.UTF_8)) {
            app = new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("app");
        }
        // Port 0 lets the server take any free port; port() reads it back so the driver's base
        // address can be built.
        platform = PlatformServer.start(0, DATA);
        driver = new AppDriver(null, "http://127.0.0.1:" + platform.port() + "/rest/");
        // the platform trusts a device by its ANDROID_ID
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() throws Exception {
        // push is non-null only after the MQTT test built the service.
        if (push != null) {
            // the service's own stop, which disconnects its client on a thread of its own
            push.destroy();
            // The broker and the server are stopped only after this wait, once the service's
            // mqttClient field, read by reflection, has become null.
            driver.idleUntil(() -> ReflectionHelpers.getField(push.get(), "mqttClient") == null);
        }
        if (broker != null) {
            broker.stop();
        }
        // The platform is stopped last, after anything that could still be calling it.
        platform.stop();
    }

    private MainActivity logIn() throws Exception {
        // Uses the data file's device-code; the account itself is whatever AppDriver's logIn
        // picks.
        return driver.logIn("Zs@123456", app.get("device-code").getAsString());
    }

    private Intent nextStarted() {
        // Pops one recorded activity start from the application's shadow, so each call consumes an
        // intent; it returns null when nothing more was started.
        return shadowOf(driver.app).getNextStartedActivity();
    }

    @Test
    public void aModuleOfTheHomeGridOpensItsPageOrScreen() throws Exception {
        MainActivity main = logIn();
        View home = AppDriver.fragment(main, CardFragment.class).getView();
        // Both labels must show before any click, since click finds its target by text in the view
        // tree.
        driver.idleUntil(() -> texts(home).contains("通知公告") && texts(home).contains("我的分组"));

        click(home, "通知公告");
        Intent page = nextStarted();
        assertEquals(EJSWebLoader.class.getName(), page.getComponent().getClassName());
        String url = ((EJSBean) page.getSerializableExtra("bean")).pageUrl;
        // Only the page path is checked as a prefix, so anything appended after it is accepted.
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/h5/mobileapp/pages/notice/list.html"));

        click(home, "我的分组");
        assertEquals(ContactGroupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aMessageOpensItsLink() throws Exception {
        MainActivity main = logIn();
        // The message tab is reached by clicking its label inside the tab bar.
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_message));
        ListView types = AppDriver.fragment(main, MessageFragment.class).getView().findViewById(R.id.lv);
        driver.idleUntil(() -> texts(types).toString().contains("通知公告"));
        // The view argument is null and the position is a child index from position(), which
        // equals the adapter position only while the list shows its first row.
        types.performItemClick(null, position(types, "通知公告"), 0);
        Activity history = driver.next(MessageHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv);
        driver.idleUntil(() -> texts(list).contains("年度工作会议通知"));

        int meeting = position(list, "年度工作会议通知");
        // This time the row's own view is passed along with its index.
        list.performItemClick(list.getChildAt(meeting), meeting, 0);
        Intent page = nextStarted();
        assertEquals(EJSWebLoader.class.getName(), page.getComponent().getClassName());
        // The detail page address must carry the message's guid, m-1, as its messageguid query
        // value.
        assertEquals("http://127.0.0.1:8080/h5/mobileapp/pages/notice/detail.html?messageguid=m-1",
                ((EJSBean) page.getSerializableExtra("bean")).pageUrl);
    }

    /**
     * Returns the index of the first child view whose texts contain the text; it scans child
     * views, not adapter items, and throws an AssertionError listing the texts when none match.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private ContactGroupActivity myGroups(MainActivity main) throws Exception {
        // The contact tab and then the my-group entry are found by their string resources, so the
        // path follows the app's current wording.
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_contact));
        click(AppDriver.fragment(main, ContactFragment.class).getView(), main.getString(R.string.contact_my_group));
        return driver.next(ContactGroupActivity.class);
    }

    /**
     * Reads adapter items rather than views, so rows off screen count too: a row map holding
     * objectguid is a member and yields its objectname, any other map yields its groupname.
     */
    private static List<String> rows(ExpandableListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            // String.valueOf turns a missing key into the text "null" instead of throwing.
            rows.add(String.valueOf(row.containsKey("objectguid") ? row.get("objectname") : row.get("groupname")));
        }
        return rows;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void myGroupShowsItsMembersByNameAndTakesLisiBack() throws Exception {
        ContactGroupActivity groups = myGroups(logIn());
        ExpandableListView list = groups.findViewById(R.id.elv);
        // The expected flat order is the group header, its two members, then the add row.
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("常用同事", "李四", "王五", "添加人员")));

        // A long click at flat position 1, the first member, is sent straight to the listener with
        // a null view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("确认是否删除李四?"));
        // Confirming the dialog deletes the member; the wait below checks the server's answer has
        // been reloaded into the list.
        click(latestDialog(), groups.getString(R.string.confirm));
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("常用同事", "王五", "添加人员")));
        // the add row, laid out on the row that showed 王五, shows no name circle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // getChildAt(2) is the third visible row view, which now holds the add row instead of a
        // member.
        assertEquals(Arrays.asList("添加人员"), texts(list.getChildAt(2)));
        assertEquals(null, list.getChildAt(2).findViewById(R.id.iv_head).getBackground());

        // Flat position 2 is now the add row, and clicking it starts the person picker.
        list.performItemClick(null, 2, 2);
        Intent picker = nextStarted();
        assertEquals(ChoosePersonActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer is delivered directly: resultData is a JSON array of chosen users,
        // here one userguid, and the re-added member then appears just above the add row.
        shadowOf(groups).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("resultData", "[{\"userguid\":\"u-lisi\"}]"));
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("常用同事", "王五", "李四", "添加人员")));
    }

    /** The picker keeps one 李四 when one choice has his userguid and IM id, the other his IM id alone. */
    @Test
    public void thePickerKeepsOneLisiChosenByGuidAndByImId() {
        // The two choices share a sequenceid; only the first also carries a userguid.
        UserBean byGuid = new UserBean();
        byGuid.userguid = "u-lisi";
        byGuid.sequenceid = "s-lisi";
        UserBean byImId = new UserBean();
        byImId.sequenceid = "s-lisi";
        // Built with two nulls, since only syncOrderResultData and getChoosedUser are used here.
        ChoosePersonPresenter picker = new ChoosePersonPresenter(null, null);
        // Of the three lists passed, only the middle one holds anything.
        picker.syncOrderResultData(new ArrayList<>(), new ArrayList<>(Arrays.asList(byGuid, byImId)), new ArrayList<>());
        assertEquals(1, picker.getChoosedUser().size());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void thePickersClearedSearchShowsItsHistoryAgain() throws Exception {
        ContactGroupActivity groups = myGroups(logIn());
        ExpandableListView list = groups.findViewById(R.id.elv);
        driver.idleUntil(() -> rows(list).contains("添加人员"));
        // The add row's position comes from rows, so it stays right however many members are
        // listed.
        list.performItemClick(null, rows(list).indexOf("添加人员"), 0);
        // The picker's first right icon opens its search screen.
        UserTap.tap(driver.next(ChoosePersonActivity.class).getNbViewHolder().rightIcons[0]);
        ChoosePersonSearchActivity search = driver.next(ChoosePersonSearchActivity.class);
        SearchBarController bar = (SearchBarController) search.getPageControl().getNbBar();
        View page = search.getWindow().getDecorView();
        String none = search.getString(R.string.search_no_result);
        // One character gives a result; tapping it is what puts the keyword into the search
        // history.
        bar.keywordInput.setText("张");
        driver.idleUntil(() -> texts(search.rvResult).contains("张三"));
        UserTap.tap(AppDriver.find(search.rvResult, "张三"));
        // A keyword with no match makes the no-result text show.
        bar.keywordInput.setText("欧阳");
        driver.idleUntil(() -> texts(page).contains(none));

        // After tapping the voice button the no-result text must be gone, and the earlier keyword
        // is offered in the history view; tapping it puts that keyword back in the input.
        UserTap.tap(bar.voiceButton);
        assertFalse(texts(page).toString(), texts(page).contains(none));
        UserTap.tap(AppDriver.find(search.searchRecordView, "张"));
        assertEquals("张", bar.keywordInput.getText().toString());
    }

    @Test
    public void fromTheEmptyPublicTabATapOnMyGroupsShowsThem() throws Exception {
        ContactGroupActivity groups = myGroups(logIn());
        ExpandableListView list = groups.findViewById(R.id.elv);
        View page = groups.getWindow().getDecorView();
        driver.idleUntil(() -> rows(list).contains("常用同事"));
        // the data file has no public groups
        UserTap.tap(groups.findViewById(R.id.tv_tab_public));
        // The empty-list text confirms the public tab has loaded with nothing in it.
        driver.idleUntil(() -> texts(page).contains("无分组人员"));

        UserTap.tap(groups.findViewById(R.id.tv_tab_mine));
        // Both conditions must hold together: the empty text gone and the group rows back in the
        // list.
        driver.idleUntil(() -> !texts(page).contains("无分组人员") && rows(list).contains("常用同事"));
    }

    /** Logged in, 李四 tapped in my groups: his detail screen. */
    private Activity lisisDetail() throws Exception {
        ContactGroupActivity groups = myGroups(logIn());
        ExpandableListView list = groups.findViewById(R.id.elv);
        driver.idleUntil(() -> rows(list).contains("李四"));
        // Flat position 1 is the first member under the first header, as the rows check in the
        // group test shows.
        list.performItemClick(null, 1, 1);
        return driver.next(ContactDetailActivity.class);
    }

    @Test
    public void theMailButtonStartsAMailToTheContact() throws Exception {
        Activity detail = lisisDetail();
        View page = detail.getWindow().getDecorView();
        // The mail label shows once the contact's details have loaded.
        driver.idleUntil(() -> texts(page).contains(detail.getString(R.string.contact_mail)));

        click(page, detail.getString(R.string.contact_mail));
        Intent mail = nextStarted();
        assertEquals(EJSWebLoader.class.getName(), mail.getComponent().getClassName());
        // The mail page must carry the contact's userguid and display name as its touserguid and
        // tousername query values.
        assertEquals("http://127.0.0.1:8080/h5/mobileapp/pages/mail/send.html?touserguid=u-lisi&tousername=李四",
                ((EJSBean) mail.getSerializableExtra("bean")).pageUrl);
    }

    @Test
    public void aRowTappedTwiceLeavesNoDimAfterItsSheetIsCancelled() throws Exception {
        Activity detail = lisisDetail();
        View page = detail.getWindow().getDecorView();
        driver.idleUntil(() -> texts(page).contains("lisi@example.com"));
        // Counts the root windows before the clicks; after the sheet is cancelled the count must
        // be the same, so no extra window remains.
        int windows = WindowManagerGlobal.getInstance().getViewRootNames().length;

        click(page, "lisi@example.com");
        click(page, "lisi@example.com");
        // Cancel is pressed inside the latest popup window that the second click left showing.
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel_item).performClick();
        assertEquals(windows, WindowManagerGlobal.getInstance().getViewRootNames().length);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void theContactsPhotoOpensItsViewer() throws Exception {
        // 李四 has set his photo (from his own phone)
        ReflectionHelpers.<Map<String, byte[]>>getField(platform, "photos").put("u-lisi", new byte[]{1, 2, 3});
        // The photo is stored before the detail screen opens, so its first load finds it.
        Activity detail = lisisDetail();
        driver.idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("李四"));

        UserTap.tap(detail.findViewById(R.id.iv_head));
        Intent viewer = nextStarted();
        // A missing start yields null, so the test fails as a plain inequality rather than with a
        // NullPointerException.
        assertEquals(PhotoPagerActivity.class.getName(), viewer == null ? null : viewer.getComponent().getClassName());
    }

    @Test
    public void aMiniProgramOpensFromThePlatformsConfig() throws Exception {
        MainActivity main = logIn();
        CH_Ejsfragment home = (CH_Ejsfragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // The page bridge is called directly with a navigateTo request for appId approval; the
        // address asserted below has to come from the platform's config.
        home.getPresenter().getJsBridgeAuth().callJava(home, "EpointJSBridge://miniH5:7/navigateTo?{\"appId\":\"approval\"}");
        Intent mini = nextStarted();
        assertEquals(EJSWebLoader.class.getName(), mini.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/h5/mini/approval/index.html", ((EJSBean) mini.getSerializableExtra("bean")).pageUrl);
    }

    @Test
    public void aMessagePublishedThroughTheBrokerShowsAsANotification() throws Exception {
        // The broker listens on the message URI from the data file's commonparams and accepts the
        // app's MQTT account.
        String uri = app.getAsJsonObject("commonparams").get("message-mqtt-uri").getAsString();
        broker = MqttBroker.start(uri, app.get("mqtt-username").getAsString(), app.get("mqtt-password").getAsString());
        logIn();
        // the push service that the message page started after the login
        for (Intent started; (started = shadowOf(driver.app).getNextStartedService()) != null; ) {
            // Every recorded service start is drained; only the MessageMqttService intent is built
            // into a service, created and given a start command with flags 0 and start id 1.
            if (MessageMqttService.class.getName().equals(started.getComponent().getClassName())) {
                push = Robolectric.buildService(MessageMqttService.class, started).create().startCommand(0, 1);
            }
        }
        // The push service must have been started by the login itself.
        assertTrue(push != null);

        // published as the README says (retained: it reaches the client once it has subscribed)
        MqttClient publisher = new MqttClient(uri, "readme-publisher", new MemoryPersistence());
        // The publisher connects with the same MQTT account the broker was started with.
        MqttConnectOptions account = new MqttConnectOptions();
        account.setUserName(app.get("mqtt-username").getAsString());
        account.setPassword(app.get("mqtt-password").getAsString().toCharArray());
        publisher.connect(account);
        MqttMessage message = new MqttMessage("{\"title\":\"请审批：出差申请\",\"typename\":\"待办事项\"}".getBytes(StandardCharsets.UTF_8));
        // QoS 1 asks the broker for at-least-once delivery to the subscriber.
        message.setQos(1);
        message.setRetained(true);
        // The topic's name ends in u-zhangsan, the user's guid.
        publisher.publish("topic-common-message-u-zhangsan", message);
        publisher.disconnect();
        publisher.close();

        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        driver.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // With one message published, the first notification is the one under test.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The title shows the message's typename, and the text shows its title.
        assertEquals("待办事项", shadowOf(shown).getContentTitle().toString());
        assertEquals("请审批：出差申请", shadowOf(shown).getContentText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void theHomeTabsShortcutsOpenTheirScreenAndPage() throws Exception {
        MainActivity main = logIn();
        View home = AppDriver.fragment(main, CardFragment.class).getView();
        // Both shortcut labels must be shown before their size is read and they are tapped.
        driver.idleUntil(() -> texts(home).contains("我的文件") && texts(home).contains("发起审批"));
        // their words are 13sp, as the module bar's
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, main.getResources().getDisplayMetrics()),
                ((TextView) AppDriver.find(home, "我的文件")).getTextSize(), 0.5f);

        UserTap.tap(AppDriver.find(home, "发起审批"));
        Intent page = nextStarted();
        assertEquals(EJSWebLoader.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/h5/mobileapp/pages/approval/create.html", ((EJSBean) page.getSerializableExtra("bean")).pageUrl);

        UserTap.tap(AppDriver.find(home, "我的文件"));
        assertEquals(FileManageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void afterTheForcedPasswordChangeLisiLogsInToTheMainScreen() throws Exception {
        // 李四 has to change his password before he uses the app
        for (JsonObject user : ReflectionHelpers.<List<JsonObject>>getField(platform, "users")) {
            // Marks the account in the server's in-memory users list through reflection before
            // logging in, so the server's answer asks for a password change.
            if ("lisi".equals(user.get("loginid").getAsString())) {
                user.addProperty("forcemodifypwd", "1");
            }
        }
        // Logs in from a fresh login screen with the lisi account's credentials and the data
        // file's device code.
        driver.logIn(driver.loginScreen(), "lisi", "Ls@123456", app.get("device-code").getAsString());
        ChangePwdActivity change = driver.next(ChangePwdActivity.class);
        ((EditText) change.findViewById(R.id.et_oldpwd)).setText("Ls@123456");
        ((EditText) change.findViewById(R.id.et_newpwd)).setText("Ls@654321");
        ((EditText) change.findViewById(R.id.et_confirmnewpwd)).setText("Ls@654321");
        // The bar's first right-hand text submits the old password, the new one and its
        // confirmation.
        UserTap.tap(change.getNbViewHolder().rightTexts[0]);
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(change.getString(R.string.pwd_change_success)));
        // Confirming the success dialog leads back to a login screen, which the next line waits
        // for.
        click(latestDialog(), change.getString(R.string.pwd_change_confirm));

        // The second login uses the new password and passes null for the device code.
        MainActivity main = driver.logIn(driver.next(OA_LoginActivity.class), "lisi", "Ls@654321", null);
        // the main screen's first load is done (his user info, which would ask for a forced change)
        driver.idleUntil(() -> !ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(main, "presenter"), "pendingFragmentSwitch"));
        // No activity may have started after the main screen's first load, so an asked-for
        // password change would fail here.
        Intent next = nextStarted();
        assertEquals(null, next == null ? null : next.getComponent().getClassName());
    }
}
