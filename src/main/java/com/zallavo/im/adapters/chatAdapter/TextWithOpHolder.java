/*
 * Holder for plain text rows that looks up the root layout, the message text view and the
 * tv_op_text view once, when the row is created. Reference text rows extend it.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;

/**
 * Text message holder
 */
public class TextWithOpHolder extends ChatAdapterItem {
    public LinearLayout msgRootLayout;
    public TextView textView;
    public TextView opTextView;

    public TextWithOpHolder(View itemView) {
        super(itemView);
        msgRootLayout = (LinearLayout) itemView.findViewById(R.id.ll_msg_root);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
        opTextView = (TextView) itemView.findViewById(R.id.tv_op_text);
    }
}
