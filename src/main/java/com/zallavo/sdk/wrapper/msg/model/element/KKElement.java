/*
 * Abstract base for message elements: each subclass reports its KKElemType and converts itself to
 * and from JSON. A subclass may also accept content text or supply an attachment descriptor.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import com.zallavo.sdk.api.AttachmentToSend;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:元素基类
 */
public abstract class KKElement implements Serializable {
    private transient KKElemType type;

    public KKElement() {
        // This runs before subclass field initializers, so getType overrides must return a
        // constant rather than read subclass state; a null result aborts construction.
        this.type = getType();
        if (type == null) {
            throw new RuntimeException("type must not null!");
        }
    }

    public void setType(KKElemType e) {
        this.type = e;
    }

    public abstract KKElemType getType();

    public abstract void fromJson(JSONObject jsonObject) throws JSONException;

    public void setContent(String content) {
    }

    public AttachmentToSend toAttachment() {
        return null;
    }

    public abstract JSONObject toJson() throws JSONException;

    public abstract String getSummary();
}
