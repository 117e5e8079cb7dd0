/*
 * Fans each dispatched response out to every subscribed ResponseWaiter, each of which applies its
 * own filter; the subscription list is a concurrent queue so subscribe, cancel and dispatch can
 * run from different threads.
 */
package com.zallavo.sdk;

import android.text.TextUtils;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 结果中转
 */
public class ResultConnection {

    protected final Collection<ResponseWaiter> subscriptions = new ConcurrentLinkedQueue<>();

    /**
     * 增加一个消息订阅模型
     *
     * @param filter 感兴趣的消息的过滤器
     * @return 订阅
     */
    public ResponseWaiter subscribe(TransFilter filter) {
        ResponseWaiter ret = new ResponseWaiter(this, filter);
        subscriptions.add(ret);
        return ret;
    }

    protected void remove(ResponseWaiter scription) {
        subscriptions.remove(scription);
    }

    protected Collection<ResponseWaiter> getSubscriptions() {
        return subscriptions;
    }

    /**
     * 根据guid获取subscription
     */
    public ResponseWaiter findByGuid(String guid) {
        if (TextUtils.isEmpty(guid)) return null;
        for (ResponseWaiter subscription : subscriptions) {
            // Returns the first waiter, in subscription order, whose filter reports the given
            // guid.
            if (guid.equals(subscription.getFilter().getGuid()))
                return subscription;
        }
        return null;
    }

    /**
     * 分发到相应的订阅
     */
    public void dispatch(MsgResponse response) {
        if (response == null) return;
        // Iteration is weakly consistent, so a waiter added or removed during dispatch may or may
        // not receive this response.
        for (ResponseWaiter scription : subscriptions) {
            scription.offer(response);
        }
    }
}
