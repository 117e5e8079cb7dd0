/*
 * Holds one row of the chat image grid: a date header layout with its text, and four image slots
 * that the adapter fills left to right. The views are looked up once when the row is created, so
 * binding only toggles visibility and sets content.
 */
package com.zallavo.im.adapters.chatfile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.R;

public class ChatImageViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;
    public LinearLayout dateLayout;
    public SimpleDraweeView image1;
    public SimpleDraweeView image2;
    public SimpleDraweeView image3;
    public SimpleDraweeView image4;

    public ChatImageViewHolder(View itemView) {
        super(itemView);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        dateLayout = (LinearLayout) itemView.findViewById(R.id.ll_data);
        image1 = (SimpleDraweeView) itemView.findViewById(R.id.item_img1);
        image2 = (SimpleDraweeView) itemView.findViewById(R.id.item_img2);
        image3 = (SimpleDraweeView) itemView.findViewById(R.id.item_img3);
        image4 = (SimpleDraweeView) itemView.findViewById(R.id.item_img4);
    }
}
