/*
 * Joins up to three names with the "、" separator and formats them into one of two templates,
 * chosen by whether more names exist.
 */
package com.zallavo.im.util;

import java.util.List;

/**
 * Builds one sentence naming several people: up to MAX_NAMES names go into template's %1$s;
 * with more, the first MAX_NAMES go into moreTemplate's %1$s and the total count into its %2$d.
 */
public class TextJoinUtils {

    public static final int MAX_NAMES = 3;
    public static final String SEPARATOR = "、";

    private TextJoinUtils() {
    }

    public static String joinNames(List<String> names, String template, String moreTemplate) {
        StringBuilder joined = new StringBuilder();
        int shown = Math.min(MAX_NAMES, names.size());
        for (int i = 0; i < shown; i++) {
            if (i > 0) {
                joined.append(SEPARATOR);
            }
            joined.append(names.get(i));
        }
        // Example: A, B, C, D gives "A、B、C" with count 4 in moreTemplate; an empty list puts ""
        // into template.
        if (names.size() > MAX_NAMES) {
            return String.format(moreTemplate, joined.toString(), names.size());
        }
        return String.format(template, joined.toString());
    }
}
