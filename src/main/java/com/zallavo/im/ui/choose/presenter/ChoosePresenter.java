/*
 * Holds the running selection of a chooser screen as an id-keyed map in insertion order and pushes
 * counts to the view after each change. The constructor posts the options on the RxBus and
 * subscribes to remove events, so items removed on the result screen drop out of this map; stop
 * ends that subscription. applyOption seeds the selection, with department ids resolved
 * asynchronously, and the view's picks go through setItemSelected and onSelectionChanged. Counts
 * treat a department as its member count, and exceedsLimit compares users plus conversations
 * against the option's maximum.
 */
package com.zallavo.im.ui.choose.presenter;

import com.zallavo.im.ui.choose.contract.ChooseStatsContract;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.rx.DisposingObserver;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ChoosePresenter implements ChooseStatsContract.Presenter {
    private ChooseOptions chooseOption;
    /**
     * The map keeps one entry per id across all item types; a later put with the same id replaces
     * the earlier item but keeps its original position.
     */
    private LinkedHashMap<Long, ChooseItem> selectedItems = new LinkedHashMap<>();
    public static final String USER_COUNT_KEY = "USER_COUNT";
    public static final String DEPT_COUNT_KEY = "DEPT_COUNT";
    public static final String CONV_COUNT_KEY = "CONV_COUNT";
    /**
     * Counts users whose selected flag is false; here that flag marks a user as disabled (see
     * markDisabled and countByType).
     */
    public static final String USER_COUNT_WITHOUT_DISABLE_KEY = "USER_COUNT_WITHOUT_DISABLE";
    private ChooseStatsContract.View2 view;
    private io.reactivex.disposables.CompositeDisposable mDisposable = new io.reactivex.disposables.CompositeDisposable();

    public ChoosePresenter(ChooseStatsContract.View2 view, BaseCommand command, ChooseOptions chooseOption) {
        this.view = view;
        this.chooseOption = chooseOption;
        // The options are posted on the bus before the subscription starts, so bus listeners
        // receive them at construction.
        RxBus.getInstance().post("choose_option", chooseOption);
        subscribeRemoveEvents();
    }

    /**
     * 应用传进来的初始选项
     */
    public void applyOption() {
        if (null != chooseOption) {
            // Users and groups are added synchronously, while department entries arrive later
            // through addDepts, which refreshes the counts again once they load.
            addUsers(chooseOption.getInitialUids());
            addGroups(chooseOption.getExcludedUids());
            addDepts(chooseOption.getItemTypes());
            view.updateOptions(chooseOption);
        }
        // This also runs when the options are null, so the view still receives zero counts.
        refreshCounts();
    }

    private void addGroups(List<Long> groups) {
        if (null == groups) {
            return;
        }
        for (Long id : groups) {
            ChooseItem item = selectedItems.get(id);
            // An id that is already present keeps its existing item; otherwise a type-5 row is
            // built with the cached group name, or an empty name when the cache has no entry.
            if (null == item) {
                KKGroupInfo mKKGroupInfo = KKClient.getService(GroupService.class).getCacheGroupInfo(id);
                String name = mKKGroupInfo == null ? "" : mKKGroupInfo.getmName();
                item = new ChooseDeptItem(name, id, 5, 10008);
            }
            item.setSelectable(true);
            selectedItems.put(id, item);
        }
    }

    private void addUsers(List<Long> users) {
        if (null != users) {
            for (Long id : users) {
                ChooseItem item = selectedItems.get(id);
                if (null == item) {
                    // A new user gets an empty name and type 3.
                    item = new ChooseDeptItem("", id, 3, 10001);
                }
                item.setSelectable(true);
                selectedItems.put(id, item);
            }
        }
    }

    private void addDepts(List<Integer> depts) {
        if (null != depts && !depts.isEmpty()) {
            // getMembersAndDepts removes the zeros from depts, so the list taken from the options
            // is changed in place.
            ChooseDataSources.getMembersAndDepts(KKClient.getService(AuthService.class).getCid(), depts).subscribe(new DisposingObserver<List<ChooseDeptItem>>() {

                @Override
                public void accept(List<ChooseDeptItem> items) {
                    for (ChooseDeptItem item : items) {
                        ChooseItem uiChooseItem = selectedItems.get(item.getId());
                        // Items that are already present are only flagged again, and new ones are
                        // inserted; the counts refresh after the asynchronous load, on the thread
                        // where the observable emits.
                        if (null != uiChooseItem) {
                            uiChooseItem.setSelectable(true);
                        } else {
                            item.setSelectable(true);
                            selectedItems.put(item.getId(), item);
                        }
                    }
                    refreshCounts();
                }
            });
        }
    }

    private void markDisabled(List<Long> users) {
        if (null != users) {
            ChooseItem item;
            for (Long id : users) {
                item = selectedItems.get(id);
                if (null != item) {
                    // Sets the selected flag, which countByType reads as disabled, only on ids
                    // that are already in the map; other ids are ignored.
                    item.setSelected(true);
                }
            }
        }
    }

    private void updateSelection(ChooseItem choose, List<ChooseDeptItem> items) {
        // Picking a selectable item with a real id (not -1) adds it and drops every department row
        // whose parent id equals it, because the parent now covers them; otherwise the item is
        // removed and each child is put or removed by its own flag. For example, unpicking
        // department 7 with children [u1 selectable, u2 not] removes 7, puts u1 and removes u2.
        if (choose.getId() != -1 && choose.isSelectable()) {
            selectedItems.put(choose.getId(), choose);
            Set<Long> sets = new HashSet<>();
            for (ChooseItem chooseItem : selectedItems.values()) {
                if (chooseItem instanceof ChooseDeptItem && ((ChooseDeptItem) chooseItem).getParentId() == choose.getId()) {
                    sets.add(chooseItem.getId());
                }
            }
            for (Long id : sets) {
                selectedItems.remove(id);
            }
        } else {
            selectedItems.remove(choose.getId());
            for (ChooseDeptItem item : items) {
                if (item.isSelectable()) {
                    selectedItems.put(item.getId(), item);
                } else {
                    selectedItems.remove(item.getId());
                }
            }
        }
        refreshCounts();
    }

    private void refreshCounts() {
        HashMap<String, Integer> map = countByType(selectedItems.values());

        // The badge counts users plus conversations; departments are counted through their
        // members.
        int count = map.get(USER_COUNT_KEY) + map.get(CONV_COUNT_KEY);
        view.showCount(count);
        view.updateCounts(0, map);
    }
    private <T extends Collection<? extends ChooseItem>> HashMap<String, Integer> countByType(T
                                                                                                      items) {
        int uCount = 0;
        int dCount = 0;
        int cCount = 0;
        int uCountReal = 0;
        // Only selectable items are counted. A department adds its parsed member count to both
        // user totals, and a non-numeric key counts as 0 and prints a stack trace. A user adds to
        // the real count only when not flagged. For example, a department with key "12", a flagged
        // user and a group give USER 13, DEPT 1, CONV 1 and WITHOUT_DISABLE 12.
        for (ChooseItem item : items) {
            if (item.getDataType() == 4 && item
                    .isSelectable()) {
                int count = 0;
                try {
                    count = Integer.valueOf(item.getIndexKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uCount += count;
                uCountReal += count;
                dCount++;
            } else if (item.getDataType() == 3 && item
                    .isSelectable()) {
                uCount++;
                if (!item.isSelected()) {
                    uCountReal++;
                }
            } else if (item.getDataType() == 5 && item
                    .isSelectable()) {
                cCount++;
            }
        }
        HashMap<String, Integer> map = new HashMap<>();
        map.put(USER_COUNT_KEY, uCount);
        map.put(DEPT_COUNT_KEY, dCount);
        map.put(CONV_COUNT_KEY, cCount);
        map.put(USER_COUNT_WITHOUT_DISABLE_KEY, uCountReal);
        return map;
    }

    public LinkedHashMap<Long, ChooseItem> getSelectedMap() {
        // Returns the live map, not a copy, so changes made by the caller change the selection.
        return selectedItems;
    }

    public ArrayList<ChooseItem> getSelectedList() {
        // A snapshot of the values in insertion order.
        ArrayList<ChooseItem> items = new ArrayList<>();
        items.addAll(selectedItems.values());
        return items;
    }

    public void subscribeRemoveEvents() {
        Disposable disposable = RxBus.getInstance().toObservable("choose_item_remove",
                ChooseItem.class).subscribe(new Consumer<ChooseItem>() {
            @Override
            public void accept(ChooseItem chooseItem) throws Exception {
                remove(chooseItem);
            }

            public void remove(ChooseItem item) {
                // Also clears the passed item's pick and tick, so views still holding it show it
                // as not chosen.
                item.setSelectable(false);
                item.setSelected(false);
                selectedItems.remove(item.getId());
                refreshCounts();
            }
        });
        // Keeping the subscription in the composite lets stop dispose it.
        mDisposable.add(disposable);

    }

    public void setItemSelected(ChooseItem item) {

        if (item.isSelectable()) {
            selectedItems.put(item.getId(), item);
        } else {
            selectedItems.remove(item.getId());
        }
        refreshCounts();
    }

    public void onSelectionChanged(ChooseItem item, List<ChooseDeptItem> child) {
        updateSelection(item, child);

    }

    public boolean exceedsLimit(int itemSize) {
        HashMap<String, Integer> map = countByType(selectedItems.values());
        // Reaching the maximum exactly is allowed: with 8 selected, itemSize 2 and a maximum of
        // 10, the total 10 is not greater than 10, so the result is false.
        int count = map.get(USER_COUNT_KEY) + map.get(CONV_COUNT_KEY);
        count = count + itemSize;
        return count > chooseOption.getMaxCount();

    }

    public void stop() {
        // Once disposed, the composite immediately disposes anything added to it later.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
