/*
 * Executor that runs each task immediately on the calling thread, through one shared instance.
 */
package com.quaralia.core.util.thread;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    private static DirectExecutor INSTANCE = new DirectExecutor();

    static DirectExecutor getInstance() {
        return INSTANCE;
    }
    
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
