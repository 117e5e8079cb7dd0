package com.zallavo.presentation.notifier.unread;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Unread counts of the home tabs by tag ("msg", "contact" ...); each change reaches the observers as a
 * MenuChangeEvent. A tag never set counts 0.
 */
public class ChatNotifier extends Observable {
    private static final ChatNotifier INSTANCE = new ChatNotifier();

    private final Map<String, Integer> unreadByTag = new HashMap<>();

    public static ChatNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized int getUnreadCount(String tag) {
        Integer count = unreadByTag.get(tag);
        return count == null ? 0 : count;
    }

    public void setUnreadByTag(String tag, int count) {
        synchronized (this) {
            Integer old = unreadByTag.put(tag, count);
            if (old != null && old == count) {
                return;
            }
            setChanged();
        }
        notifyObservers(new MenuChangeEvent(tag, count));
    }

    /**
     * Every tab back to 0 (after logout).
     */
    public void resetUnreadCounts() {
        String[] tags;
        synchronized (this) {
            tags = unreadByTag.keySet().toArray(new String[0]);
        }
        for (String tag : tags) {
            setUnreadByTag(tag, 0);
        }
    }
}
