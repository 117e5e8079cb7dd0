/*
 * Binds one external-contact row of a contact list. The holder is pointed at the avatar and name
 * views and bound to the item's id as a user. The remark line and the item-text line are each
 * filled and shown only when they have text. The view type is given at construction, so one class
 * can serve under any type the list assigns.
 */
package com.zallavo.im.ui.contact.externalContact.renderers;

import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.contact.ContactItem2;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

/**
 * An external contact: avatar and name of the uid, the company (remark) below, and the "NEW" mark
 * (the item text) at the end.
 */
public class ContactMemberRenderer implements ItemRenderer {
    /**
     * The view type this renderer reports, fixed at construction.
     */
    private final int type;

    public ContactMemberRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_item_user_row;
    }

    @Override
    public void render(ItemViewTagRHolder holder, ContactItem item, BaseQuickAdapter adapter) {
        holder.setAvatarId(R.id.aiv_contact_avatar);
        holder.setNameId(R.id.tv_contact_name);
        holder.setDefultData(String.valueOf(item.getName()), null);
        holder.setData(DataType.user, item.getId());
        // Only a ContactItem2 carries a remark; any other item gives null, which hides the sub
        // line.
        String remark = item instanceof ContactItem2 ? ((ContactItem2) item).getRemark() : null;
        holder.setText(R.id.tv_contact_sub, remark);
        // The flag is true only for a non-empty remark, so a null or empty remark leaves the sub
        // line gone.
        holder.setGone(R.id.tv_contact_sub, !TextUtils.isEmpty(remark));
        holder.setText(R.id.tv_contact_tag, item.getText());
        holder.setGone(R.id.tv_contact_tag, !TextUtils.isEmpty(item.getText()));
    }
}
