/*
 * These Robolectric tests drive the logged-in main screen through AppDriver against a FakePlatform
 * that answers named platform calls with the JSON given to ok or fail and records each call in
 * calls. A test registers each answer before the tap that triggers its call, logs in with
 * driver.logIn, and switches tabs by clicking the tab bar's localized label. It then polls
 * driver.idleUntil until the UI shows the expected state, because loads finish later than the tap
 * that starts them. The private helpers replay gestures and read list rows, either from adapter
 * data maps (choose, rows) or from visible views (titles). setUp builds a new platform and driver
 * for each test, and tearDown stops that platform.
 */
package com.quaralia.app;

import static com.quaralia.app.AppDriver.click;
import static com.quaralia.app.AppDriver.find;
import static com.quaralia.app.AppDriver.latestDialog;
import static com.quaralia.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.quaralia.app.changchun.view.CH_Ejsfragment;
import com.quaralia.app.mine.CardModel;
import com.quaralia.app.view.AboutActivity;
import com.quaralia.app.view.CardFragment;
import com.quaralia.app.view.ComingCallSettingActivity;
import com.quaralia.app.view.ContactDetailActivity;
import com.quaralia.app.view.ContactGroupActivity;
import com.quaralia.app.view.ContactFragment;
import com.quaralia.app.view.FieldEditActivity;
import com.quaralia.app.view.FileManageActivity;
import com.quaralia.app.view.FileManageSearchActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.app.view.MessageFragment;
import com.quaralia.app.view.MessageHistoryActivity;
import com.quaralia.app.view.MineFragment;
import com.quaralia.app.view.PersonalInfoActivity;
import com.quaralia.app.view.SecuritySettingActivity;
import com.quaralia.app.view.SettingActivity;
import com.quaralia.app.view.UserSearchActivity;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;
import com.quaralia.app.widget.modulecard.ModuleCardManageActivity;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSWebLoader;
import com.quaralia.message.config.MessageConfigManager;
import com.quaralia.message.service.MessageMqttService;
import com.quaralia.ui.baseactivity.control.SearchBarController;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's own pages after a login: the "mine" tab and its rows, the message tab (OA
 * message types and IM chats), the home tab's module grid, my personal info, the contacts tab's user search and my address-book groups.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPagesTest {

    /**
     * Built anew in setUp, so answers and recorded calls never carry over between tests; it is
     * also handed to the driver, which talks to it during logIn.
     */
    private FakePlatform platform;
    /**
     * Supplies logIn, next, open, idleUntil and the application used with shadowOf to read the
     * started activities and services.
     */
    private AppDriver driver;

    /**
     * Starts ImServiceStandIn before the platform and driver exist, then registers the login
     * outcome that every later driver.logIn meets.
     */
    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        platform = new FakePlatform();
        driver = new AppDriver(platform);
        platform.loginGoesThrough("1");
    }

    @After
    public void tearDown() {
        // Pairs the platform built in setUp with one stop per test.
        platform.stop();
    }

    /**
     * assertOpens reads the next started activity right after each click, so every row must start
     * its screen before the next row is tried, or a leftover intent would be read against the
     * wrong row.
     */
    @Test
    public void mineTabShowsMeAndItsRowsOpenTheirScreens() throws Exception {
        MainActivity main = driver.logIn();
        // Tabs are found by the text of the localized string, so the test follows the resource
        // rather than a fixed label.
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_mine));
        View mine = AppDriver.fragment(main, MineFragment.class).getView();
        // The page's texts go into the failure message so a missing display name shows what the
        // page held instead.
        assertTrue(texts(mine).toString(), texts(mine).contains("张三"));

        assertOpens(mine, main.getString(R.string.set_myfile), FileManageActivity.class);
        assertOpens(mine, main.getString(R.string.set_account_save), SecuritySettingActivity.class);
        assertOpens(mine, main.getString(R.string.about_title), AboutActivity.class);
        assertOpens(mine, main.getString(R.string.set_title), SettingActivity.class);
    }

    /**
     * Walks mine tab, then settings row, then caller-id row; driver.next turns each started
     * activity into a live one so the following click can reach its views.
     */
    @Test
    public void theSettingsReachTheCallerIdSwitch() throws Exception {
        MainActivity main = driver.logIn();
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_mine));
        click(AppDriver.fragment(main, MineFragment.class).getView(), main.getString(R.string.set_title));
        SettingActivity settings = driver.next(SettingActivity.class);
        click(settings.getWindow().getDecorView(), settings.getString(R.string.coming_call_title));
        ComingCallSettingActivity callerId = driver.next(ComingCallSettingActivity.class);
        // isShown is true only if the view and all its ancestors are visible, so this checks the
        // switch is really on screen, not just inflated.
        assertTrue(callerId.findViewById(R.id.tb).isShown());
    }

    @Test
    public void messageTabListsTypesAndChatsPinsRemovesAndOpensHistory() throws Exception {
        // Two message types: t-flow has the later send time, so it is expected above t-notice, and
        // each title is the type name followed by its tips count in brackets, e.g. tips 2 gives
        // "(2)".
        platform.ok("listfirstmessageeachtype_v7", "{\"infolist\":["
                + "{\"typeid\":\"t-notice\",\"typename\":\"通知公告\",\"sendtime\":\"2026-12-13 09:00:00\",\"tips\":2,"
                + "\"pushinfo\":{\"title\":\"年终总结会\"}},"
                + "{\"typeid\":\"t-flow\",\"typename\":\"待办流程\",\"sendtime\":\"2026-12-13 10:30:00\",\"tips\":1,"
                + "\"pushinfo\":{\"title\":\"请假审批\"}}]}");
        // the platform's message server (its start-up config holds the address)
        FrameDataStore.putEncryptedValue("message-rest-url", platform.url("rest/"));
        // Called only after the rest URL is stored, so whatever it loads is read with the
        // platform's address already in place.
        MessageConfigManager.getInstance().loadDefaults();
        // Logging in comes after the message config because the message page makes its
        // registrations after the login, which the loop below collects.
        MainActivity main = driver.logIn();
        // the registrations the message page makes after the login: MQTT push
        List<String> services = new java.util.ArrayList<>();
        // getNextStartedService removes one intent per call and returns null when none are left,
        // so the loop drains every service started so far.
        for (Intent started; (started = shadowOf(driver.app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        // The collected class names go into the message, so a failure lists what did start.
        assertTrue(services.toString(), services.contains(MessageMqttService.class.getName()));

        // the IM service's events: logged in as 1001, one chat with 10002 holding 3 unread messages
        LoginInfo account = new LoginInfo();
        // The setters chain on the same LoginInfo; uid 1001 is the value the next wait polls for.
        account.setUid(1001L).setCid(5L).setAccessToken("t").setAccount("zhangsan");
        // The account change goes out on MPBus, and the wait below holds the conversation event
        // back until AuthService reports the uid.
        MPBus.get().post("account_data_change", account);
        // Without this wait the conversation event could be posted before the account is in place
        // on the main thread.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 1001L);
        KKConversationHolder holder = KKConversationHolder.obtain();
        // The holder carries the single chat under the MSG_CONVERSATION_UPDATE_ALL mask before it
        // is posted.
        holder.setMask(KKConversationHolder.MSG_CONVERSATION_UPDATE_ALL);
        // A single chat with target uid 10002 and 3 unread messages, which the list later shows as
        // its name followed by "(3)".
        KKConversation chat = KKConversation.builder().withConvType(EConvType.ECONV_TYPE_SINGLE)
                .withTargetUid(10002L).withUnReadCount(3).build();
        chat.setName("李四");
        holder.addConversation(chat);
        MPBus.get().post("conversation_event", holder);
        // Registered before the tab opens; its sequenceid 10002 matches the chat's target uid, so
        // the user-info lookup for that chat gets this answer.
        platform.ok("address_getuserinfolist_v7", "{\"infolist\":[{\"sequenceid\":\"10002\",\"photourl\":\"photo/10002.png\"}]}");

        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_message));
        MessageFragment page = AppDriver.fragment(main, MessageFragment.class);
        ListView list = page.getView().findViewById(R.id.lv);
        // pulled down: the types from the platform, then the chats
        page.onRefresh();
        // Three rows: the two message types plus the one chat.
        driver.idleUntil(() -> list.getCount() == 3);
        // Order expected: the newer flow type, then the notice type, then the chat.
        assertEquals(Arrays.asList("待办流程(1)", "通知公告(2)", "李四(3)"), titles(list));
        // their unread total shows on the tab
        ViewGroup tabs = main.findViewById(R.id.ll_tab);
        // Child 1 of ll_tab is the message tab; its tip view turns visible once the unread total,
        // here 1 + 2 + 3, is counted.
        driver.idleUntil(() -> tabs.getChildAt(1).findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);

        // pin the older type: it goes first
        longPress(list, 1);
        // The pin answer is registered between the long press and the choice, because choosing the
        // menu row is what sends setistop_v7.
        platform.ok("setistop_v7", "{}");
        choose(main.getString(R.string.msg_top));
        // Pinned, the notice type moves above the newer flow type, so the order is now notice,
        // flow, chat.
        driver.idleUntil(() -> titles(list).get(0).startsWith("通知公告"));

        // the platform refuses to remove a type: its text shows and the row stays
        platform.fail("delmessagebytype_v7", "无权删除");
        longPress(list, 1);
        choose(main.getString(R.string.msg_remove));
        driver.idleUntil(() -> "无权删除".equals(ShadowToast.getTextOfLatestToast()));
        // Same gesture with a success answer; the flow type goes and two rows remain.
        platform.ok("delmessagebytype_v7", "{}");
        longPress(list, 1);
        choose(main.getString(R.string.msg_remove));
        driver.idleUntil(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("通知公告(2)", "李四(3)"), titles(list));

        // ignoring the chat's messages marks them read
        longPress(list, 1);
        choose(main.getString(R.string.msg_ingnore));
        // Marked read, the chat's title loses its unread count in brackets.
        driver.idleUntil(() -> titles(list).get(1).equals("李四"));

        // Row 0 is the pinned notice type; its click starts the history screen with the type's id
        // as the typeid extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent history = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MessageHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("t-notice", history.getStringExtra("typeid"));
        // Confirms the earlier pin reached the platform and was not only reordered on the phone.
        assertTrue(platform.callNames().contains("setistop_v7"));
    }

    /**
     * Runs at a fixed screen size and density, so the pull-down gesture and the list layout get
     * stable measurements.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void anEmptyMessageTabTakesAPullDownAndShowsWhatCameSince() throws Exception {
        // An empty infolist makes the page show its empty-message text after the login.
        platform.ok("listfirstmessageeachtype_v7", "{\"infolist\":[]}");
        FrameDataStore.putEncryptedValue("message-rest-url", platform.url("rest/"));
        MessageConfigManager.getInstance().loadDefaults();
        MainActivity main = driver.logIn();
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_message));
        MessageFragment page = AppDriver.fragment(main, MessageFragment.class);
        driver.idleUntil(() -> texts(page.getView()).contains(main.getString(R.string.msg_empty)));

        // Replaces the empty answer; only loads made from now on see the one notice type.
        platform.ok("listfirstmessageeachtype_v7", "{\"infolist\":[{\"typeid\":\"t-notice\",\"typename\":\"通知公告\","
                + "\"sendtime\":\"2026-12-13 09:00:00\",\"tips\":1,\"pushinfo\":{\"title\":\"年终总结会\"}}]}");
        ListView list = page.getView().findViewById(R.id.lv);
        SwipeRefreshLayout pull = page.getView().findViewById(R.id.swipeRefreshLayout);
        // the page's own reload after the login may end just as the finger lets go and take the
        // spinner back with it: then the list is pulled again, as a user would
        driver.idleUntil(() -> {
            // Pulls only while the row is missing and no refresh is running, so a spinner still
            // going is left alone; idleUntil re-runs this on each poll.
            if (list.getCount() != 1 && !pull.isRefreshing()) {
                AppDriver.pullDown(pull);
            }
            // One row means the pull after the new answer went through.
            return list.getCount() == 1;
        });
        // The title is the type name with its tips count, 1, in brackets.
        assertEquals(Arrays.asList("通知公告(1)"), titles(list));
    }

    /**
     * Uses two types with 2 and 1 unread and no pushinfo, and expects the tab badge to show their
     * sum.
     */
    @Test
    public void theMessageTabsBadgeCountsTheUnreadMessagesOfTheTypes() throws Exception {
        // the platform leaves out the types' do-not-disturb flag: they stay as kept on the phone
        platform.ok("listfirstmessageeachtype_v7", "{\"infolist\":["
                + "{\"typeid\":\"t-notice\",\"typename\":\"通知公告\",\"sendtime\":\"2026-12-13 09:00:00\",\"tips\":2},"
                + "{\"typeid\":\"t-flow\",\"typename\":\"待办流程\",\"sendtime\":\"2026-12-13 10:30:00\",\"tips\":1}]}");
        FrameDataStore.putEncryptedValue("message-rest-url", platform.url("rest/"));
        MessageConfigManager.getInstance().loadDefaults();
        MainActivity main = driver.logIn();
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_message));
        MessageFragment page = AppDriver.fragment(main, MessageFragment.class);
        ListView list = page.getView().findViewById(R.id.lv);
        driver.idleUntil(() -> list.getCount() == 2);
        ViewGroup tabs = main.findViewById(R.id.ll_tab);
        // The badge text on the message tab (child 1) must include 3, the total of tips 2 and 1.
        driver.idleUntil(() -> texts(tabs.getChildAt(1)).contains("3"));
    }

    /**
     * Taps the row of the list dialog showing this text.
     */
    private static void choose(String text) {
        // Takes the first ListView in the latest dialog; its items are maps whose "text" value is
        // the shown label.
        ListView rows = find(latestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < rows.getCount(); i++) {
            // Labels match by exact equals, so the caller passes the localized string, not a
            // fragment of it.
            if (text.equals(((java.util.Map<?, ?>) rows.getItemAtPosition(i)).get("text"))) {
                // performItemClick with a null view still runs the dialog's item listener for that
                // position.
                rows.performItemClick(null, i, i);
                // Idles the main looper so whatever the choice posts runs before the caller goes
                // on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing label fails here with that label in the message rather than silently doing
        // nothing.
        throw new AssertionError(text + " not in the dialog");
    }

    @Test
    public void homeTabGridListsMyModulesWithTheirBadgesAndOpensOne() throws Exception {
        // Each module has an h5-enter page URL and a tip-type that links it to an entry of the
        // corner count list.
        platform.ok("getmodulelist", "{\"module\":["
                + "{\"moduleguid\":\"m-leave\",\"modulename\":\"请假申请\",\"params\":["
                + "{\"name\":\"h5-enter\",\"value\":\"http://127.0.0.1/leave.html\"},{\"name\":\"tip-type\",\"value\":\"leave\"}]},"
                + "{\"moduleguid\":\"m-car\",\"modulename\":\"车辆预约\",\"params\":["
                + "{\"name\":\"h5-enter\",\"value\":\"http://127.0.0.1/car.html\"},{\"name\":\"tip-type\",\"value\":\"car\"}]}]}");
        // Leave gets count 4 and car gets 0; the grid is expected to show 4 by the leave module
        // and nothing by the car one.
        platform.ok("getcornercountlist_v7", "{\"cornerlist\":[{\"type\":\"leave\",\"count\":4},{\"type\":\"car\",\"count\":0}]}");
        MainActivity main = driver.logIn();
        View home = AppDriver.fragment(main, CardFragment.class).getView();
        // Waits for both the second module and a badge, since the module list and the counts
        // arrive from separate calls.
        driver.idleUntil(() -> texts(home).contains("车辆预约") && texts(home).contains("4"));
        List<String> shown = texts(home);
        // the card's total, then each module's badge: 4 on the leave module, none on the car one
        assertEquals(shown.toString(), shown.indexOf("请假申请") + 1, shown.lastIndexOf("4"));
        // The car name directly follows the leave badge, which shows the car module has no badge
        // text of its own.
        assertEquals(shown.lastIndexOf("4") + 1, shown.indexOf("车辆预约"));
        assertTrue(platform.callNames().contains("getcornercountlist_v7"));

        // Tapping the module starts EJSWebLoader with an EJSBean extra named "bean".
        click(home, "车辆预约");
        Intent page = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(EJSWebLoader.class.getName(), page.getComponent().getClassName());
        String url = ((EJSBean) page.getSerializableExtra("bean")).pageUrl;
        // startsWith leaves room for anything appended after the module's entry URL.
        assertTrue(url, url.startsWith("http://127.0.0.1/car.html"));

        // managed: the car module leaves my favourites, and the grid shows the new list
        click(home, main.getString(R.string.manage));
        // Manage is started for a result; the returned intent is kept so the result can be sent
        // back to main below.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ModuleCardManageActivity manage = driver.open(ModuleCardManageActivity.class, started.intent).get();
        RecyclerView favourites = manage.findViewById(R.id.rv_fav);
        // Goes through the visible favourite rows and taps the iv_btn of the car module's row
        // only.
        for (int i = 0; i < favourites.getChildCount(); i++) {
            if (texts(favourites.getChildAt(i)).contains("车辆预约")) {
                favourites.getChildAt(i).findViewById(R.id.iv_btn).performClick();
            }
        }
        // onNbRight on the manage page sets its result code and intent.
        manage.onNbRight(null, 0);
        // receiveResult hands that result to main, which is how the grid learns of the change in
        // this test.
        shadowOf(main).receiveResult(started.intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        driver.idleUntil(() -> !texts(home).contains("车辆预约"));
        assertTrue(texts(home).contains("请假申请"));

        // restored to the platform's list: both modules again, their badges asked anew
        platform.ok("getcornercountlist_v7", "{\"cornerlist\":[{\"type\":\"leave\",\"count\":2},{\"type\":\"car\",\"count\":0}]}");
        click(home, main.getString(R.string.manage));
        started = shadowOf(main).getNextStartedActivityForResult();
        manage = driver.open(ModuleCardManageActivity.class, started.intent).get();
        // Recover and finish are found by their localized button texts on the manage page.
        click(manage.getWindow().getDecorView(), manage.getString(R.string.app_module_recover));
        click(manage.getWindow().getDecorView(), manage.getString(R.string.finish));
        shadowOf(main).receiveResult(started.intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        // Waits for the car module to return and the new count 2 to appear.
        driver.idleUntil(() -> texts(home).contains("车辆预约") && texts(home).contains("2"));
        // Badge 2 must sit directly after the leave module's name, as 4 did before.
        assertEquals(texts(home).indexOf("请假申请") + 1, texts(home).lastIndexOf("2"));
    }

    /** The home cards' order is stored for the user logged in now, not for the first one. */
    @Test
    public void theCardOrderIsStoredForTheUserLoggedInNow() {
        // One card c1 in the shared card list; each user in the loop reads it under their own
        // loginid.
        FrameDataStore.putEncryptedValue("card", "[{\"id\":\"c1\",\"title\":\"日程\"}]");
        for (String user : new String[]{"zhangsan", "lisi"}) {
            // Switches the logged-in user before each new CardModel, so every model works for the
            // user set just before it.
            ConfigManager.getInstance().setUserInfo("{\"loginid\":\"" + user + "\"}");
            CardModel cards = new CardModel();
            cards.getRecentCards();
            cards.getFavoriteCards();
            // After both users the display list must be stored under the second loginid's key, in
            // the form id, "|1", comma.
            cards.loadCards();
        }
        assertEquals("c1|1,", FrameDataStore.getEncryptedValue("lisi_displaycards"));
    }

    /** A hidden card "12" hides only itself, not the card "2" whose id ends its own. */
    @Test
    public void aHiddenCardHidesNoCardWhoseIdEndsItsOwn() {
        // Two cards whose ids are "2" and "12", so one id is the other's suffix.
        FrameDataStore.putEncryptedValue("card", "[{\"id\":\"2\",\"title\":\"日程\"},{\"id\":\"12\",\"title\":\"公告\"}]");
        ConfigManager.getInstance().setUserInfo("{\"loginid\":\"zhangsan\"}");
        // Hides card 12 for this loginid, stored as id, "|1", comma, the same form the display
        // list uses.
        FrameDataStore.putEncryptedValue("zhangsan_hiddedcards", "12|1,");
        CardModel cards = new CardModel();
        // Only card "2" is left in the recent list; the next line checks that it is that card.
        assertEquals(1, cards.getRecentCards().size());
        assertEquals("2", cards.getRecentCards().get(0).id);
        // The favourites list must also hold exactly one card.
        assertEquals(1, cards.getFavoriteCards().size());
    }

    @Test
    public void aModuleTakenOutOfMyFavouritesStaysOutWhenTheMainScreenOpensAgain() throws Exception {
        // A single module, so removing it empties the home grid.
        platform.ok("getmodulelist", "{\"module\":[{\"moduleguid\":\"m-leave\",\"modulename\":\"请假申请\",\"params\":["
                + "{\"name\":\"h5-enter\",\"value\":\"http://127.0.0.1/leave.html\"}]}]}");
        MainActivity main = driver.logIn();
        View home = AppDriver.fragment(main, CardFragment.class).getView();
        driver.idleUntil(() -> texts(home).contains("请假申请"));
        click(home, main.getString(R.string.manage));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ModuleCardManageActivity manage = driver.open(ModuleCardManageActivity.class, started.intent).get();
        ((RecyclerView) manage.findViewById(R.id.rv_fav)).getChildAt(0).findViewById(R.id.iv_btn).performClick();
        // Commits the change as the result the main screen receives next.
        manage.onNbRight(null, 0);
        shadowOf(main).receiveResult(started.intent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        driver.idleUntil(() -> !texts(home).contains("请假申请"));

        // the main screen again: the platform's unchanged list is synced, my choice kept
        MainActivity again = driver.open(MainActivity.class, null).get();
        View homeAgain = AppDriver.fragment(again, CardFragment.class).getView();
        // Counts recorded calls that begin with the call name and a space, so the second main
        // screen must have asked for the module list once more.
        driver.idleUntil(() -> platform.calls.stream().filter(c -> c.startsWith("getmodulelist ")).count() == 2);
        // the sync writes and reads the modules off the main thread: a second for it to show them
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The platform's list still contains the module, yet the second screen must keep it out.
        assertFalse(texts(homeAgain).contains("请假申请"));
    }

    @Test
    public void myFilesSearchFindsTheFilesOfItsFoldersByName() throws Exception {
        MainActivity main = driver.logIn();
        // my attachments, and the IM's downloads
        File attached = new File(CacheUtil.getDefaultAttachPath(), "周报-12月.docx");
        File downloaded = new File(UserFile.getInstance().getLocalFilePath(), "周报-11月.pdf");
        for (File file : new File[]{attached, downloaded}) {
            // Creates missing parent folders, since the write fails if the folder does not exist.
            file.getParentFile().mkdirs();
            // One byte is enough for the file to exist and be listed.
            Files.write(file.toPath(), new byte[]{1});
        }
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_mine));
        click(AppDriver.fragment(main, MineFragment.class).getView(), main.getString(R.string.set_myfile));
        FileManageActivity files = driver.next(FileManageActivity.class);
        // A condition that is already true just runs one idle pass so the file page finishes
        // loading.
        driver.idleUntil(() -> true);
        // The file page's right nav action opens its search screen.
        files.onNbRight(null, 0);
        FileManageSearchActivity search = driver.next(FileManageSearchActivity.class);
        // The keyword is the common prefix of both names, so both must show.
        search.onNbSearch("周报");
        View found = search.findViewById(R.id.lv);
        driver.idleUntil(() -> texts(found).contains(attached.getName()) && texts(found).contains(downloaded.getName()));
        // A keyword matching neither file must bring the no-result text.
        search.onNbSearch("月报");
        driver.idleUntil(() -> texts(search.getWindow().getDecorView()).contains(search.getString(R.string.search_no_result)));
    }

    @Test
    public void myFilesRenamesAFileFromItsLongPressMenu() throws Exception {
        MainActivity main = driver.logIn();
        File attached = new File(CacheUtil.getDefaultAttachPath(), "周报-12月.docx");
        attached.getParentFile().mkdirs();
        Files.write(attached.toPath(), new byte[]{1});
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_mine));
        click(AppDriver.fragment(main, MineFragment.class).getView(), main.getString(R.string.set_myfile));
        FileManageActivity files = driver.next(FileManageActivity.class);
        View page = files.getWindow().getDecorView();
        // Waits until the file page lists the attachment.
        driver.idleUntil(() -> texts(page).contains(attached.getName()));
        View row = find(page, attached.getName());
        // Climbs from the text view to the nearest long-clickable ancestor, the row that owns the
        // menu.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        choose(main.getString(R.string.myfile_rename));
        EditText name = latestDialog().findViewById(R.id.im_dialog_et);
        // The rename field shows the name without its extension.
        assertEquals("周报-12月", name.getText().toString());
        name.setText("周报-终版");
        latestDialog().findViewById(R.id.btn_positive).performClick();
        // The extension is added back on rename, and the old file must be gone.
        assertTrue(new File(attached.getParentFile(), "周报-终版.docx").exists());
        assertFalse(attached.exists());
    }

    @Test
    public void myPersonalInfoEditsAFieldAfterItsFormatCheckAndTakesANewPhoto() throws Exception {
        // Personal detail answer with an empty photo URL plus mobile and email, which the info
        // page must show.
        platform.ok("personal_getdetail_v7", "{\"userguid\":\"u-1\",\"displayname\":\"张三\",\"photourl\":\"\","
                + "\"mobile\":\"13800000001\",\"email\":\"zs@example.com\"}");
        MainActivity main = driver.logIn();
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_mine));
        // Tapping the display name on the mine tab opens the personal info page.
        click(AppDriver.fragment(main, MineFragment.class).getView(), "张三");
        PersonalInfoActivity info = driver.next(PersonalInfoActivity.class);
        View page = info.getWindow().getDecorView();
        driver.idleUntil(() -> texts(page).contains("13800000001") && texts(page).contains("zs@example.com"));

        // The mobile row opens FieldEditActivity filled with the current number.
        click(page, main.getString(R.string.contact_mobile_num));
        FieldEditActivity edit = driver.next(FieldEditActivity.class);
        EditText value = edit.findViewById(R.id.et_value);
        assertEquals("13800000001", value.getText().toString());
        // A 7-digit number fails the format check and gives the format-error toast; no edit answer
        // is registered yet.
        value.setText("1390000");
        edit.onNbRight(null, 0);
        assertEquals(main.getString(R.string.user_mobile_format_error), ShadowToast.getTextOfLatestToast());
        // Registered only before the valid attempt, so the edit call is expected only after the
        // format check passes.
        platform.ok("personalinfo_edit_v7", "{}");
        value.setText("13900000009");
        edit.onNbRight(null, 0);
        // The edit page finishes once the platform accepts the change.
        driver.idleUntil(edit::isFinishing);
        // The last recorded call is the edit and carries the new number.
        assertTrue(platform.calls.get(platform.calls.size() - 1).contains("13900000009"));
        // Passes the edit page's result to the info page, which then shows the new number.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(texts(page).toString(), texts(page).contains("13900000009"));

        File photo = new File(info.getCacheDir(), "picked.png");
        // The PNG signature's first bytes, so the picked file looks like a PNG image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Tapping the name on the info page starts a GET_CONTENT picker instead of an editor.
        click(page, "张三");
        Intent pick = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        platform.ok("personalphoto_edit2_v7", "{}");
        // Returns the picked file's Uri as if the picker had finished with RESULT_OK.
        shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        driver.idleUntil(() -> main.getString(R.string.user_change_success).equals(ShadowToast.getTextOfLatestToast()));
        String upload = platform.calls.get(platform.calls.size() - 1);
        // The last call must be the photo upload and name a .png file.
        assertTrue(upload, upload.startsWith("personalphoto_edit2_v7") && upload.contains(".png"));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void contactsTabSearchBarFindsUsersAndOpensOne() throws Exception {
        // Runs the contacts search with two matches for the first keyword.
        UserSearchActivity search = searchContacts("李", "{\"userlist\":["
                + "{\"userguid\":\"u-lisi\",\"displayname\":\"李四\",\"title\":\"办公室\"},"
                + "{\"userguid\":\"u-liming\",\"displayname\":\"李明\",\"title\":\"技术部\"}]}");
        View page = search.getWindow().getDecorView();
        driver.idleUntil(() -> texts(page).contains("李明"));
        // The request body holds the keyword as a JSON field.
        assertTrue(platform.calls.get(platform.calls.size() - 1).contains("\"keyword\":\"李\""));
        assertTrue(texts(page).contains("李四"));
        int[] lisi = new int[2];
        // Records where the first result sits in the window, to touch there once the list is
        // empty.
        AppDriver.find(page, "李四").getLocationInWindow(lisi);

        // nobody called so: the page says so, and a finger where 李四 was reaches nothing
        platform.ok("address_searchuserbycondition_v7", "{\"userlist\":[]}");
        EditText again = search.findViewById(R.id.etKeyWord);
        again.setText("赵");
        // An Enter key-down in the keyword field sends the search.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        driver.idleUntil(() -> texts(page).contains(search.getString(R.string.search_no_result)));
        // Touches 10 px inside the spot where the first result was; with an empty list nothing
        // should start.
        UserTap.touch(page, lisi[0] + 10, lisi[1] + 10, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        // No activity started means the emptied list left no live row under the finger.
        assertEquals(null, shadowOf(driver.app).getNextStartedActivity());

        platform.ok("address_searchuserbycondition_v7", "{\"userlist\":[{\"userguid\":\"u-wangwu\",\"displayname\":\"王五\"}]}");
        again.setText("王");
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        driver.idleUntil(() -> texts(page).contains("王五"));
        // Tapping the one result opens ContactDetailActivity with that user's guid.
        click(page, "王五");
        Intent detail = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u-wangwu", detail.getStringExtra("userguid"));
    }

    @Test
    public void myAddressGroupsAreCreatedRenamedGivenMembersAndDeleted() throws Exception {
        // One group g-1 with one member; flattened, the list holds the group name, its members,
        // then the group's add row.
        platform.ok("frame_myaddressgrouplist_v7", "{\"grouplist\":[{\"groupguid\":\"g-1\",\"groupname\":\"项目组\"}]}");
        platform.ok("frame_myaddressbooklist_v7", "{\"userlist\":[{\"objectguid\":\"u-lisi\",\"objectname\":\"李四\",\"groupguid\":\"g-1\"}]}");
        ContactGroupActivity groups = myGroups();
        ExpandableListView list = groups.findViewById(R.id.elv);
        // getCount counts only visible flat items, so the member shows only once the group is
        // expanded.
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("项目组", "李四", "添加人员")));
        String confirm = groups.getString(R.string.confirm);

        // a group needs a name
        groups.onNbRight(null, 0);
        click(latestDialog(), confirm);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        groups.onNbRight(null, 0);
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("客户");
        platform.ok("frame_myaddressgroup_add_v7", "{}");
        // The list is asked again after the add, so its new answer must be registered before
        // confirm.
        platform.ok("frame_myaddressgrouplist_v7", "{\"grouplist\":[{\"groupguid\":\"g-1\",\"groupname\":\"项目组\"},"
                + "{\"groupguid\":\"g-2\",\"groupname\":\"客户\"}]}");
        click(latestDialog(), confirm);
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("项目组", "李四", "添加人员", "客户", "添加人员")));
        assertTrue(platform.callNames().contains("frame_myaddressgroup_add_v7"));

        // Flat position 3 is the new group's header: group 1, its member and its add row take 0 to
        // 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        choose("修改名称");
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("重要客户");
        platform.ok("frame_myaddressgroup_edit_v7", "{}");
        click(latestDialog(), confirm);
        driver.idleUntil(() -> rows(list).contains("重要客户"));

        // people chosen for the first group join it
        list.performItemClick(null, 2, 2);
        Intent picker = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ChoosePersonActivity.class.getName(), picker.getComponent().getClassName());
        platform.ok("frame_myaddressbook_add_v7", "{}");
        platform.ok("frame_myaddressbooklist_v7", "{\"userlist\":[{\"objectguid\":\"u-lisi\",\"objectname\":\"李四\",\"groupguid\":\"g-1\"},"
                + "{\"objectguid\":\"u-wangwu\",\"objectname\":\"王五\",\"groupguid\":\"g-1\"}]}");
        // The picked users come back as a JSON array under resultData; the add call and a list
        // reload follow.
        shadowOf(groups).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("resultData", "[{\"userguid\":\"u-wangwu\"}]"));
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("项目组", "李四", "王五", "添加人员", "重要客户", "添加人员")));
        assertTrue(platform.calls.toString(), platform.calls.toString().contains("u-wangwu"));

        // Position 4 is now the renamed group's header, after group 1's header, two members and
        // add row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 4, 4);
        choose("删除分组");
        platform.ok("frame_myaddressgroup_delete_v7", "{}");
        click(latestDialog(), confirm);
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("项目组", "李四", "王五", "添加人员")));
        // The delete call carries the group's guid g-2.
        assertTrue(platform.calls.get(platform.calls.size() - 1).contains("g-2"));
    }

    @Test
    public void theFirstGroupCreatedTakesTheEmptyPagesPlaceAndTheLastDeletedGivesItBack() throws Exception {
        platform.ok("frame_myaddressgrouplist_v7", "{\"grouplist\":[]}");
        platform.ok("frame_myaddressbooklist_v7", "{\"userlist\":[]}");
        ContactGroupActivity groups = myGroups();
        ExpandableListView list = groups.findViewById(R.id.elv);
        // With no groups the page shows its empty-page text instead of rows.
        driver.idleUntil(() -> texts(groups.getWindow().getDecorView()).contains("无分组人员"));

        groups.onNbRight(null, 0);
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("客户");
        platform.ok("frame_myaddressgroup_add_v7", "{}");
        platform.ok("frame_myaddressgrouplist_v7", "{\"grouplist\":[{\"groupguid\":\"g-2\",\"groupname\":\"客户\"}]}");
        click(latestDialog(), groups.getString(R.string.confirm));
        driver.idleUntil(() -> rows(list).equals(Arrays.asList("客户", "添加人员")));
        assertFalse(texts(groups.getWindow().getDecorView()).contains("无分组人员"));
        // The list itself must be shown once a group exists.
        assertTrue(list.isShown());

        // the last one deleted brings it back
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        choose("删除分组");
        platform.ok("frame_myaddressgroup_delete_v7", "{}");
        click(latestDialog(), groups.getString(R.string.confirm));
        // The success toast marks the deletion done; the empty-page text must then return.
        driver.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(groups.getWindow().getDecorView()).contains("无分组人员"));
    }

    /**
     * Logs in and opens My groups from the contacts tab, so a test can call it only once.
     */
    private ContactGroupActivity myGroups() throws Exception {
        MainActivity main = driver.logIn();
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_contact));
        click(AppDriver.fragment(main, ContactFragment.class).getView(), main.getString(R.string.contact_my_group));
        return driver.next(ContactGroupActivity.class);
    }

    private static List<String> rows(ExpandableListView list) {
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows with an objectname are members; all other rows are read by groupname, which
            // covers group headers and the add rows.
            Object row = list.getItemAtPosition(i);
            rows.add(String.valueOf(((java.util.Map<?, ?>) row).containsKey("objectname")
                    ? ((java.util.Map<?, ?>) row).get("objectname") : ((java.util.Map<?, ?>) row).get("groupname")));
        }
        return rows;
    }

    private static void longPress(ListView list, int position) {
        // Passes the child at the same index as the position, which is right only while the list
        // is not scrolled.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new java.util.ArrayList<>();
        // Reads only the rows on screen, taking the first text of each row's title view.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(texts(list.getChildAt(i).findViewById(R.id.tv_title)).get(0));
        }
        return titles;
    }

    /** Logs in, types the keyword into the contacts tab's search bar and searches: the search page, the platform answering. */
    private UserSearchActivity searchContacts(String word, String answer) throws Exception {
        MainActivity main = driver.logIn();
        click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_contact));
        EditText keyword = AppDriver.fragment(main, ContactFragment.class).getView().findViewById(R.id.et_search);
        keyword.setText(word);
        // The answer is registered after typing but before Enter, because Enter is what sends the
        // search.
        platform.ok("address_searchuserbycondition_v7", answer);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return driver.next(UserSearchActivity.class);
    }

    private void assertOpens(View page, String row, Class<?> screen) {
        click(page, row);
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        // The row text is the failure message, so a wrong screen names the row that opened it.
        assertEquals(row, screen.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aPagesSearchClearedAfterNoResultShowsTheModulesAgain() throws Exception {
        platform.ok("getmodulelist", "{\"module\":[{\"moduleguid\":\"m-leave\",\"modulename\":\"请假申请\",\"params\":["
                + "{\"name\":\"h5-enter\",\"value\":\"http://127.0.0.1/leave.html\"},{\"name\":\"can-search\",\"value\":\"1\"}]}]}");
        MainActivity main = driver.logIn();
        // The home page is the CH_Ejsfragment under tag "home".
        CH_Ejsfragment home = (CH_Ejsfragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // A goSearch bridge call with searchType people starts the search screen for a result.
        home.getPresenter().getJsBridgeAuth().callJava(home, "EpointJSBridge://util:5/goSearch?{\"data\":{\"searchType\":\"people\"}}");
        UserSearchActivity search = driver.open(UserSearchActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).get();
        View page = search.getWindow().getDecorView();
        // Before any keyword the search page lists the searchable modules.
        driver.idleUntil(() -> texts(page).contains("请假申请"));

        platform.ok("address_searchuserbycondition_v7", "{\"userlist\":[]}");
        SearchBarController bar = (SearchBarController) search.getPageControl().getNbBar();
        // Setting the text alone runs the search; no Enter is sent here.
        bar.keywordInput.setText("赵");
        driver.idleUntil(() -> texts(page).contains(search.getString(R.string.search_no_result)));
        // the keyword's clear button
        UserTap.tap(bar.voiceButton);
        // The clear tap must remove the no-result text.
        assertTrue(texts(page).toString(), !texts(page).contains(search.getString(R.string.search_no_result)));
        UserTap.tap(AppDriver.find(page, "请假申请"));
        Intent opened = shadowOf(driver.app).getNextStartedActivity();
        // The expected page is leave_search.html, not the module's h5-enter leave.html.
        assertEquals("http://127.0.0.1/leave_search.html", ((EJSBean) opened.getSerializableExtra("bean")).pageUrl);
    }

    @Test
    public void theSearchPagesMicrophoneSearchesTheWordsSpoken() throws Exception {
        UserSearchActivity search = searchContacts("李", "{\"userlist\":[{\"userguid\":\"u-lisi\",\"displayname\":\"李四\"}]}");
        SearchBarController bar = (SearchBarController) search.getPageControl().getNbBar();
        // Waits for the first search's result to show in rvResult.
        driver.idleUntil(() -> texts(search.rvResult).contains("李四"));
        // RECORD_AUDIO is granted before the microphone is tapped.
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        // the keyword's clear button empties the search and the microphone shows in its place
        UserTap.tap(bar.voiceButton);
        // The second tap, now on the microphone, starts speech recognition.
        UserTap.tap(bar.voiceButton);
        platform.ok("address_searchuserbycondition_v7", "{\"userlist\":[{\"userguid\":\"u-wangwu\",\"displayname\":\"王五\"}]}");
        android.os.Bundle heard = new android.os.Bundle();
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(Arrays.asList("王五")));
        // Hands the latest recognizer a bundle whose first recognized phrase becomes the keyword.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertEquals("王五", bar.keywordInput.getText().toString());
        driver.idleUntil(() -> texts(search.rvResult).contains("王五"));
        // The last call sends the spoken phrase as the search keyword.
        assertTrue(platform.calls.get(platform.calls.size() - 1).contains("\"keyword\":\"王五\""));
    }

}
