/*
 * Exercises, under Robolectric, IM features whose screens wait on server replies: message and
 * group search, collections, sending and previewing a file, force calls in a single and a group
 * chat, group conferences, answering an invitation, and date search of a group's records. setUp
 * starts ImServiceStandIn, builds a FakePlatform and an AppDriver and logs into IM, leaving a
 * MainActivity from which the helpers route pages through PluginManager as a web page would. Each
 * screen is built from the intent the previous one started, and the test then polls with
 * ImServiceStandIn.awaitMain until the UI, a toast or a callback shows the expected state. Lists
 * are measured at a fixed 480x1600 size so their rows exist before their texts are read.
 */
package com.quaralia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drabefen.fastmeetingcloud.UserTap;
import com.raldetra.ConferenceCreateRequest;
import com.raldetra.ConferenceManager;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.ui.ConferenceActivity;
import com.quaralia.app.view.MainActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.model.chatmessage.ChatActionMenu;
import com.zallavo.im.presenter.collection.ActionListProvider;
import com.zallavo.im.ui.chat.CallAcceptUserListActivity;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.GroupChooserRows;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.im.ui.search.SearchActivity;
import com.zallavo.im.ui.search.calendar.CalendarSearchActivity;
import com.zallavo.im.ui.setting.collect.CollectActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.standin.ImServerStandIn;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKForceElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.calendar.MonthView;
import com.zallavo.view.chatInput.ChatInput;
import com.zallavo.view.dialog.ForceCallDialog;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The IM jobs that call the IM server's HTTP interfaces (its replacement in stubs/, whose address
 * the IM login hands the client) and its file store, each from where a user reaches it, logged in
 * through the office login as zhangsan.
 */
@RunWith(RobolectricTestRunner.class)
public class ImServerJobsTest {

