/*
 * Keeps two listener registries: a flat list of user-count listeners with no duplicates, and a map
 * from single-bit update types to buckets of state-update listeners. A state listener carries a
 * bit mask of the types it wants and a thread mode. register and unregister visit every bucket
 * whose bit is in that mask and add the listener to, or remove it from, that bucket's posting or
 * main list. getBucket hands one bucket to whatever sends the updates, and clear empties all lists
 * while keeping the buckets.
 */
package com.drabefen.manager.model;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps user count listeners and user state update listeners grouped by update type.
 */
public final class UserHelper {

    /**
     * Copy-on-write lists allow iteration while listeners are being added or removed.
     */
    private CopyOnWriteArrayList<UserCountListener> userCountListeners = new CopyOnWriteArrayList<>();

    /**
     * Keys are only the powers of two from 1 to 8192; a type not among them has no bucket.
     */
    private Map<Integer, ListenerBucket> bucketsByType;

    UserHelper() {
        initBuckets();
    }

    // One bucket per single-bit update type
    @SuppressLint("UseSparseArrays")
    private void initBuckets() {
        bucketsByType = new HashMap<>(36);
        bucketsByType.put(1, new ListenerBucket());
        bucketsByType.put(2, new ListenerBucket());
        bucketsByType.put(4, new ListenerBucket());
        bucketsByType.put(8, new ListenerBucket());
        bucketsByType.put(16, new ListenerBucket());
        bucketsByType.put(32, new ListenerBucket());
        bucketsByType.put(64, new ListenerBucket());
        bucketsByType.put(128, new ListenerBucket());
        bucketsByType.put(256, new ListenerBucket());
        bucketsByType.put(512, new ListenerBucket());
        bucketsByType.put(1024, new ListenerBucket());
        bucketsByType.put(2048, new ListenerBucket());
        bucketsByType.put(4096, new ListenerBucket());
        bucketsByType.put(8192, new ListenerBucket());
    }

    /**
     * Skips a listener that is already present, so each one is held only once.
     */
    public void addUserCountListener(UserCountListener userCountListener) {
        if (!userCountListeners.contains(userCountListener)) {
            userCountListeners.add(userCountListener);
        }
    }

    public void removeUserCountListener(UserCountListener userCountListener) {
        userCountListeners.remove(userCountListener);
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and can modify it.
     */
    public List<UserCountListener> getUserCountListeners() {
        return userCountListeners;
    }

    void register(UserStateUpdateListener listener) {
        if (listener == null) {
            return;
        }

        for (Map.Entry<Integer, ListenerBucket> entry : bucketsByType.entrySet()) {
            // For example, a mask of 5 selects buckets 1 and 4, while bits above 8192 match no
            // bucket.
            if ((entry.getKey() & listener.updateTypeMask) == 0) {
                continue;
            }

            ListenerBucket bucket = entry.getValue();
            if (listener.threadMode == UserStateUpdateListener.ThreadMode.POSTING) {
                // A listener already in this bucket ends the whole call, so buckets not yet
                // visited are left without it.
                if (bucket.postingListeners.contains(listener)) {
                    return;
                }
                bucket.postingListeners.add(listener);
            } else {
                if (bucket.mainListeners.contains(listener)) {
                    return;
                }
                bucket.mainListeners.add(listener);
            }
        }
    }

    /**
     * Uses the listener's own mask and mode, which have no setters, so it reaches the same lists
     * register filled; listener must not be null.
     */
    void unregister(UserStateUpdateListener listener) {
        for (Map.Entry<Integer, ListenerBucket> entry : bucketsByType.entrySet()) {
            if ((entry.getKey() & listener.updateTypeMask) == 0) {
                continue;
            }

            ListenerBucket bucket = entry.getValue();
            if (listener.threadMode == UserStateUpdateListener.ThreadMode.POSTING) {
                bucket.postingListeners.remove(listener);
            } else {
                bucket.mainListeners.remove(listener);
            }
        }
    }

    /**
     * Expects a single bit such as 4; a combined value such as 3 returns null.
     */
    ListenerBucket getBucket(int updateType) {
        return bucketsByType.get(updateType);
    }

    /**
     * Keeps the buckets themselves, so register works again afterwards.
     */
    void clear() {
        userCountListeners.clear();
        for (Map.Entry<Integer, ListenerBucket> entry : bucketsByType.entrySet()) {
            ListenerBucket bucket = entry.getValue();
            bucket.postingListeners.clear();
            bucket.mainListeners.clear();
        }
    }

    public interface UserCountListener {
        /**
         * 用户数量发生变化
         * @param userCount 当前用户数
         */
        void onUserCountChanged(int userCount);
    }

    /**
     * Splits one update type's listeners by thread mode; the enum's comments say posting listeners
     * are called on the publishing thread and main listeners on the main thread.
     */
    static class ListenerBucket {
        final List<UserStateUpdateListener> postingListeners = new CopyOnWriteArrayList<>();
        final List<UserStateUpdateListener> mainListeners = new CopyOnWriteArrayList<>();
    }

    public static abstract class UserStateUpdateListener {

        private ThreadMode threadMode;
        private int updateTypeMask;

        public UserStateUpdateListener(int updateTypeMask, ThreadMode threadMode) {
            this.updateTypeMask = updateTypeMask;
            // A null mode falls back to POSTING.
            this.threadMode = threadMode == null ? ThreadMode.POSTING : threadMode;
        }

        /**
         *
         * @param updateType 更新的类型
         * @param updatedUser 对应更新信息的用户对象
         * @param scopeUsers 用户列表
         */
        public abstract void onUserStateUpdate(int updateType, MeetingUser2 updatedUser, MeetingUser2[] scopeUsers);

        public enum ThreadMode {

            /**
             * 在发布事件的线程回调
             */
            POSTING,

            /**
             * 在主线程回调
             */
            MAIN
        }
    }

}
