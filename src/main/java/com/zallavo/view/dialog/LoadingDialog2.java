/*
 * Builds a title-less dialog from a layout and keeps the message in a field, so it can be set or
 * read at any time after construction.
 */
package com.zallavo.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zallavo.view.R;

/**
 * A small dialog with a spinner and a message, for work the user waits on.
 */
public class LoadingDialog2 extends AppCompatDialog {

    private TextView messageView;
    private CharSequence message;

    public LoadingDialog2(Context context) {
        super(context, R.style.dialog_default_style);
        // The title feature must be requested before setContentView, or the window rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kk_dialog_loading);
        messageView = (TextView) findViewById(R.id.tv_loading_message);
        // The message field is still null here, so this call hides the text until a non-empty
        // message is set.
        setMessage(message);
    }

    /** The message under the spinner; an empty one hides the text. Can change while showing. */
    public void setMessage(CharSequence message) {
        this.message = message;
        // Guards against the layout lacking the message view. The text is still stored and
        // returned by getMessage.
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public CharSequence getMessage() {
        return message;
    }

    /** Whether the back key cancels the dialog. */
    public void setLoadingCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }
}
