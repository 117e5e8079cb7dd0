/*
 * Wraps one IMMessage as a chat list row and supplies everything shared by the message kinds.
 * bindView fills the common parts of a ChatAdapterItem: the time header, the multi-select
 * checkbox, the sender avatar and name, and the sending, failed or read state. Subclasses fill the
 * content area through bindContent. Capability flags such as isCopyable and isForwardable have
 * base defaults that subclasses override; buildMenuItems and the static all/any helpers read them
 * to decide which actions to offer. The static selectedCount is shared by every instance, changed
 * by setSelected, and capped by MAX_MULTI_SELECT_COUNT in handleItemSelect. Resend, delete, recall
 * and read-status calls go through the MsgService obtained from KKClient.getService.
 */
package com.zallavo.im.model.chatmessage;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallavo.R;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.manager.IMPluginManager;
import com.zallavo.im.manager.action.ActionEntry;
import com.zallavo.im.manager.action.ActionHandler;
import com.zallavo.im.manager.action.BotEntry;
import com.zallavo.im.ui.ChatUiView;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.chat.AppInfoSettingActivity;
import com.zallavo.im.ui.chat.MsgReadUserListActivity;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.debug.DebugJsonActivity;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.MsgUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKMsgBizAtt;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.msg.model.NoticeInfo;
import com.zallavo.sdk.wrapper.msg.model.element.ElementUtils;
import com.zallavo.sdk.wrapper.msg.model.element.KKElemType;
import com.zallavo.sdk.wrapper.msg.model.element.TipsUser;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.AppInfoService;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.view.FilterRelativeLayout;
import com.zallavo.view.chatInput.model.AtUser;
import com.zallavo.view.chatInput.model.MessageContent;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 消息对象接口封装类
 */
public abstract class BaseMessageItem implements Comparable {
    public static final String TAG = "Message";

    /**
     * These pixel sizes are converted from dp once, when the class loads. Because they are static
     * and not final, they keep the density and screen width from that moment unless something
     * reassigns them.
     */
    public static int DEFAULT_AVATAR_WIDTH = DensityUtils.dp2px(53.0F);
    public static int AVATAR_MARGIN_LEFT = DensityUtils.dp2px(51.0F);
    public static int AVATAR_MARGIN_RIGHT = DensityUtils.dp2px(71.0F);

    /**
     * Bubble width limit is the screen width minus the avatar width minus that side's margin. For
     * example, at 3x density the avatar is 159px and the right margin is 213px, so a 1080px-wide
     * screen leaves 1080-159-213=708px for self-sent content.
     */
    public static int CONTENT_MAX_WIDTH_RIGHT  = DensityUtils.screenWidth - DEFAULT_AVATAR_WIDTH -  AVATAR_MARGIN_RIGHT;
    public static int CONTENT_MAX_WIDTH_LEFT  = DensityUtils.screenWidth - DEFAULT_AVATAR_WIDTH -  AVATAR_MARGIN_LEFT;

    //多选相关
    protected boolean selected = false;
    /**
     * handleItemSelect checks this cap against the shared selectedCount before it toggles a row.
     */
    public static int  MAX_MULTI_SELECT_COUNT = 200;
    /**
     * Static, so this counts selections across all items in the list, not per item. Every
     * setSelected call moves it by exactly one, whatever the previous state was.
     */
    public static int selectedCount = 0;
    /**
     * Holds the wall-clock millis of the moment this item was selected, or 0 after it is
     * deselected.
     */
    protected long selectedTime;
    protected IMMessage message;
    /**
     * Written by updateShowTime or setShowTime and read only by bindTime to decide whether the
     * time header is visible.
     */
    protected boolean showTime = false;
    protected int position;

    @Override
    public int compareTo(@NonNull Object o) {
            // Ordering is delegated entirely to the wrapped messages. Passing anything that is not
            // a BaseMessageItem throws ClassCastException at the cast.
            return compareMessage((BaseMessageItem) o);
    }

    /**
     * Keeps the shared counter and the selection time in step with the flag, so callers should
     * change selection through this method rather than by writing the field.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            selectedCount++;
            selectedTime = System.currentTimeMillis();
        } else {
            selectedCount--;
            selectedTime = 0;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Inverts the flag through setSelected, so the counter and selectedTime follow the change.
     */
    public void toggleSelected() {
        setSelected(!selected);
    }

    /**
     * The result comes from IMMessage.compareTo, which makes the sort order of rows the sort order
     * of their messages.
     */
    public int compareMessage(BaseMessageItem o) {
        return message.compareTo(o.getMessage());
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their messages are equal, even if they are different
        // subclasses. Any other object falls back to Object identity.
        if (o instanceof BaseMessageItem) {
            BaseMessageItem t = (BaseMessageItem) o;
            return message.equals(t.getMessage()); // equals message
        }
        return super.equals(o);
    }

    /**
     * 获取最大值
     */
    public int getContentMaxWidth(boolean right) {
        if (right){
            return CONTENT_MAX_WIDTH_RIGHT;
        }
        return CONTENT_MAX_WIDTH_LEFT;
    }

