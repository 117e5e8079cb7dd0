/*
 * A view's contact list is driven through three paths. loadData subscribes to a DataSource2 and
 * hands each emitted list to showGrouped. showGrouped rebuilds the flat rows, their parsed search
 * targets and the grouped list, then shows the grouped list. filter either delegates the text to a
 * ContactDataProvider or matches it against those targets, showing either the saved grouped list
 * or the flat matches. All subscriptions share one CompositeDisposable that stop clears.
 */
package com.zallavo.im.presenter.contact;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;

import com.search.model.SearchTarget;
import com.search.util.SearchMatcher;
import com.search.util.SearchParser;
import com.zallavo.im.adapters.contact.ContactSection;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Presenter of ContactListFragment: loads a DataSource2 into group rows (GroupItem, one per group
 * entity of the source, ordered by group id) with the source's header items first, puts the
 * header views of a ViewListProvider above the list, and filters the rows by search text, either
 * through a supplied ContactDataProvider or by the rows' names (pinyin-aware SearchMatcher).
 */
public class ContactPresenter {
    /** View type of the group rows built here, drawn by the GroupMemberHeadRenderer. */
    public static final int GROUP_VIEW_TYPE = 11111;

    private final ContactPresenterContract.ContactView view;
    private final ChooseOptions options;
    /**
     * Holds every subscription made by setEmptyViewProvider and loadData; stop clears them all at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read only inside showGrouped, so a change takes effect at the next load.
     */
    private boolean sidebarEnabled;
    private ContactDataProvider dataProvider;
    /** The grouped list last shown, shown again when the search text is cleared. */
    private final List<ContactItem> allItems = new ArrayList<>();
    /** The rows as loaded, flat, and their search targets (same index). */
    private final List<ContactItem> dataItems = new ArrayList<>();
    /**
     * Parallel to dataItems by index; both are cleared and refilled together in showGrouped, and
     * filter relies on their equal size.
     */
    private final List<SearchTarget> targets = new ArrayList<>();

    public ContactPresenter(ContactPresenterContract.ContactView view, ChooseOptions options) {
        this.view = view;
        // The options are handed to DataSource2.getDataList on each loadData.
        this.options = options;
    }

    /** With the a-z sidebar on, the rows of each group are ordered by their index letter. */
    public void setSidebarEnabled(boolean sidebarEnabled) {
        this.sidebarEnabled = sidebarEnabled;
    }

    /** A provider that takes over the search; null searches the loaded rows by name. */
    public void setDataProvider(ContactDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /** The renderer of the group rows, then one per section. */
    public List<ItemRenderer> convertSections(List<ContactSection> sections) {
        List<ItemRenderer> renderers = new ArrayList<>();
        renderers.add(new GroupMemberHeadRenderer(GROUP_VIEW_TYPE));
        // A null list still yields the group renderer alone.
        if (sections != null) {
            for (ContactSection section : sections) {
                renderers.add(section.getRenderer());
            }
        }
        return renderers;
    }

    /** The provider's view list becomes the list's header views. */
    public void setEmptyViewProvider(ViewListProvider provider) {
        // Without a provider or its observable nothing is subscribed and the current header views
        // stay.
        if (provider == null || provider.getViewList() == null) {
            return;
        }
        // Results are observed on the main thread because the view methods update UI; a failure is
        // reduced to a code by errorCode.
        disposables.add(provider.getViewList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<View>>() {
                    @Override
                    public void accept(List<View> views) {
                        view.setHeaderViews(views);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        view.showError(errorCode(error));
                    }
                }));
    }

