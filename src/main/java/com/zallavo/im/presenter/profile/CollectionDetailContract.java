/*
 * Pairs an empty presenter interface with a lifecycle-bindable view that shows a list of
 * collection entries or an empty state.
 */
package com.zallavo.im.presenter.profile;

import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.ui.LifecycleBindable;

import java.util.List;

public class CollectionDetailContract {
    public interface CollectionDetailPresenter {
    }

    public interface CollectionDetailView extends LifecycleBindable {
        void showItemList(List<CollectionEntry> items);

        void showEmpty();
    }
}
