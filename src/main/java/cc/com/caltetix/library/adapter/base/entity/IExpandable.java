/*
 * Item the adapter can expand in place, with its sub-items and its depth in the tree.
 */
package cc.com.caltetix.library.adapter.base.entity;

import java.util.List;

/**
 * An item whose sub-items the adapter shows right below it while it is expanded.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    /**
     * The rows shown below this item while it is expanded.
     */
    List<T> getSubItems();

    /**
     * Depth in the tree, 0 for a top item.
     */
    int getLevel();
}
