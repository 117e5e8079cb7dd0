/*
 * Row model for a spacer row whose count is kept for the provider that draws it, under view type
 * 7.
 */
package com.zallavo.im.adapters.attachment;

public class SpaceItem extends AttachmentItem {

    private int count;

    public SpaceItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns this for chaining; no range is enforced on the count.
     */
    public SpaceItem setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
