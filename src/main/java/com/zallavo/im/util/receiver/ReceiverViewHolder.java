/*
 * Row holder for one receiver that finds the avatar and name views. On each data change, the base
 * class binds the data first, then the name view is shown or hidden by the showName flag.
 */
package com.zallavo.im.util.receiver;

import android.view.View;
import android.widget.TextView;

import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ViewHolderDataView;
import com.zallavo.view.R;
import com.zallavo.view.avatar.AvatarImageView;

public class ReceiverViewHolder extends ViewHolderDataView {

    /**
     * Defaults to false, so the name stays hidden unless setShowName(true) is called before data
     * arrives.
     */
    private boolean showName;

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public ReceiverViewHolder(View itemView) {
        super(itemView);
        setAvatarView((AvatarImageView) itemView.findViewById(R.id.avatar));
        setTvName((TextView) itemView.findViewById(R.id.tv_name));
    }

    @Override
    public void dataChange(Object object,  DataType dataType) {
        super.dataChange(object, dataType);
        if(showName) {
            getTvName().setVisibility(View.VISIBLE);
        }else{
            getTvName().setVisibility(View.GONE);
        }
    }
}
