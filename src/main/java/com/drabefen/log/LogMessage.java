package com.drabefen.log;

/**
 * 用于记录的同步保存信息
 */
class LogMessage {
    /**
     * Neither constructor nor assign sets processId. The formatter prints the current process id
     * instead.
     */
    int processId;
    int threadId;
    long time;
    int priority;
    String tag;
    String msg;
    Throwable throwable;

    /**
     *
     * @param time  记录信息输出到日志的时间戳
     * @param priority 记录信息的优先级，如 Log.VERBOSE ...
     * @param tag 记录日志所来自的模块标识
     * @param msg 要记录输出的信息内容
     * @param throwable 可能用于记录异常堆栈信息，也可能为空
     * @param threadId 记录日志所在的线程号
     */
    LogMessage(long time, int priority, String tag, String msg, Throwable throwable, int threadId) {
        this.time = time;
        this.priority = priority;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
        this.threadId = threadId;
    }

    public LogMessage() {
    }

    /**
     * 赋值*/
    void assign(long time, int priority, String tag, String msg, Throwable throwable, int threadId){
        this.time = time;
        this.priority = priority;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
        this.threadId = threadId;
    }
}
