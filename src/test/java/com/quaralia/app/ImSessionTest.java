/*
 * Drives a logged-in session's IM screens under Robolectric and checks each result both on screen
 * and through the ccim provider's routes. Each test starts ImServiceStandIn, then makes a new
 * FakePlatform with an AppDriver over it, logs in through the driver before anything else, and
 * stops the platform afterwards. Asynchronous work is awaited in one of two ways:
 * ImServiceStandIn.awaitMain polls, or the route helper's own bounded loop, which idles the main
 * looper between checks. Chooser and corp-tree lists are read and tapped with the helpers from
 * CreateGroupTest and CorpTreeTest.
 */
package com.quaralia.app;

import static com.zallavo.im.ui.choose.CreateGroupTest.ids;
import static com.zallavo.im.ui.choose.CreateGroupTest.names;
import static com.zallavo.im.ui.choose.CreateGroupTest.shownList;
import static com.zallavo.im.ui.choose.CreateGroupTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaralia.app.view.ChatGroupFragment;
import com.quaralia.app.view.MainActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.corpTree.MyDeptListActivity;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.contact.corpTree.CorpTreeActivity;
import com.zallavo.im.ui.contact.corpTree.CorpTreeTest;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The IM side of a logged-in session, against the IM service process's stand-in and its data
 * set: the office login logs in to IM as the user's account, a text sent in a chat shows in the
 * chat and in the message list, a group made in the people chooser shows on the group tab and
 * opens its chat, the IM contact tab leads to the user's department and its people.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSessionTest {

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
    public void theOfficeLoginLogsInToImAsTheUsersAccount() throws Exception {
        driver.logInToIm();
        // The login state comes back as the string "1" under "state", and a fresh login's
        // getLastMsg has an empty infolist. If the provider never answers, route returns null and
        // this line throws before any assertion runs.
        assertEquals("1", route("ccim.provider.serverOperation", "getLoginState").get("state").getAsString());
        assertEquals(0, route("ccim.provider.localOperation", "getLastMsg").getAsJsonArray("infolist").size());
    }

    @Test
    public void aTextSentInAChatShowsInItAndInTheMessageList() throws Exception {
        MainActivity main = driver.logInToIm();
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");

        ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText("下午三点开会");
        chat.findViewById(com.zallavo.R.id.btn_send).performClick();

        // the chat's rows as the list draws them
        ListView rows = chat.findViewById(com.zallavo.R.id.list_view);
        // The text is looked for among the views the chat list's adapter builds for its rows, not
        // in the input box, so the send must have reached the list.
        ImServiceStandIn.awaitMain(() -> shownTexts(rows).contains("下午三点开会"));
        JsonArray chats = new JsonArray();
        // The array is filled inside the poll and only kept once it is non-empty. An empty answer
        // adds nothing, so a later round never finds leftover entries from an earlier one.
        ImServiceStandIn.awaitMain(() -> {
            chats.addAll(route("ccim.provider.localOperation", "getLastMsg").getAsJsonArray("infolist"));
            return chats.size() > 0;
        });
        // The first entry is taken as the latest chat; with a single chat sent in this test it
        // must be the one with 10002.
        JsonObject last = chats.get(0).getAsJsonObject();
        assertEquals("10002", last.get("chatid").getAsString());
        assertTrue(last.get("content").getAsString(), last.get("content").getAsString().contains("下午三点开会"));
    }

    @Test
    public void aGroupMadeInTheChooserShowsOnTheGroupTabAndOpens() throws Exception {
        MainActivity main = driver.logInToIm();
        // a chat with 李四 makes him a recent contact
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText("建个群");
        chat.findViewById(com.zallavo.R.id.btn_send).performClick();
        // The chat is closed only after the message service's conversation cache holds an entry,
        // so the recent contacts are filled when the chooser opens.
        ImServiceStandIn.awaitMain(() -> !KKClient.getService(MsgService.class).getCacheAllConversation().isEmpty());
        chat.finish();
        AtomicReference<JsonObject> made = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goCreateGroup");
        // The callback stores the provider's answer in made once the group exists. Robolectric
        // does not launch the started activity, so the chooser is built by hand from the intent
        // the route asked main to start.
        PluginManager.getInstance().route(main, "ccim.provider.openNewPage", params, callback(made));
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The corp-tree entry is matched by its resource text, so the test follows whatever label
        // the app shows.
        String corpTree = chooser.getString(com.zallavo.R.string.kk_corp_tree);
        // 李四 picked among the recent contacts
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains(corpTree) && ids(shownList(chooser)).contains(10002L));
        tap(shownList(chooser), 10002L);
        tap(shownList(chooser), corpTree);
        // the corp's top unit lists its departments; the office holds 李四 (10002), already picked
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("办公室") && names(shownList(chooser)).contains("技术部"));
        tap(shownList(chooser), "办公室");
        // Inside the office, the member picked earlier only has to show; he is waited for, not
        // tapped again.
        ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).contains(10002L));
        // back on the corp's top unit; 王五 (10003) picked in the technical department
        chooser.onBackPressed();
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("技术部"));
        tap(shownList(chooser), "技术部");
        ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).contains(10003L));
        tap(shownList(chooser), 10003L);
        // The choose_size view confirms the picked members, and the new group's answer then
        // arrives through made's callback.
        chooser.findViewById(com.zallavo.R.id.choose_size).performClick();
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        long group = made.get().get("groupid").getAsLong();

        ChatGroupFragment groups = AppDriver.fragment(main, ChatGroupFragment.class);
        // onRefresh is called directly, so the group tab queries its list again now that the new
        // group exists.
        groups.onRefresh();
        ExpandableListView list = groups.getView().findViewById(R.id.elv);
        ImServiceStandIn.awaitMain(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The new group is the first child of section 0; its groupid is held as a string, and its
        // name is the three members' names joined in order.
        assertEquals(String.valueOf(group), ((Map<?, ?>) adapter.getChild(0, 0)).get("groupid"));
        assertEquals("张三、李四、王五", ((Map<?, ?>) adapter.getChild(0, 0)).get("groupname"));

        // Earlier starts are cleared, so the next started intent read below can only come from the
        // click.
        shadowOf(driver.app).clearNextStartedActivities();
        // Only section 0 is expanded, so flat position 1 is its first child, right after the
        // section header.
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(group, open.getLongExtra("chatId", 0));
        assertEquals(EConvType.ECONV_TYPE_GROUP, open.getSerializableExtra("chatType"));
    }

    /**
     * Builds each row's view from the adapter with no recycled view and gathers its texts. A list
     * with no adapter yet yields an empty list, so a poll over it keeps waiting.
     */
    private static List<String> shownTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    @Test
    public void theImContactTabLeadsToTheUsersDepartmentAndItsPeople() throws Exception {
        driver.logInToIm();
        // The IM module's own MainActivity, a different class from the app's, is built directly
        // after the driver's IM login.
        com.zallavo.im.ui.home.MainActivity home = Robolectric.buildActivity(com.zallavo.im.ui.home.MainActivity.class).setup().get();
        home.findViewById(com.zallavo.R.id.tab_contact).performClick();
        // The contact list view may not exist until the tab has switched, hence the null check;
        // six items is the count this data set gives the contact tab.
        ImServiceStandIn.awaitMain(() -> home.findViewById(com.zallavo.R.id.contact_list) != null
                && ((RecyclerView) home.findViewById(com.zallavo.R.id.contact_list)).getAdapter().getItemCount() == 6);
        RecyclerView contacts = home.findViewById(com.zallavo.R.id.contact_list);
        // laidOut is needed because a RecyclerView creates its row views only during layout.
        assertTrue(laidOut(contacts).contains("示例单位"));
        // my departments: the user's own, as the corp's tree names it
        ImServiceStandIn.awaitMain(() -> KKClient.getService(UserService.class).getSelfDetailInfo() != null
                && KKClient.getService(UserService.class).getSelfDetailInfo().getDeptList() != null);
        // Item 1 of the contact list is the my-departments row, and its tap starts
        // MyDeptListActivity.
        CorpTreeTest.tap(contacts, 1);
        MyDeptListActivity mine = Robolectric.buildActivity(MyDeptListActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
        ListView depts = listIn(mine.getWindow().getDecorView());
        // The only entry names the unit and the department joined by a hyphen.
        assertEquals("示例单位-办公室", depts.getAdapter().getItem(0));
        assertEquals(1, depts.getAdapter().getCount());

        // the department's tree lists its people
        depts.performItemClick(null, 0, 0);
        CorpTreeActivity tree = Robolectric.buildActivity(CorpTreeActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
        // CorpTreeTest.shownUids must list 10001 then 10002, in that order, for the node "1".
        ImServiceStandIn.awaitMain(() -> CorpTreeTest.shownUids(tree, "1").equals(Arrays.asList(10001L, 10002L)));
        assertEquals("办公室", tree.getTitle().toString());
    }

    /**
     * Depth-first search that returns the first ListView, counting the view itself. It returns
     * null when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The texts of a list's rows once it is laid out on a phone's screen. */
    private static List<String> laidOut(RecyclerView list) {
        // Both measure specs are EXACTLY at 480 by 1600 pixels, so the list takes that size
        // whatever its layout params ask. The layout call then binds as many rows as fit on it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return AppDriver.texts(list);
    }

    /** Asks the ccim provider as a page does and waits for its answer. */
    private JsonObject route(String path, String method) throws Exception {
        AtomicReference<JsonObject> answer = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        PluginManager.getInstance().route(driver.app, path, params, callback(answer));
        // The callback sets answer on the main thread, so the loop idles the main looper and
        // sleeps 10 ms, up to 100 rounds. After about a second with no answer, route returns null
        // rather than hanging.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    private static ResponseCallback<JsonObject> callback(AtomicReference<JsonObject> answer) {
        return new ResponseCallback<JsonObject>() {
            // A null result is stored as an empty object so that a successful but empty answer
            // still ends the wait. Failures are ignored and leave the reference null.
            @Override public void onResponse(JsonObject result) { answer.set(result == null ? new JsonObject() : result); }
            @Override public void onFailure(int code, String message, JsonObject body) { }
        };
    }
}
