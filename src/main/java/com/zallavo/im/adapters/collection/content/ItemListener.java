/*
 * Callback that item rows call when tapped or long-pressed.
 */
package com.zallavo.im.adapters.collection.content;

import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;

public interface ItemListener {
    void onItemLongClick(final CollectionEntry entry);
    void onItemClick(final CollectionEntry entry);
}
