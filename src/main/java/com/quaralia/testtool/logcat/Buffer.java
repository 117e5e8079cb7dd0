/*
 * Each constant carries the lowercase name that getTitle returns as the logcat -b value.
 */
package com.quaralia.testtool.logcat;

/**
 * logcat 的日志缓冲区（logcat -b 的参数）
 */
public enum Buffer {
    MAIN("main"), SYSTEM("system"), RADIO("radio"), EVENTS("events"), CRASH("crash");

    private final String title;

    Buffer(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
