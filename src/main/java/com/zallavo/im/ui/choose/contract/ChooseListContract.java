/*
 * View contract used by the list presenter: it refreshes or fills the list, exposes the adapter
 * for single-row updates, shows or ticks the select-all row, and resolves string resources.
 */
package com.zallavo.im.ui.choose.contract;

import android.support.annotation.StringRes;

import com.zallavo.im.adapters.choose.MultiRendererAdapter;
import com.zallavo.im.util.choose.model.ChooseItem;

import java.util.List;

public class ChooseListContract {
    public interface View2{
        void refreshList();

        MultiRendererAdapter getAdapter();

        void showItems(List<? extends ChooseItem> visibleItems);

        void setSelectAllVisible(boolean b);

        void setSelectAllChecked(boolean checked);

        String getStringRes(@StringRes int id);
    }
    public interface Presenter{}
}
