/*
 * Base of every row model in the attachment list. Each subclass states its view type, which the
 * adapter uses to pick a provider; a layout index and an item id are carried for callers.
 */
package com.zallavo.im.adapters.attachment;

public abstract class AttachmentItem {

    private int layoutIndex;
    private long itemId;

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public void setLayoutIndex(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Fixed per subclass: 0 to 7 for the plain row kinds, and an input-derived type for field
     * rows.
     */
    public abstract int getViewType();

}
