/*
 * Runs background work on a ten-thread TaskExecutor and hands the outcome to a RefreshListener. As
 * a Callable it returns loader.load(), and as a TaskCallback it passes that result to
 * callback.refresh, or null on failure. Set loader and callback before calling start, because
 * start submits this same object as both the task and its callback.
 */
package com.quaralia.core.util.async;

import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.thread.TaskExecutor;

import java.util.concurrent.Callable;

/**
 * ************************************************************************************
 * 类的描述:简单的异步刷新任务
 * 包含功能:
 ***************************************************************************************
 */
public class AsyncCallableTask implements TaskCallback, Callable {

    /**
     * 线程池
     */
    private TaskExecutor executor = TaskExecutor.Builder.fixed(10).build();

    /**
     * 完成后通知更新调用
     */
    public RefreshListener callback;


    /**
     * 数据加载接口
     */
    public DataLoader loader;

    @Deprecated
    public void start() {
        executor.executeWithCallback(this, this);
    }

    /**
     * Submits any callable with its own callback to the same pool, so the loader and callback
     * fields play no part.
     */
    public void execute(Callable callable,TaskCallback callback) {
        executor.executeWithCallback(callable, callback);
    }

    @Override
    public Object call() throws Exception {
        //后台执行方法体
        if(loader!=null)
            return loader.load();
        // With no loader the task yields null, and onSuccess then forwards that null to the
        // listener.
        return null;
    }

    /**
     * 任务完成，回调通知
     */
    @Override
    public void onSuccess(Object result) {
        if (null != callback) {
            callback.refresh(result);
        }
    }

    /**
     * 任务失败，回调通知结果
     */
    @Override
    public void onFailed(Throwable throwable) {
        if (null != callback) {
            callback.refresh(null);
        }
    }

}
