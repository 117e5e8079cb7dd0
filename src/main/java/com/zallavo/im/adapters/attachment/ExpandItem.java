/*
 * Row model that holds an expanded or collapsed flag for the list, drawn under view type 4.
 */
package com.zallavo.im.adapters.attachment;

public class ExpandItem extends AttachmentItem {

    private boolean expand;

    public boolean isExpand() {
        return expand;
    }

    public ExpandItem setExpand(boolean expand) {
        this.expand = expand;
        return this;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
