/*
 * Bounded queue of responses for one subscriber of a ResultConnection: the owner offers each
 * dispatched response, the filter decides whether it is kept, and the consumer reads with poll,
 * take or pollTimeout. cancel detaches it from the owner once.
 */
package com.zallavo.sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 结果模型
 * 接收一定范围内的结果信息
 */
public class ResponseWaiter {
    private static final int MAX_QUEUE_SIZE = 65536;
    private TransFilter filter;
    private ResultConnection owner;
    private boolean cancelled = false;
    private LinkedBlockingQueue<MsgResponse> queue;

    /**
     * 构造
     *
     * @param owner  队列的拥有者
     * @param filter 过滤器
     */
    protected ResponseWaiter(ResultConnection owner, TransFilter filter) {
        this.owner = owner;
        this.filter = filter;
        queue = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);
    }

    /**
     * 取消对指定消息的订阅
     */
    public void cancel() {
        if (!cancelled) {
            owner.remove(this);
            cancelled = true;
        }
    }

    /**
     * 返回事件订阅的过滤条件
     */
    public TransFilter getFilter() {
        return filter;
    }

    /**
     * 从队列取数(非阻塞)
     */
    public MsgResponse poll() {
        return queue.poll();
    }

    /**
     * 从队列取数(一定等到取数成功)
     */
    public MsgResponse take() {
        // Interruptions are printed and the wait restarts, so take returns only when a response
        // arrives.
        while (true) {
            try {
                return queue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public MsgResponse pollTimeout(long milliSeconds) {
        long start = System.currentTimeMillis();
        long end = start + milliSeconds;
        // Returns null when nothing arrives in time; after an interruption it waits again while
        // the deadline has not passed.
        do {
            try {
                return queue.poll(milliSeconds, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * 加入队列
     */
    protected synchronized void offer(MsgResponse response) {
        if (response == null) return;
        // A null filter accepts every response, and a full queue of 65536 never rejects a new one.
        if (filter == null || filter.accept(response)) {
            while (!queue.offer(response)) queue.poll(); //移除以前的消息
        }
    }
}
