/*
 * Home tab that shows the contact tree in a RecyclerView and sends taps on its rows to the
 * matching screen. ContactPresenter pushes data back through showUsers and showDepts.
 * WatermarkPresenter returns an optional watermark through showWatermark once initList asks for
 * it. The inflated view is kept in a field, so the list, adapter and listeners are set up only on
 * the first onCreateView. Resume refreshes the presenter and sets
 * ExtContactManager.extContactShow, pause clears it, and destroy stops the presenter.
 */
package com.zallavo.im.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ContactTreeAdapter;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.manager.ExtContactManager;
import com.zallavo.im.presenter.main.ContactPresenter;
import com.zallavo.im.presenter.contact3.contract.ContactContract;
import com.zallavo.im.presenter.watermark.WatermarkDecoration;
import com.zallavo.im.presenter.watermark.WatermarkPresenter;
import com.zallavo.im.presenter.watermark.contract.WatermarkContract;
import com.zallavo.im.ui.chat.setting.GroupListActivity;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.contact.ContactStatusHelper;
import com.zallavo.im.ui.contact.corpTree.CorpTreeActivity;
import com.zallavo.im.ui.contact.externalContact.ClusterListActivity;
import com.zallavo.im.ui.contact.externalContact.ExtContactActivity;
import com.zallavo.im.ui.corpTree.MyDeptListActivity;
import com.zallavo.libs.utils.Logger;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.view.drawable.WatermarkDrawable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ContactFragment extends MainBaseFragment implements ContactContract.ContactView, WatermarkContract.WatermarkHost {
    @BindView(R.id.contact_list)
    RecyclerView contactList;

    private LinearLayoutManager layoutManager;


    private View view;
    /**
     * This list is handed to the adapter in initList. showUsers clears and refills this same
     * instance rather than replacing it, and the scroll listener reads it when updating statuses.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    private ContactTreeAdapter contactAdapter;

    ContactPresenter deptPresenter;
    /**
     * Holds the WatermarkPresenter created in onCreate; initList calls loadWatermark on it, and
     * the result comes back through showWatermark.
     */
    WatermarkContract.WatermarkView contactPresenter;

    /*
     * 初始化Presenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deptPresenter = new ContactPresenter(this);
        contactPresenter = new WatermarkPresenter(this);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter gets this view again on every call, even when the cached layout is
        // returned.
        deptPresenter.setView(this);
        // The layout stays in the field after the view is torn down, so returning to the tab
        // reuses it instead of inflating and binding again.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_contact, null);
            ButterKnife.bind(this, view);
            initList();
        }
        //清除提示
        ChatNotifier.getInstance().setUnreadByTag("contact", 0);
        return view;
    }

    public void initList() {
        layoutManager = new LinearLayoutManager(getActivity());
        contactList.setLayoutManager(layoutManager);
        contactAdapter = new ContactTreeAdapter(items);
        contactList.setAdapter(contactAdapter);
        contactList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast depends on the item type: 1 is a header, 2 a user, 3 a department, 5
                // the corp (its tree from the root). Other types do nothing.
                final MultiItemEntity mc = (MultiItemEntity) contactAdapter.getItem(position);
                switch (mc.getItemType()) {
                    case 2:
                        ContactTreeAdapter.UserEntity item = (ContactTreeAdapter.UserEntity) mc;
                        UserDetailActivity.openProfile(getActivity(), item.getId());
                        break;
                    case 1:
                        openEntity((ContactTreeAdapter.HeaderEntity) mc);
                        break;
                    case 3:
                        ContactTreeAdapter.DepartmentEntity dept = (ContactTreeAdapter.DepartmentEntity) mc;
                        CorpTreeActivity.start(getActivity(), dept.getCid(), dept.getDeptList());
                        break;
                    case ContactTreeAdapter.TYPE_CORP:
                        ContactTreeAdapter.CorpEntity corp = (ContactTreeAdapter.CorpEntity) mc;
                        CorpTreeActivity.startWithDeptId(getActivity(), corp.getCid(), corp.getCorpName());
                        break;
                    default:
                        //no op
                }
            }
        });
        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Statuses are refreshed only for rows from the first to the last visible
                        // position, and only once scrolling stops, so a fling causes one update
                        // rather than many.
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        ContactStatusHelper.updateStatusInRange(items, firstPosition, lastPosition);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The watermark is requested once, together with the first list setup.
        contactPresenter.loadWatermark();
    }

    /**
     * Header rows carry fixed negative ids: -10 opens the group list, -40 MyDeptListActivity, -30
     * external contacts and -20 the cluster list. Any other id does nothing.
     */
    private void openEntity(ContactTreeAdapter.HeaderEntity item) {
        if (item.getId() == -10) {
            GroupListActivity.start(getActivity());
        } else if (item.getId() == -40) {
            MyDeptListActivity.start(getContext());
        } else if (item.getId() == -30) {
            ExtContactActivity.start(getActivity());
        } else if (item.getId() == -20) {
            ClusterListActivity.start(getActivity());
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        deptPresenter.refresh();

        // Set on resume and cleared on pause, so the flag is true only while this tab is resumed.
        ExtContactManager.extContactShow = true;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        ExtContactManager.extContactShow = false;
    }

    @Override
    public void showSelected(List<ContactTreeAdapter.HeaderEntity> headers) {
    }

    @Override
    public void showUsers(List<MultiItemEntity> entityList) {
        Logger.debug("showSelfCorpResult: " + entityList.size());
        // An empty result, a detached fragment or a list not yet set up leaves the current rows as
        // they are instead of clearing them.
        if (isAdded() && entityList.size() > 0 && contactAdapter != null) {
            this.items.clear();
            this.items.addAll(entityList);
            contactAdapter.expandAll();
            contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示部门列表
     *
     * @param depts   拉取到的部门
     */
    @Override
    public void showDepts(List<KKUserDept> depts, long groupId) {
        // Only a result with exactly one department opens a screen; null, empty or larger results
        // are ignored.
        if (depts == null || depts.size() != 1) {
            return;
        }

        KKUserDept dept = depts.get(0);
        KKUserDept.DeptNode lastDeptNode = dept.getLastDept();
        // With a last department node, the tree opens at that node in group groupId. Without one,
        // it falls back to startWithDeptId with the department name, the same call that corp rows
        // use.
        if (lastDeptNode != null) {
            LinkedList<KKUserDept.DeptNode> deptList = new LinkedList<>();
            deptList.add(lastDeptNode);
            CorpTreeActivity.start(getContext(), groupId, deptList);
        } else {
            CorpTreeActivity.startWithDeptId(getContext(), groupId, dept.getmSDeptName());
        }


    }

    @Override
    public void showWatermark(WatermarkDrawable drawable) {
        //是否显示水印
        if (AppConfig2.isWaterMarkEnabled()) {
            contactList.addItemDecoration(new WatermarkDecoration(drawable));
        }
    }

    @Override
    public String getErrorText(int code) {
        // Without an attached activity the string resource can't be looked up, so an empty string
        // is returned.
        if (getActivity() != null) {
            return getActivity().getString(code);
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped only when the fragment itself is destroyed, since the cached
        // view outlives each onCreateView/teardown cycle.
        deptPresenter.stop();
    }
}
