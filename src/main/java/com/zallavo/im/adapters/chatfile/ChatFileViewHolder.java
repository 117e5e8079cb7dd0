/*
 * Holds the title, subtitle and file-type icon views of one chat file row, looked up once when the
 * row is created so that binding can set them directly.
 */
package com.zallavo.im.adapters.chatfile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavo.R;

public class ChatFileViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView sizeText;
    public ImageView iconView;

    public ChatFileViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        sizeText = (TextView) itemView.findViewById(R.id.tv_size);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_type);
    }
}