    /**
     * Built fresh for each test and stopped in tearDown, so no test sees another's platform.
     */
    private FakePlatform platform;
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started before the platform and driver are built, so the login in logInToIm runs with it
        // already running.
        ImServiceStandIn.start();
        platform = new FakePlatform();
        driver = new AppDriver(platform);
        // Every routed page and every helper chat starts from this activity;
        // shadowOf(main).getNextStartedActivity() then hands over the intent it launched.
        main = driver.logInToIm();
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void searchFindsAMessageAndAGroup() throws Exception {
        // A single chat with user 10002; its message is the one the single-chat search must find
        // and the group search must not.
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        send(chat, "本周项目周报已提交");
        AtomicReference<Object> made = new AtomicReference<>();
        // The group has members 10002 and 10003 and an empty second list; subscribe stores
        // whatever is emitted, and the next line polls because the result arrives asynchronously.
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L, 10003L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        // The emitted KKResult carries a KKGroupInfo; its group id is used as the group chat's id
        // and as the groupid filter below.
        long gid = ((KKGroupInfo) ((KKResult<?>) made.get()).getData()).getmGroupId();
        // Type "2" opens the group chat, so this message belongs only to the group's records.
        send(chatWith(String.valueOf(gid), "2"), "周报模板在群文件里");

        // the IM home's search: a colleague, and the external contact (赵六, zhaoliu), with no load failure
        SearchActivity.start(main);
        // SearchActivity.start only issues an intent from main; the screen itself is built here
        // from that intent.
        SearchActivity home = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) home.findViewById(com.zallavo.R.id.et_search)).setText("li");
        // Typing "li" runs the search; the wait ends only once both the colleague and the external
        // contact are in the laid-out results.
        ImServiceStandIn.awaitMain(() -> shown(home).contains("李四") && shown(home).contains("赵六"));
        // Also passes when no toast was shown at all, since a null latest toast text never equals
        // the load-failure string.
        assertFalse(home.getString(com.zallavo.R.string.kk_load_fail).equals(ShadowToast.getTextOfLatestToast()));

        // a page's goSearch: type 1 the groups, type 2 the chat records: all, one chat's, one group's
        SearchActivity groups = goSearch("1", "王五");
        ImServiceStandIn.awaitMain(() -> shown(groups).contains("张三、李四、王五"));
        SearchActivity records = goSearch("2", "周报");
        ImServiceStandIn.awaitMain(() -> shown(records).contains("李四"));
        assertTrue(shown(records).toString(), shown(records).contains("本周项目周报已提交"));
        // The extra sequenceid pair narrows the records to the chat with 10002, so the group
        // message must not appear.
        SearchActivity single = goSearch("2", "周报", "sequenceid", "10002");
        ImServiceStandIn.awaitMain(() -> shown(single).contains("本周项目周报已提交"));
        assertFalse(shown(single).contains("周报模板在群文件里"));
        // With groupid the records come from the group only, and each result row is prefixed by
        // its sender's name.
        SearchActivity group = goSearch("2", "周报", "groupid", String.valueOf(gid));
        ImServiceStandIn.awaitMain(() -> shown(group).contains("张三:周报模板在群文件里"));
        assertFalse(shown(group).contains("本周项目周报已提交"));

        // a page's ccim search of messages
        JsonObject found = route("ccim.provider.serverOperation", params("method", "searchMessage", "keyword", "周报"));
        assertTrue(found.toString(), found.toString().contains("本周项目周报已提交"));
    }

    @Test
    public void aCollectedMessageIsListedAndRemoved() throws Exception {
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        send(chat, "周一前交报销单");
        // The message is taken from the chat's list, so the test waits until the send has added it
        // there.
        ImServiceStandIn.awaitMain(() -> sent(chat, "周一前交报销单") != null);
        // what the chat's 收藏 does with the message (its long-press menu, or the multi-select's collect)
        ActionListProvider.addToCollection(10002L, EConvType.ECONV_TYPE_SINGLE, sent(chat, "周一前交报销单").clone(), chat);
        ImServiceStandIn.awaitMain(() -> toast().contains(chat.getString(com.zallavo.R.string.chat_msg_collect_success)));

        // Built with no intent, as the collections screen opened on its own.
        CollectActivity collections = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collections.findViewById(com.zallavo.R.id.list_collect);
        // the cached row shows at once; the user acts once the server's list has come (the spinner stops)
        SwipeRefreshLayout refresh = collections.findViewById(com.zallavo.R.id.refresh_layout);
        // Waiting for the spinner to stop as well as the row keeps the long-press off a list the
        // server's reply could still replace.
        ImServiceStandIn.awaitMain(() -> laidOut(list).contains("周一前交报销单") && !refresh.isRefreshing());
        // its long-press: 删除收藏, confirmed
        list.getChildAt(0).performLongClick();
        ListView actions = ShadowDialog.getLatestDialog().findViewById(com.zallavo.R.id.easy_dialog_list_view);
        // Each action row is rendered through the adapter's getView and clicked when its texts
        // include the remove label; its index serves as both position and id.
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (AppDriver.texts(actions.getAdapter().getView(i, null, actions)).contains(collections.getString(com.zallavo.R.string.collection_remove))) {
                actions.performItemClick(null, i, i);
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImServiceStandIn.awaitMain(() -> !laidOut(list).contains("周一前交报销单"));
        // A second collections screen, built after the removal, must show the empty text, so the
        // removal outlasts the first screen's list.
        Activity reopened = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(reopened.findViewById(com.zallavo.R.id.list_collect)).contains(reopened.getString(com.zallavo.R.string.collect_empty)));
    }

    @Test
    public void aSentFileIsDownloadedInItsPreview() throws Exception {
        // a page sends a file to 李四; it is uploaded to the IM server's file store
        File file = new File(driver.app.getCacheDir(), "会议纪要.txt");
        Files.write(file.toPath(), "第一项：预算".getBytes(StandardCharsets.UTF_8));
        // its card opens the preview, whose download brings the file from the store: opened, its text shown
        FilePreviewActivity preview = previewOfSentFile(file);
        // The download button appears only once the preview has loaded, so it is clicked after
        // this wait.
        ImServiceStandIn.awaitMain(() -> preview.findViewById(com.zallavo.R.id.tv_file_result) != null);
        preview.findViewById(com.zallavo.R.id.tv_file_result).performClick();
        TextView result = preview.findViewById(com.zallavo.R.id.tv_file_result);
        // The download is done when the button's text turns into the open label.
        ImServiceStandIn.awaitMain(() -> preview.getString(com.zallavo.R.string.chat_file_open).equals(result.getText().toString()));
        // The opened file's content is looked for among every text of the laid-out window.
        assertTrue(laidOut(preview.getWindow().getDecorView()).contains("第一项：预算"));
    }

    @Test
    public void aForceCallIsCreatedAndTheCalledUserAnswersIt() throws Exception {
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        // action returns null until the chat's input menu holds a force_call item, so the click
        // waits for it.
        ImServiceStandIn.awaitMain(() -> action(10002L, "force_call") != null);
        ((ChatInput) chat.findViewById(com.zallavo.R.id.inputPanel)).onActionClick(action(10002L, "force_call"));
        // The click opens an input dialog; the wait needs it to be an AlertDialog that is showing.
        ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText, found depth-first, takes the call's message.
        first(input.getWindow().getDecorView(), EditText.class).setText("请速回电话");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast shows that the server accepted the call.
        ImServiceStandIn.awaitMain(() -> toast().contains(chat.getString(com.zallavo.R.string.call_successful)));

        // 李四 comes online (a page logs IM in as him) and gets the call he missed
        route("ccim.provider.serverOperation", params("method", "logout"));
        route("ccim.provider.serverOperation", params("method", "login", "loginid", "lisi"));
        // The pending call shows as a ForceCallDialog for the newly logged-in user.
        ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ForceCallDialog && ShadowDialog.getLatestDialog().isShowing());
        ForceCallDialog call = (ForceCallDialog) ShadowDialog.getLatestDialog();
        List<String> shown = AppDriver.texts(call.getWindow().getDecorView());
        // The dialog must show both the caller's name and the message typed above.
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("请速回电话"));
        call.findViewById(com.zallavo.R.id.tv_confirm).performClick();
        // answered: the chat with the caller opens, with no network error
        ImServiceStandIn.awaitMain(() -> chat.isFinishing() || shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(10001L, shadowOf(chat).getNextStartedActivity().getLongExtra("chatId", 0));
        // An empty toast list also passes, so only a shown network-error toast fails the test.
        assertFalse(toast().toString(), toast().contains(chat.getString(com.zallavo.R.string.network_err)));
    }

    @Test
    public void aGroupForceCallsUnansweredListShowsWhoAnswered() throws Exception {
        AtomicReference<KKResult<?>> made = new AtomicReference<>();
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L, 10003L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        long group = ((KKGroupInfo) made.get().getData()).getmGroupId();
        ChatActivity chat = chatWith(String.valueOf(group), "2");
        // The group's menu items are scanned for force_call, since the single-chat action helper
        // looks only at single chats.
        for (ActionItem2 item : ChatActionMenu.getChatInputItems(EConvType.ECONV_TYPE_GROUP, group)) {
            if ("force_call".equals(item.getTag())) ((ChatInput) chat.findViewById(com.zallavo.R.id.inputPanel)).onActionClick(item);
        }
        // In a group the force call first opens a chooser, built from the intent the chat started.
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Rows are tapped only after the last member, 10003, is listed.
        ImServiceStandIn.awaitMain(() -> GroupChooserRows.ids(choose).contains(10003L));
        GroupChooserRows.tap(choose, 10002L);
        GroupChooserRows.tap(choose, 10003L);
        // choose_size confirms the picked members and brings up the message dialog.
        choose.findViewById(com.zallavo.R.id.choose_size).performClick();
        ImServiceStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        first(input.getWindow().getDecorView(), EditText.class).setText("三点开会");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the call shows in the chat, none of the two answered; 李四 accepts on his phone, one is left
        ListView rows = chat.findViewById(com.zallavo.R.id.list_view);
        // The call's message row shows that two users have not accepted it; rows are laid out
        // first so the text exists.
        ImServiceStandIn.awaitMain(() -> !laidOut(rows).isEmpty() && AppDriver.find(rows, "2 人未接收") != null);
        // The first chat item is the call, whose KKForceElement carries the call id the response
        // below names.
        String callId = ((KKForceElement) chat.getItemAt(0).getMessage().getFirstElement()).getCallId();
        // A separate login of user 10002 on the server, giving the token lisiAsks sends.
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        // Status 1 is sent as 10002's response to the call, after which only one user has not
        // accepted.
        lisiAsks(lisi, "call/response", "{\"call_id\":\"" + callId + "\",\"status\":1}");
        ImServiceStandIn.awaitMain(() -> AppDriver.find(rows, "1 人未接收") != null);
        // Tapping the count opens the list of who accepted, built from the intent the chat
        // started.
        AppDriver.find(rows, "1 人未接收").performClick();
        CallAcceptUserListActivity list = Robolectric.buildActivity(CallAcceptUserListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(list.findViewById(com.zallavo.R.id.rv_user_list)).contains("王五"));
        // Exact order: the answered header with its count, its user, then the unanswered header
        // and its user.
        assertEquals(Arrays.asList("已接听（1）", "李四", "未接听（1）", "王五"), laidOut(list.findViewById(com.zallavo.R.id.rv_user_list)));
    }

    @Test
    public void aGroupConferenceIsCreatedConnectsInvitesAMemberAndIsHungUp() throws Exception {
        AtomicReference<KKResult<?>> made = new AtomicReference<>();
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L, 10003L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        long group = ((KKGroupInfo) made.get().getData()).getmGroupId();
        // The chat only supplies the context the conference screen is started from.
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        // the group's 李四 called, as the conference chooser's pick starts it
        ConferenceManager.startConference(chat, ConferenceCreateRequest.builder()
                .withUsers(new ArrayList<>(Arrays.asList(new KKIdUser(10002L, 1L)))).withGroupId(group));
        // The conference screen is built from the intent startConference issued from the chat.
        ConferenceActivity call = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView time = call.findViewById(com.raldetra.R.id.tv_time);
        // connected: the call's time shows in place of "connecting"
        ImServiceStandIn.awaitMain(() -> time.getText().toString().matches("\\d+:\\d+"));

        // add: the group's members, colleagues, are offered; 王五 is invited
        call.findViewById(com.raldetra.R.id.iv_add).performClick();
        ChooseActivity add = Robolectric.buildActivity(ChooseActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> GroupChooserRows.ids(add).contains(10003L));
        GroupChooserRows.tap(add, 10003L);
        add.findViewById(com.zallavo.R.id.choose_size).performClick();
        // The chooser must close and 10003 must appear among the conference's users.
        ImServiceStandIn.awaitMain(() -> add.isFinishing() && invited(10003L));

        call.findViewById(com.raldetra.R.id.iv_hangup).performClick();
        // The screen finishing is not enough: the conference manager must also report that no
        // conference is running.
        ImServiceStandIn.awaitMain(() -> call.isFinishing() && !com.raldetra.manger.ConferenceManager.getInstance().isInConference());
    }

    /**
     * Reads the running conference's users; the loop's guard checks for null info and a null user
     * list each time, so either gives false.
     */
    private static boolean invited(long uid) {
        KKConferenceInfo info = com.raldetra.manger.ConferenceManager.getInstance().getConferenceInfo();
        for (int i = 0; info != null && info.getUsers() != null && i < info.getUsers().size(); i++) {
            if (info.getUsers().get(i).getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anInvitationIsAnsweredConnectsAndIsHungUp() throws Exception {
        // 张三 is in his chat with 李四 when 李四's device calls him; 李四 is in the meeting, as his
        // client is once it joined
        AppDriver.chatWith(main, "10002", "李四");
        // A server-side login of user 10002 on a device of its own, whose token goes with every
        // lisiAsks call.
        String lisi = ImServerStandIn.logInDevice("lisi", "Ls@123456");
        // The conference is created by 10002 with media "1", no group and user 10001; the room id
        // comes from datas.room_id in the answer.
        String room = lisiAsks(lisi, "im/conference/create", "{\"media\":\"1\",\"group_id\":0,\"users\":[10001]}")
                .getAsJsonObject("datas").get("room_id").getAsString();
        // Status 2 on the room is sent as 10002's own action, as that client does once it joined.
        lisiAsks(lisi, "im/conference/action", "{\"room_id\":\"" + room + "\",\"status\":2}");

        // 张三's invitation screen shows the caller; he answers (the app has his microphone and phone state)
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // peek leaves the intent in place; the wait ends once the app has started an activity
        // whose intent carries accept set to true.
        ImServiceStandIn.awaitMain(() -> shadowOf(driver.app).peekNextStartedActivity() != null
                && shadowOf(driver.app).peekNextStartedActivity().getBooleanExtra("accept", false));
        // getNextStartedActivity takes that intent off the queue, so the next one read is the call
        // screen.
        ConferenceActivity invitation = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> "李四".equals(((TextView) invitation.findViewById(com.raldetra.R.id.tv_name)).getText().toString()));
        invitation.findViewById(com.raldetra.R.id.iv_answer).performClick();
        // Answering finishes the invitation and starts a second ConferenceActivity from the app,
        // built next.
        ImServiceStandIn.awaitMain(() -> invitation.isFinishing());
        ConferenceActivity call = Robolectric.buildActivity(ConferenceActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
        TextView time = call.findViewById(com.raldetra.R.id.tv_time);
        ImServiceStandIn.awaitMain(() -> time.getText().toString().matches("\\d+:\\d+"));

        call.findViewById(com.raldetra.R.id.iv_hangup).performClick();
        ImServiceStandIn.awaitMain(() -> call.isFinishing() && !com.raldetra.manger.ConferenceManager.getInstance().isInConference());
        // the conference ended (the hang-up reaches the server after the screen closes): 李四's device is in it no more
        ImServiceStandIn.awaitMain(() -> lisiAsks(lisi, "im/conference/ping?room_id=" + room, null).get("error_code").getAsInt() != 0);
    }

    /** 李四's device asks the IM server with his login there, as the client's HTTP layer does (uid, access_token). */
    public static JsonObject lisiAsks(String token, String path, String json) throws Exception {
        // The base comes from ImServerStandIn.start(); the login is appended with & when the path
        // already has a query, so "im/conference/ping?room_id=r" becomes
        // "...?room_id=r&uid=10002&access_token=...".
        HttpURLConnection http = (HttpURLConnection) new URL(ImServerStandIn.start() + "/" + path
                + (path.contains("?") ? "&" : "?") + "uid=10002&access_token=" + token).openConnection();
        // A body makes the request a JSON POST; with null nothing is written and the connection
        // stays a GET.
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failed call ends the test with an
        // exception; the stream is closed afterwards.
        try (InputStream in = http.getInputStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Null when the single chat's menu has no item with the tag, which callers poll on.
     */
    private static ActionItem2 action(long chatId, String tag) {
        for (ActionItem2 item : ChatActionMenu.getChatInputItems(EConvType.ECONV_TYPE_SINGLE, chatId)) {
            if (tag.equals(item.getTag())) return item;
        }
        return null;
    }

    /** The first view of the type in the view's tree. */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * An empty list when there is no toast or the toast has no view, so callers can call contains
     * without null checks.
     */
    private static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? new ArrayList<String>() : AppDriver.texts(toast.getView());
    }

    /**
     * Even positions are keys and odd ones values; no pairs give an empty map, and an odd count
     * throws at pairs[i + 1].
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        return params;
    }

    /**
     * The id pairs go in first, so method, type and keyword overwrite any same keys among them.
     */
    private SearchActivity goSearch(String type, String keyword, String... id) {
        Map<String, String> params = params(id);
        params.put("method", "goSearch");
        params.put("type", type);
        params.put("keyword", keyword);
        // No callback is passed; the page is read from the intent main started.
        PluginManager.getInstance().route(main, "ccim.provider.openNewPage", params, null);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The texts of the search page's results once laid out on a phone's screen. */
    private static List<String> shown(SearchActivity page) {
        // Goes through laidOut, so a missing result list gives an empty list.
        return laidOut(page.findViewById(com.zallavo.R.id.rv_search_result));
    }

    /**
     * A null view gives an empty list; measuring exactly 480x1600 and laying out makes list views
     * create their visible rows before their texts are read.
     */
    private static List<String> laidOut(View list) {
        if (list == null) return new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return AppDriver.texts(list);
    }

    /** A chat opened as a page does, by its id and type (1 single, 2 group). */
    private ChatActivity chatWith(String id, String type) {
        // The empty name leaves the title to the chat; type "2" is a group, "1" a single chat.
        PluginManager.getInstance().route(main, "ccim.provider.openNewPage", params("method", "goChatting", "sequenceid", id, "usertype", type, "name", ""), null);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText(text);
        // Sending reads the text in the input, so it is set before the click.
        chat.findViewById(com.zallavo.R.id.btn_send).performClick();
    }

    /** The chat's message that holds this text, or null. */
    private static IMMessage sent(ChatActivity chat, String text) {
        // Walks items until getItemAt returns null and answers the first text message whose
        // content equals the text; other element types are skipped.
        for (int i = 0; chat.getItemAt(i) != null; i++) {
            IMMessage message = chat.getItemAt(i).getMessage();
            if (message.getFirstElement() instanceof KKTextElement && text.equals(((KKTextElement) message.getFirstElement()).getContent())) return message;
        }
        return null;
    }

    /** The chat's file message, or null. */
    /** A page sends this file to 李四 (uploaded to the IM server's file store); its card in the chat opens the preview. */
    private FilePreviewActivity previewOfSentFile(File file) {
        // goChattingSendFile opens the chat with 10002 and sends the file at filepath.
        PluginManager.getInstance().route(main, "ccim.provider.openNewPage",
                params("method", "goChattingSendFile", "sequenceid", "10002", "usertype", "1", "name", "李四", "filepath", file.getPath()), null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = chat.findViewById(com.zallavo.R.id.list_view);
        // The card is tapped only after it is laid out and the file message's attachment has a
        // non-empty media id.
        ImServiceStandIn.awaitMain(() -> fileCard(rows) != null && sentFile(chat) != null
                && !TextUtils.isEmpty(((KKAttachment) sentFile(chat).getFirstElement()).getMediaId()));
        fileCard(rows).performClick();
        // The preview is built from the intent the card's click started from the chat.
        return Robolectric.buildActivity(FilePreviewActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    private static IMMessage sentFile(ChatActivity chat) {
        // The first message whose first element is an attachment; with one file per chat that is
        // the sent file.
        for (int i = 0; chat.getItemAt(i) != null; i++) {
            if (chat.getItemAt(i).getMessage().getFirstElement() instanceof KKAttachment) return chat.getItemAt(i).getMessage();
        }
        return null;
    }

    /** The file card of the chat's list on a phone's screen, or null. */
    private static View fileCard(ListView list) {
        // Lays the list out first, since a ListView has children only after layout, and only those
        // laid out are searched.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View root = list.getChildAt(i).findViewById(com.zallavo.R.id.ll_msg_root);
            // The file card is the first message root that has a click listener; rows without one
            // are skipped.
            if (root != null && root.hasOnClickListeners()) return root;
        }
        return null;
    }

    /** Asks the ccim provider as a page does and waits for its answer. */
    private JsonObject route(String path, Map<String, String> params) throws Exception {
        // Filled on success and on failure alike, so the wait below always ends once the provider
        // answers.
        AtomicReference<JsonObject> answer = new AtomicReference<>();
        PluginManager.getInstance().route(driver.app, path, params, new ResponseCallback<JsonObject>() {
            // A null result becomes an empty object, as does a failure, so callers get no null and
            // a failure shows as an empty answer.
            @Override public void onResponse(JsonObject result) { answer.set(result == null ? new JsonObject() : result); }
            @Override public void onFailure(int code, String message, JsonObject body) { answer.set(new JsonObject()); }
        });
        ImServiceStandIn.awaitMain(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aGroupsChatRecordsByDateMarkTodayAndOpenItsMessage() throws Exception {
        AtomicReference<Object> made = new AtomicReference<>();
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L, 10003L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        long gid = ((KKGroupInfo) ((KKResult<?>) made.get()).getData()).getmGroupId();
        ChatActivity chat = chatWith(String.valueOf(gid), "2");
        send(chat, "今天下午评审");
        // A server message id above zero means the message is on the server before the records are
        // searched by date.
        ImServiceStandIn.awaitMain(() -> sent(chat, "今天下午评审") != null && sent(chat, "今天下午评审").getSrvMsgId() > 0);

        // the group's chat records (a page's goSearch), 按日期查找: today is marked, and a tap on it
        // opens the group's chat at the day's first message
        SearchActivity records = goSearch("2", "", "groupid", String.valueOf(gid));
        // The date search is reached by clicking the view that shows its label.
        AppDriver.click(records.getWindow().getDecorView(), records.getString(com.zallavo.R.string.search_by_date));
        CalendarSearchActivity calendar = Robolectric.buildActivity(CalendarSearchActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        // tapToday runs on each poll: it returns false until the month is laid out, and it taps
        // again if the chat has not started yet.
        ImServiceStandIn.awaitMain(() -> tapToday(calendar.getWindow().getDecorView()) && shadowOf(calendar).peekNextStartedActivity() != null);
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        // The opened chat must be the group's.
        assertEquals(gid, opened.getIntent().getLongExtra("chatId", 0));
        ImServiceStandIn.awaitMain(() -> sent(opened, "今天下午评审") != null);
    }

    @Test
    public void theFilePreviewLaysOutItsButtonsAndCountsTheBytesDone() throws Exception {
        File file = new File(driver.app.getCacheDir(), "周报.txt");
        Files.write(file.toPath(), "本周完成三项".getBytes(StandardCharsets.UTF_8));
        FilePreviewActivity preview = previewOfSentFile(file);

        // its buttons, each with its word: the download, 转发, 收藏
        ImServiceStandIn.awaitMain(() -> preview.findViewById(com.zallavo.R.id.tv_file_result) != null
                && preview.findViewById(com.zallavo.R.id.tv_file_result).isShown());
        TextView forward = preview.findViewById(com.zallavo.R.id.tv_forword);
        TextView star = preview.findViewById(com.zallavo.R.id.tv_star);
        assertEquals("转发", forward.getText().toString());
        assertEquals("收藏", star.getText().toString());
        // Tapped through UserTap, as a finger does, instead of performClick.
        UserTap.tap(preview.findViewById(com.zallavo.R.id.tv_file_result));
        TextView result = preview.findViewById(com.zallavo.R.id.tv_file_result);
        ImServiceStandIn.awaitMain(() -> preview.getString(com.zallavo.R.string.chat_file_open).equals(result.getText().toString()));
        // done: the bytes done are the file's, and no download shows any more
        String size = com.zallavo.libs.utils.file.FileUtils.formatFileSize(file.length(), preview);
        assertEquals(preview.getString(com.zallavo.R.string.chat_file_progress_text, size + "/" + size),
                ((TextView) preview.findViewById(com.zallavo.R.id.tv_progress)).getText().toString());
        // The progress view keeps its final text once hidden, so its text is checked while hidden.
        assertFalse(preview.findViewById(com.zallavo.R.id.tv_progress).isShown());
        UserTap.tap(star);
        // Collecting from the preview shows the same success toast as collecting from the chat.
        ImServiceStandIn.awaitMain(() -> toast().contains(preview.getString(com.zallavo.R.string.chat_msg_collect_success)));
    }

    /** Taps today on the shown month of the calendar, as a finger does; false when it is not laid out yet. */
    private static boolean tapToday(View root) {
        // The first MonthView in the tree; a zero width means it is not laid out yet, so there is
        // no point to tap.
        MonthView month = first(root, MonthView.class);
        if (month == null || month.getWidth() == 0) return false;
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Scans the month in 4-pixel steps, row by row from the top left, and stops at the first
        // point whose day matches today's year and day of year.
        for (int y = 0; y < month.getHeight(); y += 4) {
            for (int x = 0; x < month.getWidth(); x += 4) {
                com.zallavo.view.calendar.model.CalendarDay day = month.getDayAt(x, y);
                java.util.Calendar at = day == null ? null : day.getCalendar();
                if (at != null && at.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                        && at.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR)) {
                    // The tap goes to the root at window coordinates: a month at (0, 200) with
                    // today found at (8, 40) is touched at (8, 240).
                    int[] in = new int[2];
                    month.getLocationInWindow(in);
                    UserTap.touch(root, in[0] + x, in[1] + y, android.os.SystemClock.uptimeMillis());
                    return true;
                }
            }
        }
        return false;
    }
}
