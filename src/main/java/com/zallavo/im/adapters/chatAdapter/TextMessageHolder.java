/*
 * Holder for rows built by the content text type; it looks up the message root layout and the text
 * view once per row view.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;

/**
 * Text message holder
 */
public class TextMessageHolder extends ChatAdapterItem {
    public LinearLayout msgRootLayout;
    public TextView textView;

    public TextMessageHolder(View itemView) {
        super(itemView);
        msgRootLayout = (LinearLayout) itemView.findViewById(R.id.ll_msg_root);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }
}
