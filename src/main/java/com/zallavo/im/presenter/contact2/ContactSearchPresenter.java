/*
 * Runs a contact search by keyword and turns the response into a grouped list. getDataSource
 * returns a DataSource2 whose getDataList calls ContactSearchApi with the stored keyword. The
 * response is regrouped into GroupItem headers, one per group id that has hits. Each header holds
 * at most three user rows, plus a trailing "more" row when the group has more hits than that. The
 * keyword is shared state: setKeyword must run before the list is loaded, and the keyword is read
 * again while the response is mapped. getContacts registers one renderer per item type number used
 * here, so the type constants tie built items to their renderers.
 */
package com.zallavo.im.presenter.contact2;

import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.contact.ContactItem2;
import com.zallavo.im.model.contact.GroupItem;
import com.zallavo.im.net.http.api.ContactSearchApi;
import com.zallavo.im.net.http.response.extcontact.SearchContactResponse;
import com.zallavo.im.net.http.response.search.SearchDept;
import com.zallavo.im.presenter.choose.SearchContract;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.contact.externalContact.renderers.SearchFootRenderer;
import com.zallavo.im.ui.contact.externalContact.renderers.SearchGroupRenderer;
import com.zallavo.im.ui.contact.externalContact.renderers.SearchRenderer;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.AppContext;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSearchPresenter implements SearchContract.Presenter {
    /**
     * The three type numbers must stay distinct and match the renderers created in getContacts, or
     * rows would be drawn by the wrong renderer.
     */
    private static int userItemType = 11114;
    private static int headerItemType = 11112;
    private static int subItemType = 11113;
    private SearchContract.View2 view;

    public ContactSearchPresenter(SearchContract.View2 view) {
        this.view = view;
    }

    /**
     * Read when getDataList is called and again when the "more" row is built from the response. A
     * setKeyword call in between changes that row's sub text.
     */
    private String keyword;

    @Override
    public DataSource2<ContactItem> getDataSource() {
        return new DataSource2<ContactItem>() {
            @Override
            public Observable<List<ContactItem>> getDataList(ChooseOptions chooseOptions) {
                // A null or empty keyword sends no request; the empty Observable completes without
                // emitting a list.
                if (TextUtils.isEmpty(keyword)) {
                    return Observable.empty();
                }
                return ContactSearchApi.searchContacts(keyword, 4)
                        .map(new Function<SearchContactResponse, List<ContactItem>>() {
                            @Override
                            public List<ContactItem> apply(SearchContactResponse searchContactResponse) throws Exception {
                                return toContactItems(searchContactResponse);
                            }

                            // Builds two maps keyed by the result's cid: groupMap keeps the result
                            // for its name, and itemMap collects the user rows. If two results
                            // share a cid, their hits are merged into one list and the later
                            // result's name is used.
                            public List<ContactItem> toContactItems(SearchContactResponse response) {
                                List<ContactItem> result = new ArrayList<>();
                                HashMap<Long, List<ContactItem>> itemMap = new HashMap<>();
                                HashMap<Long, SearchContactResponse.ContactSearchResult> groupMap = new HashMap<>();
                                for (SearchContactResponse.ContactSearchResult searchResult : response.getDatas()) {
                                    groupMap.put(searchResult.getCid(), searchResult);
                                    List<SearchContactResponse.ContactEntry> hits = searchResult.getHits();
                                    for (SearchContactResponse.ContactEntry contactEntry : hits) {
                                        // The list is created only on the first hit, so a result
                                        // with no hits gets no itemMap entry and therefore no
                                        // header.
                                        List<ContactItem> items = itemMap.get(searchResult.getCid());
                                        if (items == null) {
                                            items = new ArrayList<>();
                                            itemMap.put(searchResult.getCid(), items);
                                        }
                                        ContactItem2 item = new ContactItem2(userItemType);
                                        item.setName(contactEntry.getName());
                                        item.setGroupId(contactEntry.getCid());
                                        item.setSubText(formatDepts(contactEntry.getDepts()));
                                        item.setUid(contactEntry.getUid());
                                        // The listener captures this entry, so each row opens the
                                        // profile of its own uid.
                                        item.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                UserDetailActivity.openProfile(view.getContext(), contactEntry.getUid());
                                            }
                                        });
                                        items.add(item);
                                    }
                                }
                                // Headers follow HashMap key order, which need not match the order
                                // of results in the response.
                                for (Long groupId : itemMap.keySet()) {
                                    // Every itemMap key was also put into groupMap in the loop
                                    // above, so this lookup finds a result.
                                    String groupName = groupMap.get(groupId).getName();
                                    GroupItem headerItem = new GroupItem(headerItemType, groupName, groupName);
                                    List<ContactItem> items = itemMap.get(groupId);
                                    // More than three hits: keep the first three and append a "more" entry
                                    if (items.size() > 3) {
                                        // subList is a view backed by items, so the add below also
                                        // inserts into items. Example: 5 hits give a header with 4
                                        // sub items, the first three users and then the "more"
                                        // row; exactly 3 hits take the else branch with no "more"
                                        // row.
                                        List<ContactItem> subItems = items.subList(0, 3);
                                        // The "more" row carries the group name, the group id as
                                        // its uid and the keyword as sub text.
                                        ContactItem2 subItem = new ContactItem2(subItemType);
                                        subItem.setName(groupName);
                                        subItem.setUid(groupId);
                                        subItem.setSubText(keyword);
                                        subItems.add(subItem);
                                        headerItem.setSubItems(subItems);
                                    } else {
                                        headerItem.setSubItems(items);
                                    }
                                    result.add(headerItem);
                                }
                                return result;
                            }
                        });
            }

            @Override
            public ChooseGroup getGroupEntity(long l) {
                return null;
            }

            @Override
            public List<ContactItem> getHeaderItems() {
                return null;
            }

            @Override
            public boolean showSideBar() {
                return false;
            }
        };
    }

    /**
     * Builds a row's sub text from the department list. Null or empty gives "", one department
     * gives its name, and several give the on_mulit_dept string formatted with the count, for
     * example 3.
     */
    public String formatDepts(List<SearchDept> depts) {
        if (depts == null || depts.isEmpty()) {
            return "";
        }
        if (depts.size() > 1) {
            return AppContext.context.getString(R.string.on_mulit_dept, depts.size());
        } else {
            return depts.get(0).getName();
        }
    }

    @Override
    public List<ItemRenderer> getContacts() {
        List<ItemRenderer> result = new ArrayList<>();
        result.add(new SearchRenderer(userItemType));
        result.add(new SearchFootRenderer(subItemType));
        result.add(new SearchGroupRenderer(headerItemType));
        return result;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }
}
