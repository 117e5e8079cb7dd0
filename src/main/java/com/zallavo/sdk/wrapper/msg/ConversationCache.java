/*
 * Keeps conversations in memory in two concurrent maps, one keyed by conversation id and one by
 * target uid, and put and the remove methods change both together. putAll fills the cache and sets
 * the loaded flag, clear empties it and resets the flag, and setSynced sets the flag directly.
 * update removes a conversation flagged as deleted, merges it into the stored object with the same
 * id, or inserts it only when the caller asks.
 */
package com.zallavo.sdk.wrapper.msg;

import com.zallavo.sdk.wrapper.msg.model.KKConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 业务缓存
 */

public class ConversationCache {

    private Map<String, KKConversation> conversationsById = new ConcurrentHashMap<String, KKConversation>();
    /**
     * Holds the same objects as the id map; if two conversations share a target uid, the one put
     * last is the one kept here.
     */
    private Map<Long, KKConversation> conversationsByTargetUid = new ConcurrentHashMap<Long, KKConversation>();
    private boolean paused;
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void setSynced(boolean synced) {
        this.loaded = synced;
    }

    public void putAll(List<KKConversation> conversations) {
        for (KKConversation conversation : conversations) {
            conversationsById.put(conversation.getId(), conversation);
            conversationsByTargetUid.put(conversation.getmTargetUid(), conversation);
        }
        // Adds to what is already cached without clearing it, and marks the cache loaded even when
        // the list is empty.
        loaded = true;
    }

    public void clear() {
        conversationsById.clear();
        conversationsByTargetUid.clear();
        loaded = false;
    }

    public void put(KKConversation conversation) {
        conversationsById.put(conversation.getId(), conversation);
        conversationsByTargetUid.put(conversation.getmTargetUid(), conversation);
    }

    public KKConversation findById(String id) {
        return conversationsById.get(id);
    }

    public KKConversation findByTargetUid(long id) {
        return conversationsByTargetUid.get(id);
    }

    public boolean contains(KKConversation conversationBean) {
        // Only the id is checked; the target uid map is not consulted.
        return conversationsById.get(conversationBean.getId()) != null;
    }

    public void updateAll(List<KKConversation> converstions, boolean insertIfNotFound) {
        for (KKConversation conversationBean : converstions) {
            update(conversationBean, insertIfNotFound);
        }
    }

    public List<KKConversation> getAll() {
        // The list is a new snapshot, so adding to or removing from it leaves the cache unchanged,
        // but its elements are the cached objects themselves.
        List<KKConversation> list = new ArrayList<>();
        list.addAll(conversationsById.values());
        return list;
    }

    public void update(KKConversation conversation, boolean insertIfNotFound) {
        if (conversation.isDelete()) {
            removeConversation(conversation);
        } else {
            KKConversation findConvInfo = conversationsById.get(conversation.getId());
            // An existing entry is merged in place, so the maps keep their original object and the
            // incoming one is not stored.
            if (findConvInfo != null) {
                findConvInfo.update(conversation);
            } else if (insertIfNotFound) {
                put(conversation);
            }
        }
    }

    public int size() {
        return conversationsById.size();
    }

    public void removeConversation(KKConversation kkConversation) {
        conversationsById.remove(kkConversation.getId());
        // Both keys come from the passed object, not from the stored one.
        conversationsByTargetUid.remove(kkConversation.getmTargetUid());
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (KKConversation kkConversation : conversationsById.values()) {
            //只累加正值
            if (kkConversation.getUnReadCount()>0) {
                count += kkConversation.getUnReadCount();
            }
        }
        return count;
    }

    public void remove(String id) {
        // The uid key is taken from the stored object; an unknown id changes nothing.
        KKConversation kkConversation = conversationsById.remove(id);
        if (kkConversation != null) {
            conversationsByTargetUid.remove(kkConversation.getmTargetUid());
        }

    }
}
