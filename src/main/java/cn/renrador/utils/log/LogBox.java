/*
 * Prints the top and bottom lines of a log box at debug level and tells which content lines to
 * leave out; callers open the box, print their lines, then close it.
 */
package cn.renrador.utils.log;

import android.util.Log;

/**
 * The frame drawn around a JSON or XML log, whose lines JsonLogger and XmlLogger print with a
 * "║ " edge.
 */
public class LogBox {
    private static final String EDGE = "════════════════════════════════════════════════════════════════";

    /**
     * Opening prints the top edge, closing the bottom edge.
     */
    public static void setBoxOpen(String tag, boolean open) {
        Log.d(tag, (open ? "╔" : "╚") + EDGE);
    }

    /**
     * Blank lines (left by XML formatting) are not printed.
     */
    public static boolean isFiltered(String line) {
        // Null lines and lines of only whitespace both count as filtered.
        return line == null || line.trim().isEmpty();
    }
}
