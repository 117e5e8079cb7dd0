/*
 * Executor facade over an ExecutorService that lets each call carry its own name, listener,
 * callback executor and delay. The setters fill a per-thread TaskConfig seeded from the builder
 * defaults. The next execute, executeWithCallback or submit consumes and clears it, so the
 * settings apply to one task only. Tasks are wrapped in TaskRunnable or CallableWrapper, which
 * rename the worker thread and report events through a CallbackDispatcher. Builder chooses the
 * pool type, size and priority and fills in a default name and callback executor.
 */
package com.quaralia.core.util.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor implements Executor {
    private String defName;
    private TaskListener defaultListener;
    private Executor defaultExecutor;

    private ExecutorService executorService;

    /**
     * A ThreadLocal keeps chained setters from different threads in separate configs, so one
     * caller's settings do not reach another caller's task.
     */
    private ThreadLocal<TaskConfig> configHolder;

    private TaskExecutor(
            int type,
            int size,
            int priority,
            String name,
            TaskListener listener,
            Executor executor,
            ExecutorService service
    ) {
        // A supplied service is used as it is; type, size and priority matter only when this class
        // creates its own pool.
        this.executorService = service == null ? createExecutorService(type, size, priority) : service;
        this.defName = name;
        this.defaultListener = listener;
        this.defaultExecutor = executor;
        this.configHolder = new ThreadLocal<>();
    }

    /**
     * @param name This will be set to the thread name.
     */
    public TaskExecutor setName(String name) {
        // Applies only to the next task submitted from this thread.
        getConfig().name = name;
        return this;
    }

    /**
     * @param listener This will be called when task begin, finish or error.
     */
    public TaskExecutor setListener(TaskListener listener) {
        getConfig().listener = listener;
        return this;
    }

    /**
     * @param delay deferred time run the task
     * @param unit is time unit
     */
    public TaskExecutor setDelay(long delay, TimeUnit unit) {
        // The delay is converted to milliseconds and clamped at 0: setDelay(-5, SECONDS) gives 0,
        // and setDelay(2, SECONDS) gives 2000.
        long delayMillis = unit.toMillis(delay);
        getConfig().delay = Math.max(0, delayMillis);
        return this;
    }

    /**
     * @param executor execute the redirect task
     */
    public TaskExecutor setExecutor(Executor executor) {
        getConfig().executor = executor;
        return this;
    }

    /**
     * Task to safe threads work
     * @param runnable the task runnable
     */
    @Override
    public void execute(final Runnable runnable) {
        TaskConfig config = getConfig();
        // TaskRunnable copies what it needs from the config before clearConfig runs, so clearing
        // does not change this task.
        TaskRunnable taskRunnable = new TaskRunnable(config).setRunnable(runnable);
        
        // The delay is passed along with the service here; submit does not read config.delay.
        DelayTaskDispatcher.get().postDelay(config.delay, executorService, taskRunnable);
        clearConfig();
    }

    /**
     * @param callable safe threads work
     * @param callback callback to main thread, when task is finished
     */
    public <T> void executeWithCallback(final Callable<T> callable, final TaskCallback<T> callback) {
        TaskConfig config = getConfig();
        // The callback is stored in the per-thread config, so it also ends with clearConfig.
        config.callback = callback;
        TaskRunnable taskRunnable = new TaskRunnable(config).setCallable(callable);
        
        DelayTaskDispatcher.get().postDelay(config.delay, executorService, taskRunnable);
        clearConfig();
    }

    public <T> Future<T> submit(final Callable<T> callable) {
        // No callback is set on this path, so the outcome is read from the returned Future, and
        // the listener only hears start and finish.
        CallableWrapper<T> wrapper = new CallableWrapper<>(getConfig(), callable);
        Future<T> future = executorService.submit(wrapper);
        clearConfig();
        return future;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Every pool uses PriorityThreadFactory, and an unknown type falls back to a single-thread
     * executor. The cacheable pool ignores size.
     */
    private ExecutorService createExecutorService(int type, int size, int priority) {
        switch (type) {
            case Builder.TYPE_CACHEABLE:
                return Executors.newCachedThreadPool(new PriorityThreadFactory(priority));
            case Builder.TYPE_FIXED:
                return Executors.newFixedThreadPool(size, new PriorityThreadFactory(priority));
            case Builder.TYPE_SCHEDULED:
                return Executors.newScheduledThreadPool(size, new PriorityThreadFactory(priority));
            case Builder.TYPE_SINGLE:
            default:
                return Executors.newSingleThreadExecutor(new PriorityThreadFactory(priority));
        }
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        private int priority;

        PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The factory sets only the priority; TaskRunnable or CallableWrapper renames the
            // thread when a task starts on it.
            Thread thread = new Thread(runnable);
            thread.setPriority(priority);
            return thread;
        }
    }

    /**
     * Runs after each submission so the next task from this thread starts again from the defaults.
     */
    private synchronized void clearConfig() {
        configHolder.set(null);
    }

    private synchronized TaskConfig getConfig() {
        // On first use in a thread, a config is created and seeded with the builder defaults.
        TaskConfig config = configHolder.get();
        if (config != null) {
            return config;
        }
        config = new TaskConfig();
        config.name = defName;
        config.listener = defaultListener;
        config.executor = defaultExecutor;
        
        configHolder.set(config);

        return config;
    }

    public static class Builder {
        static final int TYPE_CACHEABLE = 0;
        static final int TYPE_FIXED = 1;
        static final int TYPE_SINGLE = 2;
        static final int TYPE_SCHEDULED = 3;

        ExecutorService executorService;
        TaskListener listener;
        String name;
        Executor executor;

        int type;
        int size;

        /**
         * 5 equals Thread.NORM_PRIORITY, and build clamps any value into the range 1 to 10.
         */
        int priority = 5;

        private Builder(int size, int type, ExecutorService executorService) {
            // Size is forced to at least 1; cacheable and single pass 0 and get 1, which their
            // pools do not use.
            this.size = Math.max(1, size);
            this.type = type;
            this.executorService = executorService;
        }

        /**
         * @param executor the executorService to work
         * @return the builder
         */
        public static Builder withExecutorService(ExecutorService executor) {
            // Type and size do not matter here because the given service is used instead of a new
            // pool.
            return new Builder(1, TYPE_SINGLE, executor);
        }

        /**
         * @return the builder
         * @see Executors#newCachedThreadPool()
         */
        public static Builder cacheable() {
            return new Builder(0, TYPE_CACHEABLE, null);
        }

        /**
         * @return the builder
         * @see Executors#newFixedThreadPool(int)
         */
        public static Builder fixed(int size) {
            return new Builder(size, TYPE_FIXED, null);
        }

        /**
         * @return the builder
         * @see Executors#newScheduledThreadPool(int)
         */
        public static Builder scheduled(int size) {
            return new Builder(size, TYPE_SCHEDULED, null);
        }

        /**
         * @return the builder
         * @see Executors#newSingleThreadExecutor()
         */
        public static Builder single() {
            return new Builder(0, TYPE_SINGLE, null);
        }

        /**
         * @param name Name the thread
         * @return the builder
         */
        public Builder setName(String name) {
            // A null or empty name is ignored, so the type-based default chosen in build stays in
            // effect.
            if (!ThreadUtils.isEmpty(name)) {
                this.name = name;
            }
            return this;
        }

        /**
         * @param priority Thread priority
         * @return the builder
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * @param listener With the state and exception callback
         * @return the builder
         */
        public Builder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @param executor execute the callback task
         * @return the build
         */
        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * @return the TaskExecutor instance
         */
        public TaskExecutor build() {
            // Check priority
            priority = Math.max(Thread.MIN_PRIORITY, priority);
            // Example: priority 12 becomes 10, and priority 0 becomes 1.
            priority = Math.min(Thread.MAX_PRIORITY, priority);

            // Check size
            size = Math.max(1, size);

            // Set default name
            if (ThreadUtils.isEmpty(name)) {
                // Scheduled pools have no case of their own here and get the generic default name.
                switch (type) {
                    case TYPE_CACHEABLE:
                        name = "CACHEABLE";
                        break;
                    case TYPE_FIXED:
                        name = "FIXED";
                        break;
                    case TYPE_SINGLE:
                        name = "SINGLE";
                        break;
                    default:
                        name = "EasyThread";
                }
            }

            // Set default executor
            if (executor == null) {
                // Callback delivery defaults to AndroidExecutor.getMainExecutor() when the Android
                // Build class loads, and otherwise runs inline on the worker thread.
                if (ThreadUtils.isAndroid) {
                    executor = AndroidExecutor.getMainExecutor();
                } else {
                    executor = DirectExecutor.getInstance();
                }
            }

           return new TaskExecutor(type, size, priority, name, listener, executor, executorService);
        }
    }
}
