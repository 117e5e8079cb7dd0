/*
 * Routes calls from the Logger facade. Each call prints synchronously through the current logcat
 * printer and, when any other appender exists, queues a LogMessage for a single background thread
 * to deliver. LogcatLogger instances are kept apart in logcatLogger, while every other appender
 * sits in a copy-on-write list that the thread iterates. Adding an appender starts the thread, and
 * removing the last one or calling reset stops it through a three-value state flag. Mutating
 * methods are synchronized, while the queue and the counter are concurrent so callers on any
 * thread can enqueue.
 */
package com.drabefen.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**包级别类成员*/
final class LogDispatcher implements
        LogPrinter, LoggerManager{

    /**
     * Lifecycle: STOPPED until start sets RUNNING. Stop sets STOPPING and waits until the thread's
     * finally block sets STOPPED.
     */
    private static final int STATE_STOPPING = -1;
    private static final int STATE_STOPPED = -2;
    private static final int STATE_RUNNING = 0;

    private final CopyOnWriteArrayList<BaseLogger> appenders = new CopyOnWriteArrayList<>();

    private final Queue<LogMessage> pendingMessages = new ConcurrentLinkedQueue<>();

    private Thread dispatchThread;
    private LogcatLogger logcatLogger;

    private AtomicInteger pendingCount = new AtomicInteger(0);
    private AtomicInteger threadState = new AtomicInteger(STATE_STOPPED);

    /**
     * Cap on pendingCount, taken from the constructor argument.
     */
    private int maxPending;

    LogDispatcher(int logLevel) {
        this.maxPending = logLevel;
        // Starts with the no-op printer so that log calls work before any LogcatLogger is added.
        useNopLogger();
    }

    @Override
    public void log(int level, String tag, String msg) {
        logcatLogger.log(level, tag, msg);
        enqueueMessage(level, tag, msg, null);
    }

    @Override
    public void logThrowable(int level,
                             String tag, String msg, Throwable throwable) {
        logcatLogger.logThrowable(level, tag, msg, throwable);
        enqueueMessage(level, tag, msg, throwable);
    }

    @Override
    public synchronized boolean add(BaseLogger appender) {
        return appender != null && addAppender(appender);
    }

    @Override
    public synchronized boolean addAll(BaseLogger... appenders) {
        if (appenders == null || appenders.length == 0) {
            return false;
        }
        for (BaseLogger appender : appenders) {
            addAppender(appender);
        }
        return true;
    }

    /**
     * 移除处理器 LoggerManager 接口*/
    @Override
    public synchronized boolean remove(BaseLogger appender) {
        if (appender == null) {
            return false;
        }
        // Released before removal, so a FileLogger closes its stream whether or not it is found in
        // the list.
        appender.release();

        boolean result = removeAppender(appender);

        if (appenders.isEmpty()) {
            stopDispatchThread();
        }
        return result;
    }

    @Override
    public synchronized boolean reset() {
        // release runs before clear so every appender still in the list gets released.
        release();
        useNopLogger();
        appenders.clear();
        stopDispatchThread();
        return true;
    }

    /**日志消息入队*/
    private void enqueueMessage(int level, String tag, String msg, Throwable throwable) {
        // Messages are dropped while no appender exists or the backlog is over the cap. The check
        // is strictly greater, so with maxPending 100 new messages are refused only once 101 are
        // pending.
        if (appenders.isEmpty() || pendingCount.get() > maxPending) return;
        LogMessage line = new LogMessage(System.currentTimeMillis(),
                                            level, tag, msg, throwable, android.os.Process.myTid());
        pendingCount.incrementAndGet();
        pendingMessages.offer(line);
    }

    /**
     * 开启日志单个（多）消息处理器，不等同于线程池，内部新建单个线程异步轮寻日志消息队列*/
    private void startDispatchThread() {
        // Skips when a running or stopping thread exists. After a stop, or after the loop ends on
        // an exception, the state is STOPPED, so a new thread is created.
        if (appenders.isEmpty() || (dispatchThread != null && !isStopped())) {
            return;
        }
        dispatchThread = new DispatchThread();
        // The state is set before start so the new thread's loop condition sees RUNNING.
        threadState.set(STATE_RUNNING);
        dispatchThread.start();
    }

    List<byte[]> getBufferedLogs() {
        // Only the first FileLogger found is used. Its queue snapshot is followed by the messages
        // still waiting for delivery, formatted the same way the thread would format them.
        for (BaseLogger appender : appenders) {
            if (appender instanceof FileLogger) {
                FileLogger fileAppender = (FileLogger) appender;

                List<LogMessage> pending = new ArrayList<>(pendingMessages);
                List<byte[]> fileLogs = fileAppender.getBufferedLogs();

                for (LogMessage log : pending) {
                    fileLogs.add(LogFormatter.format4(log).getBytes());
                }
                return fileLogs;
            }
        }
        return new ArrayList<>();
    }

    private boolean removeAppender(BaseLogger appender) {
        if (appender instanceof LogcatLogger) {
            useNopLogger();
            // A LogcatLogger is never in the list, so removing it only swaps in the no-op printer
            // and always reports success.
            return true;
        }
        return appenders.remove(appender);
    }

    private void useNopLogger() {
        logcatLogger = LogcatLogger.NopLogger.INSTANCE;
    }

    private void release() {
        if (logcatLogger != null) {
            logcatLogger.release();
        }
        for (BaseLogger logger : appenders) {
            if (logger != null) {
                logger.release();
            }
        }
    }

    /**
    * 内部添加日志处理器方法*/
    private boolean addAppender(BaseLogger appender) {

        if (appender instanceof LogcatLogger) {
            logcatLogger = ((LogcatLogger) appender);
            return true;
        }
        boolean result = appenders.add(appender);

        startDispatchThread();

        return result;
    }

    private void stopDispatchThread() {
        if (!isRunning()) {
            return;
        }
        // The caller then spins until the run loop notices and its finally block sets STOPPED, so
        // it blocks until the current delivery finishes.
        threadState.set(STATE_STOPPING);

        // 等待分发线程退出
        while (!isStopped()){
        }
        dispatchThread = null;
    }


    private boolean isRunning() {
        return threadState.get() == STATE_RUNNING;
    }

    private boolean isStopped() {
        return threadState.get() == STATE_STOPPED;
    }

    /**
     * 异步日志消息遍历处理*/
    private class DispatchThread extends Thread {
        @Override
        public void run() {
            try {
                // A single thread drains the FIFO queue, so every appender sees messages in the
                // order they were enqueued.
                while (isRunning()) {
                    LogMessage line = pendingMessages.poll();

                    if (sleepIfEmpty(line)){
                        continue;
                    }

                    pendingCount.decrementAndGet();
                    deliver(line);
                }
            } catch (Exception e) {
                android.util.Log.w("MsgDispatcherThread", "run" + e.getMessage());
            } finally {
                // Any exception from an appender ends the loop. Setting STOPPED lets the next
                // addAppender start a fresh thread.
                threadState.set(STATE_STOPPED);
            }
        }

        private boolean sleepIfEmpty(LogMessage line) {
            if (line == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Logger.warn("TreeManager", e);
                    // Restores the interrupt flag after logging the interruption through the same
                    // facade.
                    Thread.currentThread().interrupt();
                }
                return true;
            }

            return false;
        }

        private void deliver(LogMessage line) {
            String formatted = null;

            for (BaseLogger appender : appenders) {
                // Text is formatted at most once per message and shared by every appender that
                // asks for it; the others receive null.
                if (appender.requiresFormat()) {
                    if (formatted == null) {
                        formatted = LogFormatter.format4(line);
                    }
                    appender.dispatch(formatted, line);
                } else {
                    appender.dispatch(null, line);
                }
            }
        }
    }
}
