/*
 * Renders emoji, links, search hits and HTML for text views. setRichText feeds setLinkText, which
 * hands the work to LinkTextHelper, while highlightMatches and parseEmoji return spannable text
 * for the caller to set.
 */
package com.zallavo.im.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zallavo.im.adapters.collection.view.LinkTextHelper;
import com.zallavo.view.emoji.EmojiSpanBuilder;

import java.util.Locale;

/**
 * Text helpers of the chat screens: message text with emoji and clickable links, search hits
 * highlighted, rich (HTML) card bodies.
 */
public class TextViewUtils {

    /**
     * Shows text with its emoji codes as images and its web addresses as links that open inside
     * the app.
     */
    public static void setLinkText(TextView textView, String text, Context context) {
        // The context is not passed on; LinkTextHelper gets only the view and the text.
        LinkTextHelper.setLinkText(textView, text);
    }

    /**
     * Shows a card body written in simple HTML, with emoji and links as in setLinkText.
     */
    public static void setRichText(TextView textView, String html, Context context) {
        // fromHtml turns the markup into styled text, but only its plain string goes on, so tags
        // are dropped and entities decoded.
        Spanned spanned = Html.fromHtml(html);
        setLinkText(textView, spanned.toString(), context);
    }

    /**
     * The text with every occurrence of target (ignoring case) in the given colour; the text as it
     * is when target is empty.
     */
    public static CharSequence highlightMatches(String text, String target, int color) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(target)) {
            return builder;
        }
        // Both sides are lower-cased with Locale.ROOT for the search, and the spans go on the
        // original text at the found indices.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerTarget = target.toLowerCase(Locale.ROOT);
        int index = lowerText.indexOf(lowerTarget);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + lowerTarget.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the previous match, so matches never overlap:
            // "aaa" with target "aa" gets one span, from 0 to 2.
            index = lowerText.indexOf(lowerTarget, index + lowerTarget.length());
        }
        return builder;
    }

    /**
     * The text with its emoji codes replaced by emoji images of the given size.
     */
    public static CharSequence parseEmoji(Context context, String text, int size) {
        // null becomes empty so the emoji replacer gets a valid range.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        EmojiSpanBuilder.replaceEmoji(context, builder, 0, builder.length(), size);
        return builder;
    }
}
