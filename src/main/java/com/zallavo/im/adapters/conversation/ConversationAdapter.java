/*
 * Fills each row of a conversation list from a Conversation. A row shows the name, relative time,
 * unread badge, avatar and label loaded by conversation type, draft and at-me markers, a pinned
 * corner label, and a preview line. Row views are inflated once and reused through a
 * ConversationViewHolder kept in the view's tag, so getView resets every visibility it may have
 * changed on an earlier row. The holder extends InfoLabelView, whose bind call loads user, group
 * or app info for the target id. showUser is overridden to draw the current user's own
 * conversation with the computer avatar and name.
 */
package com.zallavo.im.adapters.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.model.conversation.ConversationItem;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.InfoLabelView;
import com.zallavo.im.util.BadgeViewUtil;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.element.ElementUtils;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.badgeTextView.MaterialBadgeTextView;
import com.zallavo.view.util.ScaleUtil;

import java.util.List;

/**
 * 聊天列表适配器
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

    public ConversationAdapter(Context context, List<Conversation> conversationList) {
        super(context, 0, conversationList);
    }

    /**
     * Single chats cap the name at half the screen width, e.g. 540 px on a 1080 px screen.
     */
    private int getSingleChatMaxWidth() {
        return DensityUtils.screenWidth / 2;
    }

    /**
     * Group chats get two fifths of the screen, shrunk further when the font is scaled up. On a
     * 1080 px screen, 1080 * 2 / 5 is 432, and at font scale 1.5 that becomes 432 / (1.5 * 1.2) =
     * 240 px; at scale 1.0 or below the 432 is used as is.
     */
    private int getGroupChatMaxWidth() {
        double maxScale = 1.2;
        if (ScaleUtil.getFontScale() <= 1.0f) {
            return DensityUtils.screenWidth * 2 / 5;
        } else {
            return (int) (DensityUtils.screenWidth * 2 / 5 / (ScaleUtil.getFontScale() * maxScale));
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConversationViewHolder viewHolder;
        // A recycled view already carries its holder in the tag, set below when the row was first
        // inflated.
        if (convertView != null) {
            viewHolder = (ConversationViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_conversation, parent, false);
            viewHolder = new ConversationViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvAtMe = (TextView) convertView.findViewById(R.id.tv_atme);
            viewHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.avatar);
            viewHolder.tvLastMessage = (TextView) convertView.findViewById(R.id.last_message);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.message_time);
            viewHolder.tvUnreadNum = (MaterialBadgeTextView) convertView.findViewById(R.id.unread_num);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottomLine);
            viewHolder.tvDraft = (TextView) convertView.findViewById(R.id.tv_draft);
            viewHolder.ivSendStatus = (ImageView) convertView.findViewById(R.id.iv_sendstatus);
            viewHolder.ivMode = (ImageView) convertView.findViewById(R.id.iv_mode);
            viewHolder.setLabelView((TextView) convertView.findViewById(R.id.tv_target_label));
            viewHolder.cornerLabelStick = convertView.findViewById(R.id.corner_label_stick);
            convertView.setTag(viewHolder);
        }
        final Conversation item = getItem(position);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvTime.setText(DateUtils2.formatRelativeDate(item.getTime()));
        // Reset because the view may come from a row that was sending; only a sending single or
        // group conversation turns it back on.
        viewHolder.ivSendStatus.setVisibility(View.GONE);
        viewHolder.setPosition(position);
        BadgeViewUtil.setBadgeCount(viewHolder.tvUnreadNum, (int) item.getUnreadCount());
        viewHolder.setNameAndFid(item.getName(), item.getMediaId());
        viewHolder.ivMode.setVisibility(View.GONE);
        if (item.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            int maxWidth = getSingleChatMaxWidth();
            viewHolder.tvName.setMaxWidth(maxWidth);
        } else {
            int maxWidth = getGroupChatMaxWidth();
            viewHolder.tvName.setMaxWidth(maxWidth);
        }
        // With notices off and unread messages present, the badge switches to highlight mode;
        // otherwise it shows the plain count.
        if (!item.isMsgNotice() && item.getUnreadCount() > 0) {
            viewHolder.tvUnreadNum.setHighLightMode();
        } else {
            BadgeViewUtil.setBadgeCount(viewHolder.tvUnreadNum, (int) item.getUnreadCount());
        }
        // Visible exactly when notices are off, overriding the reset a few lines above.
        if (item.isMsgNotice()) {
            viewHolder.ivMode.setVisibility(View.GONE);
        } else {
            viewHolder.ivMode.setVisibility(View.VISIBLE);
        }
        // Only ConversationItem carries a sending state, so other Conversation types never show
        // the send status icon.
        if (item.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            viewHolder.bind(DataType.user, item.getTargetId());
            if (item instanceof ConversationItem) {
                if (((ConversationItem) item).isSending()) {
                    viewHolder.ivSendStatus.setVisibility(View.VISIBLE);
                }
            }
        } else if (item.getConvType() == EConvType.ECONV_TYPE_GROUP) {
            viewHolder.bind(DataType.group, item.getTargetId());
            if (item instanceof ConversationItem) {
                if (((ConversationItem) item).isSending()) {
                    viewHolder.ivSendStatus.setVisibility(View.VISIBLE);
                }
            }
        } else if (item.getConvType() == EConvType.ECONV_TYPE_SYSTEM) {
            // System and unknown conversations with no name show the target id as their name
            // instead.
            if (TextUtils.isEmpty(item.getName())) {
                viewHolder.setNameAndFid(item.getTargetId() + "", item.getMediaId());
            }
            viewHolder.bind(DataType.app, item.getTargetId());
        } else {
            if (TextUtils.isEmpty(item.getName())) {
                viewHolder.setNameAndFid(item.getTargetId() + "", item.getMediaId());
            }
            viewHolder.bind(DataType.unknow, item.getTargetId());
        }
        //草稿
        if (TextUtils.isEmpty(item.getDraft())) {
            viewHolder.tvDraft.setVisibility(View.GONE);
        } else {
            viewHolder.tvDraft.setVisibility(View.VISIBLE);
            viewHolder.tvLastMessage.setText(item.getDraft());
        }
        if (item.hasRemindAtMe()) {
            viewHolder.tvAtMe.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAtMe.setVisibility(View.GONE);
        }
        convertView.setBackgroundResource(R.drawable.item_default_bg);
        if (item.isStick()) {
            viewHolder.cornerLabelStick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cornerLabelStick.setVisibility(View.GONE);
        }
        // The preview prefix is the last message followed by a colon, e.g. "abc" becomes "abc:";
        // it survives only for silent conversations without a draft.
        String prefix = item.getLastMessage();
        if (!TextUtils.isEmpty(prefix)) {
            prefix = prefix + ":";
        }
        String content;
        // A draft wins over the conversation's description and drops the prefix.
        if (!TextUtils.isEmpty(item.getDraft())) {
            content = item.getDraft();
            prefix = "";
        } else {
            content = StringUtils.emptyToBlank(item.getDescription(getContext()));
        }
        content = ElementUtils.formatText(content);
        // Non-silent conversations show only the content.
        if (!item.isSilent()) {
            prefix = "";
        }
        // Played voice uses the normal content color; otherwise the content after the prefix is
        // colored red, e.g. prefix "abc:" and content "hi" make a red span from index 4 to 6.
        if (item.isVoicePlayed()) {
            viewHolder.tvLastMessage.setTextColor(getContext().getResources().getColor(R.color.conversation_item_content_textColor));
            viewHolder.tvLastMessage.setText(prefix + content);
        } else {
            String string = prefix + content;
            SpannableString spannableString = new SpannableString(string);
            int pre = prefix.length();
            int end = spannableString.length();
            spannableString.setSpan(null, pre, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), pre,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvLastMessage.setText(spannableString);
        }
        // The last row hides its divider, e.g. with five rows only position 4 does.
        if ((this.getCount() - 1) == position) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Row holder: findViewById runs once per inflated view and the results are kept here for
     * reuse.
     */
    private class ConversationViewHolder extends InfoLabelView {
        /**
         * Updated on every bind to the row this view currently shows.
         */
        public int position;
        public TextView tvLastMessage;
        public TextView tvTime;
        public MaterialBadgeTextView tvUnreadNum;
        public TextView tvAtMe;
        public View bottomLine;
        public ImageView ivSendStatus;
        public TextView tvDraft;
        public ImageView ivMode;
        public View cornerLabelStick;

        public ConversationViewHolder() {
            super(false);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void showUser(KKUserInfo userInfo) {
            // When the target id is the current user, the row shows the computer avatar and name
            // and hides the label instead of the user's own details.
            if (AvatarBinder.isSelf(getTargetId())) {
                AvatarBinder.setComputerAvatar(avatarView);
                AvatarBinder.setMyComputerName(tvName);
                if (getLabelView() != null) {
                    getLabelView().setVisibility(View.GONE);
                }
            } else {
                super.showUser(userInfo);
            }
        }
    }

    public void dispose() {

    }
}
