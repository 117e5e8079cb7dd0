/*
 * Row model for one action of an action attachment, with an index and a size that callers set by
 * chaining. It reports view type 3, which the adapter uses to pick the provider that draws it.
 */
package com.zallavo.im.adapters.attachment;

import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class ActionItem2 extends AttachmentItem {

    private int index;
    private int size;
    private KKActionAttachmentElement.Action action;

    public ActionItem2(KKActionAttachmentElement.Action action) {
        this.action = action;
    }

    public int getSize() {
        return size;
    }

    /**
     * Each setter returns this, so a row can be built in one chained expression after
     * construction.
     */
    public ActionItem2 setSize(int size) {
        this.size = size;
        return this;
    }

    public KKActionAttachmentElement.Action getAction() {
        return action;
    }

    public ActionItem2 setAction(KKActionAttachmentElement.Action action) {
        this.action = action;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ActionItem2 setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
