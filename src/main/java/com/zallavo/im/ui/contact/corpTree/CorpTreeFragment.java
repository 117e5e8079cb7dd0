/*
 * Shows the members and sub-departments of one department in a RecyclerView, for the company and
 * department ids set by putArgs. All setup runs in onCreate: the layout is inflated without a
 * parent and bound, arguments are read, presenters made, the list wired and the first load
 * requested, so onCreateView only returns that prebuilt view. DeptMemberPresenter answers through
 * setLoading, showTree and onTreeLoaded, which fill the shared items list and set the
 * LoadStatusView used as empty view. Member rows open a profile; department rows go to
 * memberChooseListener, which the host activity uses to go one level deeper.
 */
package com.zallavo.im.ui.contact.corpTree;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.zallavo.im.adapters.corpTreeAdapter.CorpTreeMemberAdapter;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.presenter.choose.TreeContract;
import com.zallavo.im.presenter.contact2.DeptMemberPresenter;
import com.zallavo.im.presenter.watermark.WatermarkDecoration;
import com.zallavo.im.presenter.watermark.WatermarkPresenter;
import com.zallavo.im.presenter.watermark.contract.WatermarkContract;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.contact.ContactStatusHelper;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptMember;
import com.zallavo.view.LoadStatusView;
import com.zallavo.view.drawable.WatermarkDrawable;
import com.zallavo.view.model.CorpItem;

import java.util.ArrayList;
import java.util.List;

public class CorpTreeFragment extends BaseFragment implements TreeContract.View2, WatermarkContract.WatermarkHost {

    public static final String EXTRA_CORP_ID = "corp_id";
    public static final String EXTRA_DEPT_ID = "dept_id";

    public MemberChooseListener getOnMemberChooseListener() {
        return memberChooseListener;
    }

    public void setOnMemberChooseListener(MemberChooseListener memberChooseListener) {
        this.memberChooseListener = memberChooseListener;
    }

    /**
     * Set by the host before the fragment is shown; while null, department taps are ignored.
     */
    MemberChooseListener memberChooseListener;

