/*
 * Constants and callback shapes for a contact list screen. The presenter receives a contact data
 * source and reacts to search text, department clicks, source changes and select-all. It also
 * filters renderer lists. The view side shows the contacts, along with header views and errors or
 * tabs and a count.
 */
package com.zallavo.im.presenter.choose;

import android.text.Editable;
import android.view.View;

import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactDataProvider;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.datasource.ViewListProvider;

import java.util.List;

public class ContactPresenterContract {

    public static final int DEFAULT_ID = -100;
    public static final String SEPARATOR = "#";

    /**
     * A plain contact list page: the contacts, an error code (-100: no data source), the header
     * views above the list, and closing the page.
     */
    public interface ContactView {
        void showContacts(List<ContactItem> contacts);

        void showError(int errCode);

        void setHeaderViews(List<View> headerViews);

        void finish();
    }

    /**
     * Variant of ContactView that takes tab views instead of header views and a count instead of
     * an error code.
     */
    public interface View2 {
        void showContacts(List<ContactItem> arrayList);

        void showTabs(List<View> tabViews);

        void showCount(int count);

        void finish();
    }


    /**
     * filterContacts returns a list, so callers use its result rather than expecting the argument
     * to change.
     */
    public interface Presenter {

        void onDataLoaded(DataSource2<ContactItem> dataSource);

        void onSearchTextChanged(Editable editable);

        List<ItemRenderer> filterContacts(List<ItemRenderer> list);

        void onDeptClicked(ContactDataProvider deptEntity);

        void onSourceChanged(ViewListProvider source);

        void setSelectAll(boolean selectAll);

        void stop();
    }


}
