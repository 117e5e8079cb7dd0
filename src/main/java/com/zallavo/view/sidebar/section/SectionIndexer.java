package com.zallavo.view.sidebar.section;

import com.zallavo.view.sidebar.item.TextItem;

import java.util.List;

/**
 * Maps section indices to start positions in the list and back, over the items returned by
 * getItems.
 */
public interface SectionIndexer<T extends TextItem> {

    /**
     * Gets the position of the section at the specified section index.
     *
     * @param sectionIndex The section index.
     * @return The start position of the requested section.
     */
    int getPositionForSection(int sectionIndex);

    /**
     * Gets the section index for a given position in the adapter.
     *
     * @param position The position in the adapter.
     * @return The corresponding section index.
     */
    int getSectionForPosition(int position);

    /**
     * The items that the positions index into.
     */
    List<T> getItems();
}
