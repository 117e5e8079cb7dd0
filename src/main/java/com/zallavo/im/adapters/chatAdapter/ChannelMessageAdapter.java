/*
 * Shows channels in a BaseQuickAdapter list, each row with its name, an unread suffix, a mention
 * badge and a highlight color for one selected row. The selected row is matched by adapter
 * position, which is set from outside through setSelected.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.model.chatmessage.ChatListItem;
import com.zallavo.im.util.BadgeViewUtil;
import com.zallavo.view.badgeTextView.MaterialBadgeTextView;

public class ChannelMessageAdapter extends BaseQuickAdapter<ChatListItem, BaseViewHolder> {
    private Context context;
    /**
     * -1 matches no adapter position, so no row is highlighted until setSelected is called.
     */
    private int selectedIndex = -1;

    public ChannelMessageAdapter(Context context) {
        super(R.layout.kk_item_channel_message, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder item, ChatListItem channel) {
        int unread = channel.getUnread();
        String channelName = channel.getName();
        boolean messageReminded = channel.getMentionCount() != 0;
        // Appends the count to the name, capped for display: 5 unread gives "Name(5)" and 150
        // gives "Name(99+)".
        if (unread > 0) {
            String text = String.valueOf(unread);
            channelName = channelName + "(" + (unread > 99 ? "99+" : text) + ")";
        }
        boolean selected = selectedIndex == item.getAdapterPosition();
        // Any nonzero mention count passes -1 to the badge helper, otherwise 0.
        BadgeViewUtil.setBadgeCount((MaterialBadgeTextView) item.getView(R.id.materialBadgeTextView), messageReminded ? -1 : 0);
        item.setText(R.id.tvChannelValueName, channelName);
        item.setTextColor(R.id.tvChannelValueName, ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.textColorPrimary));
    }

    /**
     * 设置选中项
     *
     * @param position
     */
    public void setSelected(int position) {
        // Only stores the index; rows show the new color when they are next bound.
        selectedIndex = position;
    }
}
