/*
 * Shows one chooser level as a RecyclerView that is built in onCreateView and kept for the
 * fragment's life. Setters must run before the view exists, because the renderers, the select mode
 * and the presenter are set up only when the adapter is first built. A data source set later is
 * loaded at once. ChooseListPresenter supplies items through showItems and drives
 * setSelectAllChecked and refreshList. Taps go through onItemTapped, which handles the select-all
 * row itself and hands other items to the OnClickListener.
 */
package com.zallavo.im.ui.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.im.adapters.choose.MultiRendererAdapter;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.ui.choose.contract.ChooseListContract;
import com.zallavo.im.ui.choose.presenter.ChooseListPresenter;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.renderer.BaseRenderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One level of a chooser: the items of a data source drawn by the renderers, with a "select all"
 * row in multi-select lists. Taps go to the OnClickListener; the host keeps what is selected.
 */
public class ChooseListFragment extends BaseFragment implements ChooseListContract.View2 {

    /** The chooser screen that the lists serve. */
    public interface ChooseListCallback {
        ChooseOptions getChooseOption();
    }

    /** What a list needs from the screen that keeps the selection. */
    public interface ListHost {
        ChooseOptions getOptions();

        /** The ticks of a list changed ("select all", or one item after it): what is picked follows them. */
        void confirm(ChooseItem selectAll, List<ChooseDeptItem> items);

        LinkedHashMap<Long, ChooseItem> getSelectedItems();

        boolean canSelect(int position);
    }

    public interface OnClickListener {
        void onClick(MultiRendererAdapter adapter, ChooseItem item);

        void onChildViewClick(MultiRendererAdapter adapter, View view, ChooseItem item);
    }

    public interface ChooseDataCallback {
        void onDataChanged(List<ChooseItem> items);
    }

    /**
     * The select-all row is recognised only by this item type, both in taps and in showItems.
     */
    private static final int SELECT_ALL_TYPE = 10010;

    private BaseRenderer[] renderers = new BaseRenderer[0];
    private BaseDataSource dataSource;
    private boolean showAllItems;
    private ChooseItem item;
    private String name;
    private ChooseListCallback listCallback;
    private OnClickListener clickListener;
    private ChooseDataCallback dataCallback;
    private MultiRendererAdapter adapter;
    private ChooseListPresenter presenter;
    private RecyclerView recyclerView;
    /**
     * When false, showItems leaves the select-all row out of what the adapter shows.
     */
    private boolean selectAllVisible = true;

    public void setRenderers(BaseRenderer... renderers) {
        this.renderers = renderers;
    }

    public void setDataSource(BaseDataSource dataSource) {
        this.dataSource = dataSource;
        // Before the view exists, the source waits in the field and onCreateView loads it.
        if (presenter != null) {
            presenter.setDataSource(dataSource);
            presenter.loadData();
        }
    }

    public void setShowAllItems(boolean showAllItems) {
        this.showAllItems = showAllItems;
    }

    /** The item whose level this list shows (its members), null at the top. */
    public void setItem(ChooseItem item) {
        this.item = item;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setListCallback(ChooseListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDataCallback(ChooseDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView is kept when the view is recreated, for example on return from the back
        // stack, so the adapter and presenter keep their state. A view can have only one parent,
        // so it is first detached from the old one.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            adapter = new MultiRendererAdapter(new ArrayList<ChooseItem>(), renderers);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int position) {
                    onItemTapped(position);
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                    Object tapped = adapter.getItem(position);
                    if (clickListener != null && tapped instanceof ChooseItem) {
                        clickListener.onChildViewClick(adapter, view, (ChooseItem) tapped);
                    }
                }
            });
            // Options come from the activity if it is a ListHost, otherwise from listCallback.
            // With neither, the list is multi-select.
            ListHost host = getActivity() instanceof ListHost ? (ListHost) getActivity() : null;
            ChooseOptions options = host != null ? host.getOptions()
                    : listCallback != null ? listCallback.getChooseOption() : null;
            adapter.setMultiSelect(options == null || !options.isSingleSelect());
            presenter = new ChooseListPresenter(this, options == null || !options.isSingleSelect(), item, host);
            if (dataSource != null) {
                presenter.setDataSource(dataSource);
                presenter.loadData();
            }
        } else if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        return recyclerView;
    }

    private void onItemTapped(int position) {
        Object tapped = adapter.getItem(position);
        if (!(tapped instanceof ChooseItem)) {
            return;
        }
        ChooseItem chosen = (ChooseItem) tapped;
        if (chosen.getItemType() == SELECT_ALL_TYPE) {
            // A tap on the select-all row flips its tick, has the presenter set the other items to
            // match, and confirms at once. It never reaches the click listener.
            chosen.setSelected(!chosen.isSelected());
            presenter.syncItemsWithSelectAll();
            presenter.confirmSelection();
            return;
        }
        // An enabled item that is not yet picked is refused when the presenter says its position
        // can't be selected. Picked and disabled items still reach the listener.
        if (!chosen.isDisabled() && !chosen.isSelectable() && !presenter.canSelectPosition(position)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClick(adapter, chosen);
        }
        // After the listener has picked or unpicked the item, the select-all tick is recomputed
        // from the others.
        presenter.updateSelectAllState();
        if (item != null && item.isSelectable()) {
            // the level's department was picked whole (全选): what is picked now follows the ticks
            presenter.confirmSelection();
        }
        refreshList();
    }

    /** Shows only the items whose name matches the query (all items for an empty query). */
    public void filter(String query) {
        // Does nothing before the view exists, because the presenter is created there.
        if (presenter != null) {
            presenter.filterItems(query);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume has the presenter refresh the data.
        if (presenter != null) {
            presenter.onDataRefresh();
        }
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public MultiRendererAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showItems(List<? extends ChooseItem> visibleItems) {
        // The adapter gets a new list, so hiding the select-all row leaves the presenter's list
        // untouched. The data callback sees the same list the adapter shows.
        List<ChooseItem> items = new ArrayList<ChooseItem>();
        for (ChooseItem shown : visibleItems) {
            if (selectAllVisible || shown.getItemType() != SELECT_ALL_TYPE) {
                items.add(shown);
            }
        }
        adapter.setNewData(items);
        if (showAllItems) {
            adapter.expandAll();
        }
        if (dataCallback != null) {
            dataCallback.onDataChanged(items);
        }
    }

    @Override
    public void setSelectAllVisible(boolean visible) {
        selectAllVisible = visible;
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        // Ticks every select-all row in the adapter's data, then redraws. Nothing happens before
        // the adapter exists.
        if (adapter == null) {
            return;
        }
        for (Object o : adapter.getData()) {
            if (o instanceof ChooseItem && ((ChooseItem) o).getItemType() == SELECT_ALL_TYPE) {
                ((ChooseItem) o).setSelected(checked);
            }
        }
        refreshList();
    }

    @Override
    public String getStringRes(@StringRes int id) {
        return getString(id);
    }

    @Override
    public void onDestroy() {
        // The presenter and the adapter are stopped here, not in onDestroyView, because both are
        // kept across view recreation.
        if (presenter != null) {
            presenter.stop();
        }
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }
}
