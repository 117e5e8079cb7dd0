/*
 * Holds an integer event type and an optional map of extra values as a plain mutable object;
 * nothing here checks that the type is one of the declared constants.
 */
package com.quaralia.core.receiver;

import java.util.Map;

public class MessageEvent {

    /**
     * The constants are distinct integer codes that callers compare against the public type field.
     */
    public static final int EVENT_TYPE_1 = 0x1001;
    public static final int EVENT_TYPE_2 = 0x1002;
    public static final int EVENT_TYPE_3 = 0x1003;
    public static final int EVENT_TYPE_4 = 0x1004;
    public static final int EVENT_TYPE_5 = 0x1005;
    public static final int EVENT_TYPE_6 = 0x2001;
    public static final int EVENT_TYPE_7 = 0x2002;
    public static final int EVENT_TYPE_8 = 0x2003;
    public static final int EVENT_TYPE_9 = 0x2004;
    public static final int EVENT_TYPE_10 = 0x2005;
    public static final int EVENT_TYPE_11 = 0x2006;
    public static final int EVENT_TYPE_12 = 0x2100;
    public static final int EVENT_TYPE_13 = 0x3001;

    /**
     * Stays null when the one-argument constructor is used, so readers must check it before any
     * lookup.
     */
    public Map<String, Object> extras;
    public int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Map<String, Object> extras) {
        this.type = type;
        this.extras = extras;
    }
}
