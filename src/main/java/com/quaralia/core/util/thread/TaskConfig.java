/*
 * Per-task settings that TaskExecutor collects for one submission; delay is in milliseconds.
 */
package com.quaralia.core.util.thread;

import java.util.concurrent.Executor;

final class TaskConfig {
    String name;
    TaskListener listener;
    TaskCallback callback;
    Executor executor;
    long delay;
}
