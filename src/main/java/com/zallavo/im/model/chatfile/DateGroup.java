/*
 * Holds one day label and an ordered list of ImageMessage entries, filled by ChatFileGrouper
 * through addImage and queried through size and contains.
 */
package com.zallavo.im.model.chatfile;

import java.util.ArrayList;
import java.util.List;

public class DateGroup {
    private String date;
    private List<ImageMessage> items = new ArrayList<>();

    public DateGroup(String date) {
        this.date = date;
    }

    public void addImage(ImageMessage item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public String getDate() {
        return date;
    }

    public List<ImageMessage> getItems() {
        // Returns the internal list itself, so changes the caller makes to it change this group.
        return items;
    }

    /**
     * Scans the group in order and reports whether any image wraps a message with the given client
     * message id.
     */
    public boolean contains(long clientMsgId) {
        if (items.isEmpty()) return false;
        for (ImageMessage imageMessage : items) {
            if (imageMessage.getMessage().getClientMsgId() == clientMsgId) {
                return true;
            }
        }
        return false;
    }
}
