/*
 * Callbacks through which a Task reports progress, results and errors.
 */
package com.drabefen.manager.task;

public interface TaskObserver {
    void taskProgress(Task t, String v, Object... p);

    void taskFinished(Task t, String v, Object... p);

    void taskError(Task t, String v);
}
