/*
 * Builds coloured text for search results. highlightRegex colours every case-insensitive
 * occurrence of a keyword. highlightWithRange takes the words inside the tags of a marked copy,
 * colours their exact occurrences in the plain text and reports where the first coloured word
 * lies. highlightFromJsonWithRange first assembles that marked copy from a JSON field. All spans
 * use one colour with exclusive bounds, so text inserted at their edges stays uncoloured.
 */
package com.zallavo.im.ui.search.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the matched parts of a search result. The server marks matches as {@code <hi>x</hi>} in
 * a copy of the text (or in the "highlight" object of the result); local matches come as the
 * matched keyword.
 */
public class SearchHighlighter {

    public static final int HIGHLIGHT_COLOR = Color.parseColor("#1E88E5");
    /**
     * Lazy and DOTALL: each pair of tags yields the shortest enclosed text, even across line
     * breaks.
     */
    private static final Pattern TAG = Pattern.compile("<hi>(.*?)</hi>", Pattern.DOTALL);

    /** text with every occurrence of match coloured (case-insensitive). */
    public static CharSequence highlightRegex(String text, String match) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(match)) {
            return builder;
        }
        // Quoting makes characters such as . or * in the keyword match literally. With HELLO on
        // "Hello hello", spans go on 0-5 and 6-11.
        Matcher m = Pattern.compile(Pattern.quote(match), Pattern.CASE_INSENSITIVE).matcher(text);
        while (m.find()) {
            color(builder, m.start(), m.end());
        }
        return builder;
    }

    /**
     * original with the words that converted marks coloured; showIndex gets the start and end of
     * the first of them in original (0, 0 when none is found).
     */
    public static SpannableStringBuilder highlightWithRange(int[] showIndex, String original, String converted) {
        SpannableStringBuilder builder = new SpannableStringBuilder(original == null ? "" : original);
        // showIndex needs room for two entries; it is reset so that a result with no match reads
        // 0, 0.
        showIndex[0] = 0;
        showIndex[1] = 0;
        boolean first = true;
        for (String word : taggedWords(converted)) {
            int from = 0;
            int at;
            // Search is case-sensitive and moves past each hit, so occurrences never overlap;
            // empty words are skipped because they would match at the same place forever.
            // showIndex records the first hit of the first word in tag order, not the leftmost
            // hit: with tags bc then a over "a bc", it holds 2, 4.
            while (!word.isEmpty() && (at = builder.toString().indexOf(word, from)) >= 0) {
                color(builder, at, at + word.length());
                if (first) {
                    showIndex[0] = at;
                    showIndex[1] = at + word.length();
                    first = false;
                }
                from = at + word.length();
            }
        }
        return builder;
    }

    /** As highlightWithRange, with the marked text taken from the key of the highlight object (a string or an array of them). */
    public static SpannableStringBuilder highlightFromJsonWithRange(JsonObject highlight, String original, String key, int[] showIndex) {
        StringBuilder converted = new StringBuilder();
        JsonElement element = highlight == null ? null : highlight.get(key);
        if (element != null && element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement e : array) {
                // Array parts are joined with no separator before the tags are read. A missing key
                // or a null highlight leaves the text empty, so nothing is coloured and showIndex
                // stays 0, 0.
                converted.append(e.getAsString());
            }
        } else if (element != null && element.isJsonPrimitive()) {
            converted.append(element.getAsString());
        }
        return highlightWithRange(showIndex, original, converted.toString());
    }

    private static List<String> taggedWords(String converted) {
        List<String> words = new ArrayList<>();
        if (converted == null) {
            return words;
        }
        Matcher m = TAG.matcher(converted);
        while (m.find()) {
            // Duplicates are dropped because highlightWithRange already colours every occurrence
            // of a word.
            if (!words.contains(m.group(1))) {
                words.add(m.group(1));
            }
        }
        return words;
    }

    private static void color(SpannableStringBuilder builder, int start, int end) {
        builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
