/*
 * Row model that wraps the body section of an action attachment. It reports view type 2, which the
 * adapter uses to choose the provider that draws it.
 */
package com.zallavo.im.adapters.attachment;

import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class BodyItem extends AttachmentItem {

    private KKActionAttachmentElement.Body body;

    public BodyItem(KKActionAttachmentElement.Body body) {
        this.body = body;
    }

    public KKActionAttachmentElement.Body getBody() {
        return body;
    }

    /**
     * Returns this so the body can be swapped in a chained call.
     */
    public BodyItem setBody(KKActionAttachmentElement.Body body) {
        this.body = body;
        return this;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
