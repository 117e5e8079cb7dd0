package com.quaralia.core.util.common;

/**
 * 应用启动时在后台线程执行的维护任务（需已有存储权限）：清理五天前的日志文件
 */
public class StartupTask {

    public static void execute() {
        LogFileUtil.cleanOldLogs();
    }
}
