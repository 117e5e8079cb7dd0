/*
 * Base for log sinks. Each sink keeps a minimum priority and a flag saying whether it wants
 * formatted text. dispatch filters by priority and then calls write, which subclasses override,
 * and release sets a flag that subclasses check.
 */
package com.drabefen.log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志保存/输出抽象基类
 */
public abstract class BaseLogger {

    private final boolean formatRequired;
    protected int priority;

    protected AtomicBoolean released = new AtomicBoolean(false);

    public BaseLogger(int priority, boolean formatRequired) {
        this.priority = priority;
        this.formatRequired = formatRequired;
    }

    public boolean requiresFormat() {
        return formatRequired;
    }

    /**
     * 日志消息输出优先级（VERBOSE/DEBUG/INFO.../ASSERT）过滤*/
    protected boolean isLoggable(int priority){
        // The threshold is inclusive. With priority INFO (4), WARN (5) and INFO pass, while DEBUG
        // (3) is dropped.
        return priority >= this.priority;
    }

    /** 异步日志消息分发 */
    public void dispatch(String data, LogMessage line) {
        if (isLoggable(line.priority)) {
            write(data, line);
        }
    }

    protected void release() {
        this.released.set(true);
    }

    protected boolean isReleased(){
        return released.get();
    }

    protected void write(String data, LogMessage line) {}

}
