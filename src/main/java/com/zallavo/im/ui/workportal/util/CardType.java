/*
 * Maps string codes "1" to "4" onto four card constants; toString gives the code back and
 * fromString reverses it.
 */
package com.zallavo.im.ui.workportal.util;

import java.util.HashMap;

public enum CardType {
    standard_card("1"),
    long_card("2"),
    timeline_card("3"),
    banner_card("4");
    private final String string;

    private static HashMap<String, CardType> map = new HashMap();

    static {
        for (CardType type : CardType.values()) {
            map.put(type.toString(), type);
        }
    }

    private CardType(String string) {
        this.string = string;
    }

    /**
     * Any other code, or null, returns null from the map.
     */
    public static CardType fromString(String text) {
        return map.get(text);
    }

    public String toString() {
        return string;
    }
}