    /**
     * Stores the company id as long and the department id as int; readArguments falls back to 0
     * for either when missing.
     */
    public static void putArgs(Fragment fragment, long cid, int deptId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_CORP_ID, cid);
        args.putInt(EXTRA_DEPT_ID, deptId);
        fragment.setArguments(args);
    }

    /**
     * Kept from onAttach, which runs before onCreate, so inflation and list setup there have a
     * context.
     */
    private Activity activity;
    private View inflate;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    LoadStatusView loadStatusView;
    private DeptMemberPresenter presenter;
    private CorpTreeMemberAdapter memberAdapter;
    private WatermarkContract.WatermarkView memberPresenter;

    LinearLayoutManager layoutManager;
    private long cid = 0;
    private int deptId = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Rows handed to the adapter's constructor; cleared and refilled in place, never reassigned,
     * and also read by loadVisibleRange.
     */
    ArrayList<MultiItemEntity> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no parent, the view is built before the view lifecycle, and onCreateView returns
        // this same view.
        inflate = LayoutInflater.from(activity).inflate(R.layout.fragment_corp_tree, null);
        ButterKnife.bind(this, inflate);
        // Ids are read before setup because reloadData at the end passes cid and deptId to the
        // presenter, and memberAdapter must exist before reloadData notifies it.
        readArguments();
        presenter = new DeptMemberPresenter(this);
        memberPresenter = new WatermarkPresenter(this);
        setupRecyclerView();
        reloadData();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cid = arguments.getLong(EXTRA_CORP_ID, 0);
            deptId = arguments.getInt(EXTRA_DEPT_ID, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflate;
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMember.setLayoutManager(layoutManager);
        memberAdapter = new CorpTreeMemberAdapter(items, activity);
        rvMember.setAdapter(memberAdapter);
        // The watermark is requested once; showWatermark decides whether to draw it.
        memberPresenter.loadWatermark();
        // The status view must exist before it becomes the adapter's empty view.
        initLoadStatusView();
        memberAdapter.setEmptyView(loadStatusView);

        rvMember.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MultiItemEntity item = memberAdapter.getItem(position);
                // Type 2 rows are cast to MemberItem and open that member's profile by uid; type 3
                // rows are cast to DeptItem and become a CorpItem from the department's short name
                // and id; other types are ignored.
                switch (item.getItemType()) {
                    case 2:
                        KKDeptMember kuidInfo = ((CorpTreeMemberAdapter.MemberItem) item).getMember();
                        UserDetailActivity.openProfile(view.getContext(), kuidInfo.getUlUid());
                        break;
                    case 3:
                        KKDept dept = ((CorpTreeMemberAdapter.DeptItem) item).getDept();
                        CorpItem corpItem = new CorpItem(dept.getmSName(), dept.getmUDeptId());
                        if (memberChooseListener != null) {
                            memberChooseListener.onMemberChoose(corpItem);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rvMember.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Status refresh waits until scrolling stops, so it runs once per settle rather
                // than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadVisibleRange();
                }
            }
        });
    }

    /**
     * Refreshes status only for rows between the first and last visible positions;
     * LinearLayoutManager gives RecyclerView.NO_POSITION (-1) for both when nothing is shown.
     */
    private void loadVisibleRange() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        ContactStatusHelper.updateStatusInRange(items, firstVisibleItemPosition, lastVisibleItemPosition);
    }

    @Override
    public void showWatermark(WatermarkDrawable drawable) {
        // Each call with the flag on adds another decoration to rvMember.
        if (AppConfig2.isWaterMarkEnabled()) {
            WatermarkDecoration watermarkDecoration = new WatermarkDecoration(drawable);
            rvMember.addItemDecoration(watermarkDecoration);
        }
    }

    /**
     * Only the error state gets a button, which retries through reloadData.
     */
    public void initLoadStatusView() {
        loadStatusView = new LoadStatusView(activity);
        loadStatusView.setEmptyTip(getString(R.string.data_empty), null);
        loadStatusView.setLoadingTip(getString(R.string.data_updating), null);
        loadStatusView.setErrorTip(getString(R.string.data_net_err), getString(R.string.data_update_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    /**
     * Empties the rows and redraws first, so the empty view shows while the presenter loads.
     */
    public void reloadData() {
        items.removeAll(items);
        memberAdapter.notifyDataSetChanged();
        presenter.loadDeptMembers(cid, deptId);
    }

    public void showLoading2() {
        Logger.error("setLoadView: ");
        loadStatusView.setStatus(LoadStatusView.Status.LOADING);
    }

    public void showNetError() {
        Logger.error("setNetErrView: ");
        loadStatusView.setStatus(LoadStatusView.Status.ERR);
    }

    public void showEmpty() {
        Logger.error("setEmptyView: ");
        loadStatusView.setStatus(LoadStatusView.Status.EMPTY);
    }

    public interface MemberChooseListener {
        void onMemberChoose(CorpItem corpItem);
    }


    @Override
    public void showTree(List<MultiItemEntity> entities) {
        // Replaces all rows with entities in their order, then redraws.
        items.clear();
        items.addAll(entities);
        updateList();
    }

    private void updateList() {
        if (memberAdapter != null) {
            // With no data the empty status is set; expandAll then opens every expandable row
            // before the redraw.
            if (memberAdapter.getData().size() == 0) {
                showEmpty();
            }
            memberAdapter.expandAll();
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTreeLoaded() {
        // Sets the error status, whose retry button reloads.
        showNetError();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only true changes the status; false leaves it to showTree or onTreeLoaded.
        if (isLoading) {
            showLoading2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter and adapter are each released only if they were created.
        if (presenter != null) {
            presenter.stop();
        }
        if (memberAdapter != null) {
            memberAdapter.dispose();
        }
    }

}
