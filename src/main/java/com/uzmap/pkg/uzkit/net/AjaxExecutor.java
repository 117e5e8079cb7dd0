/*
 * Runs submitted tasks on a bounded thread pool and keeps a list of every task that is queued or
 * running, so callers can cancel tasks by tag. execute2 drops null tasks and hands the rest to the
 * tracking pool. Completion removes a task from the list, and cancel searches that list. Every
 * tracked task must be an AsyncTask2, because cancelling casts each one.
 */
package com.uzmap.pkg.uzkit.net;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class AjaxExecutor {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();  
	/**
	 * With 4 processors the pool keeps 5 core threads and may grow to 40. ThreadPoolExecutor adds
	 * threads past the core count only once the queue is full.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;  
	private static final int MAX_POOL_SIZE = CPU_COUNT * 10; 
	
	/**
	 * Holds at most 10 waiting tasks. It is static, so the pool of every AjaxExecutor instance
	 * shares this one queue. With 4 processors, tasks 1-5 start threads, 6-15 wait here, 16-50
	 * start extra threads, and the 51st is rejected while all of them are busy.
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);  

	private static final ThreadFactory threadFactory = new ThreadFactory() {  
       
        // Static, so thread numbering starts at 1 and continues across all instances.
        private final AtomicInteger counter = new AtomicInteger(1);  
  
        public Thread newThread(Runnable r) {  
        	String str = "AJAX-Task #" + counter.getAndIncrement();
            return new Thread(r, str);  
        }  
    };  
  
    private AjaxTrackingExecutor executor;

    public AjaxExecutor() {
    	// Threads beyond the core count exit after one idle second.
    	executor = new AjaxTrackingExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
    			1, TimeUnit.SECONDS); 
    }
    
    public void execute2(Runnable runnable) {
    	if(runnable != null) {
    		executor.execute(runnable);
    	}
    }
    
    public void cancel(Object id) {
    	executor.cancelMatching(id);
    }
  
    // Keeps track of submitted tasks so they can be cancelled by tag
    class AjaxTrackingExecutor extends ThreadPoolExecutor {
    	public AjaxTrackingExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime,
                TimeUnit unit) {
            super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }

        private ArrayList<Runnable> tasks = new ArrayList<Runnable>();

        /**
         * Called by the pool after each task, and also by the fallback thread. ArrayList.remove
         * drops only the first equal entry, so a task submitted twice stays listed until both runs
         * end.
         */
        protected void afterExecute(Runnable r, Throwable t) {
            synchronized (tasks) {
                tasks.remove(r);
            }
        }

        @Override
        public void execute(Runnable command) {
            // The task is added to the list before it is submitted, under the lock. So it is
            // already tracked when a worker could start it, and afterExecute, which needs the same
            // lock, cannot remove it first.
            synchronized (tasks) {
                tasks.add(command);
                try {
                    // A rejected task is logged and then run on its own thread, staying tracked
                    // until it finishes.
                    super.execute(command);
                } catch (Exception e) {
                    e.printStackTrace();
                    final Runnable task = command;
                    threadFactory.newThread(new Runnable() {
                        public void run() {
                            try {
                                task.run();
                            } finally {
                                afterExecute(task, null);
                            }
                        }
                    }).start();
                }
            }
        }
        
        /**
         * A null tag does nothing. Each task whose tag equals id is cancelled and dropped from the
         * list, and its later afterExecute removal then finds nothing. A listed task that is not
         * an AsyncTask2 makes the cast throw ClassCastException.
         */
        public void cancelMatching(Object id) {
            synchronized (tasks) {
                if (id != null) {
                    ArrayList<Runnable> taskToCancel = new ArrayList<Runnable>();
                    for (Runnable task : tasks) {
                        AsyncTask2 tap = (AsyncTask2) task;
                        Object uid = tap.getTag();
                        if (id.equals(uid)) {
                            tap.cancel();
                            taskToCancel.add(tap);
                        }
                    }

                    tasks.removeAll(taskToCancel);
                    taskToCancel.clear();
                }
            }
        }
    }
}
