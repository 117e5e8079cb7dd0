/*
 * Maps string codes "1" to "3" onto three text size constants, with toString returning the code.
 */
package com.zallavo.im.ui.workportal.util;

import java.util.HashMap;

public enum TextSizeType {
    small("1"),
    medium("2"),
    big("3");

    private final String string;

    private static HashMap<String, TextSizeType> map = new HashMap();

    static {
        for (TextSizeType type : TextSizeType.values()) {
            map.put(type.toString(), type);
        }
    }

    private TextSizeType(String string) {
        this.string = string;
    }

    /**
     * Unknown codes and null return null, which TextSizeUtils handles by using its backup size.
     */
    public static TextSizeType fromString(String text) {
        return map.get(text);
    }

    public String toString() {
        return string;
    }
}
