/*
 * Wraps chat text unchanged in a SpannableString for display, turning null into an empty string so
 * callers never get null back.
 */
package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * Chat text for display. Emoji travel as Unicode characters, which the system font draws, so the
 * text is shown as it is.
 */
public class SpanStringUtils {

    private SpanStringUtils() {
    }

    public static SpannableString parseEmotionString(Context context, String source) {
        return new SpannableString(source == null ? "" : source);
    }
}
