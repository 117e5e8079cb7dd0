/*
 * Stand-in for Log4a's AppenderLogger (me.pqpo.librarylog4a.logger.AppenderLogger), which no
 * registry serves: written from LogWriter's calls. Hands each line to its appenders.
 */
package me.pqpo.librarylog4a.logger;

import me.pqpo.librarylog4a.appender.FileAppender;

import java.util.ArrayList;
import java.util.List;

/**
 * Only FileAppender is accepted here. Log4a's AppenderLogger takes any Appender, such as its
 * AndroidAppender, which prints to logcat.
 */
public class AppenderLogger {

    private final List<FileAppender> appenders;

    private AppenderLogger(List<FileAppender> appenders) {
        this.appenders = appenders;
    }

    public void println(int level, String tag, String msg) {
        for (FileAppender appender : appenders) {
            appender.append(level, tag, msg);
        }
    }

    public void flush() {
        for (FileAppender appender : appenders) {
            appender.flush();
        }
    }

    public void release() {
        for (FileAppender appender : appenders) {
            appender.release();
        }
    }

    public static class Builder {
        private final List<FileAppender> appenders = new ArrayList<>();

        public Builder addAppender(FileAppender appender) {
            appenders.add(appender);
            return this;
        }

        public AppenderLogger create() {
            return new AppenderLogger(new ArrayList<>(appenders));
        }
    }
}
