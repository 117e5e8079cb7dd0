/*
 * Wraps text in a SpannableString and has EmojiSpanBuilder replace emoji across the whole text
 * with spans sized from the given text size.
 */
package com.zallavo.view.util;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.zallavo.view.emoji.EmojiSpanBuilder;

/**
 * Text with its emoji sized for the text it sits in (the IM emoji are plain Unicode emoji).
 */
public class EmojiTextUtil {

    /**
     * Context and size come from the TextView, so the emoji match the size it has at the time of
     * the call.
     */
    public static CharSequence toEmojiText(TextView textView, CharSequence text) {
        return formatEmoji(textView.getContext(), textView.getTextSize(), text);
    }

    public static CharSequence formatEmoji(Context context, float textSize, CharSequence text) {
        // null in gives null out; empty text yields an empty spannable.
        if (text == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        EmojiSpanBuilder.replaceEmoji(context, spannable, 0, spannable.length(), EmojiSpanBuilder.getEmojiSize(textSize));
        return spannable;
    }
}
