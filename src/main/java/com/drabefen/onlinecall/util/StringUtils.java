/*
 * Converts text to pinyin with pinyin4j using one shared format: lower case, no tone marks, and ü
 * written as v. The format is configured once in a static block. getFirstLetter builds on
 * getPinyin to give an index letter.
 */
package com.drabefen.onlinecall.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of contact names, for sorting and the letter index.
 */
public final class StringUtils {

    /**
     * Shared by every call and configured in the static block before any use.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private StringUtils() {
    }

    /**
     * Each Chinese character becomes its (first) toneless lower-case pinyin; any other character is
     * kept. "张3" gives "zhang3"; null gives "".
     */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // pinyin4j gives null for a character that is not Chinese, so a null result keeps the
            // character. A format exception is logged and handled the same way.
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Logger.logWarn(e.getMessage());
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings uses the first one returned, which may not fit
                // the name.
                builder.append(pinyins[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Upper-case first letter of the pinyin, or "#" when it is not a letter A to Z.
     */
    public static String getFirstLetter(String text) {
        String pinyin = getPinyin(text);
        if (pinyin.isEmpty()) {
            return "#";
        }
        // Example: "张三" gives "zhangsan" and then Z. "123" gives '1', so "#". Null or "" gives an
        // empty pinyin, handled above as "#".
        char first = Character.toUpperCase(pinyin.charAt(0));
        // Digits, symbols and letters outside A to Z, such as accented ones, all fall to "#".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
