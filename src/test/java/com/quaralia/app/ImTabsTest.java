/*
 * Checks the app's IM group tab and my-computer tab, with the group service replaced by a local
 * Stub registered through ImServiceStandIn. The Stub answers queryAllGroups from the static GROUPS
 * list and ignores every other request, so a test changes what the tab shows by editing GROUPS
 * before the tab asks again. setUp starts the IM service, registers the Stub, and resets GROUPS to
 * one group owned by 1001 and one owned by 2002, then makes the platform and driver. logIn has the
 * platform let the login through before the driver logs in.
 */
package com.quaralia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quaralia.app.view.ChatDeviceFragment;
import com.quaralia.app.view.ChatGroupFragment;
import com.quaralia.app.view.MainActivity;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.webSdk.group.GroupAidl;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The IM tabs of the app's main screen with ccim on: the group list (#19), whose groups the user
 * neither owns nor manages go to the discussion section, and the chat with one's own PC (#20).
 */
@RunWith(RobolectricTestRunner.class)
public class ImTabsTest {

    /** The IM service's group store: the groups it holds locally; everything else answers empty. */
    static final List<KKGroupInfo> GROUPS = new ArrayList<>();

    /**
     * A copy of GROUPS is returned, so a list already handed out does not change when a test edits
     * GROUPS later. Every other call does nothing or answers null or empty.
     */
    static final GroupAidl.Stub GROUP_SERVICE = new GroupAidl.Stub() {
        @Override public List<KKGroupInfo> queryAllGroups() { return new ArrayList<>(GROUPS); }
        @Override public void requestGroupInfo(String json, long kkgid) { }
        @Override public KKGroupInfo getCacheGroupInfo(long kkgid) { return null; }
        @Override public void updateGroupInfo(String json, int confid, KKGroupInfo ginfo) { }
        @Override public void transformGroup(String json, long kkgid, long oldsuid) { }
        @Override public void quitGroup(String json, long gid) { }
        @Override public void createGroup(String json, long[] o, long[] n) { }
        @Override public void dismissGroup(String json, long kkgid) { }
        @Override public void requestGroupMembers(String json, long kkgid) { }
        @Override public void addMembers(String json, long kkgid, long[] targetid, long[] role) { }
        @Override public void removeMembers(String json, long kkgid, long[] targetid) { }
        @Override public void setGroupAdmins(String json, long kkgid, long[] targetid) { }
        @Override public void cancelGroupAdmins(String json, long kkgid, long[] memberroles) { }
        @Override public void applyJoinGroup(String json, long kkgid, long newname) { }
        @Override public void requestGroupList(String json) { }
        @Override public List<KKGroupMember> queryGroupMembers(long kkgid) { return new ArrayList<>(); }
    };

    private FakePlatform platform;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        ImServiceStandIn.serve(GroupAidl.class, GROUP_SERVICE);
        // GROUPS is static and outlives each test, so it is cleared before the refill to drop
        // groups an earlier test added.
        GROUPS.clear();
        // Owners are compared with the logged-in account 1001: 3001 counts as the user's own
        // group, and 3002 goes to the discussion section.
        GROUPS.add(group(3001, "Own team", 1001));
        GROUPS.add(group(3002, "Project talk", 2002));
        platform = new FakePlatform();
        driver = new AppDriver(platform);
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void groupTabListsOwnGroupsAndDiscussionsAndOpensTheChat() throws Exception {
        MainActivity main = logIn();
        ExpandableListView list = AppDriver.fragment(main, ChatGroupFragment.class).getView().findViewById(R.id.elv);
        driver.idleUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Section 0 lists own groups keyed by groupid; section 1 lists discussions keyed by
        // roomname and holds exactly one.
        assertEquals("3001", ((Map<?, ?>) adapter.getChild(0, 0)).get("groupid"));
        assertEquals("Project talk", ((Map<?, ?>) adapter.getChild(1, 0)).get("roomname"));
        assertEquals(1, adapter.getChildrenCount(1));

        // With only section 1 expanded, flat position 2 is its first child after the two headers,
        // which must open the 3002 chat.
        list.expandGroup(1);
        list.performItemClick(null, 2, 0);
        Intent chat = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3002L, chat.getLongExtra("chatId", 0));
        assertEquals(EConvType.ECONV_TYPE_GROUP, chat.getSerializableExtra("chatType"));
    }

    /**
     * The qualifier gives the views a phone-sized screen to lay out in for the pull-down.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void anEmptyGroupTabTakesAPullDownAndShowsAGroupMadeSince() throws Exception {
        GROUPS.clear();
        MainActivity main = logIn();
        AppDriver.click(main.findViewById(R.id.ll_tabbar), main.getString(R.string.app_tab_group));
        ChatGroupFragment page = AppDriver.fragment(main, ChatGroupFragment.class);
        // While GROUPS is empty, the page shows org_im_nogroups.
        driver.idleUntil(() -> AppDriver.texts(page.getView()).contains(main.getString(R.string.org_im_nogroups)));

        // Added after the first query, this group can only show through the query the pull-down
        // causes.
        GROUPS.add(group(3003, "New team", 1001));
        AppDriver.pullDown((SwipeRefreshLayout) page.getView().findViewById(R.id.swipeRefreshLayout));
        ExpandableListView list = page.getView().findViewById(R.id.elv);
        driver.idleUntil(() -> list.isShown() && list.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertEquals("3003", ((Map<?, ?>) list.getExpandableListAdapter().getChild(0, 0)).get("groupid"));
    }

    @Test
    public void myComputerTabOpensTheChatWithMyOwnAccount() throws Exception {
        MainActivity main = logIn();
        AppDriver.fragment(main, ChatDeviceFragment.class).getView().findViewById(R.id.ll_computer).performClick();
        // The condition holds at once, so the driver makes a single pass before the started intent
        // is read.
        driver.idleUntil(() -> true);
        Intent chat = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The my-computer chat targets the user's own uid 1001 and carries the user's own name.
        assertEquals(1001L, chat.getLongExtra("chatId", 0));
        assertEquals("张三", chat.getStringExtra("chatName"));
    }

    private MainActivity logIn() throws Exception {
        // The platform must let the login through with "1" before the driver logs in.
        platform.loginGoesThrough("1");
        return driver.logIn();
    }


    /**
     * Builds a group from its id and name, with 0 as the third constructor argument, and sets its
     * owner uid.
     */
    private static KKGroupInfo group(long id, String name, long owner) {
        KKGroupInfo info = new KKGroupInfo(id, name, 0);
        info.setmHostUid(owner);
        return info;
    }
}
