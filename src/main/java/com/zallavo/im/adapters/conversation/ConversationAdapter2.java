/*
 * Binds a list of Conversation records to rows in a RecyclerView. onBindViewHolder fills the text,
 * badge, label, draft, divider and background from the record. It then calls bind on the holder
 * with a data type and a target id chosen by conversation type. The holder's showUser and
 * showGroup overrides draw the avatar, name and group label from the info they receive. Clicks and
 * long clicks are passed on to AdapterView listeners set from outside.
 */
package com.zallavo.im.adapters.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.model.conversation.ConversationItem;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ViewHolderDataView;
import com.zallavo.im.util.BadgeViewUtil;
import com.zallavo.im.util.group.GroupLabelHelper;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.badgeTextView.MaterialBadgeTextView;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.List;

public class ConversationAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference and read both at bind time and from showGroup, so changes reach the rows
     * only after a notify call.
     */
    private List<Conversation> conversationList = null;
    /**
     * Both listeners are read at bind time, so one set later reaches a row only when that row is
     * bound again.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private Context context;

    public ConversationAdapter2(Context mContext, List<Conversation> data) {
        this.conversationList = data;
        this.context = mContext;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View item = inflater.inflate(R.layout.item_conversation, null);
        return new ConversationViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        Conversation conversation = conversationList.get(position);
        viewHolder.getTvName().setText(conversation.getName()); // 会话名称
        // The description goes through StringUtils.emptyToBlank; a non-empty draft further down
        // replaces this text.
        viewHolder.lastMessageText.setText(StringUtils.emptyToBlank(conversation.getDescription(context)));
        viewHolder.messageTimeText.setText(DateUtils2.formatRelativeDate(conversation.getTime())); // 消息区域时间显示
        // Hidden first because holders are reused; only sending single and group conversations
        // turn it back on.
        viewHolder.sendStatusIcon.setVisibility(View.GONE);
        // Has to be set before bind, since showGroup finds the conversation again by this position
        // to read its unread count.
        viewHolder.position = position;

        // 会话消息未读数显示
        BadgeViewUtil.setBadgeCount(viewHolder.unreadBadge, (int) conversation.getUnreadCount());

        // 用户节点头像显示,名称显示等
        viewHolder.setNameAndFid(conversation.getName(), conversation.getMediaId());
        // Both branches set the text and the visibility, so a reused row never keeps an old label;
        // showGroup may later replace it with a group label.
        if (TextUtils.isEmpty(conversation.getSubText())) {
            viewHolder.targetLabelText.setText("");
            viewHolder.targetLabelText.setVisibility(View.GONE);
        } else {
            viewHolder.targetLabelText.setText(conversation.getSubText());
            viewHolder.targetLabelText.setVisibility(View.VISIBLE);
        }
        if (conversation.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            viewHolder.bind(DataType.user, conversation.getTargetId());
            // Single and group conversations must be ConversationItem instances, or this cast
            // throws ClassCastException.
            if (((ConversationItem) conversation).isSending()) {
                viewHolder.sendStatusIcon.setVisibility(View.VISIBLE);
            }
        } else if (conversation.getConvType() == EConvType.ECONV_TYPE_GROUP) {
            viewHolder.bind(DataType.group, conversation.getTargetId());
            if (((ConversationItem) conversation).isSending()) {
                viewHolder.sendStatusIcon.setVisibility(View.VISIBLE);
            }
        } else if (conversation.getConvType() == EConvType.ECONV_TYPE_SYSTEM) {
            // 系统会话
            if (TextUtils.isEmpty(conversation.getName())) {
                // An empty name is replaced by the target id as text; 1024 shows "1024". This
                // second setNameAndFid call overrides the earlier one.
                viewHolder.setNameAndFid("" + conversation.getTargetId(), conversation.getMediaId());
            }
            viewHolder.bind(DataType.unknow, conversation.getTargetId());
        } else {
            // 其他会话类型
            if (TextUtils.isEmpty(conversation.getName())) {
                viewHolder.setNameAndFid("" + conversation.getTargetId(), conversation.getMediaId());
            }
            viewHolder.bind(DataType.unknow, conversation.getTargetId());
        }

        // A draft takes over the last-message line and shows the draft marker; otherwise the
        // marker is hidden and the description stays.
        if (TextUtils.isEmpty(conversation.getDraft())) {
            viewHolder.draftText.setVisibility(View.GONE);
        } else {
            viewHolder.draftText.setVisibility(View.VISIBLE);
            viewHolder.lastMessageText.setText(conversation.getDraft());
        }

        // 最后一项隐藏底部分割线
        if (getItemCount() - 1 == position) {
            // With 5 items only position 4 hides the divider; the else branch brings it back for
            // reused rows.
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        // 会话置顶背景色更改
        if (conversation.isStick()) {
            // Pinned conversations use their own background. Both branches set one, so recycled
            // rows are reset.
            viewHolder.itemView.setBackgroundResource(R.drawable.item_default_stick_bg);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.item_default_bg);
        }


        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets null for the parent and the view, and the bound position
                    // as both position and id. This is the position captured when the row was last
                    // bound.
                    itemClickListener.onItemClick(null, null, position, position);
                }
            });
        }

        if (itemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(null, null, position, position);
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    /**
     * Conversation row holder. It registers its name and avatar views with ViewHolderDataView so
     * that loaded user or group info can be drawn through the overrides below.
     */
    class ConversationViewHolder extends ViewHolderDataView {
        public TextView lastMessageText;        // 最新消息
        public TextView messageTimeText;        // 消息时间
        public MaterialBadgeTextView unreadBadge;  // 未读数
        public View bottomLine; // 底部线
        public TextView draftText;  // 草稿
        public ImageView sendStatusIcon;    // 发送中图标
        public int position;    // 当前列表位置 Position
        public TextView targetLabelText;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            TextView tvName = (TextView) itemView.findViewById(R.id.name);
            AvatarImageView imageView = (AvatarImageView) itemView.findViewById(R.id.avatar);
            setTvName(tvName);
            setAvatarView(imageView);

            lastMessageText = (TextView) itemView.findViewById(R.id.last_message);
            messageTimeText = (TextView) itemView.findViewById(R.id.message_time);
            unreadBadge = (MaterialBadgeTextView) itemView.findViewById(R.id.unread_num);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            draftText = (TextView) itemView.findViewById(R.id.tv_draft);
            sendStatusIcon = (ImageView) itemView.findViewById(R.id.iv_sendstatus);
            targetLabelText = (TextView) itemView.findViewById(R.id.tv_target_label);
        }


        @Override
        public void showUser(KKUserInfo user) {
            // Any conversation whose target id AvatarBinder.isSelf accepts gets the computer
            // avatar and name; there is no sender check here.
            if (AvatarBinder.isSelf(getTargetId())) {
                AvatarBinder.setComputerAvatar(getAvatar());
                AvatarBinder.setMyComputerName(getTvName());
                return;
            }

            if (user != null) {
                AvatarBinder.setUserAvatar(getAvatar(), user);
                AvatarBinder.setUserName(getTvName(), user);
            } else {
                // Without user info, the avatar is drawn from the stored target id, fid and name,
                // and the name view is left as it is.
                AvatarBinder.setAvatarOrText(getAvatar(), getTargetId(), getFid(), getName());
            }
        }

        @Override
        public void showGroup(KKGroupInfo group) {
            // Read through the stored position, so the list must still hold this conversation at
            // that index when the callback runs.
            int unread = (int) conversationList.get(position).getUnreadCount();
            if (group != null) {
                int res = GroupLabelHelper.getLabelTextRes(group);
                // -1 from the label helper means no label, so the row hides it; a -1 background
                // leaves the current background unchanged.
                if (res == -1) {
                    targetLabelText.setText("");
                    targetLabelText.setVisibility(View.GONE);
                } else {
                    int bgRes = GroupLabelHelper.getLabelBgRes(group);
                    if (bgRes != -1) {
                        targetLabelText.setBackgroundResource(bgRes);
                    }
                    targetLabelText.setText(res);
                    targetLabelText.setVisibility(View.VISIBLE);
                }
                AvatarBinder.setGroupAvatarInfo(getAvatar(), group);
                AvatarBinder.setGroupName(getTvName(), group);
                // A group that is not isNotice and has unread messages gets highlight mode instead
                // of a number; otherwise the plain count is shown again.
                if(!group.isNotice()&&unread>0){
                    unreadBadge.setHighLightMode();
                }else {
                    BadgeViewUtil.setBadgeCount(unreadBadge, unread);
                }
            } else {
                String name = getName();
                // Without group info, the target id stands in for an empty name, and the avatar is
                // loaded by id with an empty second argument.
                if (TextUtils.isEmpty(name)) {
                    name = getTargetId() + "";
                }
                AvatarBinder.setName(getTvName(), name);
                AvatarBinder.setGroupAvatarById(getAvatar(), getTargetId(), "");
            }
        }
    }
}
