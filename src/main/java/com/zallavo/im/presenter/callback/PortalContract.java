/*
 * Groups the callback interfaces for a portal screen and its sort feature: a view that receives
 * loaded item groups or multi-type list entries, a sort view and sort presenter that pass old and
 * new Identifiable lists, and an empty marker interface.
 */
package com.zallavo.im.presenter.callback;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.model.workportal.section.Identifiable;
import com.zallavo.im.model.workportal.section.ItemGroup;

import java.util.List;

public class PortalContract {
    public interface PortalFragmentView {
        void onItemsLoaded(List<ItemGroup> items);
        void onMultiItemsLoaded(List<MultiItemEntity> items);
    }

    public interface SortView {
        void onSelectionChanged(List<Identifiable> oldItems, List<Identifiable> newItems);
        void onToggled(boolean state);
    }

    public interface SortPresenter {
        void onDataChanged(List<Identifiable> oldItems, List<Identifiable> newItems);
        void onRefreshed();
    }

    public interface EmptyListener {
    }
}
