/*
 * Loads a chooser's contacts from a DataSource2, groups them under their group headers, and lets
 * the view filter them by typed text. onDataLoaded copies the raw list into dataItems and builds a
 * search index keyed by position. It then builds the grouped list into allItems and shows it.
 * onSearchTextChanged forwards text to whichever ContactDataProvider onDeptClicked installed, so
 * onDeptClicked must run first. The built-in provider either restores allItems collapsed or
 * matches the index against the text. stop disposes the load subscriptions.
 */
package com.zallavo.im.presenter.contact2;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;

import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactDataProvider;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.contact.GroupItem;
import com.zallavo.im.presenter.choose.ContactPresenterContract;
import com.zallavo.im.ui.contact.externalContact.renderers.GroupMemberHeadRenderer;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.datasource.ViewListProvider;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.netbase.http.ExceptionHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChooseListPresenter implements ContactPresenterContract.Presenter {
    private ContactPresenterContract.View2 view;
    ChooseOptions chooseOption;

    /**
     * Holds the subscriptions made in onDataLoaded so stop can dispose them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * The grouped list last shown, header items first; it is shown again when the search text is
     * cleared.
     */
    private List<ContactItem> allItems = new ArrayList<>();
    /**
     * Flat, ungrouped items in source order; positions in this list are the keys of pinyinMap.
     */
    private List<ContactItem> dataItems = new ArrayList<>();

    /**
     * Maps each index of dataItems to its parsed search target; it is cleared and rebuilt on every
     * load.
     */
    private Map<Integer, com.search.model.SearchTarget> pinyinMap = new HashMap<>();

    public ChooseListPresenter(ContactPresenterContract.View2 view, ChooseOptions chooseOption) {
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.chooseOption = chooseOption;
    }

    @Override
    public void onDataLoaded(DataSource2<ContactItem> dataProvider) {
        // A null source leaves the current lists and view unchanged.
        if (dataProvider == null) return;
        Disposable disposable = dataProvider
                .getDataList(chooseOption)
                .map(new Function<List<ContactItem>, List<ContactItem>>() {

                    public List<ContactItem> apply(List<ContactItem> models) {
                        // This runs before the subscriber, so the flat list and its index are
                        // current by the time the grouped list is shown.
                        dataItems.clear();
                        dataItems.addAll(models);
                        buildPinyinIndex();
                        return models;
                    }

                })
                .subscribe(new Consumer<List<ContactItem>>() {
                    @Override
                    public void accept(List<ContactItem> models) throws Exception {
                        // TreeMap keeps groups in ascending group id order, while items inside a
                        // group keep their source order. For example, ids 7, 3, 7 give group 3
                        // first, then group 7 holding two items.
                        TreeMap<Long, List<ContactItem>> itemMap = new TreeMap<>();
                        for (ContactItem contact : models) {
                            List<ContactItem> items = itemMap.get(contact.getGroupId());
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            items.add(contact);
                            itemMap.put(contact.getGroupId(), items);
                        }

                        List<ContactItem> contacts = new ArrayList<>();
                        for (Long groupId : itemMap.keySet()) {
                            // Items whose group has no entity are added loose, without a header,
                            // at that group's place in the order.
                            ChooseGroup group = dataProvider.getGroupEntity(groupId);
                            if (group != null) {
                                // The header uses the shared defaultViewType, the same value
                                // filterContacts gives its head renderer.
                                GroupItem groupItem = new GroupItem(defaultViewType, group.getGroupName(), group.getIndexKey());
                                groupItem.setSubItems(itemMap.get(groupId));
                                contacts.add(groupItem);
                            } else {
                                contacts.addAll(itemMap.get(groupId));
                            }
                        }
                        List<ContactItem> headerItems = dataProvider.getHeaderItems();
                        if (headerItems != null) {
                            // Header items go before every group and loose item.
                            contacts.addAll(0, headerItems);
                        }
                        allItems.clear();
                        allItems.addAll(contacts);
                        view.showContacts(contacts);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        error.printStackTrace();
                        // Only response errors reach the view, as their code via showCount; other
                        // errors are just printed.
                        if (error instanceof ExceptionHandle.ResponseThrowable) {
                            view.showCount(((ExceptionHandle.ResponseThrowable) error).code);
                        }
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onSourceChanged(ViewListProvider viewListProvider) {
        // Tab views come from the provider's observable and are shown each time a list arrives.
        if (viewListProvider != null && viewListProvider.getViewList() != null) {
            viewListProvider.getViewList().subscribe(new Consumer<List<View>>() {
                @Override
                public void accept(List<View> views) throws Exception {
                    view.showTabs(views);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable error) throws Exception {
                    error.printStackTrace();
                    if (error instanceof ExceptionHandle.ResponseThrowable) {
                        view.showCount(((ExceptionHandle.ResponseThrowable) error).code);
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
        // Once disposed, a CompositeDisposable disposes anything added later at once, so loads
        // started after stop are cancelled immediately.
        if (!disposables.isDisposed())
            disposables.dispose();
    }

    private static int defaultViewType = 11111;

    @Override
    public List<ItemRenderer> filterContacts(List<ItemRenderer> contacts) {
        // A head renderer always comes first, then the given renderers; a null list yields just
        // the head.
        List<ItemRenderer> filterContact = new ArrayList<>();
        GroupMemberHeadRenderer groupMemberHeadRenderer = new GroupMemberHeadRenderer(defaultViewType);
        filterContact.add(groupMemberHeadRenderer);
        if (contacts != null) {
            filterContact.addAll(contacts);
        }
        return filterContact;
    }

    private boolean multiSelect = false;

    @Override
    public void setSelectAll(boolean isChecked) {
        this.multiSelect = isChecked;
    }

    @Override
    public void onSearchTextChanged(Editable editable) {

        // Relies on onDeptClicked having set textWatcher; until then the field is null.
        textWatcher.onEditableChanged(editable);
    }

    ContactDataProvider textWatcher;

    private void buildPinyinIndex() {
        pinyinMap.clear();
        for (int i = 0; i < dataItems.size(); i++) {
            // The name is converted with toString, so the index is built from plain text.
            String content = dataItems.get(i).getName().toString();
            com.search.model.SearchTarget item = new com.search.model.SearchTarget(content);
            com.search.util.SearchParser.parse(item);
            pinyinMap.put(i, item);
        }
    }

    @Override
    public void onDeptClicked(ContactDataProvider dataProvider) {
        if (dataProvider != null) {
            // A supplied provider replaces the built-in search entirely.
            textWatcher = dataProvider;
        } else {
            textWatcher = new ContactDataProvider() {

                @Override
                public void onEditableChanged(Editable editable) {
                    // Empty text collapses every expandable group and shows the full grouped list
                    // again.
                    if (TextUtils.isEmpty(editable)) {
                        for (ContactItem contact : allItems) {
                            if (contact instanceof AbstractExpandableItem) {
                                ((AbstractExpandableItem) contact).setExpanded(false);
                            }
                        }
                        view.showContacts(allItems);
                    } else {
                        List<ContactItem> itemList = new ArrayList<ContactItem>();
                        // Matches are flat items from dataItems, not groups, in the map's
                        // iteration order.
                        for (Map.Entry<Integer, com.search.model.SearchTarget> entry : pinyinMap.entrySet()) {
                            if (com.search.util.SearchMatcher.match(entry.getValue(), editable.toString())) {
                                itemList.add(dataItems.get(entry.getKey()));
                            }
                        }
                        view.showContacts(itemList);
                    }
                }
            };
        }
    }
}
