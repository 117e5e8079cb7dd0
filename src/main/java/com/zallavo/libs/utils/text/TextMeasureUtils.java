/*
 * Fits strings into pixel widths with a single shared Paint: it prepends characters up to a width,
 * truncates with a suffix or ellipsis, and picks the visible range of a character window. Widths
 * come two ways. measureWidth and the fitting loops use getTextBounds, the ink bounds of the
 * glyphs. measureTextWidth uses measureText, the advance width. Each method that measures first
 * sets the text size on the static Paint, so its size is whatever the last call used.
 * getDoubleByteLength and truncateByDoubleWidth skip Paint entirely and count CJK ideographs as
 * one unit and other characters as half a unit.
 */
package com.zallavo.libs.utils.text;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Size;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class TextMeasureUtils {

    /**
     * Created on first use and then shared by every measuring method.
     */
    private static Paint sharedPaint;

    public static Paint getSharedPaint() {
        if (sharedPaint == null) {
            sharedPaint = new Paint();
        }
        return sharedPaint;
    }

    /**
     * Reused only by measureWidth; the other methods make their own Rect.
     */
    private static Rect rect;

    private static Rect getRect() {
        if (rect == null) {
            rect = new Rect();
        }
        return rect;
    }

    /**
     * 在指定的文字字符串，通过插入前缀的方式，在坐标start～end的区间内，插入文字直到达到指定的字符宽度
     *
     * @param text        待插入的字符串
     * @param start       插入的起始位置
     * @param end         插入的结束位置
     * @param prefix      前缀
     * @param textSize    字体的大小
     * @param maxWidth    要求的字符串宽度
     */
    public static String prependUntilWidth(String text, int start, int end, String prefix, float textSize, int maxWidth) {

        // Text that already fits comes back unchanged. Otherwise the result is built from the
        // prefix alone, with characters of text[start, end) inserted in order in front of it.
        // Example with text "abcdef", start 1, end 4 and prefix "…": it tries "…", then "b…",
        // "bc…" and "bcd…".
        if (measureWidth(text, textSize) <= maxWidth) {
            return text;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        String splitFrom = text.substring(start, end);
        int i = 0;
        // Width is checked before each insert, so the last character added can push the result
        // past maxWidth.
        while (measureWidth(builder.toString(), textSize) < maxWidth
                && i < splitFrom.length()) {
            builder.insert(i, splitFrom.substring(i, i + 1));
            i++;
        }

        return builder.toString();
    }

    /**
     * 计算文字字符串的宽度
     * @param text  文字字符串
     * @param textSize  字符的大小
     * @return  返回宽度的px值
     */
    public static int measureWidth(String text, float textSize) {
        Rect rect = getRect();
        Paint paint = getSharedPaint();
        paint.setTextSize(textSize);
        // getTextBounds gives the tight ink box of the glyphs, which can be narrower than the
        // advance width from measureText.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 按指定的长度来截断，并添加后缀
     * @param text  待截断的字符串
     * @param suffix    后缀
     * @param maxWidth  要求的宽度
     * @param textSize  字符的大小
     * @return  返回处理后的字符串
     */
    public static String truncateWithSuffix(String text, String suffix, int maxWidth, float textSize) {
        StringBuilder builder = new StringBuilder();
        Paint paint = getSharedPaint();
        Rect rect = new Rect();
        paint.setTextSize(textSize);
        // The first prefix whose ink width reaches maxWidth minus the suffix width is returned
        // with the suffix, keeping the character that crossed the limit. Example: with maxWidth
        // 100 and a 12 px suffix, it stops once the prefix is at least 88 px. If no prefix gets
        // there, the text comes back without a suffix.
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.substring(i, i + 1));
            paint.getTextBounds(builder.toString(), 0, builder.toString().length(), rect);
            if (rect.width() >= (maxWidth
                    - measureTextWidth(suffix, textSize))) {
                return builder.append(suffix).toString();
            }
        }

        return text;
    }

    /**
     * 计算文字的宽度
     * @param text 字符串
     * @param textSize 字体的大小
     * @return 返回文字的宽度(float的px值)
     */
    public static float measureTextWidth(String text, float textSize) {
        Paint paint = getSharedPaint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * 在字符串末尾添加中文省略号
     */
    public static String ellipsizeEnd(String text, int maxWidth, float textSize) {
        StringBuilder builder = new StringBuilder();
        Paint paint = getSharedPaint();
        Rect rect = new Rect();
        paint.setTextSize(textSize);
        // The ellipsis width is measured once. The loop below then works like truncateWithSuffix.
        float widthOfEllipsis = measureTextWidth("…", textSize);
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.substring(i, i + 1));
            paint.getTextBounds(builder.toString(), 0, builder.toString().length(), rect);
            if (rect.width() >= (maxWidth
                    - widthOfEllipsis)) {
                return builder.append("…").toString();
            }

        }

        return text;
    }

    /**
     * 把字符串text中范围为charWindow的内容显示在宽度为maxWidth的窗口中。
     * 按照以下的逻辑：
     * 1，如果charWindow的长度小于maxWidth，那么要想法把text的总显示在最大宽度为maxWidth的窗口中。
     * 2，如果charWindow的长度大于maxWidth，这是一个非常紧急的情况，此时窗口最大宽度maxWidth中只能容纳charWindow的一部分
     * @param text
     * @param charWindow 只取两个数字。第一个数字代表window的起点，第二个数字代表window的终点
     * @return  按照上述规则处理过后的charWindow坐标
     */
    @Size(2)
    public static int[] ellipsizeRange(String text, @Size(2) int[] charWindow, int maxWidth, float textSize) {

        // The range is start inclusive and end exclusive; the default covers the whole text.
        int[] result = {
                0,
                text.length()
        };

        if (measureTextWidth(text, textSize) <= maxWidth) {
            return result;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Paint paint = getSharedPaint();
        Rect rect = new Rect();
        paint.setTextSize(textSize);

        String textFromZeroToEnd = TextUtils.substring(text, 0, charWindow[1]);
        float widthFromZeroToEnd = measureTextWidth(textFromZeroToEnd, textSize);
        // The ink width of "… " is the room kept free in both branches below.
        int widthOfEllipsis = measureWidth("… ", textSize);

        // The window end already fits, so the start stays 0 and the end is cut at the first index
        // i where text[0..i] reaches maxWidth minus widthOfEllipsis. result[1] = i then leaves out
        // that character. If no prefix reaches the limit, the whole text is kept.
        if (widthFromZeroToEnd <= maxWidth) {

            if (measureTextWidth(text, textSize) > maxWidth) {
                for (int i = 0; i < text.length(); i++) {
                    builder.append(text.substring(i, i + 1));
                    paint.getTextBounds(builder.toString(), 0, builder.toString().length(), rect);

                    if (rect.width() >= (maxWidth
                            - widthOfEllipsis)) {
                        result[1] = i;
                        return result;
                    }
                }
                return result;
            }
            return result;
        }

        // 终点之后还有两个以上字符时，截取到终点+2并在前面加省略号
        boolean shouldAddEllipsis = charWindow[1] + 2 < text.length();
        // Example with a text length of 20 and a window end of 10: since 12 < 20, textLeft is
        // text[0, 12) and result[1] is 12. With a window end of 18, textLeft is the whole text and
        // no ellipsis is added.
        String textLeft = text.substring(0, shouldAddEllipsis ? charWindow[1] + 2: text.length());
        result[1] = textLeft.length();
        if (shouldAddEllipsis) {
            // Characters are later inserted at index 0, in front of it, so the ellipsis ends up at
            // the tail of the measured string.
            builder.insert(0, "…");
        }

        // Walks back from the end of textLeft, prepending one character at a time. At the first i
        // where the ink width is greater than maxWidth minus widthOfEllipsis, i becomes result[0],
        // which drops the character at i-1 that overflowed. If all of textLeft fits, result[0]
        // stays 0.
        for (int i = textLeft.length(); i > 0; i--) {
            builder.insert(0, TextUtils.substring(textLeft, i - 1, i));
            paint.getTextBounds(builder.toString(), 0, builder.toString().length(), rect);
            if (rect.width() > (maxWidth
                    - widthOfEllipsis)) {
                result[0] = i;
                return result;
            }
        }

        return result;
    }

    /**
     * 计算双字节长度
     *
     * @param s 需要得到长度的字符串
     * @return int 得到的字符串长度
     */
    public static int getDoubleByteLength(String s) {

        // CJK ideographs from U+4E00 to U+9FA5 count 1 and every other char counts 0.5. The total
        // is rounded up and doubled. Example: "ab中" gives 2, so 4; "a中" gives 1.5, rounded to 2,
        // so 4.
        double valueLength = 0;
        for (int i = 0; i < s.length(); i++) {
            String chinese = s.substring(i, i + 1);
            if (chinese.matches("[\u4E00-\u9FA5]")) { // 匹配中文,中文字符长度为1
                valueLength += 1;
            } else { // 其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        return (int) (Math.ceil(valueLength) * 2);
    }

    /**
     * 根据指定长度(双字节)截取字符串
     *
     * @param str    需要截取的字符串
     * @param length 需要截取的长度
     * @return String 截取后的字符串
     */
    public static String truncateByDoubleWidth(String str, int length) {
        // length uses the same units, 1 per ideograph and 0.5 otherwise. Example with length 2 and
        // "ab中文": the running total is 0.5, 1, 2 and then 3, so the result is "ab中…". Text that
        // never exceeds length is returned whole, with no ellipsis.
        StringBuilder sb = new StringBuilder();
        double valueLength = 0;
        for (int i = 0; i < str.length(); i++) {
            String chinese = str.substring(i, i + 1);
            if (chinese.matches("[\u4E00-\u9FA5]")) { // 匹配中文,中文字符为1
                valueLength += 1;
            } else { // 其他字符为0.5
                valueLength += 0.5;
            }
            if (valueLength > length) {
                sb.append("…");// 添加省略符号
                break;
            } else {
                sb.append(chinese);
            }
        }

        return sb.toString();
    }

}
