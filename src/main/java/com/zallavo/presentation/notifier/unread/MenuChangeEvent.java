package com.zallavo.presentation.notifier.unread;

/**
 * A tab's unread count changed. Menu type 0 is the message tab ("msg"), 1 the contact tab ("contact"),
 * 2 any other tab.
 */
public class MenuChangeEvent {
    private final int menuType;
    private final int unReadCount;

    public MenuChangeEvent(String tag, int unReadCount) {
        this.menuType = "msg".equals(tag) ? 0 : "contact".equals(tag) ? 1 : 2;
        this.unReadCount = unReadCount;
    }

    public int getMenuType() {
        return menuType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
