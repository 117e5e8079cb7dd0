/*
 * An Identifiable entry whose type code is chosen by the caller. It always reports itself as not
 * clickable and returns a null id.
 */
package com.zallavo.im.model.workportal.section;

public class PlaceholderItem implements Identifiable {

    int itemType;

    public PlaceholderItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public String getId() {
        return null;
    }
}
