/*
 * Maps the string codes "1", "2" and "3" to three alignment constants and back.
 */
package com.zallavo.im.ui.workportal.util;

import java.util.HashMap;

public enum AlignmentType {
    alignmentLeft("1"),
    alignmentCenter("2"),
    alignmentRight("3");
    private final String string;

    private static HashMap<String, AlignmentType> map = new HashMap();
    static {
        for (AlignmentType type: AlignmentType.values()) {
            map.put(type.toString(), type);
        }
    }

    private AlignmentType(String string) {
        this.string = string;
    }

    /**
     * Looks the code up in the static map, so unknown codes and null both give null.
     */
    public static AlignmentType fromString(String text) {
        return map.get(text);
    }

    public String toString() {
        return string;
    }
}
