/*
 * Holds the shared int tag that JsLogger passes to every Logan write.
 */
package com.quaralia.core.util.log;

/**
 * 日志标签
 */
public class LogTags {
    public static int logTag;
}
