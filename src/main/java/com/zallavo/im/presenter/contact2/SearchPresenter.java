/*
 * Turns a keyword search within one company into a DataSource2 of contact rows that a list
 * presenter can load. Each load asks the search API for searchCount hits starting at offset. Every
 * hit becomes a clickable row that opens the user's profile. offset then advances by the number of
 * rows, so later loads page forward. The source has no header items, groups or side bar.
 */
package com.zallavo.im.presenter.contact2;

import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.contact.ContactItem2;
import com.zallavo.im.net.http.api.ContactSearchApi;
import com.zallavo.im.net.http.response.extcontact.SearchInCorpResponse;
import com.zallavo.im.net.http.response.search.SearchDept;
import com.zallavo.im.presenter.choose.SearchContract;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.contact.externalContact.renderers.SearchRenderer;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.AppContext;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchContract.Model {

    /**
     * View type shared by the search renderer and every result row.
     */
    int viewType = 11113;
    private final SearchContract.Marker view;

    public SearchPresenter(SearchContract.Marker view) {
        this.view = view;
    }

    @Override
    public List<ItemRenderer> getContacts() {
        List<ItemRenderer> searchContacts = new ArrayList<>();
        // The list starts with only the search renderer.
        searchContacts.add(new SearchRenderer(viewType));
        return searchContacts;
    }


    @Override
    public DataSource2<ContactItem> queryContacts(final long corpId, final String keyWord) {
        // Each new query restarts paging from the first hit.
        offset=0;
        return new DataSource2<ContactItem>() {
            @Override
            public Observable<List<ContactItem>> getDataList(ChooseOptions options) {
                // offset and searchCount are read when getDataList is called, not when the request
                // emits.
                return ContactSearchApi.searchInCorpUsers(corpId, keyWord, offset, searchCount)
                        .map(new Function<SearchInCorpResponse, List<ContactItem>>() {

                            public List<ContactItem> apply(SearchInCorpResponse response) {
                                List<ContactItem> contacts = new ArrayList<>();
                                // A response with null datas or hits fails inside the map and
                                // reaches the subscriber's error path.
                                List<SearchInCorpResponse.InCorpEntry> usersBeanList = response.getDatas().getHits();
                                for (final SearchInCorpResponse.InCorpEntry usersBean : usersBeanList) {
                                    ContactItem2 item = new ContactItem2(viewType);
                                    item.setUid(usersBean.getUid());
                                    item.setSubText(joinDeptNames(usersBean.getDepts()));
                                    item.setName(usersBean.getName());
                                    item.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UserDetailActivity.openProfile(v.getContext(), usersBean.getUid());
                                        }
                                    });
                                    contacts.add(item);
                                }
                                // For example, two pages of 20 and 5 hits move offset from 0 to 20
                                // and then to 25.
                                offset += contacts.size();
                                return contacts;
                            }
                        });
            }

            @Override
            public List<ContactItem> getHeaderItems() {
                return null;
            }

            @Override
            public ChooseGroup getGroupEntity(long groupId) {
                return null;
            }

            @Override
            public boolean showSideBar() {
                return false;
            }
        };
    }

    /**
     * Shared by all queries from this presenter; queryContacts resets it to 0.
     */
    public int offset = 0;
    private int searchCount = 20;

    public String joinDeptNames(List<SearchDept> depts) {
        if (depts != null && !depts.isEmpty()) {
            // Exactly one department shows its own name. Two or more show a localized string
            // formatted with the count, such as 3.
            if (depts.size() <= 1) {
                return depts.get(0).getName();
            } else {
                return AppContext.context.getString(R.string.on_mulit_dept, depts.size());
            }
        } else {
            // A null or empty department list gives an empty subtext.
            return "";
        }
    }
}
