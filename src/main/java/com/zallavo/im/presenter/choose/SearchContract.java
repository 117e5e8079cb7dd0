/*
 * Callback shapes for contact search by keyword: the model queries a data source for an id and
 * keyword, the presenter holds the keyword, and the view shows action item results.
 */
package com.zallavo.im.presenter.choose;

import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ActionItem2;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.util.choose.datasource.DataSource2;

import java.util.List;

public class SearchContract {

    /**
     * Declares no methods, so it only tags implementing types.
     */
    public interface Marker {
    }

    public interface Model {
        DataSource2<ContactItem> queryContacts(long did, String keyword);

        List<ItemRenderer> getContacts();

    }

    public interface Presenter {

        void setKeyword(String keyword);

        String getKeyword();

        DataSource2<ContactItem> getDataSource();

        List<ItemRenderer> getContacts();

    }

    public interface View2 {
        void showResults(List<ActionItem2> data);

        void refreshData();
    }
}
