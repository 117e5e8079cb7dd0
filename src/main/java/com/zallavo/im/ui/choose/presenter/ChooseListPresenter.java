/*
 * Drives one chooser list: it loads rows from a data source, marks those the host already holds,
 * groups them, puts a select-all or all row on top and shows the result. dataList keeps the raw
 * rows, visibleItems what was last shown, and searchIndex maps dataList positions to search
 * targets, so each load rebuilds all three. Row picks feed the select-all row through
 * updateSelectAllState, and that row pushes back through syncItemsWithSelectAll. Bus events reload
 * on new options and undo picks on removal.
 */
package com.zallavo.im.ui.choose.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;

import com.zallavo.R;
import com.zallavo.im.ui.choose.ChooseListFragment;
import com.zallavo.im.ui.choose.contract.ChooseListContract;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseExpandableItem;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.model.ChooseItemWrapper;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.search.model.SearchTarget;
import com.search.util.SearchMatcher;
import com.search.util.SearchParser;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChooseListPresenter implements ChooseListContract.Presenter {
    private final String dataTag = "get_data";
    /**
     * Source rows in source order; their positions are the keys of searchIndex.
     */
    List<ChooseDeptItem> dataList = new ArrayList<>();
    /**
     * Last list given to the view, with any top special row and group headers.
     */
    List<ChooseItem> visibleItems = new ArrayList<>();
    private ChooseListContract.View2 view;
    /**
     * selectAllItem wraps the given parent item, else a placeholder with id -1; allItem has id 0.
     */
    ChooseItemWrapper selectAllItem, allItem;
    boolean multiSelect;
    /**
     * Holds bus and load subscriptions; once disposed, anything added is disposed at once, so
     * loads after stop() deliver nothing.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    private com.zallavo.im.util.choose.datasource.BaseDataSource dataSource;
    private ChooseListFragment.ListHost listHost;

    private Map<Integer, SearchTarget> searchIndex = new HashMap<>();


    public ChooseListPresenter(ChooseListContract.View2 view, boolean multiSelect, ChooseItem selectItem, ChooseListFragment.ListHost host) {
        this.view = view;
        this.listHost = host;
        subscribeEvents();
        initSpecialItems(selectItem);
        this.multiSelect = multiSelect;
    }


    private void initSpecialItems(ChooseItem selectItem) {
        if (selectItem == null) {
            selectAllItem = new ChooseItemWrapper("", -1L, 1, 10010);
        } else {
            selectAllItem = new ChooseItemWrapper(selectItem, 10010);
        }
        allItem = new ChooseItemWrapper(view.getStringRes(R.string.all_person), 0L, 3, 10011);
    }

    public void subscribeEvents() {
        // Any options event reloads with the current data source; loading reads options from the
        // host, not from the event.
        Disposable optionsSub = RxBus.getInstance().toObservable("choose_option", ChooseOptions.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleOptions((ChooseOptions) o);
                    }

                    public void handleOptions(ChooseOptions chooseOptions) {
                        loadData();
                    }
                });
        disposables.add(optionsSub);
        Disposable removeSub = RxBus.getInstance().toObservable("choose_item_remove", ChooseItem.class)
                .subscribe(new Consumer<ChooseItem>() {
                    @Override
                    public void accept(ChooseItem chooseItem) throws Exception {
                        handleItemRemoved(chooseItem);
                    }

                    public void handleItemRemoved(ChooseItem item) {
                        // The very object that select-all was built from unpicks the level; another
                        // row of it is redrawn.
                        if (selectAllItem == null || selectAllItem.getWrapped() != item) {
                            // a row of this list (ChoosePresenter has dropped it): its tick and 全选 show it
                            if (dataList.contains(item)) {
                                updateSelectAllState();
                                view.refreshList();
                            }
                            return;
                        }
                        // 全选 picked the members (ChooseActivity.confirm): the removal unpicks them too
                        for (ChooseDeptItem es : dataList) {
                            // Only enabled rows lose the selectable flag; syncItemsWithSelectAll
                            // then clears their ticks and refreshes.
                            if (!es.isDisabled())
                                es.setSelectable(false);
                        }
                        selectAllItem.setSelected(false);
                        syncItemsWithSelectAll();
                    }
                });
        disposables.add(removeSub);
    }

    public void unsubscribeEvents() {
        if (!disposables.isDisposed())
            disposables.dispose();
    }

    /**
     * Reads the host, so it must run before stop(); re-marking held picks shows picks made
     * elsewhere without a reload.
     */
    public void onDataRefresh() {
        ChooseOptions options = listHost.getOptions();
        if (options != null) {
            view.setSelectAllVisible(!options.isSingleSelect());
        }
        markSelectedItems(dataList);
        view.refreshList();
    }

    public void updateSelectAllState() {
        if (!multiSelect) return;
        // Disabled rows count too. Example: 4 of 4 selected ticks select-all and pushes it to
        // enabled rows, 0 of 4 clears it the same way, and 2 of 4 clears only its tick and redraws
        // its row; an empty list takes the first branch.
        int selected = 0;
        for (ChooseDeptItem item : dataList) {
            if (item.isSelected())
                selected++;
        }
        if (selected == dataList.size()) {
            selectAllItem.setSelected(true);
            syncItemsWithSelectAll();
        } else if (selected == 0) {
            selectAllItem.setSelected(false);
            syncItemsWithSelectAll();
        } else {
            // partly selected: only redraw the select-all row
            selectAllItem.setSelected(false);
            // Found by reference; if the select-all row is not shown, nothing is redrawn.
            for (int i = 0; i < visibleItems.size(); i++) {
                if (visibleItems.get(i) == selectAllItem) {
                    view.getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void syncItemsWithSelectAll() {
        for (ChooseDeptItem es : dataList) {
            // Disabled rows keep their own state.
            if (!es.isDisabled()) {
                es.setSelected(selectAllItem.isSelected());
            }
        }
        view.refreshList();
    }

    public void confirmSelection() {
        // Passes every loaded row, not only the filtered ones.
        listHost.confirm(selectAllItem, dataList);
    }

    public void setDataSource(com.zallavo.im.util.choose.datasource.BaseDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void loadData() {
        if (dataSource != null) {
            loadFromDataSource(dataSource);
        }
    }


    /**
     * Later calls that read the host, such as isSingleSelect or canSelectPosition, need it set;
     * loads then get null options.
     */
    public void stop() {
        unsubscribeEvents();
        listHost = null;
    }

    public boolean isSingleSelect() {
        return listHost.getOptions().isSingleSelect();
    }

    /**
     * An empty query collapses expandable rows and restores the last shown list; otherwise hits
     * come only from source rows in dataList, not from headers or special rows, in the map's
     * iteration order.
     */
    public void filterItems(String query) {
        if (TextUtils.isEmpty(query)) {
            for (ChooseItem item : visibleItems) {
                if (item instanceof AbstractExpandableItem)
                    ((ChooseExpandableItem) item).setExpanded(false);
            }
            view.showItems(visibleItems);
        } else {
            List<ChooseItem> searchItems = new ArrayList<>();
            for (Map.Entry<Integer, SearchTarget> entry : searchIndex.entrySet()) {
                if (SearchMatcher.match(entry.getValue(), query)) {
                    searchItems.add(dataList.get(entry.getKey()));
                }
            }
            view.showItems(searchItems);
        }
    }


    /**
     * Must run right after dataList is refilled, since each target is keyed by its row's position.
     */
    private void buildSearchIndex() {
        searchIndex.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ChooseItem target = dataList.get(i);
            if (target == selectAllItem || target == allItem)
                continue;
            String name = target.getName();
            SearchTarget searchTarget = new SearchTarget(name);
            SearchParser.parse(searchTarget);
            searchIndex.put(i, searchTarget);
        }
    }

    /**
     * Marks items the host already holds as picked and ticked, and swaps the host's entry for the
     * fresh object so both refer to the same instance.
     */
    private void markSelectedItems(@NonNull List<? extends ChooseItem> data) {
        // An empty list leaves the select-all tick as it was.
        if (data.size() == 0)
            return;
        // Example: 3 rows all held give 3 == size and tick select-all; 2 of 3 leave it off unless
        // the level is picked.
        int selectedCount = 0;
        LinkedHashMap<Long, ChooseItem> selectedItems = null;
        if (listHost != null) {
            selectedItems = listHost.getSelectedItems();
        }
        // the level's department picked whole (全选) holds only itself: its members show ticked
        ChooseItem level = selectedItems == null ? null : selectedItems.get(selectAllItem.getId());
        // Picked only when the host holds an entry under the select-all id with the same data type
        // and the selectable flag set.
        boolean levelPicked = level != null && level.getDataType() == selectAllItem.getDataType()
                && level.isSelectable();
        for (ChooseItem item : data) {
            if (levelPicked && !item.isDisabled()) {
                item.setSelectable(true);
                item.setSelected(true);
            }
            if (selectedItems != null) {
                ChooseItem held = selectedItems.get(item.getId());
                // only a row of the pick's kind: the first list's entries share ids with departments
                if (held != null && held.getDataType() == item.getDataType()) {
                    item.setSelectable(held.isSelectable());
                    item.setSelected(true);
                    // Replacing a value keeps its key's place in the LinkedHashMap, so the host's
                    // pick order holds while the entry now points at this row.
                    selectedItems.put(item.getId(), item);
                    selectedCount++;
                }

            }
            // Every row, picked or not, is tied to the level's id.
            item.setParentId(selectAllItem.getId());
        }
        // 全选 shows the level picked whole or each of its rows picked
        if (selectedItems != null)
            selectAllItem.setSelected(levelPicked || selectedCount == data.size());
    }

    public void loadFromDataSource(com.zallavo.im.util.choose.datasource.BaseDataSource dataSource) {
        // Without a host, options are null and no special row is added; a null observable loads
        // nothing.
        ChooseOptions options = listHost == null ? null : listHost.getOptions();
        Observable<List<ChooseDeptItem>> sourceObservable = dataSource.getDataList(options);
        if (sourceObservable != null) {
            Disposable disposable = sourceObservable.map(new Function<List<ChooseDeptItem>, List<ChooseItem>>() {
                @Override
                public List<ChooseItem> apply(List<ChooseDeptItem> chooseItems) throws Exception {

                    // Refill, index, then mark, since the index keys and the marking refer to the
                    // new rows.
                    dataList.clear();
                    dataList.addAll(chooseItems);

                    buildSearchIndex();
                    markSelectedItems(chooseItems);
                    // The TreeMap orders groups by ascending id and keeps source order within
                    // each: group ids 20, 5, 20 give the group-5 row, then both group-20 rows.
                    TreeMap<Long, List<ChooseDeptItem>> sortedItems = new TreeMap<>();
                    for (ChooseDeptItem item : chooseItems) {
                        List<ChooseDeptItem> groupItems = sortedItems.get(item.getGroupId());
                        if (groupItems == null) {
                            groupItems = new ArrayList<>();
                            sortedItems.put(item.getGroupId(), groupItems);
                        }
                        groupItems.add(item);
                    }
                    List<ChooseItem> items = new ArrayList<>();
                    for (Long groupId : sortedItems.keySet()) {
                        // Without a group entity the rows show flat; otherwise they sit under an
                        // expandable header named after the group, every header using id
                        // 2147483647 (Integer.MAX_VALUE).
                        if (dataSource.getGroupEntity(groupId) == null) {
                            items.addAll(sortedItems.get(groupId));
                        } else {
                            ChooseExpandableItem groupItem = new ChooseExpandableItem(dataSource.getGroupEntity(groupId).getGroupName(), 2147483647L, 10007);
                            groupItem.setSubItems(sortedItems.get(groupId));
                            items.add(groupItem);
                        }
                    }
                    // Select-all needs multi-select options and a multi-select presenter; the all
                    // row needs single-select and show-all, read again from the host. Each goes to
                    // the top.
                    if (options != null) {
                        if (!options.isSingleSelect() && multiSelect)
                            items.add(0, selectAllItem);
                        if (listHost.getOptions().isSingleSelect() && listHost.getOptions().isShowAll()) {
                            items.add(0, allItem);
                        }
                    }
                    return items;
                }
            }).subscribe(new Consumer<List<ChooseItem>>() {
                @Override
                public void accept(List<ChooseItem> chooseItems) {
                    // Replaced only on success, so filterItems and updateSelectAllState see what
                    // the view shows.
                    visibleItems.clear();
                    visibleItems.addAll(chooseItems);

                    view.showItems(chooseItems);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed load is only logged; the view keeps its previous list.
                    Logger.error("data is error", throwable);
                }
            });
            disposables.add(disposable);
        }
    }


    /**
     * Delegates to the host, which must still be set.
     */
    public boolean canSelectPosition(int position) {
        return listHost.canSelect(position);
    }
}
