/*
 * View holder for tips rows that looks up its single tips text view once, when the row view is
 * created.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.widget.TextView;

import com.zallavo.R;

/**
 * Tips message holder
 */
public class ChatTextHolder extends ChatAdapterItem {

    public TextView tipsView;

    public ChatTextHolder(View itemView) {
        super(itemView);
        tipsView = (TextView) itemView.findViewById(R.id.tv_tips);

    }

}
