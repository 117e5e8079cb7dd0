/*
 * Static string helpers: percent text, uppercase hex conversion, whitespace removal, UUID-based
 * ids, emptiness and digit checks, and removal of supplementary characters. It also has a weighted
 * length measure and regex checks for phone numbers and email addresses. md5 defers to Md5Utils,
 * and isNullOrEmpty and the other emptiness checks use TextUtils.isEmpty.
 */
package com.zallavo.libs.utils.text;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class StringUtils {

    public static String formatPercent(float percent) {
        // The cast truncates, so 0.456f gives 45 and then "45%"; Locale.US keeps ASCII digits.
        int res = (int) (percent * 100);
        return String.format(Locale.US, "%d%%", res);
    }

    public static String bytesToHex(byte[] b) {
        if (b == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte abB : b) {
            // Masking with 0xFF makes the byte unsigned, and single digits get a leading zero.
            // Example: -1 gives "ff" and 10 gives "0a". The result is uppercased, unlike
            // HexUtils.toHex.
            String s = Integer.toHexString(abB & 0xFF);
            sb.append(s.length() == 1 ? '0' + s : s);
        }
        return sb.toString().toUpperCase();
    }

    public static byte[] hexToBytes(String str) {
        // An empty string gives null. With an odd length the last character is ignored, and a
        // non-hex character makes parseInt throw NumberFormatException.
        if (str.length() < 1) return null;
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    public static String removeWhitespace(String str) {
        if (str == null) {
            return null;
        }

        StringBuilder strbuf = new StringBuilder();
        strbuf.append(str);
        int i;
        // It walks backward so that deleteCharAt never shifts characters that are still to be
        // checked.
        for (i = strbuf.length() - 1; i >= 0; i--) {
            if (' ' == strbuf.charAt(i) || '\n' == strbuf.charAt(i) || '\t' == strbuf.charAt(i) || '\r' == strbuf.charAt(i)) {
                strbuf.deleteCharAt(i);
            }
        }

        return strbuf.toString();
    }

    public static String randomUuidNoDashes() {
        // Strips the four dashes, leaving 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /** A new id for one request, unique within the process and across restarts. */
    public static String newTransId() {
        return randomUuidNoDashes();
    }

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static String md5(String str) {
        return Md5Utils.md5HexOfString(str);
    }

    public static final String removeSupplementaryChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // A surrogate pair is one code point but two chars, so equal counts mean no pair is
        // present and the same string comes back.
        int codeCount = str.codePointCount(0, str.length());
        if (codeCount == str.length()) {
            // No supplementary chars for this string.
            return str;
        }

        StringBuilder buf = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            int unicodeCp = str.codePointAt(i);
            i += Character.charCount(unicodeCp);  // Increase by 1 or 2 for skipping a surrogate pair;
            if (Character.isSupplementaryCodePoint(unicodeCp)) {
                // drop code points above 0xFFFF
            } else {
                // A lone surrogate is not a supplementary code point, so it is kept.
                buf.appendCodePoint(unicodeCp);
            }
        }
        return buf.toString();
    }

    /**
     * weight is the weighted total so far; charCount is the number of chars that produced it.
     */
    public static class MeasureResult {
        public int weight = 0;
        public int charCount = 0;
    }

    /**
     * Chars 1 to 126 weigh 1; every other char weighs 2. The loop stops at the first char that
     * brings the weight to limit or past it. Example with limit 5 and "ab中文": the weights run 1,
     * 2, 4, 6, so the result is weight 6 and charCount 4.
     */
    public static MeasureResult measureWeightedLength(String content, int limit) {
        MeasureResult result = new MeasureResult();
        // A non-positive limit or an empty or null string gives weight 0 and charCount 0.
        if (limit <= 0 || TextUtils.isEmpty(content)) {
            return result;
        }

        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c > 0 && c < 127) {
                result.weight++;
            } else {
                result.weight += 2;
            }
            result.charCount++;

            if (result.weight >= limit) {
                return result;
            }
        }

        // The limit was never reached, so charCount is the full length.
        return result;
    }

    /**
     * Returns false at the first null or empty element; an empty argument list gives true.
     */
    public static boolean allNotEmpty(String... strs) {
        boolean result = false;
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return result;
            }
        }
        result = true;
        return result;
    }

    public static boolean isDigitsOnly(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        int size = str.length();
        for (int i = 0; i < size; i++) {
            // Character.isDigit accepts Unicode decimal digits of any script, not just 0 to 9.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPhoneNumber(String str) {
        // After an optional leading '+', only digits and the characters - | # * may follow, and
        // matches() needs the whole string to fit.
        return str.matches("^\\+?[\\d\\-|#|\\*]+$");
    }

    public static boolean isEmail(String str){
        return str.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
    }

    public static boolean isEmailAddress(String str) {
        // Uses the same pattern as isEmail.
        return str.matches("\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
    }
}
