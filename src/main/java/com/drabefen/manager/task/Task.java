/*
 * Models a unit of work that a manager runs once its prerequisites have settled, moving from IDLE
 * through RUNNING to SUCCESS, FAILED or ERROR. run checks prerequisites, then calls the subclass's
 * execute; with reportResult true the subclass must later call finish itself, otherwise run
 * reports the execute result at once. Progress, results and errors flow to the TaskObserver in
 * manager.
 */
package com.drabefen.manager.task;

import java.util.ArrayList;

public abstract class Task {
    public static final int IDLE = 1;
    public static final int RUNNING = 2;
    public static final int SUCCESS = 3;
    public static final int FAILED = 4;
    public static final int ERROR = 5;
    private int state = IDLE;

    protected boolean allowFailedPrerequisites = true;
    protected boolean reportResult = true;
    protected ArrayList<Task> prerequisites = new ArrayList<>();
    protected ArrayList<Task> dependents = new ArrayList<>();
    protected TaskObserver manager = null;

    public Task(boolean allowFailedPrerequisites, boolean reportResult) {
        this.allowFailedPrerequisites = allowFailedPrerequisites;
        this.reportResult = reportResult;
    }

    public Task() {
        this(true, true);
    }

    /**
     * 传递进度
     */
    public void reportProgress(String v, Object... p) {
        if (state != RUNNING || manager == null) {
            return;
        }
        manager.taskProgress(this, v, p);
    }

    /**
     * 执行完成通知
     */
    public void finish(boolean b, String v, Object... p) {
        // run reports tasks with reportResult false itself, so finish does nothing for them; a
        // second finish does nothing because the state is no longer RUNNING.
        if (!reportResult) {
            return;
        }

        if (state != RUNNING) {
            return;
        }

        if (b) {
            state = SUCCESS;
        } else {
            state = FAILED;
        }

        manager.taskFinished(this, v, p);
    }

    public void fail(String v) {
        state = ERROR;
        manager.taskError(this, v);
    }

    public void run(Object... p) {
        for (Task t : prerequisites) {
            if (t.getState() != SUCCESS) {
                // The run goes on only when each prerequisite is SUCCESS, or FAILED while
                // allowFailedPrerequisites is false; any other case returns without executing.
                if (t.getState() != FAILED || allowFailedPrerequisites) {
                    return;
                }
            }
        }

        state = RUNNING;
        boolean ret = execute(p);

        if (reportResult) {
            return;
        }

        if (ret) {
            state = SUCCESS;
        } else {
            state = FAILED;
        }

        manager.taskFinished(this, new String(), new Object[0]);
    }

    public int getState() {
        return state;
    }

    public TaskObserver getManager() {
        return manager;
    }

    protected abstract boolean execute(Object... p);
}
