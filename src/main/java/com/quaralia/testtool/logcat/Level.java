/*
 * The Format regexes capture only V to A, so U never comes from a match.
 */
package com.quaralia.testtool.logcat;

/**
 * logcat 日志级别（与 logcat 输出中的级别字母同名），U 表示无法识别
 */
public enum Level {
    V, D, I, W, E, F, A, U
}
