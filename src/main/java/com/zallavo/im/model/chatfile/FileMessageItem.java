/*
 * Wraps one message as a row of item type 0 in a multi-type list; groupFilesByDate builds these
 * with setMessage, which returns the item so calls can be chained.
 */
package com.zallavo.im.model.chatfile;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.sdk.wrapper.msg.model.IMMessage;

public class FileMessageItem implements MultiItemEntity {
    public static final int ITEM_TYPE_FILE = 0;

    private IMMessage message;

    public IMMessage getMessage() {
        return message;
    }

    public FileMessageItem setMessage(IMMessage message) {
        this.message = message;
        return this;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_FILE;
    }
}
