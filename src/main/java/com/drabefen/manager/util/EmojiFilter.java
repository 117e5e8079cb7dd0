/*
 * Collects text helpers used around names and messages. Emoji handling walks strings by Unicode
 * code point, so characters outside the basic plane are tested whole. isEmoji decides by fixed
 * code-point ranges plus three single values. The other helpers stand alone: null and blank tests,
 * number parsers that trim first, removal of an "@" mention by index and length, and a
 * per-character pinyin spelling that leaves non-Chinese characters as they are.
 */
package com.drabefen.manager.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Text helpers of the meeting screens: emoji detection and removal, blank checks, number parsing,
 * cutting out a mention, and pinyin of names.
 */
public final class EmojiFilter {

    private EmojiFilter() {
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            // Advances by 2 for a surrogate pair and by 1 otherwise; a lone surrogate is read as
            // itself and falls outside every emoji range.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /** The text without its emoji; null for null. */
    public static String removeEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /** The text without its emoji; "" for null. */
    public static String filter(String text) {
        return text == null ? "" : removeEmoji(text);
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 && codePoint <= 0x1FAFF
                || codePoint >= 0x2600 && codePoint <= 0x27BF
                || codePoint >= 0x2300 && codePoint <= 0x23FF
                || codePoint >= 0x2B00 && codePoint <= 0x2BFF
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3
                || codePoint >= 0xE0020 && codePoint <= 0xE007F;
    }

    public static boolean isEmpty(String text) {
        // Unlike isBlank, a string of spaces is not empty here.
        return text == null || text.length() == 0;
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static int parseInt(String text) {
        // Surrounding white space is allowed; null throws NullPointerException and any other
        // non-number throws NumberFormatException.
        return Integer.parseInt(text.trim());
    }

    public static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }

    /**
     * Cuts a mention "@" + name, whose name is nameLength long, out of text at index. A negative
     * index leaves the text as it is.
     */
    public static String removeSubstring(String text, int index, int nameLength) {
        // An index past the end also leaves the text unchanged.
        if (text == null || index < 0 || index >= text.length()) {
            return text;
        }
        // Removes the "@" plus nameLength chars, clipped at the end of text, and a negative
        // nameLength removes only the "@". Example: "hi @bob x" with index 3 and length 3 gives
        // end 7 and "hi  x".
        int end = Math.min(text.length(), index + 1 + Math.max(0, nameLength));
        return text.substring(0, index) + text.substring(end);
    }

    /**
     * The name in lower-case toneless pinyin, Chinese characters spelled out and the rest kept.
     */
    public static String getPinyin(String name) {
        if (name == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        // Works per UTF-16 char, so a character outside the basic plane is copied as its two
        // halves unchanged.
        for (char c : name.toCharArray()) {
            String[] spellings = null;
            try {
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format is fixed above and valid.
            }
            if (spellings != null && spellings.length > 0) {
                // A character with several readings takes the first one listed; syllables are
                // joined without separators.
                builder.append(spellings[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
