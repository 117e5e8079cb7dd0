/*
 * Shows the user's address-book groups in an ExpandableListView with two tabs and leaves the
 * decisions to ContactGroupPresenter. Tab clicks, child clicks, long presses, the refresh gesture
 * and the title bar button all go straight to the presenter. The presenter answers through
 * updateCount, showMemberList or showSearchResult. Both tabs' adapters read the same groups and
 * members lists, so show() refills those lists in place and only swaps which adapter the list
 * uses.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.adapter.ContactListAdapter;
import com.quaralia.app.contract.GroupCreateContract;
import com.quaralia.app.presenter.ContactGroupPresenter;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.FileListControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My address-book groups (ContactGroupPresenter), from the contacts tab: tab 0 my own groups with
 * their members (a group's long press renames or deletes it, a member's long press removes them,
 * the last row adds people; the title bar's button creates a group), tab 1 the public groups.
 */
public class ContactGroupActivity extends FrmBaseActivity implements GroupCreateContract.View2,
        SwipeRefreshLayout.OnRefreshListener {

    private GroupCreateContract.Presenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView elv;
    private TextView[] tabs;
    /**
     * Index of the tab shown, 0 for my own groups; long presses and the choice of adapter follow
     * it.
     */
    private int tabIndex;
    /**
     * Shared by both adapters and refilled in place, never replaced, so the adapters always see
     * the current data. members.get(i) holds the members of groups.get(i).
     */
    private final List<Map<String, String>> groups = new ArrayList<>();
    private final List<List<Map<String, String>>> members = new ArrayList<>();
    /**
     * My groups end with the row that adds people; the public groups have none.
     */
    private final ContactListAdapter[] adapters = {new ContactListAdapter(this, groups, members, false),
            new ContactListAdapter(this, groups, members, true)};

    public static void go(Context context) {
        context.startActivity(new Intent(context, ContactGroupActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_contact_group_activity);
        setTitle(getString(R.string.contact_my_group));
        initView();
        presenter = new ContactGroupPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        getNbViewHolder().rightTexts[0].setText(getString(R.string.contact_group_create));
        getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_mine), (TextView) findViewById(R.id.tv_tab_public)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local so each listener keeps its own tab number.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onCheckChanged(index, true);
                }
            });
        }
        // Before any data loads, paints the first tab as chosen and the second as not, and shows
        // the create button.
        updateCount(1, 0);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        elv = (ExpandableListView) findViewById(R.id.elv);
        elv.setAdapter(adapters[0]);
        pageControl.setStatusPage(new FileListControl(pageControl, (FrameLayout) findViewById(R.id.fl_status), elv));
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                presenter.onGroupSelected(groupPosition, childPosition);
                // Returning true marks the click as handled.
                return true;
            }
        });
        elv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses on the public groups are not consumed, so nothing can be renamed or
                // removed there.
                if (tabIndex != 0) {
                    return false;
                }
                // The flat position is split into group and child. A long press on a group row
                // sends child -1; on a member row it sends the member's index within that group.
                long packed = elv.getExpandableListPosition(position);
                int child = ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                        ? ExpandableListView.getPackedPositionChild(packed) : -1;
                presenter.onRoomSelected(ExpandableListView.getPackedPositionGroup(packed), child);
                return true;
            }
        });
    }

    @Override
    public void onNbRight(View view, int index) {
        presenter.createGroup();
    }

    @Override
    public void onRefresh() {
        presenter.updateData();
    }

    /**
     * The tab left and the tab chosen; only one's own groups can be created.
     */
    @Override
    public void updateCount(int oldIndex, int newIndex) {
        tabIndex = newIndex;
        tabs[oldIndex].setTextColor(ContextCompat.getColor(this, R.color.app_text_hint));
        tabs[newIndex].setTextColor(ContextCompat.getColor(this, R.color.app_primary));
        getNbViewHolder().rightTexts[0].setVisibility(newIndex == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchResult(@NonNull List<Map<String, String>> groupList, @NonNull List<List<Map<String, String>>> memberList) {
        show(groupList, memberList);
    }

    @Override
    public void showMemberList(@NonNull List<Map<String, String>> groupList, @NonNull List<List<Map<String, String>>> memberList) {
        show(groupList, memberList);
    }

    private void show(List<Map<String, String>> groupList, List<List<Map<String, String>>> memberList) {
        groups.clear();
        // the groups whose members are in (a tab's members load after its groups)
        groups.addAll(groupList.subList(0, Math.min(groupList.size(), memberList.size())));
        members.clear();
        members.addAll(memberList);
        // The adapter is set only when the tab changed, so refreshing the same tab doesn't set the
        // adapter again.
        if (elv.getExpandableListAdapter() != adapters[tabIndex]) {
            elv.setAdapter(adapters[tabIndex]);
        }
        adapters[tabIndex].notifyDataSetChanged();
        // Every group is opened, so members show without a tap.
        for (int i = 0; i < groups.size(); i++) {
            elv.expandGroup(i);
        }
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the presenter; cancelled screens change nothing.
        if (resultCode == RESULT_OK) {
            presenter.onActivityResult(requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
