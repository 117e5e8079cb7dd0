/*
 * Holder for link card rows that looks up the root layout, title, icon and description views once,
 * when the row view is built, so binding code can fill them.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.view.fresco.FilterLoadSimpleDraweeView;

/**
 * Link card holder
 */
public class LinkCardHolder extends ChatAdapterItem {
    public LinearLayout msgRootLayout;

    public TextView titleView;

    public FilterLoadSimpleDraweeView iconView;

    public TextView descView;



    public LinkCardHolder(View itemView) {
        super(itemView);
        msgRootLayout = (LinearLayout) itemView.findViewById(R.id.ll_msg_root);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        iconView = (FilterLoadSimpleDraweeView) itemView.findViewById(R.id.iv_icon);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
    }


}
