/*
 * Item that names its own row type for a multi-type adapter.
 */
package cc.com.caltetix.library.adapter.base.entity;

/**
 * An item of a multi-type list: its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
