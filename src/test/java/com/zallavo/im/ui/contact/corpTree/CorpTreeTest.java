package com.zallavo.im.ui.contact.corpTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.adapters.corpTreeAdapter.CorpTreeMemberAdapter;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.CreateGroupTest;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.contact.externalContact.ClusterListActivity;
import com.zallavo.im.ui.contact.externalContact.ExtContactActivity;
import com.zallavo.im.ui.corpTree.MyDeptListActivity;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.sdk.api.DeptDetail;
import com.zallavo.sdk.api.DeptInfo;
import com.zallavo.sdk.api.DeptMember;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.corp.CorpRemote;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.corp.model.KKCorpPos;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.org.OrgAidl;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The corporate org tree (job 49) as the IM home's contact tab reaches it: the tab lists its fixed
 * entries (groups, my departments, external contacts and clusters, job 50) and the own corp, whose
 * row opens the corp's tree; the tree shows a department's members and sub-departments from the SDK's org service, a member opens
 * the profile and a sub-department becomes the next level. The org and corp binders of the IM
 * service process are served here.
 */
@RunWith(RobolectricTestRunner.class)
public class CorpTreeTest {

    /** Department 0 of corp 5 holds member 2002 and sub-department 12 ("R&D"), which holds member 2003. */
    private static final OrgAidl.OrgAidlStub ORG = new OrgAidl.OrgAidlStub() {
        // The remote requests do nothing; only the local lookups below return data.
        @Override public void getDeptDetail(String transId, long cid, int did, int timeOut, int type) { }
        // For department 0 this builds sub-department 12 "R&D" and member 2002; for any other
        // department id it builds a single member, 2003, in that department, with no
        // sub-departments.
        @Override public KKDeptDetail getLocalDeptDetail(long cid, int did) {
            ArrayList<DeptInfo> subs = new ArrayList<>();
            ArrayList<DeptMember> members = new ArrayList<>();
            if (did == 0) {
                subs.add(new DeptInfo("R&D", "rd", "rd", cid, 0, 12, 0, 1, 1));
                members.add(new DeptMember(cid, 0, 2002L, 0, 0, 1));
            } else {
                members.add(new DeptMember(cid, did, 2003L, 0, 0, 1));
            }
            return new KKDeptDetail(new DeptDetail(cid, did, subs, members));
        }
        @Override public void getDeptInfo(String transId, long cid, int did, int timeOut, int type) { }
        @Override public KKDeptDetail getLocalVisibleDeptDetail() { return null; }
        @Override public void getVisibleDeptDetail(String transId) { }
    };

    private static final CorpRemote.CorpRemoteStub CORP = new CorpRemote.CorpRemoteStub() {
        @Override public void refreshCache() { }
        @Override public void requestCorpInfo(String transId, long cid) { }
        @Override public void requestCorpInfoList(String transId, long cid) { }
        @Override public void requestCorpInfoSync(String transId, long cid) { }
        @Override public void requestCorpPosList(String transId, long cid) { }
        @Override public void loadCorpConfig(long cid) { }
        // The same corp info, id 5 and "Acme", is returned whatever cid is asked for, and the
        // position list is always empty.
        @Override public KKCorpInfo getLocalCorpInfo(long cid) { return new KKCorpInfo(5, "Acme"); }
        @Override public List<KKCorpPos> getLocalCorpPosList(long cid) { return new ArrayList<>(); }
    };

    @Before
    public void setUp() {
        ImServiceStandIn.serve(OrgAidl.class, ORG);
        ImServiceStandIn.serve(CorpRemote.class, CORP);
        ImServiceStandIn.start();
    }

