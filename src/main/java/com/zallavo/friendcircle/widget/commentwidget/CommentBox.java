/*
 * Builds in code an input bar of an EditText and a send Button in one row. show records the target
 * moment, the comment replied to and stayVisible, then sets the hint, makes the bar visible,
 * focuses the input and opens the keyboard after 100 ms before telling the box listener. dismiss
 * hides the bar and keyboard, and with clear also forgets the target. Send passes the current
 * momentId, the replied-to comment's id (null for a comment on the moment) and the trimmed text to
 * the send listener. The bar never empties itself; clearInput does that. commentType,
 * commentWidget and itemView are only stored for callers to read back.
 */
package com.zallavo.friendcircle.widget.commentwidget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.model.CommentInfo;
import com.zallavo.libs.utils.InputMethodUtils;

/**
 * The input bar for commenting on a moment or replying to a comment. show opens it with the
 * keyboard for a moment (and the comment replied to, if any); send hands the text with the moment
 * and comment ids to the send listener.
 */
public class CommentBox extends LinearLayout {

    public interface CommentSendListener {
        void onCommentSend(View v, String momentId, String commentId, String commentText);
    }

    public interface CommentBoxListener {
        void onCommentBoxShow(CommentBox commentBox);

        void onCommentBoxHide();
    }

    private final EditText input;
    private String momentId;
    private CommentInfo replyTo;
    private int commentType;
    private CommentWidget commentWidget;
    private View itemView;
    private boolean stayVisible;
    private long lastShowTime;
    private CommentSendListener sendListener;
    private CommentBoxListener boxListener;

    public CommentBox(Context context) {
        this(context, null);
    }

    public CommentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setId(R.id.ed_comment_content);
        // Zero width with weight 1 lets the input take all width the send button leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    // Target values are read at click time, so after dismiss(true) the listener
                    // gets null ids. The text is trimmed, so a blank entry arrives as "".
                    sendListener.onCommentSend(v, momentId, replyTo == null ? null : replyTo.getCommentid(),
                            input.getText().toString().trim());
                }
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCommentSendClickListener(CommentSendListener listener) {
        this.sendListener = listener;
    }

    public void setOnCommentBoxListener(CommentBoxListener listener) {
        this.boxListener = listener;
    }

    public void setInputMaxTextLength(int maxLength) {
        // Replaces every existing input filter with this one length limit.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** The kind of comment being written (the type the comment action came with). */
    public void setDataPos(int commentType) {
        this.commentType = commentType;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentWidget(CommentWidget commentWidget) {
        this.commentWidget = commentWidget;
    }

    public CommentWidget getCommentWidget() {
        return commentWidget;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Opens the box for a comment on momentId, a reply when replyTo is set. With stayVisible the
     * box stays when the keyboard goes.
     */
    public void show(String momentId, CommentInfo replyTo, boolean stayVisible) {
        this.momentId = momentId;
        this.replyTo = replyTo;
        this.stayVisible = stayVisible;
        // The reply hint is used only when the replied-to author has a non-empty name. Otherwise
        // the hint is cleared, so an earlier reply's hint does not linger.
        if (replyTo != null && replyTo.getAuthor() != null && !TextUtils.isEmpty(replyTo.getAuthor().getName())) {
            input.setHint(getContext().getString(R.string.fd_moment_reply) + replyTo.getAuthor().getName());
        } else {
            input.setHint(null);
        }
        // Records when the bar was last opened, which getLastShowTime returns.
        lastShowTime = System.currentTimeMillis();
        setVisibility(VISIBLE);
        input.requestFocus();
        InputMethodUtils.showSoftInputDelayed(input, 100L);
        if (boxListener != null) {
            boxListener.onCommentBoxShow(this);
        }
    }

    /** Closes the box and the keyboard; clear also forgets the moment and the comment replied to. */
    public void dismiss(boolean clear) {
        // dismiss(false) keeps moment, reply and widget. commentType, itemView and the typed text
        // are kept either way.
        if (clear) {
            momentId = null;
            replyTo = null;
            commentWidget = null;
        }
        setVisibility(GONE);
        InputMethodUtils.hideSoftInput(getContext(), input);
        if (boxListener != null) {
            boxListener.onCommentBoxHide();
        }
    }

    public boolean isShowing() {
        // Reflects only this view's own visibility.
        return getVisibility() == VISIBLE;
    }

    public boolean shouldStayVisible() {
        return stayVisible;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void clearInput() {
        input.setText("");
    }
}
