/*
 * Callback shapes for contact search: the view supplies strings, header and footer views and a
 * refresh hook, and the presenter exposes its data source, contacts and selector and can sync
 * external contacts.
 */
package com.zallavo.im.presenter.choose;

import android.view.View;

import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.datasource.ViewListProvider;

import java.util.List;

public class ContactSearchContract {
    public interface View2 {

        String getString(int ref);

        View getHeaderView();

        View getFooterView();

        void refreshData();
    }


    public interface Presenter {

        void syncExtContact();

        void stop();

        DataSource2<ContactItem> getDataSource();

        List<ItemRenderer> getContacts();

        ViewListProvider getSelector();

    }
}
