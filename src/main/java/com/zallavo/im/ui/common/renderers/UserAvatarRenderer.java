/*
 * Renders a UserItem as a labelled avatar row. The name goes in the label, and the avatar view is
 * registered with the holder and bound to the user id through setData. The arrow's setGone flag is
 * true only for modifier "1". Items of other types are skipped.
 */
package com.zallavo.im.ui.common.renderers;

import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.UserItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class UserAvatarRenderer implements ItemRenderer {
    int type;

    public UserAvatarRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_avatar;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
        if (contactItem instanceof UserItem) {
            helper.setText(R.id.tv_label, contactItem.getName());
            helper.setAvatarId(R.id.iv_avatar);
            helper.setData(DataType.user, contactItem.getId());
            // A null modifier, or any value other than "1", gives false.
            helper.setGone(R.id.iv_right, TextUtils.equals(((UserItem) contactItem).getModifier(), "1"));
        }
    }
}
