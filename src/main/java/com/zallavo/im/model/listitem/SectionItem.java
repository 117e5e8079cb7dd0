/*
 * Expandable section header for ContactItem children. It extends AbstractExpandableItem to hold
 * the child list, shows its title as the name, and reports level 0 and item type 0.
 */
package com.zallavo.im.model.listitem;

import android.view.View;

import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;

import com.zallavo.im.model.contact.ContactItem;

public class SectionItem<T extends ContactItem> extends AbstractExpandableItem<T> implements ContactItem {
    String title;
    /**
     * Public and assigned only in the constructor here, so isDefaultExpanded returns the value
     * passed in unless a caller writes the field directly.
     */
    public boolean expanded;

    public SectionItem(String title, boolean expanded) {
        super();
        this.title = title;
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public CharSequence getName() {
        return title;
    }

    @Override
    public long getId() {
        return 0;
    }

    // Kept apart from the adapter's own expand state
    public boolean isDefaultExpanded() {
        return expanded;
    }

    @Override
    public long getGroupId() {
        return 0;
    }

    @Override
    public CharSequence getSubText() {
        return null;
    }

    @Override
    public CharSequence getText() {
        return null;
    }

    @Override
    public CharSequence getIndexLabel() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return null;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