    /**
     * 获取最小值
     */
    public int getContentMinWidth(boolean right) {
        if (right){
            return  AVATAR_MARGIN_RIGHT;
        }
        return   CONTENT_MAX_WIDTH_LEFT;
    }

    /**
     * 自己发的消息设置左边距，否则设置右边距
     */
    protected void setMargins(ChatAdapterItem chatAdapterItem,final int rightMargin, final int leftMargin){
        // The cast depends on the row layout. Self-sent rows hold contentLayout in a
        // RelativeLayout and get a left margin; received rows hold it in a LinearLayout and get a
        // right margin. Using the wrong parent type throws ClassCastException.
        if (isSelfSent()){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)chatAdapterItem.contentLayout.getLayoutParams();
            params.leftMargin = leftMargin;
            chatAdapterItem.contentLayout.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)chatAdapterItem.contentLayout.getLayoutParams();
            params.rightMargin = rightMargin;
            chatAdapterItem.contentLayout.setLayoutParams(params);
        }
    }


    /**
     * 更新showTime,如果前后两个消息时间差大于5分钟，则event显示时间。
     */
    public void updateShowTime(IMMessage preMessage) {
        // With no previous message, as for the first row, the time header is always shown.
        if (preMessage == null) {
            showTime = true;
            return;
        }
        // Timestamps are compared in seconds here, and 300 is five minutes. For example, 1000 then
        // 1301 differ by 301 and show the time, while exactly 300 apart does not.
        showTime = (this.message.getTimestamp() - preMessage.getTimestamp() > 5 * 60);
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public IMMessage getMessage() {
        return message;
    }

    /**
     * 是否为自己发的消息
     */
    public boolean isSelfSent() {
        return !this.message.isReceive();
    }

    /**
     * 获取显示用的文本
     */
    public String getContentText(Context context) {
        // Unknown-type messages carry placeholder tags that are swapped for localized strings.
        // replaceAll takes a regex, which is why the angle brackets are escaped.
        String text = message.getMsg().getContentText();
        if (message.getMsg().isUnKnowMsg()) {
            text = text.replaceAll("\\<LOW_VER\\>", context.getResources().getString(R.string.message_low_ver));
            text = text.replaceAll("\\<MOB_ONLY\\>", context.getResources().getString(R.string.message_mob_only));
            text = text.replaceAll("\\<UNKNOW\\>", context.getResources().getString(R.string.message_unkonw));
        }
        return text;
    }

    /**
     * 返回会话预览文本
     */
    public String getPreviewText(Context context) {
        return getSummary(context);
    }

    public String getSummary(Context context) {
        // Types 4, 5 and 13 get a bracketed label from resources. Every other type uses the
        // display text, passed through StringUtils.emptyToBlank and then trimmed.
        switch (message.getMsg().getmMsgType()) {
            case 4:
                return "[" + context.getResources().getString(R.string.image) + "]";
            case 5:
                return "[" + context.getResources().getString(R.string.audio) + "]";
            case 13:
                return "[" + context.getResources().getString(R.string.file) + "]";
            default:
                return StringUtils.emptyToBlank(getContentText(context)).trim();
        }
    }

    /**
     * Subclasses override this to hide the avatar. Name visibility follows it by default, and
     * toNoticeInfo uses isNameVisible to decide whether to prefix the sender name.
     */
    public boolean isAvatarVisible() {
        return true;
    }

    public boolean isNameVisible() {
        return isAvatarVisible();
    }

    /**
     * 获取发送者名称，为空时从用户缓存中补全
     */
    public String getSenderName() {
        // On a cache hit the name is written back into the message, so later calls skip the
        // lookup. On a miss the stored, still-empty name is returned.
        if (TextUtils.isEmpty(message.getMsg().getSender_name())) {
            KKUserInfo cachedUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(message.getMsg().getmFromUid());
            if (cachedUserInfo != null && !cachedUserInfo.isNull()) {
                message.getMsg().setSender_name(cachedUserInfo.getmSName());
                return cachedUserInfo.getmSName();
            }
        }
        return message.getMsg().getSender_name();
    }

    public KKElemType getFirstElementType() {
        return message.getFirstElement().getType();
    }

    public int getMsgType() {
        return message.getMsg().getmMsgType();
    }

    /**
     * Each subclass binds its type-specific content into the row here; the shared parts are
     * handled by bindView.
     */
    public abstract void bindContent(ChatItemHolder holder, ChatAdapterItem item);

    /**
     * 是否显示发送中的loading
     */
    protected boolean isSendingShown() {
        // bindView reads this for sending status 1. Subclasses return false to keep the spinner
        // hidden while the message is sending.
        return true;
    }

    /**
     * 是否可以复制
     */
    public boolean isCopyable() {
        // Capability flags default to the most restrictive answer and are overridden per message
        // type. buildMenuItems and the static all/any helpers read them.
        return false;
    }

    /**
     * 是否可以多选
     */
    public boolean isMultiSelectable() {
        return true;
    }

    /**
     * 是否可以转发
     */
    public boolean isForwardable() {

        //发送失败的不可转发
        if (!message.isSuccess()) {
            // Unsuccessful messages are never forwardable. After that, type 5 messages can be
            // forwarded only when self-sent, and every other type can.
            return false;
        }

        //语音消息只有自己发的可以转发
        return message.getMsg().getmMsgType() == 5 ? isSelfSent() : true;
    }

    /**
     * 是否可以撤回
     */
    protected boolean isRecallable() {
        // All three must hold: sent by this user, delivered successfully, and allowed by the
        // message's own recall check.
        return isSelfSent() && message.isSuccess() && message.canRecallMsg();
    }

    /**
     * 是否可以删除
     */
    public boolean canDelete() {
        //多选过滤时使用
        ArrayList<KKMsgBizAtt> bizAtts = message.getMsg().getBizAtts();
        // Any business attachment blocks deletion. A null or empty list allows it.
        if (bizAtts != null && bizAtts.size() > 0) {
            return false;
        }
        return true;
    }


    /**
     * 是否可以引用
     */
    protected boolean isQuotable() {
        return false;
    }

    /**
     * 是否可以收藏
     */
    public boolean isCollectable() {
        return false;
    }

    /**
     * 是否可以置顶
     */
    protected boolean isPinnable() {
        return false;
    }

    /**
     * 是否可以重新编辑
     */
    protected boolean isEditable() {
        return false;
    }

    /**
     * 是否可以分享
     */
    protected boolean isShareable() {
        return false;
    }

    public void bindTime(ChatAdapterItem chatAdapterItem) {
        // The header text is the relative time of the message, and it is hidden when showTime is
        // false.
        if (showTime) {
            chatAdapterItem.systemMessageText.setText(DateUtils2.formatRelativeDateTime(message.getTimestamp()));
            chatAdapterItem.systemMessageText.setVisibility(View.VISIBLE);
        } else {
            chatAdapterItem.systemMessageText.setVisibility(View.GONE);
        }
    }
    public void bindSelect(ChatAdapterItem chatAdapterItem,ChatItemHolder holder) {
        FilterRelativeLayout layout = chatAdapterItem.rootLayout;
        // The listener is cleared first so a recycled row does not keep a click handler left over
        // from multi-select mode.
        layout.setOnClickListener(null);
        layout.setNeedEvent(holder.isMultiSelectMode());
        if (holder.isMultiSelectMode()) {
            chatAdapterItem.selectedCheckBox.setVisibility(View.VISIBLE);
            layout.setOnClickListener((view) -> handleItemSelect(holder,chatAdapterItem));
        } else {
            chatAdapterItem.selectedCheckBox.setVisibility(View.GONE);
        }
        // The checkbox state is set even when it is hidden, so it is already correct when
        // multi-select mode is turned on.
        chatAdapterItem.selectedCheckBox.setChecked(selected);
    }
    public void bindReadStatus(ChatAdapterItem chatAdapterItem,ChatItemHolder holder) {
        Context context = holder.getContext();
        // In a single chat, read status is hidden when the sender is the chat target. Otherwise
        // the text and its color come from the read counts.
        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE && message.getChatTargetId() == message.getFromUid()) {
            chatAdapterItem.readStatusText.setVisibility(View.GONE);
        } else {
            chatAdapterItem.readStatusText.setText(getReadStatusText(context));
            chatAdapterItem.readStatusText.setTextColor(context.getResources().getColor(getReadStatusColor()));
            chatAdapterItem.readStatusText.setVisibility(View.VISIBLE);
        }
    }
    public void bindView( ChatAdapterItem chatAdapterItem,ChatItemHolder holder) {
        Context context = holder.getContext();
        // Order matters here. The three status views are reset to GONE before the switch because
        // rows are recycled, and only a self-sent message can then turn one of them back on.
        bindTime(chatAdapterItem);
        bindSelect(chatAdapterItem,holder);
        bindSender(chatAdapterItem,holder);
        //处理发送中、发送失败、已读/未读状态显示
        chatAdapterItem.sendingProgress.setVisibility(View.GONE);
        chatAdapterItem.sendErrorIcon.setVisibility(View.GONE);
        chatAdapterItem.readStatusText.setVisibility(View.GONE);
        if (isSelfSent()) {
            // Status 3 shows the error icon and status 1 shows the spinner, if the subclass allows
            // it. Any other status falls through to the read-status text.
            switch (message.getMsg().getmSendingStatus()) {
                //发送失败
                case 3:
                    chatAdapterItem.sendErrorIcon.setVisibility(View.VISIBLE);
                    break;
                //正在发送
                case 1:
                    if (isSendingShown()) {
                        chatAdapterItem.sendingProgress.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    bindReadStatus(chatAdapterItem,holder);
                    break;
            }
            // Tapping the read status opens the read-member list. openReadList does nothing for
            // fully read or non-group messages.
            chatAdapterItem.readStatusText.setOnClickListener(view -> openReadList(holder));
        }
        // The confirm dialog's positive action calls resend, which sends the same message object
        // again. The listener is attached on every row, but the icon is only visible for failed
        // self-sent messages.
        chatAdapterItem.sendErrorIcon.setOnClickListener(view -> DialogFactory2.createConfirmDialog(context, context.getString(R.string.send_msg_fail), null, context.getString(R.string.chat_resend_msg),
                null, new DialogFactory2.DialogClickListener() {
            @Override
            public void onClick(final DialogInterface dialog) {
                BaseMessageItem.this.resend();
            }
        }, null, true).show());
    }

    void bindSender(ChatAdapterItem chatAdapterItem,ChatItemHolder holder) {
        DataType type;
        // System conversations bind the avatar and name as an app keyed by appid; every other
        // conversation type binds a user keyed by the sender uid.
        if (message.getConvType() == EConvType.ECONV_TYPE_SYSTEM) {
            type = DataType.app;
        }else{
            type = DataType.user;
        }
        long id = message.getFromUid();
        if (type == DataType.app) {
            id = message.getMsg().getAppid();
        }
        chatAdapterItem.setNameAndFid(message.getName(),message.getMsg().getSender_mediaId());
        chatAdapterItem.bind(type,id);
        // Long-pressing the avatar of someone else in a group inserts an @-mention of that sender
        // into the input. It returns true to consume the press even when no input handler exists;
        // in all other cases it returns false so normal handling continues.
        chatAdapterItem.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isSelfSent() && message.getConvType() == EConvType.ECONV_TYPE_GROUP) {
                    if (holder.getInputHandler() != null) {
                        List<AtUser> senders = new ArrayList<>();
                        senders.add(new AtUser(message.getFromUid(), message.getName()));
                        holder.getInputHandler().setAtUsers(senders,true);
                    }
                    return true;
                }
                return false;
            }
        });

        // Group rows force the name visible. Other conversation types leave the name visibility as
        // the bind call set it, except for system rows, which are handled below.
        if (message.getConvType() == EConvType.ECONV_TYPE_GROUP){
            if (null != chatAdapterItem.tv_name)
                chatAdapterItem.tv_name.setVisibility(View.VISIBLE);
        }

        //如果为系统消息 根据多个sub来判断是否显示头部的名字
        if (message.getConvType() == EConvType.ECONV_TYPE_SYSTEM&& null != chatAdapterItem.tv_name) {
            message.getMsg().getBizAtts();
            long appid = message.getMsg().getAppid();
            long cid = message.getChatTargetId();
            // For system rows the name shows only when several sub-apps exist. The default is cid
            // != appid, but a cached app info overrides it by sub-app count. For example, cid 100
            // and appid 200 with no cache shows the name, while a cache listing one sub-app hides
            // it.
            KKAppInfo cachedInfo = KKClient.getService(AppInfoService.class).getCachedInfo(cid);
            //如果是多个sub时，会话id不等于某个appid
            boolean mutilSubApp = cid != appid;
            if (cachedInfo != null) {
                List<?> appInfos = cachedInfo.getmSubApps();
                if (appInfos != null && appInfos.size() > 1) {
                    mutilSubApp = true;
                } else {
                    mutilSubApp = false;
                }
            }
            if (mutilSubApp) {
                chatAdapterItem.tv_name.setVisibility(View.VISIBLE);
            } else {
                chatAdapterItem.tv_name.setVisibility(View.GONE);
            }
        }

        // In system conversations the avatar opens the app settings for the chat target. Otherwise
        // it opens the sender's profile, unless the cached user has a label above 0.
        chatAdapterItem.avatarView.setOnClickListener(view -> {
            if (message.getConvType() == EConvType.ECONV_TYPE_SYSTEM) {
                AppInfoSettingActivity.start(holder.getContext(), message.getChatTargetId());
            } else {
                long uid = message.getFromUid();
                KKUserInfo cachedUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(uid);
                if (cachedUserInfo!=null&&cachedUserInfo.getLabel() > 0) {
                    //有标签的用户点击头像不跳转
                }else {
                    UserDetailActivity.openProfile(holder.getContext(), uid);
                }

            }
        });

    }

    /**
     * 打开群消息已读成员列表
     */
    protected void openReadList(ChatItemHolder holder) {
        // Nothing opens when everyone has read the message, and only group conversations have a
        // member list to open.
        if (isAllRead()) {
            return;
        }
        if (message.getConvType() == EConvType.ECONV_TYPE_GROUP) {
            MsgReadUserListActivity.start(holder.getContext(), message.getChatTargetId(), message.getConvType(), message.getSrvMsgId());
        }
    }

    public String getReadStatusText(Context context) {
        // Single chats get a plain read or unread text. Groups are checked for all-unread first,
        // then all-read, and otherwise get a formatted unread count.
        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            if (isAllRead()) {
                return context.getString(R.string.chat_msg_read);
            }
            return context.getString(R.string.chat_msg_unRead);
        }

        // All-unread must be tested before all-read. A group with total 0 and read 0 also
        // satisfies read >= total, so checking in the other order would report it as all read.
        if (isAllUnread()) {
            return context.getString(R.string.chat_msg_all_unRead);
        }
        if (isAllRead()) {
            return context.getString(R.string.chat_msg_all_read);
        }
        return String.format(context.getString(R.string.chat_msg_unRead_num), message.getMsg().getUnReadUserNum());
    }

    public boolean isAllUnread() {
        // Single chats never count as all-unread. Other conversation types do so only when the
        // total user count is zero.
        return message.getMsg().getmTotalUserNum() == 0 && message.getConvType() != EConvType.ECONV_TYPE_SINGLE;
    }

    public boolean isAllRead() {
        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            // A single chat counts as read once the read count reaches 2. Other conversation types
            // compare the read count against the total, so read 3 of total 5 is not all read.
            return message.getMsg().getmReadUserNum() >= 2;
        }
        return getMessage().getMsg().getmReadUserNum() >= message.getMsg().getmTotalUserNum();
    }
    public int getReadStatusColor() {
        // Partial-unread and all-unread deliberately share one color, so only the fully read state
        // gets a different color.
        if (isAllUnread()) {
            return R.color.msg_readStatu_unReadColor;
        } else if (isAllRead()) {
            return R.color.msg_readStatu_readAllColor;
        } else {
            //这样处理，就能断定不是未读为0，而是部分未读
            return R.color.msg_readStatu_unReadColor;
        }
    }
    /**
     * 重发
     */
    public void resend() {
        // The stored message is handed back unchanged to MsgService.sendMessage, with no copy
        // made.
        MsgService msgService2 = KKClient.getService(MsgService.class);
        msgService2.sendMessage(message);
    }
    public int getBackgroundRes(boolean right) {
        if (right) {
            return R.drawable.chatto_right_bg;
        }
        return R.drawable.chat_left_bg;
    }

    public int getTextColor(boolean right,Context context) {
        return right ? context.getResources().getColor(R.color.msg_text_color_right) : context.getResources().getColor(R.color.msg_text_color_left);
    }

    public int getLinkColor(boolean right,Context context) {
        return right ? context.getResources().getColor(R.color.msg_text_link_color_right) : context.getResources().getColor(R.color.msg_text_link_color_left);
    }

    /**
     * 返回当前消息的所有可用功能选项
     */
    public List<ActionEntry> buildMenuItems(Context context) {
        // Entries are added in a fixed order: copy, forward, quote, delete, recall, collect. That
        // order becomes the dialog order and the index tags in showActionMenu.
        List<ActionEntry> entries = new ArrayList<>();

        //复制
        if (isCopyable()) {
            entries.add(new BotEntry(context.getString(R.string.kk_copy), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder,
                                   Map<String, String> valueMap) {
                    // This copies the raw content text, not the getContentText version with
                    // placeholders replaced.
                    ClipboardManager cmb = (ClipboardManager) holder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(getMessage().getMsg().getContentText());
                    DialogFactory2.showStatusToast(holder.getContext(), holder.getContext().getString(R.string.already_copy), true);
                }
            }));
        }

        //转发
        if (isForwardable()) {
            entries.add(new BotEntry(context.getString(R.string.chat_msg_forward), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder,
                                   Map<String, String> valueMap) {
                    // The message comes from getForwardMsg, which lets subclasses forward
                    // something other than the displayed message.
                    IMMessage message = getForwardMsg();
                    message.getMsg().toJson();
                    com.zallavo.im.model.forword.ForwardHelper.startForward(holder.getContext(), message);
                }
            }));
        }

        //引用
        if (isQuotable()) {
            entries.add(new BotEntry(context.getString(R.string.chat_msg_reference), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder,
                                   Map<String, String> valueMap) {
                    // Quoting needs the input handler, which only ChatItemHolder exposes, so any
                    // other holder type is ignored.
                    if (!(holder instanceof ChatItemHolder)) {
                        return;
                    }
                    ChatItemHolder onLongClickHolder = (ChatItemHolder) holder;
                    if (onLongClickHolder.getInputHandler() != null) {
                        MessageContent content = new MessageContent();
                        // The quote text starts with a quote mark, then @, the sender name and a
                        // full-width colon. The server message id is attached so the draft can
                        // refer back to the quoted message.
                        content.setText("\"@" + message.getMsg().getSender_name() + "：" + getContentText(onLongClickHolder.getContext()));
                        content.setSrvMsgId(message.getSrvMsgId());
                        onLongClickHolder.getInputHandler().setInputListener(content);

                        content.setText("\"@" + getMessage().getMsg().getSender_name() + "：" + getMessage().getFirstElement().getSummary());
                        content.setSrvMsgId(getMessage().getSrvMsgId());
                        onLongClickHolder.getInputHandler().setInputListener(content);
                    }
                }
            }));
        }

        //删除
        if (canDelete()) {
            entries.add(new BotEntry(context.getString(R.string.chat_msg_delete), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder,
                                   Map<String, String> valueMap) {
                    MsgService msgService = KKClient.getService(MsgService.class);
                    // Deletion identifies the message by conversation type, target, server id,
                    // client order and client message id, so all of them must be populated.
                    msgService.deleteMsg(getMessage().getConvType(), getMessage().getChatTargetId(), getMessage().getSrvMsgId(), getMessage().getMsg().getmClientOrder(), getMessage().getClientMsgId(),true);

                }
            }));
        }

        if (isRecallable()) {
            entries.add(new BotEntry(context.getString(R.string.chat_msg_recall), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder,
                                   Map<String, String> valueMap) {
                    // Recall needs a ChatItemHolder because it binds the request to the holder's
                    // lifecycle.
                    if (holder instanceof ChatItemHolder) {
                        recall((ChatItemHolder) holder);
                    }
                }
            }));
        }

        if (isCollectable()) {
            // The collect entry is offered while collections are on. It passes a clone so the
            // collection does not share the live message object.
            if (AppConfig2.isCollectionEnabled()) {
                entries.add(new BotEntry(context.getResources().getString(R.string.chat_msg_collect), new ActionHandler() {
                    @Override
                    public void handle(LoadingMessageView holder, Map<String, String> valueMap) {
                        // Collecting requires the holder to be a ChatUiView; other holders do
                        // nothing.
                        if (holder instanceof ChatUiView) {
                            com.zallavo.im.presenter.collection.ActionListProvider.addToCollection(getMessage().getChatTargetId(), getMessage().getConvType(), getMessage().clone(), (ChatUiView) holder);
                        }
                    }
                }));
            }
        }

        return entries;
    }

    /**
     * The bundle always carries the display text as task_title. Single chats also add the chat
     * target's uid and name when that user is cached; other conversation types get the title only.
     */
    Bundle buildTaskBundle(ChatItemHolder holder) {
        Bundle bundle = new Bundle();
        bundle.putString("task_title", getContentText(holder.getContext()));

        switch (message.getConvType()) {
            case ECONV_TYPE_SINGLE: {
                KKUserInfo cachedUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(message.getChatTargetId());
                if (cachedUserInfo != null) {
                    bundle.putString("task_uid", String.valueOf(cachedUserInfo.getmUlUid()));
                    bundle.putString("task_uname", cachedUserInfo.getmSName());
                }
            }
            break;
            default:
                break;
        }

        return bundle;
    }

    /**
     * 是否可以开启消息详情菜单（Debug模式）
     */
    boolean isJsonDebugEnabled() {
        // Reads a global config switch, so the debug JSON entry appears or disappears for every
        // item at once.
        return AppConfig2.isDebugMsgJsonEnabled();
    }

    /**
     * 根据设置类型处理多选功能
     */
    protected boolean handleItemSelect(ChatItemHolder context,ChatAdapterItem chatAdapterItem) {
        // In multi-select mode a tap toggles the checkbox, syncs the selection from it and reports
        // the item to the holder. Once the shared count has reached the cap, any tap shows an
        // alert instead of toggling. The return value tells the caller whether the tap was
        // consumed by multi-select.
        if (context.isMultiSelectMode()) {
            if (selectedCount >= MAX_MULTI_SELECT_COUNT) {
                DialogFactory2.createConfirmDialog(context.getContext(), context.getContext().getString(R.string.chat_msg_multi_count_alert_text), null, context.getContext().getString(R.string.ok),
                        null, null, null, true).show();
            } else {
                chatAdapterItem.selectedCheckBox.toggle();
                setSelected(chatAdapterItem.selectedCheckBox.isChecked());
                context.addItem(this);
            }
        }
        return context.isMultiSelectMode();
    }

    public void showActionMenu(@NonNull ChatItemHolder holder) {
        Context context = holder.getContext();
        // The menu comes from getMenuItems, the override point. The debug entry is appended next,
        // and the early return below runs before multi-select is added, so an item with no other
        // action shows no menu at all.
        final List<ActionEntry> menuItems = getMenuItems(holder.getContext());

        //调试模式显示JSON查看
        if (isJsonDebugEnabled()) {
            menuItems.add(new BotEntry(context.getResources().getString(R.string.chat_msg_see_json), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder,
                                   Map<String, String> valueMap) {
                    DebugJsonActivity.start(holder.getContext(), getMessage().getMsg().getmMsg());

                }
            }));

        }

        if (menuItems.isEmpty()) {
            return;
        }

        //多选功能
        if (isMultiSelectable()) {
            menuItems.add(new BotEntry(context.getResources().getString(R.string.chat_msg_multi), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder,
                                   Map<String, String> valueMap) {
                    // The pressed item is selected before the mode is turned on, so it starts out
                    // checked and counted.
                    setSelected(true);
                    if (holder instanceof ChatItemHolder) {
                        ((ChatItemHolder) holder).setMultiSelectMode(true);
                    }
                }
            }));
        }

        ArrayList<ActionItem> actionItems = new ArrayList<>();
        // Each dialog item's tag is its index in menuItems as a string; for example, the third
        // entry is tagged "2". The listener parses the tag back to find the handler.
        for (int i = 0; i < menuItems.size(); i++) {
            actionItems.add(new ActionItem(menuItems.get(i).getName(), String.valueOf(i)));
        }

        ActionDialog dialog = new ActionDialog(context, actionItems);
        dialog.setActionItemListener(new ActionDialogListener() {

            @Override
            public void onAcionItem(ActionItem item) {
                String tag = item.getTag();
                // isDigitsOnly guards the parse. The plugin key-value map is built fresh on each
                // tap, just before the handler runs.
                if (TextUtils.isDigitsOnly(tag)) {
                    int index = Integer.valueOf(tag);
                    ActionHandler handler = menuItems.get(index).getHandler();
                    if (handler != null) {
                        Map<String, String> keyValueMap = IMPluginManager.getIns().createMessageKeyValue(context, BaseMessageItem.this);
                        handler.handle(holder, keyValueMap);
                    }
                }
            }
        });
        dialog.show();
    }

    public List<ActionEntry> getMenuItems(Context context) {
        return buildMenuItems(context);
    }

    public IMMessage getForwardMsg() {
        return message;
    }

    @SuppressLint("CheckResult")
    protected void recall(ChatItemHolder holder) {
        // The progress dialog is non-cancelable and stays up until the result arrives. The request
        // is built on a clone, so the displayed message is not changed.
        AppCompatDialog progressDialog = DialogFactory2.createProgressDialog(holder.getContext(), holder.getContext().getString(R.string.chat_msg_recall_processing), true, false);
        progressDialog.show();
        // The clone has its elements cleared, its type set to 11, and gains a tips element that
        // names the current user as both actor and sole listed user and carries the server message
        // id as text. Its JSON is what recallMsg sends.
        IMMessage msg = message.clone();
        msg.getMsg().clearElement();
        msg.getMsg().setmMsgType((short) 11);
        TipsUser senderUser = new TipsUser(msg.getMsg().getSender_name(), msg.getMsg().getSelfUid());
        ArrayList<TipsUser> users = new ArrayList<>();
        users.add(senderUser);
        msg.addElement(MsgUtils.buildTipsElement(3, "recallMsg", senderUser, users, "" + msg.getSrvMsgId()));
        MsgService msgService = KKClient.getService(MsgService.class);
        // The stream times out after 30 seconds and takes only the first result. Any error,
        // including the timeout, becomes false, so a failure normally reaches the success branch
        // as false. The subscription is tied to the holder's lifecycle and the result is delivered
        // on the main thread.
        msgService.recallMsg(msg.getConvType(), msg.getChatTargetId(), msg.getSrvMsgId(), msg.getClientMsgId(), msg.getMsg().toJson())
                .timeout(30 * 1000, TimeUnit.MILLISECONDS)
                .take(1).onErrorReturn(throwable -> false)
                .compose(holder.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // The dialog is dismissed before the toast. The toast uses the application
                    // context so it can still show after the screen closes.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        DialogUtils.dismissDialog(progressDialog);
                    }
                    if (success) {
                        DialogFactory2.showStatusToast(holder.getContext().getApplicationContext(), holder.getContext().getString(R.string.chat_msg_recall_succee), true);
                    } else {
                        DialogFactory2.showStatusToast(holder.getContext().getApplicationContext(), holder.getContext().getString(R.string.chat_msg_recall_fail), false);
                    }
                }, error -> {
                    DialogFactory2.showStatusToast(holder.getContext().getApplicationContext(), holder.getContext().getString(R.string.chat_msg_recall_fail), false);
                });
    }

    /**
     * 发送已读状态
     */
    public void sendReadStatus() {
        // One read receipt is sent for this message, built from its sender, server id and server
        // order. The local read flag is set right away, without waiting for the asynchronous call.
        List<KKMsgReadInfo> readInfos = new ArrayList<>();
        readInfos.add(new KKMsgReadInfo(message.getFromUid(), message.getSrvMsgId(), message.getMsg().getmSrvOrder()));
        MsgService msgService = KKClient.getService(MsgService.class);
        msgService.asySetMsgReadStatus(message.getConvType(), message.getChatTargetId(), readInfos);
        message.getMsg().setmReadFlag(true);
    }

    public void markRead() {
        // Together with the local flag, this gate means markRead sends at most one receipt per
        // message while that flag stays set.
        if (!needSendReadStatus()) {
            return;
        }
        sendReadStatus();
    }

    /**
     * Receipts are skipped for system conversations, for the user's own messages and for messages
     * already flagged as read.
     */
    public boolean needSendReadStatus() {
        if (message.getConvType() == EConvType.ECONV_TYPE_SYSTEM) {
            return false;
        }
        if (isSelfSent()) {
            return false;
        }
        if (message.getMsg().ismReadFlag()) {
            return false;
        }
        return true;
    }

    public boolean isResendable() {
        // A message is resendable only if it is self-sent, delivered successfully, and not yet
        // read by everyone.
        if (!isSelfSent()) {
            return false;
        }
        if (!message.isSuccess()) {
            return false;
        }
        return !isAllRead();
    }

    public NoticeInfo toNoticeInfo(Context context) {
        // In groups, the content gets the sender prefix when the name is visible, and the ticker
        // and title use the group name. For example, group G, sender S and preview "hi" give
        // content "S:hi", ticker "G:hi" and title "G".
        NoticeInfo noticeInfo = message.toNoticeInfo(context);
        String previewText = ElementUtils.formatText(getPreviewText(context));
        String ticker = previewText, title = previewText;
        if (message.getConvType() == EConvType.ECONV_TYPE_GROUP) {
            previewText = isNameVisible() ? (message.getMsg().getSender_name() + ":" + previewText) : previewText;
            ticker = message.getMsg().getTargetName() + ":" + ticker;
            title = message.getMsg().getTargetName();
        } else {
            // Outside groups the sender name is both the ticker prefix and the title. System
            // conversations fall back to the target name when the sender name is empty.
            ticker = message.getMsg().getSender_name() + ":" + ticker;
            title = message.getMsg().getSender_name();
            if (message.getConvType() == EConvType.ECONV_TYPE_SYSTEM) {
                if (TextUtils.isEmpty(title)) {
                    if (!TextUtils.isEmpty(message.getMsg().getTargetName())) {
                        title = message.getMsg().getTargetName();
                    }
                }
            }
        }
        noticeInfo.setContentText(previewText);
        noticeInfo.setMsgGuid(message.getMsg().getGuid());
        noticeInfo.setContentInfo("");
        noticeInfo.setTitle(title);
        noticeInfo.setTicker(ticker);
        return noticeInfo;
    }

    /**
     * Each message becomes its sender name, a space, its time and a newline, followed by its
     * content. Timestamps are in seconds and are multiplied by 1000 for the formatter. Messages
     * are separated by one blank line, with none after the last, and an empty list yields "".
     */
    public static String buildCopyText(List<IMMessage> list) {
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            IMMessage message = list.get(i);
            builder.append(message.getMsg().getSender_name())
                    .append(" ")
                    .append(DateUtils2.formatYmdhm(message.getTimestamp() * 1000L))
                    .append("\n")
                    .append(message.getMsg().getContentText());
            if (i != size - 1) {
                builder.append("\n")
                        .append("\n");
            }
        }
        return builder.toString();
    }

    public static void copyText(String text, Context context) {
        // Writes to the system clipboard and confirms with a status toast, the same way the
        // single-message copy entry does.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        DialogFactory2.showStatusToast(context, context.getString(R.string.already_copy), true);
    }

    public static boolean allCopyable(List<BaseMessageItem> items) {
        // The all-helpers return true for an empty list and stop at the first item that fails the
        // flag.
        for (BaseMessageItem item : items) {
            if (!item.isCopyable()) {
                return false;
            }
        }
        return true;
    }

    public static boolean allForwardable(List<BaseMessageItem> items) {
        // Uses isForwardable, so one failed send, or one type-5 message received from someone
        // else, makes the whole selection unforwardable.
        for (BaseMessageItem item : items) {
            if (!item.isForwardable()) {
                return false;
            }
        }
        return true;
    }

    public static boolean allDeletable(List<BaseMessageItem> items) {
        // Returns false as soon as any selected item has business attachments.
        for (BaseMessageItem item : items) {
            if (!item.canDelete()) {
                return false;
            }
        }
        return true;
    }

    public static boolean allCollectable(List<BaseMessageItem> messages) {
        // Returns true for an empty list, like the other all-helpers; a single non-collectable
        // item makes it false.
        for (BaseMessageItem item : messages) {
            if (!item.isCollectable()) {
                return false;
            }
        }
        return true;
    }

    public static boolean anyCollectable(List<BaseMessageItem> items) {
        // The any-helpers return false for an empty list and stop at the first item that passes
        // the flag.
        for (BaseMessageItem item : items) {
            if (item.isCollectable()) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyDeletable(List<BaseMessageItem> items) {
        // Lets a mixed selection still offer delete when at least one item has no business
        // attachments.
        for (BaseMessageItem item : items) {
            if (item.canDelete()) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyForwardable(List<BaseMessageItem> items) {
        // True as soon as one item is forwardable.
        for (BaseMessageItem item : items) {
            if (item.isForwardable()) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyCopyable(List<BaseMessageItem> messages) {
        // True as soon as one item allows copying.
        for (BaseMessageItem m : messages) {
            if (m.isCopyable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts messages whose raw message type equals the given code, returning 0 for an empty list.
     */
    public static int countByType(List<IMMessage> messages, int type) {
        int count = 0;
        for (IMMessage msg : messages) {
            if (msg.getMsg().getmMsgType() == type) {
                count++;
            }
        }
        return count;
    }
}
