/*
 * Declares a view that receives the picked items keyed by long id, and an empty presenter.
 */
package com.zallavo.im.ui.choose.contract;

import android.util.LongSparseArray;

import com.zallavo.im.util.choose.model.ChooseItem;

public class ChooseSelectionContract {
    public interface View2{
        void setSelectedItems(LongSparseArray<ChooseItem> items);
    }
    public interface Presenter{}
}