    public void loadData(final DataSource2<ContactItem> dataSource) {
        // A null source and a source returning no observable both end in the DEFAULT_ID error,
        // with no subscription made.
        io.reactivex.Observable<List<ContactItem>> dataList = dataSource == null ? null : dataSource.getDataList(options);
        if (dataList == null) {
            view.showError(ContactPresenterContract.DEFAULT_ID);
            return;
        }
        disposables.add(dataList
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ContactItem>>() {
                    @Override
                    public void accept(List<ContactItem> models) {
                        // Every emission of the source rebuilds the whole list, not just the
                        // changed rows.
                        showGrouped(dataSource, models);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        view.showError(errorCode(error));
                    }
                }));
    }

    /**
     * Example: rows A (group 5), B (group 2) and C (group 5) give the map {2:[B], 5:[A,C]}. If
     * group 2 has an entity and group 5 has none, the list is [header items…, GroupItem 2 holding
     * B, A, C].
     */
    private void showGrouped(DataSource2<ContactItem> dataSource, List<ContactItem> models) {
        dataItems.clear();
        targets.clear();
        // A TreeMap keeps the groups in ascending id order, whatever order the rows arrive in.
        TreeMap<Long, List<ContactItem>> itemMap = new TreeMap<>();
        for (ContactItem contact : models) {
            dataItems.add(contact);
            // String.valueOf turns a null name into the text "null", which is then what search
            // matches for that row.
            SearchTarget target = new SearchTarget(String.valueOf(contact.getName()));
            // Parsing happens once per row at load, so each filter call only matches against ready
            // targets.
            SearchParser.parse(target);
            targets.add(target);
            List<ContactItem> items = itemMap.get(contact.getGroupId());
            if (items == null) {
                items = new ArrayList<>();
                itemMap.put(contact.getGroupId(), items);
            }
            items.add(contact);
        }
        List<ContactItem> contacts = new ArrayList<>();
        for (Long groupId : itemMap.keySet()) {
            List<ContactItem> items = itemMap.get(groupId);
            if (sidebarEnabled) {
                // Sorts the group's list in place, and that same list becomes the GroupItem's
                // sub-items.
                Collections.sort(items, BY_INDEX_LETTER);
            }
            ChooseGroup group = dataSource.getGroupEntity(groupId);
            // With no group entity the rows are placed ungrouped, at the spot their group id takes
            // in the ascending order.
            if (group != null) {
                GroupItem groupItem = new GroupItem(GROUP_VIEW_TYPE, group.getGroupName(), group.getIndexKey());
                groupItem.setSubItems(items);
                contacts.add(groupItem);
            } else {
                contacts.addAll(items);
            }
        }
        List<ContactItem> headerItems = dataSource.getHeaderItems();
        if (headerItems != null) {
            // Inserting at index 0 puts all header items, in their own order, before every group.
            contacts.addAll(0, headerItems);
        }
        allItems.clear();
        // This snapshot contains the header items and GroupItems, which is what an emptied search
        // restores.
        allItems.addAll(contacts);
        view.showContacts(contacts);
    }

    /** Empty text shows the grouped list again (groups collapsed); else the matching rows, flat. */
    public void filter(Editable editable) {
        // When a provider is set it handles the text alone, and the loaded rows and targets are
        // not consulted.
        if (dataProvider != null) {
            dataProvider.onEditableChanged(editable);
            return;
        }
        // TextUtils.isEmpty also treats a null Editable as empty.
        if (TextUtils.isEmpty(editable)) {
            for (ContactItem contact : allItems) {
                if (contact instanceof AbstractExpandableItem) {
                    ((AbstractExpandableItem) contact).setExpanded(false);
                }
            }
            // A copy is passed so that changes the view makes to its list leave allItems intact.
            view.showContacts(new ArrayList<>(allItems));
            return;
        }
        List<ContactItem> matches = new ArrayList<>();
        // Only the loaded rows are scanned, so header items and group rows never match, and
        // matches keep load order without their groups.
        for (int i = 0; i < dataItems.size(); i++) {
            if (SearchMatcher.match(targets.get(i), editable.toString())) {
                matches.add(dataItems.get(i));
            }
        }
        view.showContacts(matches);
    }

    public void stop() {
        // clear disposes the subscriptions but keeps the container usable, so loadData may be
        // called again after stop.
        disposables.clear();
    }

    private static int errorCode(Throwable error) {
        // A ResponseThrowable carries its own code; any other throwable maps to DEFAULT_ID.
        if (error instanceof ExceptionHandle.ResponseThrowable) {
            return ((ExceptionHandle.ResponseThrowable) error).code;
        }
        return ContactPresenterContract.DEFAULT_ID;
    }

    /**
     * Compares index labels as strings, with a null label read as "" so it sorts first. Example:
     * labels null, "#" and "A" order as null, "#", "A", because '#' comes before 'A' in char
     * order. The comparison is case-sensitive.
     */
    private static final Comparator<ContactItem> BY_INDEX_LETTER = new Comparator<ContactItem>() {
        @Override
        public int compare(ContactItem a, ContactItem b) {
            return letter(a).compareTo(letter(b));
        }

        private String letter(ContactItem item) {
            return item.getIndexLabel() == null ? "" : item.getIndexLabel().toString();
        }
    };
}
