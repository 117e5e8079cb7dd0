/*
 * Exercises the people chooser, started either by a page's goCreateGroup route or directly with a
 * CreateGroupCommand. The tests cover opening the corp tree and a department, ticking people and a
 * level's 全选 row, the result bar's 已选择 list, back and breadcrumb navigation, and the createGroup
 * call that results. Most tests go through goCreateGroup, openCorpTree and openDepartment, which
 * wait for both the cached rows and the service's later answer before anything is tapped. Rows are
 * found through shownList, the innermost visible list fragment, and its adapter data; ticked and
 * look read a row's check box after letting the main looper redraw.
 */
package com.zallavo.im.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.choose.command.CreateGroupCommand;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.standin.ImCoreStandIn;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.view.CorpSelectView;
import com.zallavo.webSdk.group.GroupService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.SoftReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Creating a group (#47) the way a page asks for it (ccim goCreateGroup): the people chooser (#48)
 * opens on its boot list, the corp tree entry opens the department's members, the two picked
 * ones go through CreateGroupCommand and the SDK's GroupService to the service process, and the
 * new group's chat opens while the page gets the group id.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
        // Replaces the group binder, org binder and users an earlier test may have left, and
        // starts GROUP_CALLS empty.
        ChooseServiceStandIns.serve();
    }

    @Test
    public void membersPickedFromTheCorpTreeBecomeANewGroupWhoseChatOpens() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<JsonObject> answer = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goCreateGroup");
        // The callback keeps the JSON the page gets back; failures are ignored, so a failed create
        // only shows as answer staying null in the wait below.
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject result) {
                answer.set(result);
            }

            @Override
            public void onFailure(int errorType, @Nullable String errorMsg, @Nullable JsonObject error) {
            }
        });
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains(chooser.getString(R.string.kk_corp_tree)));
        // This tap calls the adapter's click listener directly instead of going through UserTap.
        tap(shownList(chooser), chooser.getString(R.string.kk_corp_tree));
        // shownList can be null while the level changes, hence the null check before ids are read.
        ImServiceStandIn.awaitMain(() -> shownList(chooser) != null && ids(shownList(chooser)).contains(2003L));
        tap(shownList(chooser), 2002L);
        tap(shownList(chooser), 2003L);
        chooser.findViewById(R.id.choose_size).performClick();

        ImServiceStandIn.awaitMain(() -> answer.get() != null);
        // the chooser starts with the user himself picked
        long self = KKClient.getService(AuthService.class).getUid();
        // The order follows the picks: the user himself first, then 2002 and 2003.
        assertEquals(Arrays.asList("createGroup " + self + ",2002,2003"), ChooseServiceStandIns.GROUP_CALLS);
        Intent chat = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Both the chat intent and the page's JSON carry 9001, the id the group binder always
        // answers with.
        assertEquals(ChooseServiceStandIns.NEW_GROUP_ID, chat.getLongExtra("chatId", 0));
        assertEquals(ChooseServiceStandIns.NEW_GROUP_ID, answer.get().get("groupid").getAsLong());
        assertEquals(true, chooser.isFinishing());
    }

    /** 全选 of a department's level takes in its member picked before: the department's two count once. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void selectAllOfADepartmentCountsAMemberPickedBeforeOnce() {
        ChooseActivity chooser = openDepartment(openCorpTree(goCreateGroup()));
        UserTap.tap(row(chooser, 2002L));
        // One tap gives a count of two: the user himself, picked from the start, and 2002.
        assertEquals(chooser.getString(R.string.choose_done_count, 2), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
        // 全选, the row of department 12
        UserTap.tap(row(chooser, 12L));
        // the user himself and R&D's two
        assertEquals(chooser.getString(R.string.choose_done_count, 3), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
    }

    /** A person tapped on the corp tree's top level is ticked (and counted). */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aPersonTappedInTheCorpTreeIsTicked() {
        ChooseActivity chooser = openCorpTree(goCreateGroup());
        UserTap.tap(row(chooser, 2002L));
        assertEquals(true, ticked(chooser, 2002L));
        assertEquals(chooser.getString(R.string.choose_done_count, 2), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
    }

    /**
     * 全选 of a department's level hands the department on to the command (started as the home menu's
     * 创建群组 starts it), which makes the group of it.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void selectAllOfADepartmentHandsTheDepartmentOn() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> handedOn = new ArrayList<>();
        // Started directly with a command subclass instead of through the router, so the test can
        // see which items reach the command.
        ChooseActivity.start(home, new CreateGroupCommand() {
            @Override
            public void onChooseResult(SoftReference<BaseActivity> chooser, ArrayList<ChooseItem2> items) {
                for (ChooseItem2 item : items) {
                    // Records each item as its data type and id before the normal handling makes
                    // the group.
                    handedOn.add(item.getDataType() + ":" + item.getId());
                }
                // super still runs, so the group is created and GROUP_CALLS gets its entry.
                super.onChooseResult(chooser, items);
            }
        }, ChooseOptions2.createGroupConfig());
        ChooseActivity chooser = openDepartment(openCorpTree(Robolectric.buildActivity(ChooseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get()));
        UserTap.tap(row(chooser, 12L));
        UserTap.tap(chooser.findViewById(R.id.choose_size));
        // A single item reaches the command, the department 12 itself, rather than its two
        // members.
        assertEquals(Arrays.asList("4:12"), handedOn);
        // The command's create reaches the binder asynchronously, so the test waits for it.
        ImServiceStandIn.awaitMain(() -> !ChooseServiceStandIns.GROUP_CALLS.isEmpty());
    }

    /**
     * After a department's 全选 its level, opened again, shows its members ticked; one of them is
     * taken out: the others make the group.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aMemberTakenOutAfterSelectAllIsLeftOutOfTheGroup() {
        ChooseActivity chooser = openDepartment(openCorpTree(goCreateGroup()));
        UserTap.tap(row(chooser, 12L));
        // Back steps up to the corp tree's top level, whose list shows R&D again.
        chooser.onBackPressed();
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("R&D"));
        openDepartment(chooser);
        assertEquals(true, ticked(chooser, 2002L));
        assertEquals(true, ticked(chooser, 2003L));
        UserTap.tap(row(chooser, 2002L));
        assertEquals(false, ticked(chooser, 2002L));
        // Taking out one member also unticks the level's 全选 row.
        assertEquals(false, ticked(chooser, 12L));
        // the user himself and Han Meimei
        assertEquals(chooser.getString(R.string.choose_done_count, 2), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
        UserTap.tap(chooser.findViewById(R.id.choose_size));
        ImServiceStandIn.awaitMain(() -> !ChooseServiceStandIns.GROUP_CALLS.isEmpty());
        long self = KKClient.getService(AuthService.class).getUid();
        // 2002 is left out, so only the user himself and 2003 go to createGroup.
        assertEquals(Arrays.asList("createGroup " + self + ",2003"), ChooseServiceStandIns.GROUP_CALLS);
    }

    /**
     * Both of a level tapped tick its 全选; one taken out in 已选择… leaves it unticked when the level
     * opens again, and one tap on it picks the department.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aLevelOpenedAgainTicksSelectAllOnlyWhileAllItsMembersArePicked() {
        ChooseActivity chooser = openDepartment(openCorpTree(goCreateGroup()));
        UserTap.tap(row(chooser, 2002L));
        UserTap.tap(row(chooser, 2003L));
        // Ticking every member one at a time ticks the level's 全选 row as well.
        assertEquals(true, ticked(chooser, 12L));
        chooser.onBackPressed();
        // Opens 已选择; after 2002 is removed, the bar is tapped again before the department is
        // reopened.
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        ImServiceStandIn.awaitMain(() -> resultNames(chooser).contains("Li Lei"));
        // Each row of the result list has its own remove control.
        UserTap.tap(resultRow(chooser, "Li Lei").findViewById(R.id.tv_remove));
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        openDepartment(chooser);
        // With 2002 gone, the level reopens with 全选 unticked while 2003 stays ticked.
        assertEquals(false, ticked(chooser, 12L));
        assertEquals(true, ticked(chooser, 2003L));
        // One tap on 全选 picks the whole department again, 2002 included, for a count of 3.
        UserTap.tap(row(chooser, 12L));
        assertEquals(true, ticked(chooser, 2002L));
        assertEquals(chooser.getString(R.string.choose_done_count, 3), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
    }

    /** The rows' check boxes are shown, and a tick shows: a person's, 全选's. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aTickShowsInTheRowsCheckBox() {
        ChooseActivity chooser = openCorpTree(goCreateGroup());
        // Compares colours rather than selection state, so this fails if a tick changes the state
        // but not the look.
        int unticked = look(chooser, 2002L);
        UserTap.tap(row(chooser, 2002L));
        assertNotEquals(unticked, look(chooser, 2002L));
        // 全选 of the top level
        int selectAll = look(chooser, -1L);
        UserTap.tap(row(chooser, -1L));
        assertNotEquals(selectAll, look(chooser, -1L));
    }

    /** The bottom bar's 已选择 opens the list of who is picked. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void theResultBarListsWhoIsPicked() {
        ChooseActivity chooser = openCorpTree(goCreateGroup());
        UserTap.tap(row(chooser, 2002L));
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        // the user himself and Li Lei
        ImServiceStandIn.awaitMain(() -> resultNames(chooser).size() == 2 && resultNames(chooser).contains("Li Lei"));
    }

    /** A department picked by 全选 is taken out in the result list, after leaving its level or in it. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aDepartmentPickedBySelectAllIsRemovedInTheResultList() {
        ChooseActivity chooser = openDepartment(openCorpTree(goCreateGroup()));
        UserTap.tap(row(chooser, 12L));
        // back to the chooser's boot list, a level at a time
        chooser.onBackPressed();
        chooser.onBackPressed();
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        // The department stays a single entry, named R&D, in the result list.
        ImServiceStandIn.awaitMain(() -> resultNames(chooser).contains("R&D"));
        UserTap.tap(resultRow(chooser, "R&D").findViewById(R.id.tv_remove));
        // Only the user himself remains, so there is one name and a count of 1.
        assertEquals(1, resultNames(chooser).size());
        assertEquals(chooser.getString(R.string.choose_done_count, 1), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
        // picked again, and taken out from inside its level: its members are not ticked
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        // Reopens the corp tree and the department from the boot list and picks 12 with one tap.
        UserTap.tap(row(openDepartment(openCorpTree(chooser)), 12L));
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        UserTap.tap(resultRow(chooser, "R&D").findViewById(R.id.tv_remove));
        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        // Removing the department in the result list also clears its members' ticks in the open
        // level.
        assertEquals(false, ticked(chooser, 2002L));
        // one tap picks a member again
        UserTap.tap(row(chooser, 2002L));
        assertEquals(true, ticked(chooser, 2002L));
        assertEquals(chooser.getString(R.string.choose_done_count, 2), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
    }

    /**
     * 办公室 (department 1, the IM core stand-in's data set) picked by 全选 stays a department on the
     * chooser's first list, whose 组织架构 entry has id 1 as well: 已选择 lists it, and 完成 brings its 李四 in.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aDepartmentPickedBySelectAllStaysADepartmentOnTheFirstList() {
        // the stand-in's own binders and data set, as 张三
        ImCoreStandIn.reset();
        ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        ChooseActivity chooser = goCreateGroup();
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains(chooser.getString(R.string.kk_corp_tree)));
        UserTap.tap(row(chooser, chooser.getString(R.string.kk_corp_tree)));
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("技术部"));
        awaitServiceAnswer();
        UserTap.tap(row(chooser, "技术部"));
        // Row 2 is the department's 全选 row and 10003 is its only member.
        ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).equals(Arrays.asList(2L, 10003L)));
        awaitServiceAnswer();
        // Picks the member 10003 on its own, not the department.
        UserTap.tap(row(chooser, 10003L));
        chooser.onBackPressed();
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("办公室"));
        UserTap.tap(row(chooser, "办公室"));
        // Department 1's 全选 row shares id 1 with the first list's 组织架构 entry; 10001 and 10002 are
        // its members.
        ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).equals(Arrays.asList(1L, 10001L, 10002L)));
        awaitServiceAnswer();
        UserTap.tap(row(chooser, 1L));
        // After 10003 and department 1 are picked, the count is three.
        assertEquals(chooser.getString(R.string.choose_done_count, 3), ((TextView) chooser.findViewById(R.id.choose_size)).getText().toString());
        chooser.onBackPressed();
        chooser.onBackPressed();
        // Two backs reach the first list, where department 1 must still be listed as a department
        // despite sharing its id with the corp tree entry.
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains(chooser.getString(R.string.kk_corp_tree)));

        UserTap.tap(chooser.findViewById(R.id.tv_choose_result));
        ImServiceStandIn.awaitMain(() -> resultNames(chooser).containsAll(Arrays.asList("办公室", "王五")));
        UserTap.tap(chooser.findViewById(R.id.choose_size));
        ImServiceStandIn.awaitMain(chooser::isFinishing);
        long group = shadowOf(chooser).getNextStartedActivity().getLongExtra("chatId", 0);
        // The group's name joins its members' names with 、.
        assertEquals("张三、王五、李四", KKClient.getService(GroupService.class).getCacheGroupInfo(group).getmName());
    }

    /** The system back steps up one level: from a department to the corp tree's top, not the boot list. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void backFromADepartmentStepsUpToTheCorpTreesTopLevel() {
        ChooseActivity chooser = openDepartment(openCorpTree(goCreateGroup()));
        chooser.onBackPressed();
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("R&D"));
    }

    /** The corp tree's breadcrumb shows its levels; a tap on the top one goes back up to it. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void theBreadcrumbsTopLevelTakesTheUserBackUp() {
        ChooseActivity chooser = openDepartment(openCorpTree(goCreateGroup()));
        CorpSelectView crumbs = chooser.findViewById(R.id.select_corp);
        // A department level has two crumbs, the top level and R&D; after going up only one is
        // left.
        assertEquals(2, crumbs.getAdapter().getItemCount());
        UserTap.tap(crumbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name));
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("R&D"));
        assertEquals(1, crumbs.getAdapter().getItemCount());
    }

    /** The chooser of a page's goCreateGroup. */
    private static ChooseActivity goCreateGroup() {
        // Passes no callback, since these tests never read the page's answer.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goCreateGroup");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        return Robolectric.buildActivity(ChooseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** Opens the corp tree from the chooser's boot list: its top level lists R&D. */
    private static ChooseActivity openCorpTree(ChooseActivity chooser) {
        // Waits for the boot list to load before tapping its corp tree entry.
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains(chooser.getString(R.string.kk_corp_tree)));
        UserTap.tap(row(chooser, chooser.getString(R.string.kk_corp_tree)));
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("R&D"));
        awaitServiceAnswer();
        return chooser;
    }

    /**
     * Opens R&D (12) by its row from the corp tree's top level (a department is not picked on its
     * own here): 全选 (the row of 12) and its two.
     */
    private static ChooseActivity openDepartment(ChooseActivity chooser) {
        UserTap.tap(row(chooser, "R&D"));
        // The level lists exactly its 全选 row, which carries the department id 12, followed by 2002
        // and 2003.
        ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).equals(Arrays.asList(12L, 2002L, 2003L)));
        awaitServiceAnswer();
        return chooser;
    }

    /**
     * A level shows its department's cached members first; the service's answer (50 ms after the
     * request) lists them again, and a user taps later than that.
     */
    public static void awaitServiceAnswer() {
        // 200 ms against the service's 50 ms leaves time for the second listing before a tap; the
        // wait uses wall-clock time while the main looper runs.
        long answered = System.currentTimeMillis() + 200;
        ImServiceStandIn.awaitMain(() -> System.currentTimeMillis() >= answered);
    }

    /** Whether the row's check box is in its ticked (selected) state, once the list is drawn again. */
    private static boolean ticked(ChooseActivity chooser, long id) {
        // Lets 20 ms of main-looper time pass so that a tick's redraw is done before the check box
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return row(chooser, id).findViewById(R.id.checkbox).isSelected();
    }

    /** The colour the row's check box shows. */
    private static int look(ChooseActivity chooser, long id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View box = row(chooser, id).findViewById(R.id.checkbox);
        assertTrue("the check box is not shown", box.isShown());
        Drawable shown = box.getBackground();
        // getCurrent gives the drawable the background shows in its present state; only a
        // GradientDrawable has a colour to compare.
        assertTrue("the check box has no look of its own", shown != null && shown.getCurrent() instanceof GradientDrawable);
        // The default colour of that drawable's colour list, used only to compare the look before
        // and after a tap.
        return ((GradientDrawable) shown.getCurrent()).getColor().getDefaultColor();
    }

    /** The names in the result list, as shown. */
    private static List<String> resultNames(ChooseActivity chooser) {
        RecyclerView list = chooser.findViewById(R.id.choose_result_list);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so rows outside the drawn area are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_user_name)).getText().toString());
        }
        return names;
    }

    private static View resultRow(ChooseActivity chooser, String name) {
        RecyclerView list = chooser.findViewById(R.id.choose_result_list);
        // A missing name gives index -1, and getChildAt then returns null.
        return list.getChildAt(resultNames(chooser).indexOf(name));
    }

    public static View row(ChooseActivity chooser, Object nameOrId) {
        ChooseListFragment list = shownList(chooser);
        // A Long matches by row id and anything else by name; an id or name that is not listed
        // gives position -1.
        int position = nameOrId instanceof Long ? ids(list).indexOf(nameOrId) : names(list).indexOf(nameOrId);
        // The row must be laid out to have a view holder.
        return ((RecyclerView) list.getView()).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list the chooser shows now (the innermost visible level). */
    public static ChooseListFragment shownList(ChooseActivity chooser) {
        // Copies the top-level fragments so that they and their children can be walked breadth
        // first.
        List<Fragment> fragments = new ArrayList<>(chooser.getSupportFragmentManager().getFragments());
        ChooseListFragment shown = null;
        while (!fragments.isEmpty()) {
            Fragment fragment = fragments.remove(0);
            if (fragment instanceof ChooseListFragment && fragment.isVisible() && ((ChooseListFragment) fragment).getAdapter() != null) {
                // Later matches replace earlier ones, and children are queued after their parents,
                // so the deepest visible list that has an adapter wins; the result is null if none
                // does.
                shown = (ChooseListFragment) fragment;
            }
            fragments.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return shown;
    }

    private static List<ChooseItem> rows(ChooseListFragment list) {
        List<ChooseItem> rows = new ArrayList<>();
        // A null list, as while a level is changing, gives no rows, so names and ids return empty
        // lists instead of failing inside a wait.
        if (list != null) {
            for (Object row : list.getAdapter().getData()) {
                rows.add((ChooseItem) row);
            }
        }
        return rows;
    }

    public static List<String> names(ChooseListFragment list) {
        List<String> names = new ArrayList<>();
        for (ChooseItem row : rows(list)) {
            names.add(row.getName());
        }
        return names;
    }

    public static List<Long> ids(ChooseListFragment list) {
        List<Long> ids = new ArrayList<>();
        for (ChooseItem row : rows(list)) {
            ids.add(row.getId());
        }
        return ids;
    }

    public static void tap(ChooseListFragment list, Object nameOrId) {
        int position = nameOrId instanceof Long ? ids(list).indexOf(nameOrId) : names(list).indexOf(nameOrId);
        // Calls the adapter's click listener directly with a throwaway view, which skips touch
        // handling; an unknown name or id passes position -1.
        list.getAdapter().getOnItemClickListener().onItemClick(list.getAdapter(), new View(list.getContext()), position);
    }
}
