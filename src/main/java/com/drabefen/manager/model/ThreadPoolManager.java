/*
 * Runs Runnables on two thread pools that are built on first use and reached through one
 * process-wide instance. execute feeds a background pool of up to 4 threads, and executeParallel
 * feeds a pool sized from the processor count. destroy shuts both pools down and clears their
 * fields, so a later submission builds a fresh pool. Pool creation is not synchronized. Both pools
 * use a factory that makes named, top-priority threads which log uncaught errors.
 */
package com.drabefen.manager.model;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

	/**
	 * INSTANCE is built when getInstance first touches SingletonHolder, and class loading makes
	 * that creation happen once.
	 */
	private static class SingletonHolder {
		private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
	}

	private static ThreadPoolManager instance;

	private ThreadPoolExecutor parallelExecutor;
	private BlockingQueue<Runnable> parallelQueue;

	private ThreadPoolExecutor backgroundExecutor;
	private BlockingQueue<Runnable> backgroundQueue;

	private List<Future> futures;
	private List<Future> scheduledFutures;

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public void execute(Runnable command) {
		if (backgroundExecutor == null) {
			backgroundQueue = new LinkedBlockingQueue<>();
			backgroundExecutor = new ThreadPoolExecutor(0, 4, 0L, TimeUnit.SECONDS,
					backgroundQueue, new PoolThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
		}
		backgroundExecutor.execute(command);
	}

	/**
	 * Only a task still waiting in the queue is removed; a task that is already running goes on.
	 * Nothing happens before the pool exists.
	 */
	public void remove(Runnable task) {
		if (backgroundExecutor != null) {
			backgroundExecutor.remove(task);
		}
	}
	
	public void executeParallel(Runnable command) {
		if (parallelExecutor == null) {
			int processorCount = Runtime.getRuntime().availableProcessors();
			parallelQueue = new LinkedBlockingQueue<>();
			// For example, with 4 processors there are 4 core threads and a maximum of 8. Because
			// the queue is unbounded, extra tasks wait in it. A rejected task runs on the
			// submitting thread under CallerRunsPolicy.
			parallelExecutor = new ThreadPoolExecutor(processorCount, processorCount * 2, 0L,
					TimeUnit.SECONDS, parallelQueue, new PoolThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
		}
		parallelExecutor.execute(command);
	}

	public void removeParallel(Runnable task) {
		if (parallelExecutor != null) {
			parallelExecutor.remove(task);
		}
	}

	public void destroy() {
		if (null != parallelExecutor) {
			// shutdownNow interrupts running tasks and drops queued ones. Clearing and nulling the
			// fields lets the next submission build a new pool.
			parallelExecutor.shutdownNow();
			parallelQueue.clear();
			parallelQueue = null;
			parallelExecutor = null;
		}

		if (null != backgroundExecutor) {
			backgroundExecutor.shutdownNow();
			backgroundQueue.clear();
			backgroundQueue = null;
			backgroundExecutor = null;
		}
	}

	/**
	 * 工程定制的线程池线程工厂类。
	 */
	private static class PoolThreadFactory implements ThreadFactory {
		/**
		 * Each pool gets its own factory, so the counter is per pool, and threads in both pools
		 * are numbered from 1.
		 */
		private int threadCount = 0;
		
		private Thread.UncaughtExceptionHandler uncaughtHandler = 
				new Thread.UncaughtExceptionHandler() {
					
					@Override
					public void uncaughtException(Thread thread, Throwable throwable) {
						// Only the thread name and the message are logged, not the stack trace,
						// and the failing thread still ends.
						String errorMsg = thread.getName() + " encountered an error: " + throwable.getMessage();
						Log.e("ThreadPoolManager", errorMsg);
					}
				};
		
		@Override
		public Thread newThread(@NonNull Runnable runnable) {
			Thread thread = new Thread(runnable);
			threadCount++;
			thread.setName("HstPoolThread-" + threadCount);
			thread.setPriority(Thread.MAX_PRIORITY);
			
			thread.setUncaughtExceptionHandler(uncaughtHandler);
			return thread;
		}

	}
}
