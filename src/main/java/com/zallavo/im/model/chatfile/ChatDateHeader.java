/*
 * List entity for a date heading in a chat's file lists; the multi-type adapter picks its layout
 * from getItemType and its label from getName.
 */
package com.zallavo.im.model.chatfile;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

/**
 * The day label above the files or videos of that day in a chat's file lists. Item type 1.
 */
public class ChatDateHeader implements MultiItemEntity {
    private final String name;

    public ChatDateHeader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        // Every header is fixed at 1, and the adapter tells headers from the file or video rows by
        // this number.
        return 1;
    }
}
