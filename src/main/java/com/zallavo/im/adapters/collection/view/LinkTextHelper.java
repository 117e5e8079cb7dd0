/*
 * Renders message text with emoji and overlays a LinkSpan on each web link it contains.
 */
package com.zallavo.im.adapters.collection.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.zallavo.im.model.link.LinkSpan;
import com.zallavo.libs.utils.ClickableTextUtil;
import com.zallavo.view.emoji.EmojiSpanBuilder;

public class LinkTextHelper {
    public static void setLinkText(TextView tvLink, String content){
        EmojiSpanBuilder.setEmojiText(tvLink.getContext(), tvLink, content, 0);
        CharSequence mMsgText = tvLink.getText();
        // Only when emoji rendering left spannable text: each URLSpan's range is copied onto a new
        // builder, where a LinkSpan for the same URL is added on top.
        if (mMsgText instanceof Spannable) {
            int end = mMsgText.length();
            Spannable sp = (Spannable) tvLink.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(mMsgText);
            for (URLSpan span : urlSpans) {
                LinkSpan mClickSpan = new LinkSpan(span.getURL());
                style.setSpan(mClickSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable
                        .SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvLink.setText(style);
        }
        // Set in every case, including non-spannable text, so clicks on spans are dispatched.
        tvLink.setMovementMethod(ClickableTextUtil.getMovementMethod());
    }
}
