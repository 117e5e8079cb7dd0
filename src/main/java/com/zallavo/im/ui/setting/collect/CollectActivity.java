/*
 * Shows the user's collections in a pull-to-refresh list that loads more pages as it scrolls, and
 * offers forward and remove on long press. onCreate creates the presenter before initList and
 * setupRefresh, because both call it: initList seeds the list from local collections and wires
 * load-more, and setupRefresh starts the first network refresh. The presenter answers through the
 * view callbacks. showGroups replaces the rows after a refresh, showSubItems appends a page,
 * showUid drops a deleted row, showMessages updates message states in place, and showError stops
 * both loading indicators.
 */
package com.zallavo.im.ui.setting.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.view.CollectionStateHelper;
import com.zallavo.im.adapters.collection.content.CollectionItem;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.presenter.collection.CollectionListPresenter;
import com.zallavo.im.presenter.profile.CollectionPresenterContract;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.zallavo.view.webview.WebErrView;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements ItemListener, CollectionPresenterContract.CollectionContractView {

    @BindView(R.id.list_collect) RecyclerView listCollect;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    private CollectionAdapter adapter;
    private CollectionListPresenter presenter;

    /**
     * Backing list handed to the adapter at construction; showGroups clears and refills it,
     * showSubItems appends to it, and the adapter is notified after each change.
     */
    private List<CollectionAdapter.CollectionEntry> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        setTitle(R.string.collection_title);
        presenter = new CollectionListPresenter(this);
        initList();
        setupRefresh();
    }

    /**
     * Used by the initial load and by pull-to-refresh; the true argument marks a first-page load,
     * while the load-more listener in initList passes false.
     */
    public void loadData() {
        presenter.loadCollections(true);
    }

    public void initList() {
        listCollect.setLayoutManager(new LinearLayoutManager(this));
        // Locally stored collections appear at once, before the network refresh started by
        // setupRefresh replaces them through showGroups.
        dataList.addAll(presenter.loadLocalCollections());
        adapter = new CollectionAdapter(this, dataList);
        listCollect.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadCollections(false);
            }
        }, listCollect);
        // Load-more is asked for half a page ahead; with integer division a PAGE_SIZE of 20 or 21
        // both give 10.
        adapter.setAutoLoadMoreSize(CollectionListPresenter.PAGE_SIZE / 2);
        // Paging stays off until a refresh returns a full page; showGroups turns it on.
        adapter.setEnableLoadMore(false);
        WebErrView errView = new WebErrView(this);
        errView.setErrImageResource(R.drawable.icon_collect_empty);
        errView.setErrMessage(getString(R.string.collect_empty));
        // Shown by the adapter in place of rows while the list is empty.
        adapter.setEmptyView(errView);
    }

    public void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The spinner is turned on through post, so it runs from the view's message queue after
        // onCreate has returned, while loadData below is called straight away.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Appends one load-more page. A page shorter than PAGE_SIZE ends paging: with a PAGE_SIZE of
     * 20, 20 items leave load-more on, while 7 items, or none, call loadMoreEnd.
     */
    @Override
    public void showSubItems(List<CollectionItem> items) {
        dataList.addAll(items);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        if (items.size() < CollectionListPresenter.PAGE_SIZE) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(CollectionAdapter.CollectionEntry entry) {
        CollectionDetailActivity.start(this, entry.getId());
    }

    /**
     * Forward is offered only when the collection holds exactly one message and its item type is
     * not 2; remove is added in every case. The entry is cast to CollectionItem, so every row
     * reaching this handler must be one.
     */
    @Override
    public void onItemLongClick(final CollectionAdapter.CollectionEntry entry) {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem actionForward = new ActionItem(getString(R.string.chat_msg_forward), "forward");
        if (((CollectionItem) entry).getMessageCount() == 1) {
            if (entry.getItemType() != 2) {
                actionItems.add(actionForward);
            }
        }
        ActionItem actionCancel = new ActionItem(getString(R.string.collection_remove), "cancel");
        actionItems.add(actionCancel);
        ActionDialog actionDialog = new ActionDialog(getContext(), actionItems);
        actionDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem actionItem) {
                final CollectionItem item = (CollectionItem) entry;
                if (TextUtils.equals(actionItem.getTag(), "cancel")) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.collection_remove_cofirm_text)
                            .setCancelable(false)
                            .setNegativeButton(com.zallavo.view.R.string.cancel, null)
                            .setPositiveButton(com.zallavo.view.R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DialogUtils.dismissDialog(dialog);
                                    // Removal goes through the presenter, and the row leaves the
                                    // list only when showUid is called back.
                                    presenter.deleteCollection(entry);
                                }
                            }).show();
                } else if (TextUtils.equals(actionItem.getTag(), "forward")) {
                    // A whole-collection forward from this list passes an empty tip text.
                    ForwardHelper.startForwardMessages(getContext(), item.getMessages(), "");
                }
            }
        });
        actionDialog.show();
    }

    /**
     * Replaces all rows after a refresh and stops the spinner. Load-more is switched on only for a
     * full first page: 20 rows with a PAGE_SIZE of 20 turn it on, and 19 leave it off.
     */
    @Override
    public void showGroups(final List<CollectionItem> items) {
        dataList.clear();
        dataList.addAll(items);
        adapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
        if (dataList.size() >= CollectionListPresenter.PAGE_SIZE) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Refreshes the state of shown messages in place. Each incoming message is compared with every
     * message of every adapter entry by client message id, and matches take the new state through
     * updateState. Entries without messages are skipped, and a null or empty list changes nothing.
     * The null adapter check covers a call before initList. The adapter is notified once, after
     * all the updates.
     */
    @Override
    public void showMessages(final List<IMMessage> messages) {
        if (adapter == null) {
            return;
        }
        if (messages != null && messages.size() > 0) {
            for (IMMessage iMsg : messages) {
                for (CollectionAdapter.CollectionEntry entry : adapter.getData()) {
                    if (entry.getMessages() == null) {
                        continue;
                    }
                    for (IMMessage iMessage : entry.getMessages()) {
                        Logger.e("refreshStatus: old " + iMessage.getClientMsgId() + " new " + iMsg.getClientMsgId() + " type " + (int) iMsg.getMsg().getmAttachStatus());
                        if (iMessage.getClientMsgId() == iMsg.getClientMsgId()) {
                            iMessage.updateState(iMsg);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The code argument is not used; clearing both the spinner and the load-more state lets the
     * user pull or scroll again.
     */
    @Override
    public void showError(int code, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    /**
     * Called back after the presenter has deleted a collection; the row is removed by its
     * collection id.
     */
    @Override
    public void showUid(long id) {
        adapter.removeItem(id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio played from a row once the screen leaves the foreground.
        CollectionStateHelper.stopAudio();
    }
}
