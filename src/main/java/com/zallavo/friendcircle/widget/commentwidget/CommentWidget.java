/*
 * Renders one CommentInfo as a single styled line: the bold author name, then for a reply the
 * reply word and the bold name of the user replied to, then ": " and the emoji-formatted content.
 * setData keeps the comment so a click handler can read it back with getData.
 */
package com.zallavo.friendcircle.widget.commentwidget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.model.CommentInfo;
import com.zallavo.friendcircle.model.FdUserInfo;
import com.zallavo.view.util.EmojiTextUtil;

/**
 * One comment under a moment: "author: text", or "author reply name: text" for a reply.
 */
public class CommentWidget extends AppCompatTextView {
    private CommentInfo data;

    public CommentWidget(Context context) {
        super(context);
    }

    public CommentInfo getData() {
        return data;
    }

    public void setData(CommentInfo data) {
        this.data = data;
        SpannableStringBuilder text = new SpannableStringBuilder();
        // data must not be null; its author and reply user may be, and each then shows as an empty
        // name.
        appendName(text, data.getAuthor());
        if (data.isReply()) {
            text.append(getContext().getString(R.string.fd_moment_reply));
            appendName(text, data.getReply());
        }
        text.append(": ");
        // A comment with null content still shows as "name: ".
        if (data.getContent() != null) {
            text.append(EmojiTextUtil.formatEmoji(getContext(), getTextSize(), data.getContent()));
        }
        setText(text);
    }

    private static void appendName(SpannableStringBuilder text, FdUserInfo user) {
        // The span covers only the text just appended, e.g. "Ann" at the start is bolded from 0 to
        // 3.
        int start = text.length();
        text.append(user == null || user.getName() == null ? "" : user.getName());
        text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
