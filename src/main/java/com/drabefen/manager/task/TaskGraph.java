/*
 * Wires Task objects into a dependency graph keyed by name and drives it: a finished task starts
 * its dependents, handing on its result parameters as their arguments. A built-in root sits under
 * BEGIN_TASK_KEY; callers add tasks and dependencies first, and setListener then runs the root to
 * start the graph. The listener receives progress, completion and failure tagged with each task's
 * key.
 */
package com.drabefen.manager.task;

import java.nio.charset.IllegalCharsetNameException;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务管理
 */
public class TaskGraph implements TaskObserver {
    public interface TaskListener {
        /**
         * 某个任务涉及到进度值的通知。
         *
         * @param k 拥有的Key名称
         * @param t 该任务
         * @param v 自定义参数
         * @param p 进度值
         */
        void onTaskProgress(String k, Task t, String v, Object... p);

        /**
         * 某个任务完成时的通知。
         *
         * @param k 任务所拥有的Key名称
         * @param t 任务
         * @param v 自定义参数
         * @param p 结果参数
         */
        void onTaskFinished(String k, Task t, String v, Object... p);

        /**
         * 某个任务失败时的通知。
         *
         * @param k 任务所拥有的Key名称
         * @param t 任务
         * @param v 自定义参数
         */
        void onTaskFailed(String k, Task t, String v);
    }

    public static final String BEGIN_TASK_KEY = "beginTask";
    Map<String, Task> tasks = new HashMap<>();
    TaskListener listener = null;
    /**
     * Built with reportResult false so run reports its success itself; it never passes through
     * addTask, so execute sets its manager before run uses it.
     */
    Task rootTask = new Task(false, false) {
        @Override
        public boolean execute(Object... param) {
            manager = TaskGraph.this;
            return true;
        }
    };

    public TaskGraph() {
        tasks.put(BEGIN_TASK_KEY, rootTask);
    }

    @Override
    public void taskFinished(Task t, String v, Object... p) {
        notifyListener(t, v, p);

        // Dependents start unless this task allows failed prerequisites and ended FAILED; errors
        // raised through fail never reach this method.
        if (!t.allowFailedPrerequisites || t.getState() != Task.FAILED) {
            for (Task dep : t.dependents) {
                dep.run(p);
            }
        }
    }

    @Override
    public void taskProgress(Task t, String v, Object... p) {
        if (listener == null) {
            return;
        }

        String k = null;
        // A linear scan with Task.equals finds the key; a task missing from the map is not
        // reported.
        for (String s : tasks.keySet()) {
            if (tasks.get(s).equals(t)) {
                k = s;
                break;
            }
        }

        if (k == null || listener == null) {
            return;
        }

        if (listener != null) {
            listener.onTaskProgress(k, t, v, p);
        }
    }

    @Override
    public void taskError(Task t, String v) {
        notifyListener(t, v);
    }

    private void notifyListener(Task t, String v, Object... p) {
        if (listener == null) {
            return;
        }

        String k = null;
        for (String s : tasks.keySet()) {
            if (tasks.get(s).equals(t)) {
                k = s;
                break;
            }
        }

        if (k == null || listener == null) {
            return;
        }

        if (t.getState() == Task.SUCCESS) {
            listener.onTaskFinished(k, t, v, p);

        }
        if (t.getState() == Task.FAILED || t.getState() == Task.ERROR) {
            listener.onTaskFailed(k, t, v);
        }
    }

    public TaskGraph addTask(String k, Task t) {
        if (BEGIN_TASK_KEY.equals(k))
            throw new IllegalCharsetNameException(BEGIN_TASK_KEY);

        // Reusing a key overwrites the map entry, but links made to the old task remain.
        t.manager = this;
        tasks.put(k, t);
        return this;
    }

    public TaskGraph addDependency(String first, String second) {
        Task ft = tasks.get(first);
        Task st = tasks.get(second);

        // An unknown key throws, so addTaskAfter leaves its new task registered but unlinked when
        // f is missing.
        if (ft == null || st == null) {
            throw new NullPointerException();
        }

        ft.dependents.add(st);
        st.prerequisites.add(ft);

        return this;
    }

    public TaskGraph addTaskAfter(String k, Task t, String f) {
        this.addTask(k, t);
        this.addDependency(f, k);
        return this;
    }

    public void setListener(TaskListener l) {
        listener = l;
        // The root runs with one null argument, and its dependents receive an empty argument array
        // from its report.
        rootTask.run(new java.lang.Object[1]);
    }
}
