/*
 * Singleton registry that groups RxJava Disposables under arbitrary tag objects so they can be
 * disposed together, such as every request started by one screen. Each tag maps to one
 * CompositeDisposable created on the first add. cancel disposes a tag's group and drops the tag.
 * remove drops the tag without disposing anything. cancelAll does what cancel does for every tag.
 */
package com.quaralia.core.rxjava.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @description 接口订阅管理类
 *
 */
public class RxSubscriptionManager implements SubscriptionManager2<Object> {
    private static RxSubscriptionManager instance;
    /**
     * Keys are matched by the tag's equals and hashCode, so equal tags share one group.
     */
    private HashMap<Object, CompositeDisposable> subscriptions; // 订阅Map

    public static RxSubscriptionManager getInstance() {
        if (instance == null) {
            synchronized (RxSubscriptionManager.class) {
                if (instance == null) {
                    instance = new RxSubscriptionManager();
                }
            }
        }
        return instance;
    }

    private RxSubscriptionManager() {
        subscriptions = new HashMap<>();
    }

    /**
     * 添加一个新的订阅
     * 添加规则：可以一个tag添加多个Disposable，也可以一个Disposable绑定多个tag
     */
    @Override
    public void add(Object flag, Disposable subscription) {
        // A null tag is ignored, and the subscription is not tracked at all.
        if (flag == null) {
            return;
        }
        CompositeDisposable compositeDisposable = subscriptions.get(flag);
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(subscription);
            subscriptions.put(flag, compositeDisposable);
        } else {
            compositeDisposable.add(subscription);
        }
    }

    /**
     * 从map中移除一个流对象
     * 移除规则：只移除tag，并不会解除订阅
     */
    @Override
    public void remove(Object flag) {
        if (flag == null) {
            return;
        }
        if (subscriptions.isEmpty()) {
            return;
        }
        // Dropping the tag leaves its requests running, and they can no longer be cancelled
        // through this manager.
        subscriptions.remove(flag);
    }

    /**
     * 解除一个tag对应的订阅集合
     * 解除规则：取消一个Flag就等于取消了Flag对应Disposable集合的所有绑定
     */
    @Override
    public void cancel(Object flag) {
        if (flag == null) {
            return;
        }
        if (subscriptions.isEmpty()) {
            return;
        }
        if (subscriptions.get(flag) == null) {
            return;
        }
        // A group that is already disposed is left in the map untouched. Otherwise all its
        // Disposables are disposed and the tag is removed.
        if (!subscriptions.get(flag).isDisposed()) {
            subscriptions.get(flag).dispose();
            subscriptions.remove(flag);
        }
    }

    /**
     * 解除多个tag对应的订阅集合
     */
    @Override
    public void cancelEach(Object... flags) {
        if (flags == null) {
            return;
        }
        // Null entries in the array are skipped by cancel's own null check.
        for (Object flag : flags) {
            cancel(flag);
        }
    }

    /**
     * 解除map中所有的订阅集合
     */
    @Override
    public void cancelAll() {
        // 遍历所有，全部取消
        if (subscriptions.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<Object, CompositeDisposable>> iterator = subscriptions.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Object, CompositeDisposable> entry = iterator.next();
            CompositeDisposable value = entry.getValue();

            if (value != null && !value.isDisposed()) {
                value.dispose();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the map.
                iterator.remove();
            }
        }
    }
}
