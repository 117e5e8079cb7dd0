/*
 * Drives a group's settings page as its owner and checks what reaches the IM service's group
 * binder. GROUPS stands in for that binder: each management call is appended to the shared CALLS
 * list and answered later with a fresh group info, while member queries answer from a fixed list
 * of three. serveGroup7001 must run before a settings page opens, since it hands over the binders,
 * clears CALLS and waits until the login and the three users have reached the SDK. choose clicks a
 * settings button and builds the chooser it started, and row finds a laid-out chooser row by name
 * or id.
 */
package com.zallavo.im.ui.chat.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.ChooseListFragment;
import com.zallavo.im.ui.choose.CreateGroupTest;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.ui.choose.ChooseServiceStandIns;
import com.zallavo.im.ui.choose.GroupChooserRows;
import com.zallavo.sdk.api.GroupMemberDto;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.webSdk.group.GroupAidl;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Managing a group from its settings, as its owner: removing members and removing admins open the
 * chooser on the group's members (only the admins for the latter), and the picked ones go to the
 * IM service's group binder. Group 7001 holds me (1001, owner), Li Lei (2002) and Han Meimei
 * (2003, admin). Inviting a department (on the IM core stand-in) brings its members in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementTest {

    /**
     * The id that info() always reports, whatever gid a call asks for.
     */
    private static final long GROUP = 7001;
    /**
     * Static and concurrent-safe so the binder can append while the test thread reads; it outlives
     * a test, so serveGroup7001 clears it before each use.
     */
    private static final List<String> CALLS = new CopyOnWriteArrayList<>();

    /**
     * Builds a new info on each call, with 1001 as host and a count of 3, so every answer shows
     * the same owner and size whatever was removed.
     */
    private static KKGroupInfo info() {
        KKGroupInfo info = new KKGroupInfo(GROUP, "Team", 0);
        info.setmHostUid(1001);
        info.setmMemberCount(3);
        return info;
    }

    /** The service process's group binder: it keeps the calls and answers like the server. */
    private static final GroupAidl.Stub GROUPS = new GroupAidl.Stub() {
        // Records the call first, then queues a group_get_info answer under the caller's transId,
        // so a page waiting on that transaction gets an answer and a refreshed group.
        private void done(String call, String transId) {
            CALLS.add(call);
            ImServiceStandIn.answerLater("group_get_info", new KKResult<>(transId, true, info()));
        }

        // The uids are rendered with Arrays.toString, so removing 2002 from 7001 is recorded as
        // "removeMembers 7001 [2002]", the form the test compares.
        @Override public void removeMembers(String transId, long gid, long[] uids) { done("removeMembers " + gid + " " + Arrays.toString(uids), transId); }
        @Override public void setGroupAdmins(String transId, long gid, long[] uids) { done("setGroupAdmins " + gid + " " + Arrays.toString(uids), transId); }
        @Override public void cancelGroupAdmins(String transId, long gid, long[] uids) { done("cancelGroupAdmins " + gid + " " + Arrays.toString(uids), transId); }
        @Override public void requestGroupInfo(String transId, long gid) { ImServiceStandIn.answerLater("group_get_info", new KKResult<>(transId, true, info())); }
        @Override public void requestGroupMembers(String transId, long gid) {
            // Answers with a copy of queryGroupMembers' list, so the synchronous query and the
            // requested list agree on the same three uids.
            ImServiceStandIn.answerLater("group_member_get_list", new KKListResult<>(transId, true, new ArrayList<>(queryGroupMembers(gid))));
        }
        @Override public List<KKGroupMember> queryGroupMembers(long gid) {
            // The same three members for any gid, namely 1001, 2002 and 2003, each built with the
            // gid that was asked for.
            return Arrays.asList(new KKGroupMember(new GroupMemberDto(gid, 104, 1001)),
                    new KKGroupMember(new GroupMemberDto(gid, 0, 2002)),
                    new KKGroupMember(new GroupMemberDto(gid, 109, 2003)));
        }
        @Override public KKGroupInfo getCacheGroupInfo(long gid) { return info(); }
        @Override public void createGroup(String transId, long[] members, long[] depts) { }
        @Override public void updateGroupInfo(String transId, int mask, KKGroupInfo info) { }
        @Override public void transformGroup(String transId, long gid, long uid) { }
        @Override public void quitGroup(String transId, long gid) { }
        @Override public void dismissGroup(String transId, long gid) { }
        @Override public void addMembers(String transId, long gid, long[] uids, long[] roles) { }
        @Override public void applyJoinGroup(String transId, long gid, long uid) { }
        @Override public void requestGroupList(String transId) { }
        @Override public List<KKGroupInfo> queryAllGroups() { return new ArrayList<>(); }
    };

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    /** The group binder above and the chooser's, logged in as 1001. */
    private static void serveGroup7001() {
        // Must come first: ChooseServiceStandIns.serve hands over its own GroupAidl binder as well
        // as the org binder and the users, so this group binder is the one handed over last.
        ChooseServiceStandIns.serve();
        ImServiceStandIn.serve(GroupAidl.class, GROUPS);
        // Cleared after the binders are in place so that only calls made by this test are
        // compared.
        CALLS.clear();
        // logged in as 1001, the group's owner
        MPBus.get().post("account_data_change", new LoginInfo().setUid(1001L).setCid(5L).setAccessToken("t").setAccount("me"));
        // Waits on the main looper until AuthService reports uid 1001, because the account change
        // travels over MPBus.
        ImServiceStandIn.awaitMain(() -> KKClient.getService(AuthService.class).getUid() == 1001L);
        // the SDK's user cache holds the members (a member's first lookup waits for the server's answer)
        for (long uid : new long[]{1001, 2002, 2003}) {
            // uid is a fresh variable on each pass, so each lambda waits for its own user.
            ImServiceStandIn.awaitMain(() -> KKClient.getService(UserService.class).getCachedUserInfo(uid) != null);
        }
    }

    @Test
    public void ownerRemovesAMemberAndAnAdminThroughTheMembersChooser() {
        serveGroup7001();
        // A plain activity stands in for the page that opens the settings; its next started intent
        // is the one for the settings page.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        GroupSettingActivity.start(chat, GROUP);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The owner's buttons only count once they are visible, which the test takes to mean the
        // page has learnt its group and host.
        ImServiceStandIn.awaitMain(() -> settings.findViewById(R.id.btn_group_remove_members).getVisibility() == View.VISIBLE);

        ChooseActivity remove = choose(settings, R.id.btn_group_remove_members);
        // Waits for the member rows to load; 1001's row is neither expected nor ruled out.
        ImServiceStandIn.awaitMain(() -> GroupChooserRows.ids(remove).containsAll(Arrays.asList(2002L, 2003L)));
        GroupChooserRows.tap(remove, 2002L);
        remove.findViewById(R.id.choose_size).performClick();
        // Waits both for the chooser to finish and for the binder to be called, since the call
        // arrives after the done click.
        ImServiceStandIn.awaitMain(() -> remove.isFinishing() && CALLS.size() == 1);
        assertEquals(Arrays.asList("removeMembers 7001 [2002]"), CALLS);

        ChooseActivity removeAdmin = choose(settings, R.id.btn_group_remove_admins);
        ImServiceStandIn.awaitMain(() -> GroupChooserRows.ids(removeAdmin).contains(2003L));
        // The admin chooser lists exactly 2003, the admin in the class's data.
        assertEquals(Arrays.asList(2003L), GroupChooserRows.ids(removeAdmin));
        GroupChooserRows.tap(removeAdmin, 2003L);
        removeAdmin.findViewById(R.id.choose_size).performClick();
        // A size check is enough here, since the first entry of CALLS is already fixed above.
        ImServiceStandIn.awaitMain(() -> CALLS.size() == 2);
        assertEquals("cancelGroupAdmins 7001 [2003]", CALLS.get(1));
    }

    /** 全选 of 技术部's level in the invite chooser brings its member 王五 (the IM core stand-in's data set) in. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void ownerInvitesADepartmentWhoseMembersJoin() {
        MainActivity main = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        AtomicReference<KKResult> made = new AtomicReference<>();
        // Creates a group with member 10002 and no departments; the result holds the new group's
        // info, and its id opens the settings.
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        GroupSettingActivity.start(main, ((KKGroupInfo) made.get().getData()).getmGroupId());
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> settings.findViewById(R.id.btn_group_invite).getVisibility() == View.VISIBLE);

        UserTap.tap(settings.findViewById(R.id.btn_group_invite));
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Rows are read through CreateGroupTest's helpers, which give empty lists while no list is
        // shown.
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.names(CreateGroupTest.shownList(chooser)).contains(chooser.getString(R.string.kk_corp_tree)));
        UserTap.tap(row(chooser, chooser.getString(R.string.kk_corp_tree)));
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.names(CreateGroupTest.shownList(chooser)).contains("技术部"));
        // Lets the service's later answer relist the rows before one of them is tapped.
        CreateGroupTest.awaitServiceAnswer();
        // in a multi-select list a department opens by its row
        UserTap.tap(row(chooser, "技术部"));
        // In the department's level, id 2 is the department's own row and 10003 is its member.
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.ids(CreateGroupTest.shownList(chooser)).equals(Arrays.asList(2L, 10003L)));
        CreateGroupTest.awaitServiceAnswer();
        // 全选, the row of department 2, then 完成
        UserTap.tap(row(chooser, 2L));
        UserTap.tap(chooser.findViewById(R.id.choose_size));

        TextView count = settings.findViewById(R.id.tv_group_member_count);
        // The creator and 10002 made two, and the department's member raises the settings page's
        // count to 3.
        ImServiceStandIn.awaitMain(() -> chooser.isFinishing() && settings.getString(R.string.im_group_member_count, 3).equals(count.getText().toString()));
    }

    /**
     * Uses the same lookup as CreateGroupTest.row: a Long matches by row id and anything else by
     * name, so an Integer id is searched among the names and gives position -1.
     */
    private static View row(ChooseActivity chooser, Object nameOrId) {
        ChooseListFragment list = CreateGroupTest.shownList(chooser);
        int position = nameOrId instanceof Long ? CreateGroupTest.ids(list).indexOf(nameOrId) : CreateGroupTest.names(list).indexOf(nameOrId);
        return ((RecyclerView) list.getView()).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Asserts that the click started the chooser before building the chooser from that same
     * intent.
     */
    private static ChooseActivity choose(GroupSettingActivity settings, int button) {
        settings.findViewById(button).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseActivity.class, started).setup().get();
    }
}
