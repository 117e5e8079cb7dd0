/*
 * Sends integer events with optional data to observers through one shared Observable, created on
 * the first register. Each notify wraps its arguments in a Map and calls every registered observer
 * on the caller's thread.
 */
package com.drabefen.manager.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class EventNotifier {

    public static final String NOTIFY_EVENT_KEY = "notify_event";
    public static final String NOTIFY_DATA_KEY = "notify_data";

    private static EventSubject subject;

    public static void register(Observer observer) {
        if (subject == null) {
            subject = new EventSubject();
        }

        subject.addObserver(observer);
    }

    public static void notify(int event, Object data) {
        // Events sent before any register, or after unregister, are dropped silently.
        if (subject != null) {
            subject.dispatch(event, data);
        }
    }

    public static void unregister() {
        if (subject != null) {
            // Removes every observer at once, not only the caller's.
            subject.deleteObservers();
            subject = null;
        }
    }

    private static class EventSubject extends Observable {
        @SuppressWarnings("unchecked")
        private Object buildPayload(int event, Object data) {
            Map map = new HashMap();
            map.put(NOTIFY_EVENT_KEY, event);
            // With null data the key is absent, so observers test for NOTIFY_DATA_KEY rather than
            // read it blindly.
            if (data != null) {
                map.put(NOTIFY_DATA_KEY, data);
            }
            return map;
        }

        void dispatch(int event, Object data) {
            // Observable notifies only when its changed flag is set, and it clears the flag
            // afterwards, so the flag is set again on every dispatch.
            setChanged();
            notifyObservers(buildPayload(event, data));
        }
    }
}
