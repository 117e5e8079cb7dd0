/*
 * Base for expandable items: keeps the expanded flag and sub-items, starting collapsed with no
 * list.
 */
package cc.com.caltetix.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the expanded flag and the sub-item list of an expandable item; starts collapsed.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    /**
     * Holds the expanded state, despite its name.
     */
    private boolean mExpandable = false;
    private List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        // Null until setSubItems or addSubItem, so callers must handle null.
        return mSubItems;
    }

    /**
     * Stores the caller's list itself; later changes to it show through.
     */
    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public void addSubItem(T subItem) {
        // The list is created on the first addition.
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
