/*
 * Holds a static, process-wide list of ChatCommandListener objects that callers add and remove.
 * Duplicates are allowed, and removal drops only the first equal entry.
 */
package com.zallavo.im.ui.chat;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageHub {
    static List<ChatCommandListener> interceptors = new ArrayList<>();

    public static void addInterceptor(ChatCommandListener listener) {
        interceptors.add(listener);
    }

    public static void removeInterceptor(ChatCommandListener listener) {
        interceptors.remove(listener);
    }

}
