/*
 * Fills a user row from a UserInfoItem: a gender icon, the name and avatar through the holder's
 * default data, a user binding by id, and an external-contact tag whose text depends on the
 * contact status. Items of any other ContactItem type leave the row untouched. getRendererType
 * returns the number passed to the constructor.
 */
package com.zallavo.im.ui.common.renderers;

import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.UserInfoItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.util.ContactStatusUtils;

/**
 * Renders a UserInfoItem with a gender icon, name, avatar and an external-contact tag.
 */
public class BaseUserRenderer implements ItemRenderer {
    /**
     * Renderer type supplied by whoever creates the renderer and returned unchanged; the class
     * places no range on it.
     */
    int type;

    public BaseUserRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_base_user;
    }

    @Override
    public void render(ItemViewTagRHolder holder, ContactItem mItem, BaseQuickAdapter mAdapter) {
        if (mItem instanceof UserInfoItem) {
            UserInfoItem userItem = (UserInfoItem) mItem;
            String gender = userItem.getGender();
            // The gender view's flag starts as true and is switched to false only when the gender
            // is neither "1" nor "0". For example, "1" keeps true and sets icon_male, while "2" or
            // null sets false and sets no icon.
            holder.setGone(R.id.iv_udetail_gender, true);
            if (TextUtils.equals("1", gender)) {
                holder.setImageResource(R.id.iv_udetail_gender, R.drawable.icon_male);
            } else if (TextUtils.equals("0", gender)) {
                holder.setImageResource(R.id.iv_udetail_gender, R.drawable.icon_female);
            } else {
                holder.setGone(R.id.iv_udetail_gender, false);
            }
            // The name and avatar view ids are handed to the holder before the name, avatar and
            // user id values passed in the next two calls.
            holder.setNameId(R.id.tv_udetail_name);
            holder.setAvatarId(R.id.aiv_udetail_avatar);
            // toString on the name throws NullPointerException if getName returns null.
            holder.setDefultData(mItem.getName().toString(), userItem.getAvatar());
            holder.setData(DataType.user, mItem.getId());
            int contactStatus=userItem.getContactStatus();
            // The tag's flag is the negation of isInContact, while its text is chosen separately
            // by isContact: external_contact when that is true, external_member otherwise.
            holder.setGone(R.id.tv_ext_contact, !ContactStatusUtils.isInContact(contactStatus));
            holder.setText(R.id.tv_ext_contact, ContactStatusUtils.isContact(contactStatus)?R.string.external_contact:R.string.external_member);
        }

    }
}
