/*
 * A sidebar item built from an image url, item type, text and flags, all passed unchanged to
 * SidebarItem.
 */
package com.zallavo.view.sidebar.section;

import com.zallavo.view.sidebar.item.SidebarItem;

/**
 * A sidebar section shown as an icon (image url) rather than a letter.
 */
public class CustomSection extends SidebarItem {

    public CustomSection(String url, @ItemType int itemType, String text, int flags) {
        super(url, itemType, text, flags);
    }
}