    @Test
    public void contactTabOpensItsPagesAndTheTreeListsMembersAndSubDepartments() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_contact).performClick();
        // Waits until the contact tab's list exists and holds 6 rows. The positions tapped below
        // (1, 2, 3 and 5) assume that count and order.
        ImServiceStandIn.awaitMain(() -> home.findViewById(R.id.contact_list) != null
                && ((RecyclerView) home.findViewById(R.id.contact_list)).getAdapter().getItemCount() == 6);
        RecyclerView contacts = home.findViewById(R.id.contact_list);
        tap(contacts, 1);
        assertEquals(MyDeptListActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(contacts, 2);
        assertEquals(ExtContactActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(contacts, 3);
        assertEquals(ClusterListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the own corp's row opens its tree at the root
        tap(contacts, 5);
        Intent open = nextStarted();
        assertEquals(CorpTreeActivity.class.getName(), open.getComponent().getClassName());
        // The own corp's row passes corp id 5 as EXTRA_CID.
        assertEquals(5L, open.getLongExtra(CorpTreeActivity.EXTRA_CID, 0));
        CorpTreeActivity tree = Robolectric.buildActivity(CorpTreeActivity.class, open).setup().get();
        // The root level's fragment is tagged "0". Its member list is polled until it shows 2002
        // from ORG's department 0.
        ImServiceStandIn.awaitMain(() -> shownUids(tree, "0").equals(Arrays.asList(2002L)));
        RecyclerView members = tree.findFragment("0").getView().findViewById(R.id.rv_member);
        assertEquals(3, members.getAdapter().getItemCount()); // the member, the departments heading and the sub-department

        // Position 0 is the member row; it opens UserDetailActivity with the uid under the "uid"
        // extra.
        tap(members, 0);
        Intent profile = nextStarted();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2002L, profile.getLongExtra("uid", 0));

        // Position 2 is the sub-department row. It adds a level fragment tagged "12" that lists
        // 2003, and it sets the title to the department name.
        tap(members, 2);
        ImServiceStandIn.awaitMain(() -> tree.findFragment("12") != null && shownUids(tree, "12").equals(Arrays.asList(2003L)));
        assertEquals("R&D", tree.getTitle().toString());
        // Back pops the level rather than closing the screen: the activity must stay open with the
        // corp name as its title again.
        tree.onBackPressed();
        ImServiceStandIn.awaitMain(() -> !tree.isFinishing() && "Acme".equals(tree.getTitle().toString()));
    }

    /** The forward chooser's corp tree names each sub-department with its member count from the org service. */
    @Test
    public void theForwardChoosersCorpTreeShowsEachDepartmentsMemberCount() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Forwarding a text message opens the chooser from the plain activity; that intent is then
        // built into a ChooseActivity.
        ForwardHelper.startForwardMessages(chat, Arrays.asList(IMMessageFactory.createTextMessage(EConvType.ECONV_TYPE_SINGLE, "minutes", 2002)), "");
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        String corpTree = chooser.getString(R.string.kk_corp_tree);
        // Polls until the chooser shows a list holding the corp tree entry, then taps that row by
        // its index among the names.
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.shownList(chooser) != null && CreateGroupTest.names(CreateGroupTest.shownList(chooser)).contains(corpTree));
        tap((RecyclerView) CreateGroupTest.shownList(chooser).getView(), CreateGroupTest.names(CreateGroupTest.shownList(chooser)).indexOf(corpTree));
        ImServiceStandIn.awaitMain(() -> CreateGroupTest.names(CreateGroupTest.shownList(chooser)).contains("R&D"));
        RecyclerView depts = (RecyclerView) CreateGroupTest.shownList(chooser).getView();
        // The list is measured and laid out at 480×1600 px, so the view holder for the R&D row is
        // bound and its text can be read.
        depts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        depts.layout(0, 0, 480, 1600);
        View row = depts.findViewHolderForAdapterPosition(CreateGroupTest.names(CreateGroupTest.shownList(chooser)).indexOf("R&D")).itemView;
        // The R&D row's label must include a count of 1 in brackets; ORG's lookup for a department
        // other than 0 returns one member.
        assertEquals("R&D (1)", ((TextView) row.findViewById(R.id.tv_org_name)).getText().toString());
    }

    private static Intent nextStarted() {
        // Screens are started through the application context, so its shadow is read. A missing
        // start fails the assertion here instead of failing later on a null intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    public static List<Long> shownUids(CorpTreeActivity tree, String tag) {
        List<Long> uids = new ArrayList<>();
        // If the level's fragment or its view is not there yet, the list is empty, so awaitMain
        // can keep polling without errors.
        if (tree.findFragment(tag) == null || tree.findFragment(tag).getView() == null) return uids;
        RecyclerView list = tree.findFragment(tag).getView().findViewById(R.id.rv_member);
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            // Only adapter rows of item type 2 are taken, as MemberItem, and their member uids are
            // collected in list order.
            if (((MultiItemEntity) item).getItemType() == 2) {
                uids.add(((CorpTreeMemberAdapter.MemberItem) item).getMember().getUlUid());
            }
        }
        return uids;
    }

    /** A finger's tap on the row at the adapter position (the lists take taps by touch). */
    public static void tap(RecyclerView list, int position) {
        // Lays the list out at 480×1600 px, so the row at the position has a bound holder. The
        // position must fall within that height for findViewHolderForAdapterPosition to return
        // one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Touches the row's centre, worked out from its laid-out bounds.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 10 ms later at the same point, with no move between, so the list receives
        // it as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Waits with a condition that already holds, so the awaiting's main-thread handling
        // happens before the caller goes on.
        ImServiceStandIn.awaitMain(() -> true);
    }
}
