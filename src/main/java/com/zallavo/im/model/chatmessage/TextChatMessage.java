/*
 * A chat-list item for a plain text message. It builds the underlying IMMessage from text,
 * optionally with @-mentioned users, and binds it into a TextWithOpHolder with a width cap, a
 * long-press menu and a text body collapsed to 20 lines with a tap-to-expand control. bindContent
 * drives the display path: bindView, then the long-click listeners, then applyMaxWidth, then
 * setupCollapsible. setupCollapsible renders links, measures the line count once per instance and
 * shows or hides the expand control. The long-press menu puts a force-call entry first when
 * allowed, then the shared long-click items, then plugins matching the conversation type.
 */
package com.zallavo.im.model.chatmessage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.TextWithOpHolder;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.manager.IMPluginManager;
import com.zallavo.im.manager.action.ActionEntry;
import com.zallavo.im.manager.action.ActionHandler;
import com.zallavo.im.manager.action.BotEntry;
import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.presenter.forcecall.ForceCallUtils;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.chat.ChatChecker;
import com.zallavo.im.ui.choose.command.ForceCallCommand;
import com.zallavo.im.util.TextViewUtils;
import com.zallavo.im.util.receiver.ReceiverDialog;
import com.zallavo.im.util.receiver.ReceiverItem;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.BitUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.chatInput.model.AtUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextChatMessage extends BaseMessageItem {

    /**
     * Both caps are the base content widths minus 16dp, computed once when the class loads;
     * getContentMaxWidth returns the wide value for self-sent messages and the narrow value
     * otherwise.
     */
    private static int maxWidthWide;
    private static int maxWidthNarrow;
    private static int COLLAPSED_MAX_LINES = 20;

    static {
        maxWidthWide = CONTENT_MAX_WIDTH_RIGHT - DensityUtils.dpToPx(16.0F);
        maxWidthNarrow = CONTENT_MAX_WIDTH_LEFT - DensityUtils.dpToPx(16.0F);
    }

    /**
     * -1 means not yet measured; the first updateCollapseState call stores the full line count
     * here, and later rebinds of the same instance reuse it without measuring again.
     */
    private int measuredLineCount = -1;
    /**
     * 当前承载展开/收起状态的字段
     */
    private int currentMaxLines = COLLAPSED_MAX_LINES;


    public TextChatMessage(IMMessage im) {
        this.message = im;
    }

    public TextChatMessage(EConvType convType, String text, long targetId) {
        message = IMMessageFactory.createTextMessage(convType, text, targetId);
    }

    /**
     * A null or empty atUsers list reaches the factory as a null users list, because toKKIdUsers
     * returns null for both.
     */
    public TextChatMessage(EConvType convType, String text, long targetId, List<AtUser> atUsers) {
        List<KKIdUser> users = toKKIdUsers(atUsers);
        message = IMMessageFactory.createTextMessageWithUsers(convType, text, targetId, users);
    }

    public TextChatMessage() {
    }

    public void applyMaxWidth(final ChatItemHolder holder, final TextWithOpHolder tvHolder) {
        Context context = holder.getContext();
        tvHolder.textView.setMaxWidth(getContentMaxWidth(isSelfSent()));
    }

    @Override
    public int getContentMaxWidth(boolean isPlus) {
        return isPlus ? maxWidthWide : maxWidthNarrow;
    }

    @Override
    public IMMessage getForwardMsg() {
        // The forwarded copy keeps the conversation type, target and displayed text, but it is
        // built without any @-user list.
        return IMMessageFactory.createTextMessage(message.getConvType(), getContentText(AppContext.context), message.getChatTargetId());
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem baseHolder) {
        Context context = holder.getContext();
        // Any holder that is not a TextWithOpHolder only gets an error string in its system text
        // view and no listeners.
        if (!(baseHolder instanceof TextWithOpHolder)) {
            baseHolder.systemMessageText.setText(context.getString(R.string.message_err));
            return;
        }
        final TextWithOpHolder textHolder = (TextWithOpHolder) baseHolder;

        bindView(baseHolder, holder);

        // The same listener goes on the root layout and the text view, so a long press on either
        // opens the menu; returning true consumes the event.
        View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                return true;
            }
        };
        textHolder.msgRootLayout.setOnLongClickListener(mLongClickListener);
        textHolder.textView.setOnLongClickListener(mLongClickListener);

        // The width cap is set before the text is laid out, so the rendered text wraps at the same
        // width countLines measures with.
        applyMaxWidth(holder, textHolder);

        String text = getContentText(holder.getContext());
        setupCollapsible(textHolder.textView, textHolder.opTextView, text, holder.getContext());
    }

    /**
     * Lifts the line limit so every line is counted, then measures at most the content max width
     * with unbounded height. As a side effect it leaves the text set on the view;
     * updateCollapseState reapplies the current limit right after.
     */
    private int countLines(TextView tv, CharSequence text) {
        tv.setMaxLines(Integer.MAX_VALUE);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getContentMaxWidth(isSelfSent()), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.setText(text);
        tv.measure(widthSpec, heightSpec);
        return tv.getLineCount();
    }

    protected void setupCollapsible(final TextView tv, final TextView opTv, String text, Context context) {
        TextViewUtils.setLinkText(tv, text, context);
        // The text is read back from the view so that the line count reflects the link-formatted
        // text that is actually shown.
        CharSequence charSequence = tv.getText();
        updateCollapseState(tv, opTv, charSequence, context);
        // The click only expands; nothing here collapses the text again.
        opTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开文本并显示全部文字
                currentMaxLines = Integer.MAX_VALUE;
                tv.setMaxLines(currentMaxLines);
                opTv.setVisibility(View.GONE);
            }
        });
    }

    private void updateCollapseState(final TextView tv, TextView opTv, CharSequence charSequence, Context context) {
        if (measuredLineCount == -1) {
            measuredLineCount = countLines(tv, charSequence);
        }
        tv.setMaxLines(currentMaxLines);
        // For example, a 25-line text in the default state gives 25 > 20, so the control is shown.
        // After expansion the limit is Integer.MAX_VALUE, so the control stays hidden.
        if (measuredLineCount > currentMaxLines) {
            // 文本超过 maxLines 行时，显示操作条
            opTv.setVisibility(View.VISIBLE);
        } else {
            // 文本未超出限制，隐藏操作条
            opTv.setVisibility(View.GONE);
        }
    }

    List<KKIdUser> toKKIdUsers(List<AtUser> atUsers) {
        // Returns null rather than an empty list for null or empty input.
        if (atUsers == null || atUsers.isEmpty()) return null;
        List<KKIdUser> kkIdUsers = new ArrayList<>();
        for (AtUser item : atUsers) {
            KKIdUser user = new KKIdUser(item.getId(), item.getName());
            kkIdUsers.add(user);
        }
        return kkIdUsers;
    }

    @Override
    protected boolean isQuotable() {
        // Quoting needs both the config switch and a successfully sent message.
        return AppConfig2.isMessageQuoteEnabled() && message.isSuccess();
    }

    @Override
    public boolean isCollectable() {
        return message.isSuccess();
    }

    /**
     * Force-call is refused when the config switch is off or the chat target is the current user.
     * It is allowed when the target's user info is not in the memory cache. When the info is
     * cached, it is allowed only if the target is neither an external contact nor a bot.
     */
    private boolean canForceCall() {
        if (!AppConfig2.isStrongCallEnabled()) return false;

        if (AvatarBinder.isSelf(message.getChatTargetId())) {
            return false;
        }
        UserService service = KKClient.getService(UserService.class);
        KKUserInfo info = service.getMemoryCachedUserInfo(message.getChatTargetId());
        // 未缓存的用户信息按可强提醒处理
        return info == null || info.isNull() || (!info.isExtContact() && !info.isBot());
    }


    @Override
    public List<ActionEntry> getMenuItems(final Context context) {
        List<ActionEntry> baseEntryList = super.getMenuItems(context);
        if (canForceCall()) {
            final BotEntry entry = new BotEntry(context.getString(R.string.chat_label_force),
                    new ActionHandler() {
                        @Override
                        public void handle(LoadingMessageView loadingView, Map<String, String> params) {
                            // ChatChecker.check can block the action before any dialog or command
                            // starts.
                            if (!ChatChecker.check(loadingView.getContext())) return;
                            // For a single chat, a dialog is shown for the one target user. It
                            // previews the text limited to the collapsed line count and 60 ems,
                            // and its send click calls sendForceCall only when the view is a
                            // ChatItemHolder. Other conversation types hand off to
                            // ForceCallCommand.
                            if (getMessage().getConvType() == EConvType.ECONV_TYPE_SINGLE) {
                                List<ReceiverItem> receiverItemArrayList = new ArrayList<>();
                                receiverItemArrayList.add(new ReceiverItem(DataType.user, getMessage().getChatTargetId()));
                                ReceiverDialog attachDialog =
                                        new ReceiverDialog(loadingView.getContext(), receiverItemArrayList, getContentText(loadingView.getContext()));
                                attachDialog.setSendListener(new ReceiverDialog.OnSendListener() {
                                    @Override
                                    public void onClick(ReceiverDialog.SendResult result) {
                                        if (loadingView instanceof ChatItemHolder) {
                                            sendForceCall(((ChatItemHolder) loadingView), result.isChecked());
                                        }
                                    }
                                });
                                attachDialog.setContentMaxLines(TextChatMessage.COLLAPSED_MAX_LINES);
                                attachDialog.setMessageVisible(false);
                                attachDialog.getContentTextView().setMaxEms(60);
                                attachDialog.show();
                            } else {
                                new ForceCallCommand(getMessage().getChatTargetId(), getMessage().getConvType(), getContentText(loadingView.getContext())).start(loadingView.getContext());
                            }
                        }
                    });
            // Index 0 places force-call ahead of the base menu entries.
            baseEntryList.add(0, entry);
        }

        List<? extends ActionEntry> entryList = ChatActionMenu.getLongClickItems(this);
        baseEntryList.addAll(entryList);

        List<? extends ActionEntry> bots = IMPluginManager.getIns().getMessagePluginToShow();
        // 按会话类型（单聊 2 / 群聊 4）筛选插件
        int convType = message.getConvType() == EConvType.ECONV_TYPE_SINGLE ? 2 : message.getConvType() == EConvType.ECONV_TYPE_GROUP ? 4 : 0;
        for (ActionEntry bot : bots) {
            if (BitUtils.testBit(convType, bot.getScope())) {
                baseEntryList.add(bot);
            }
        }
        return baseEntryList;
    }

    /**
     * Builds the request from the cached auth uid and cid, the chat target paired with the
     * original sender's cid, the message text, the conversation type and target, and the SMS flag
     * taken from the dialog's checkbox. It then hands the request to ForceCallUtils with the
     * holder.
     */
    private void sendForceCall(ChatItemHolder holder, boolean checked) {
        ForceCallMsgApi.ForceCallRequest request = new ForceCallMsgApi.ForceCallRequest();
        AuthService service = KKClient.getService(AuthService.class);
        long cid = service.getCid();
        request.addToUser(new KKIdUser(message.getChatTargetId(), message.getMsg().getmFromCid()));
        request.setToUser(new KKIdUser(service.getUid(), cid))
                .setContent(getContentText(holder.getContext()))
                .setConvType(message.getConvType())
                .setTargetId(message.getChatTargetId())
                .setSmsNotice(checked);
        ForceCallUtils.sendForceCall(holder, request);
    }

    @Override
    public boolean isCopyable() {
        return true;
    }
}
