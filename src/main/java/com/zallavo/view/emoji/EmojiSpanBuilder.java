/*
 * Scans text code point by code point, measures each emoji sequence with emojiLength and gives it
 * one absolute-size span in pixels, replacing any size span already on it. setEmoticonText derives
 * the pixel size from the view's text size and applies the spans to a spannable copy. The methods
 * named Emoji forward to the ones named Emoticon.
 */
package com.zallavo.view.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Emoji in the IM texts are plain Unicode emoji. This class draws them at the emoticon size
 * (a little larger than the text around them) by putting a size span on each emoji.
 */
public class EmojiSpanBuilder {

    /** Emoji are drawn this much larger than the text they sit in. */
    public static final float EMOJI_SCALE = 1.2f;

    public static int getEmoticonSize(float textSize) {
        // Truncates the scaled size: a text size of 40 px gives 48.
        return (int) (textSize * EMOJI_SCALE);
    }

    public static int getEmojiSize(float textSize) {
        return getEmoticonSize(textSize);
    }

    /**
     * Sizes the emoji found in text[start, start + count). A size of 0 or less leaves the text as
     * it is.
     */
    public static void replaceEmoticons(Context context, Spannable text, int start, int count, int size) {
        if (text == null || size <= 0 || count <= 0) {
            return;
        }
        // The range is clipped to the text, so an overlong count or a negative start is tolerated.
        int end = Math.min(text.length(), start + count);
        int i = Math.max(0, start);
        while (i < end) {
            // Non-emoji are skipped a whole code point at a time, so a surrogate pair is never
            // split.
            int codePoint = Character.codePointAt(text, i);
            int length = emojiLength(text, i);
            if (length > 0) {
                // Old size spans on the sequence are removed first, so repeated calls do not stack
                // spans.
                AbsoluteSizeSpan[] old = text.getSpans(i, i + length, AbsoluteSizeSpan.class);
                for (AbsoluteSizeSpan span : old) {
                    text.removeSpan(span);
                }
                text.setSpan(new AbsoluteSizeSpan(size), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += length;
            } else {
                i += Character.charCount(codePoint);
            }
        }
    }

    public static void replaceEmoji(Context context, Spannable text, int start, int count, int size) {
        replaceEmoticons(context, text, start, count, size);
    }

    /** Shows text in the view with its emoji sized for the view's text size (or size, if above 0). */
    public static void setEmoticonText(Context context, TextView textView, CharSequence text, int size, int flags) {
        if (text == null) {
            textView.setText(null);
            return;
        }
        // size, when above 0, is a text size and is still scaled: a size of 20 gives emoji of 24
        // px.
        int emojiSize = getEmoticonSize(size > 0 ? size : textView.getTextSize());
        // The spans go on a new SpannableString, not on the text that was passed in.
        SpannableString spannable = new SpannableString(text);
        replaceEmoticons(context, spannable, 0, spannable.length(), emojiSize);
        textView.setText(spannable);
    }

    public static void setEmojiText(Context context, TextView textView, CharSequence text, int flags) {
        setEmoticonText(context, textView, text, 0, flags);
    }

    /**
     * The number of chars of the emoji starting at index, with its variation selectors, skin
     * tones and joined parts; 0 when no emoji starts there.
     */
    public static int emojiLength(CharSequence text, int index) {
        int codePoint = Character.codePointAt(text, index);
        if (!isEmoji(codePoint)) {
            return 0;
        }
        // Trace: an emoji above U+FFFF takes 2 chars. A following variation selector (1 char)
        // makes the length 3, and a skin tone (2 chars) after that makes it 5.
        int i = index + Character.charCount(codePoint);
        while (i < text.length()) {
            int next = Character.codePointAt(text, i);
            if (next == 0xFE0F || (next >= 0x1F3FB && next <= 0x1F3FF)) {
                i += Character.charCount(next);
            } else if (next == 0x200D && i + 1 < text.length() && isEmoji(Character.codePointAt(text, i + 1))) {
                i += 1;
                i += Character.charCount(Character.codePointAt(text, i));
            } else {
                break;
            }
        }
        return i - index;
    }

    public static boolean isEmoji(int codePoint) {
        // Only these three ranges count; any other code point is left at text size.
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x1F000 && codePoint <= 0x1F2FF);
    }
}
