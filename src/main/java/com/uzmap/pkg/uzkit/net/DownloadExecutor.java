/*
 * Runs download tasks on a bounded thread pool and tracks every queued or running task, so callers
 * can test for a task or cancel it by tag. execute3 ignores null. contains and cancel search the
 * tracked list, comparing each task's tag with equals, and completion removes the task. Each
 * tracked task must be an AsyncTask2, because the lookups cast it.
 */
package com.uzmap.pkg.uzkit.net;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadExecutor {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();  
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;  
	/**
	 * With 4 processors the pool keeps 5 core threads and grows to at most 41 once the 10-slot
	 * queue is full.
	 */
	private static final int MAX_POOL_SIZE = CPU_COUNT * 10 + 1; 
	
	/**
	 * Static, so all instances share this queue as well as the thread factory below.
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);  

	private static final ThreadFactory threadFactory = new ThreadFactory() {  
       
        private final AtomicInteger counter = new AtomicInteger(1);  
  
        public Thread newThread(Runnable r) {  
        	String str = "UZ-Download-AsyncTask #" + counter.getAndIncrement();
            return new Thread(r, str);  
        }  
    };  
  
    private DownloadTrackingExecutor executor;

    public DownloadExecutor() {
    	// Extra threads past the core count are kept for one idle second.
    	executor = new DownloadTrackingExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
    			1, TimeUnit.SECONDS, workQueue); 
    }
    
    public void execute3(Runnable runnable) {
    	if(runnable != null) {
    		executor.execute(runnable);
    	}
    }
    
    public boolean contains(Object id) {
    	return executor.contains(id);
    }
    
    public void cancel(Object id) {
    	executor.cancelMatching(id);
    }
  
    // Keeps track of submitted tasks so they can be looked up or cancelled by tag
    class DownloadTrackingExecutor extends ThreadPoolExecutor {
    	public DownloadTrackingExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime,
                TimeUnit timeUnit, BlockingQueue<Runnable> queue) {
            super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, queue, threadFactory);
        }

        private ArrayList<Runnable> tasks = new ArrayList<Runnable>();

        /**
         * Runs on the worker thread after each task and drops the first equal entry from the list.
         */
        protected void afterExecute(Runnable r, Throwable t) {
            synchronized (tasks) {
                tasks.remove(r);
            }
        }

        @Override
        public void execute(Runnable command) {
            // The task is listed before the pool can start it, and the lock keeps afterExecute
            // from removing it earlier. There is no rejection handling here, so a full pool's
            // RejectedExecutionException reaches the caller of execute3.
            synchronized (tasks) {
                tasks.add(command);
                super.execute(command);
            }
        }
        
        /**
         * A null tag does nothing. Every task whose tag equals id gets cancel() and is taken off
         * the list, whether it is still queued or already running.
         */
        public void cancelMatching(Object id) {
            synchronized (tasks) {
                if (id != null) {
                    ArrayList<Runnable> taskToCancel = new ArrayList<Runnable>();
                    for (Runnable task : tasks) {
                    	AsyncTask2 ph = (AsyncTask2) task;
                        Object uid = ph.getTag();
                        if (id.equals(uid)) {
                        	ph.cancel();
                            taskToCancel.add(ph);
                        }
                    }

                    tasks.removeAll(taskToCancel);
                    taskToCancel.clear();
                }
            }
        }
        
        /**
         * Returns true as soon as one tracked task's tag equals id; a null id or no match gives
         * false. Queued tasks count too, since they are listed at submission.
         */
        public boolean contains(Object id) {
        	synchronized (tasks) {
                if (id != null) {
                    for (Runnable task : tasks) {
                    	AsyncTask2 ph = (AsyncTask2) task;
                        Object uid = ph.getTag();
                        if (id.equals(uid)) {
                            return true;
                        }
                    }
                }
            }
        	return false;
        }
    }
}
