/*
 * Holds the views of one photo grid cell in a RecyclerView. It finds the image, the selection
 * label and the selection touch area once, when the holder is created, so binding code can use
 * them through public fields without searching the layout again.
 */
package com.zallavo.view.bottomPhotoView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.view.R;

/**
 * 照片显示：RecyclerView子项ViewHolder
 */
public class PhotoGridHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView photoImage;
    public TextView selectText;
    public RelativeLayout selectHotpot;

    public PhotoGridHolder(View itemView) {
        super(itemView);
        photoImage = (SimpleDraweeView) itemView.findViewById(R.id.picker_photo_grid_item_img);
        selectText = (TextView) itemView.findViewById(R.id.picker_photo_grid_item_select);
        selectHotpot = (RelativeLayout) itemView.findViewById(R.id.picker_photo_grid_item_select_hotpot);
    }
}
