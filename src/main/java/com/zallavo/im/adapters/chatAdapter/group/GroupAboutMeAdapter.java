/*
 * Shows a list of KKMsg items, one row of the item_about_me layout each, with the message's
 * content text in the tv_org_name view. The library builds each row holder through
 * createBaseViewHolder as a ViewHolder, then calls convert per row, which casts the holder and
 * item and hands them to bindMessage.
 */
package com.zallavo.im.adapters.chatAdapter.group;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.sdk.wrapper.msg.model.KKMsg;

import java.util.List;

public class GroupAboutMeAdapter extends BaseQuickAdapter {
    /** The rows are bound through ViewHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // Both casts rely on the data list holding only KKMsg items; any other item throws
        // ClassCastException when its row binds.
        bindMessage((ViewHolder) baseViewHolder, (KKMsg) item);

    }

    public GroupAboutMeAdapter(List data) {
        super(R.layout.item_about_me, data);
    }

    protected void bindMessage(ViewHolder holder, KKMsg content) {
        holder.setText(R.id.tv_org_name, content.getContentText());
    }

    public static class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
