/*
 * Sends messages to Android's Log at the level given by a CLog type constant. Long messages are
 * cut into 4000-character chunks, each logged as a separate entry.
 */
package cn.renrador.utils.log;

import android.util.Log;

public class LogPrinter {

    public static void printChunked(int type, String tag, String msg) {
        // Integer division counts full chunks. A message of 9500 characters prints [0,4000) and
        // [4000,8000), then [8000,9500). A message of exactly 8000 characters ends with an empty
        // final chunk.
        int chunkCount = msg.length() / 4000;
        if (chunkCount > 0) {
            int startIndex = 0;
            for (int i = 0; i < chunkCount; i++) {
                int endIndex = startIndex + 4000;
                String chunk = msg.substring(startIndex, endIndex);
                printLine(type, tag, chunk);
                startIndex = endIndex;
            }
            // This catches the remainder after the last full chunk, so no characters are lost.
            String lastChunk = msg.substring(startIndex, msg.length());
            printLine(type, tag, lastChunk);
        } else {
            printLine(type, tag, msg);
        }
    }

    private static void printLine(int type, String tag, String msg) {
        // A type outside the six level constants logs nothing.
        switch (type) {
            case CLog.V:
                Log.v(tag, msg);
                break;
            case CLog.D:
                Log.d(tag, msg);
                break;
            case CLog.INFO:
                Log.i(tag, msg);
                break;
            case CLog.WARN:
                Log.w(tag, msg);
                break;
            case CLog.E:
                Log.e(tag, msg);
                break;
            case CLog.WTF:
                Log.wtf(tag, msg);
            default:
                break;
        }
    }
}
