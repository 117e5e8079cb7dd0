/*
 * Lists the user's groups in a RecyclerView and opens a group chat on tap. The adapter and the
 * click handler share the groups list, which only showGroups refills, so a position from the
 * adapter indexes straight into it. GroupListPresenter is asked once in onCreate, answers through
 * showGroups, and is stopped in onDestroy.
 */
package com.zallavo.im.ui.chat.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.group.GroupListAdapter;
import com.zallavo.im.presenter.group.GroupInfoContract;
import com.zallavo.im.presenter.group.GroupListPresenter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.ArrayList;
import java.util.List;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * "My groups" from the contacts tab: every group the user is in (GroupListPresenter); a tap opens
 * the group chat.
 */
public class GroupListActivity extends BaseActivity implements GroupInfoContract.GroupListView {

    private final List<KKGroupInfo> groups = new ArrayList<>();
    private GroupListAdapter adapter;
    private GroupListPresenter presenter;
    private View emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_group_list);
        setTitle(getString(R.string.my_group));
        emptyView = findViewById(R.id.tv_group_list_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_group_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(groups);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The position comes from the adapter over this same list.
                KKGroupInfo group = groups.get(position);
                // The group's id and name open its chat as a group conversation.
                ChatActivity.start(GroupListActivity.this, group.getmGroupId(), EConvType.ECONV_TYPE_GROUP, group.getmName());
            }
        });
        list.setAdapter(adapter);
        presenter = new GroupListPresenter(this);
        presenter.loadGroupInfo();
    }

    /** The presenter may deliver on any thread. */
    @Override
    public void showGroups(final List<KKGroupInfo> groupInfos) {
        // Observable.just(1) only hops onto the main thread; the value 1 is ignored.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // The same list is cleared and refilled so the adapter's reference stays valid. A
                // null list leaves it empty, which brings up the empty view.
                groups.clear();
                if (groupInfos != null) {
                    groups.addAll(groupInfos);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }
}
