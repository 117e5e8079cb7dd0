/*
 * Runs loadInBackground on a fresh thread for each start call, then posts the result to
 * callback.refresh through the Handler. The no-argument Handler binds to the looper of the
 * constructing thread, so the task must be created on the UI thread or another looper thread.
 */
package com.quaralia.core.util.async;

import android.os.Handler;

/**
 * ************************************************************************************
 * 类的描述:简单的异步刷新任务
 * 包含功能:在后台线程加载数据, 在ui线程上回调刷新
 ***************************************************************************************
 */
public abstract class AsyncRefreshTask implements Runnable {
    /**
     * 异步后在ui线程上运行
     */
    private Handler handler = new Handler();
    public RefreshListener callback;

    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {

        final Object result = loadInBackground();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read only when the posted runnable runs, so it can be set or
                // cleared after start.
                if (callback != null) {
                    callback.refresh(result);
                }
            }
        });

    }

    public abstract Object loadInBackground();

}
