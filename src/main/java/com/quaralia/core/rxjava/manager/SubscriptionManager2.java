/*
 * Contract for tracking subscriptions by tag and disposing them per tag, per several tags, or all
 * at once.
 */
package com.quaralia.core.rxjava.manager;

import io.reactivex.disposables.Disposable;

public interface SubscriptionManager2<T> {
    // 添加订阅
    void add(T tag, Disposable subscription);

    // 移除指定订阅
    void remove(T tag);

    // 解除tag对应的订阅
    void cancel(T tag);

    // 解除指定tag对应的订阅
    void cancelEach(T... tag);

    // 解除所有订阅
    void cancelAll();
}
