/*
 * Holds the views of a general card message row: title, icon, description and a type label with
 * icon and text. These sit on top of the shared chat row views.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.R;

public class CardViewHolder extends ChatAdapterItem {
    public ViewGroup messageRoot;//通用卡片根布局
    public TextView titleText;//通用卡片标题
    public SimpleDraweeView iconView;//通用卡片图标
    public TextView descText;//通用卡片描述
    public ImageView labelIcon; //通用卡片类型图标
    public TextView labelText; //通用卡片类型文本

    /**
     * Looks up each view once by id; a layout without one of these ids leaves that field null, and
     * binding code must then skip it.
     */
    public CardViewHolder(View itemView) {
        super(itemView);
        messageRoot = (ViewGroup) itemView.findViewById(R.id.ll_msg_root);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
        descText = (TextView) itemView.findViewById(R.id.tv_desc);
        labelIcon = (ImageView) itemView.findViewById(R.id.iv_label);
        labelText = (TextView) itemView.findViewById(R.id.tv_label);
    }
}
