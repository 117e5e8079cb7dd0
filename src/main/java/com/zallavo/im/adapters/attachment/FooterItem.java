/*
 * Row model for one footer entry of an action attachment, with an index and a size that callers
 * set by chaining, drawn under view type 5.
 */
package com.zallavo.im.adapters.attachment;

import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class FooterItem extends AttachmentItem {

    private int index;
    private int size;
    private KKActionAttachmentElement.Footer footer;

    /**
     * Index and size start at zero until set; only the footer is taken here.
     */
    public FooterItem(KKActionAttachmentElement.Footer footer) {
        this.footer = footer;
    }

    public KKActionAttachmentElement.Footer getFooter() {
        return footer;
    }

    public FooterItem setFooter(KKActionAttachmentElement.Footer footer) {
        this.footer = footer;
        return this;
    }

    public int getSize() {
        return size;
    }

    /**
     * Setters return this so the index, size and footer can be set in one expression.
     */
    public FooterItem setSize(int size) {
        this.size = size;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public FooterItem setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
