/*
 * Row model with no data of its own, drawn under view type 6.
 */
package com.zallavo.im.adapters.attachment;

public class LinkItem extends AttachmentItem {

    @Override
    public int getViewType() {
        return 6;
    }
}
