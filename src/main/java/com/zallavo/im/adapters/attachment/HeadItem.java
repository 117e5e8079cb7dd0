/*
 * Row model that wraps the head section of an action attachment, reported to the adapter as view
 * type 1 so the head provider draws it.
 */
package com.zallavo.im.adapters.attachment;

import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class HeadItem extends AttachmentItem {

    private KKActionAttachmentElement.Head head;

    public HeadItem(KKActionAttachmentElement.Head head) {
        this.head = head;
    }

    public KKActionAttachmentElement.Head getHead() {
        return head;
    }

    /**
     * Returns this, so a new head can be set in a chained call.
     */
    public HeadItem setHead(KKActionAttachmentElement.Head head) {
        this.head = head;
        return this;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
