package com.zallavo.friendcircle.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Implementations assign their view fields in onFindView and use them in onBindDataToView, so
 * binding relies on the find step having run first.
 */
public interface ViewHolderBinder<T> {
    /**
     * This is a holder method that will be called from the adapter to delegate
     * the view finding to subclass
     *
     * @param parent The view
     */
    void onFindView(@NonNull View parent);

    /**
     * This is a holder method that will be called from the adapter to delegate the binding
     * of the item data to sub class
     *
     * @param item The data of the item
     * @param position The position of the data in the adapter
     * @param itemType type of the item.
     */
    void onBindDataToView(@NonNull T item, int position, int itemType);
}
