/*
 * View contract for picking an item: it shows corp items and receives a picked item's id, name,
 * object and matching data source.
 */
package com.zallavo.im.ui.choose.contract;

import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.view.model.CorpItem;

import java.util.ArrayList;

public class ChooseItemContract {
    public interface View2 {
        void showItems(ArrayList<CorpItem> entities);

        void selectItem(long id, String name, ChooseItem item, BaseDataSource dataSource);
    }

    public interface Presenter {
    }
}
