/*
 * Holder for rows built by the title card type; it looks up the title text view once per row view.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.widget.TextView;

import com.zallavo.R;

/**
 * Title message holder
 */
public class TitleMessageHolder extends ChatAdapterItem {

    public TextView titleView;


    public TitleMessageHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

}
