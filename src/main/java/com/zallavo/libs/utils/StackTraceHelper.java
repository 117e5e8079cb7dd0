/*
 * Locates the stack frame of the code that called into Logger so log lines can name it.
 * getCallerElement scans the current thread's stack for the outermost Logger frame and returns the
 * frame just beyond it. When no Logger frame exists, it falls back to the frame after a
 * StackTraceHelper frame. The two public formatters trim that frame to a simple class name or a
 * Class.method(File:line) string.
 */
package com.zallavo.libs.utils;

public class StackTraceHelper {

    public static StackTraceElement getCallerElement() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int callerIndex = findCallerIndex(stackTrace, Logger.class);
        if (callerIndex == -1) {
            callerIndex = findCallerIndex(stackTrace, StackTraceHelper.class);
            if (callerIndex == -1) {
                return null;
            }
        }
        return stackTrace[callerIndex];
    }

    private static int findCallerIndex(StackTraceElement[] stackTrace, Class clz) {
        // Element 0 belongs to the stack capture itself, so the scan starts at 1; frames nearer
        // the top of the stack come first.
        for (int i = 1; i < stackTrace.length; i++) {
            StackTraceElement e = stackTrace[i];

            // Skip frames that are followed by another Logger or StackTraceHelper frame
            String callerClassName = e.getClassName();
            // A frame followed by another Logger or StackTraceHelper frame is skipped. For a chain
            // d -> debug -> logDebug -> logAt, the match is therefore the outermost Logger frame,
            // d, and i + 1 is its caller.
            if (clz.equals(Logger.class) && i < (stackTrace.length -1) &&
                    (stackTrace[i + 1].getClassName().equals(Logger.class.getName()) ||
                            stackTrace[i + 1].getClassName().equals(StackTraceHelper.class.getName()))
                    ) {
                continue;
            }
            if (callerClassName.equals(clz.getName())) {
                return i + 1;
            }
        }
        return -1;
    }

    public static String getCallerClassName() {
        StackTraceElement e = getCallerElement();
        if (e == null) {
            return "";
        }
        String className = e.getClassName();
        // Drops the package, so "com.example.Foo$Inner" becomes "Foo$Inner".
        return className.substring(className.lastIndexOf(".") + 1);
    }

    public static String getCallerLocation() {
        StringBuilder location = new StringBuilder();

        StackTraceElement e = getCallerElement();
        if (e == null) {
            return "";
        }

        String s = e.toString();
        // For an element printed as "com.example.Foo.run(Foo.java:42)", this keeps
        // "(Foo.java:42)", giving "Foo.run(Foo.java:42):" overall.
        String m = s.substring(s.lastIndexOf('('), s.length());

        String className = e.getClassName();
        String methodName = e.getMethodName();
        className = className.substring(className.lastIndexOf(".") + 1);

        String a = String.format("%s.%s%s", className, methodName, m);
        location.append(a).append(":");
        return location.toString();
    }
}
