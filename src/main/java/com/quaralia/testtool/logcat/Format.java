/*
 * Each constant pairs its -v name with a compiled regex whose group 1 is the level letter at the
 * start of a line. For example, BRIEF matches "E/Tag( 123): msg" with group 1 "E". RAW has no
 * pattern, so getPattern returns null for it.
 */
package com.quaralia.testtool.logcat;

import java.util.regex.Pattern;

/**
 * logcat 输出格式（logcat -v 的参数），及从一行日志中取出级别字母（第1组）的正则
 */
public enum Format {
    BRIEF("brief", "^([VDIWEFA])/"),
    TIME("time", "^\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+ ([VDIWEFA])/"),
    THREADTIME("threadtime", "^\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+ +\\d+ +\\d+ ([VDIWEFA]) "),
    RAW("raw", null);

    private final String title;
    private final Pattern pattern;

    Format(String title, String regex) {
        this.title = title;
        this.pattern = regex == null ? null : Pattern.compile(regex);
    }

    public String getTitle() {
        return title;
    }

    public Pattern getPattern() {
        return pattern;
    }
}
