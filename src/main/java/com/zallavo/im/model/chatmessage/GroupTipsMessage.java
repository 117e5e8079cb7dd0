/*
 * Shows group event notices in a chat list and builds their plain-text summaries. bindContent
 * reads the tips element's event string and picks a bind method. Most bind methods set the text
 * that the matching build method returns. Invite, create, join and extContactMsgError instead show
 * a colored tappable tail, which fills a greeting into the input, opens a rename dialog or opens a
 * user detail screen. Each builder picks a string resource, may fill in a count with
 * String.format, and then puts in names through KKTipsContent's formatSender, formatReceiver or
 * formatTips.
 */
package com.zallavo.im.model.chatmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.ChatTextHolder;
import com.zallavo.im.model.link.ClickSpanBase;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.util.ErrorMessages;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKElemType;
import com.zallavo.sdk.wrapper.msg.model.element.KKTipsContent;
import com.zallavo.sdk.wrapper.msg.model.element.KKTipsElement;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.SettingUpdateBuild;

import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

public class GroupTipsMessage extends BaseMessageItem {
    /**
     * Receiver counts above this switch templates to their "_more" form, which shows a number
     * instead of names: 4 receivers give the count form, while 3 still use the plain template.
     */
    public static final int MORE_THRESHOLD = 3;
    /**
     * Matches the literal "<LOW_VER>" marker inside an element's compat tip; the backslashes only
     * escape the angle brackets.
     */
    public static Pattern LOW_VER_PATTERN = Pattern.compile("\\<LOW_VER\\>");
    /**
     * Matches the literal "<MOB_ONLY>" marker; buildTipsText replaces it with the same
     * message_low_ver text as LOW_VER_PATTERN.
     */
    public static Pattern MOB_ONLY_PATTERN = Pattern.compile("\\<MOB_ONLY\\>");

    /**
     * Every other method reads the tips element from this message. If the tips element is not a
     * KKTipsElement, the casts throw ClassCastException; if it is null, the following
     * getTipsContent call throws NullPointerException.
     */
    public GroupTipsMessage(IMMessage message) {
        this.message = message;
    }

    /**
     * Looks the element up again on each call rather than caching it; builders call this once and
     * keep the result in a local.
     */
    public KKTipsContent getTipsContent() {
        return ((KKTipsElement) message.getMsg().getKKElement(KKElemType.tips)).getTipsContent();
    }

    /**
     * Routes on the event string, and a null event makes the String switch throw
     * NullPointerException. Events with no case here (newGroupShareFile, adminDelMsg and the
     * meeting events) fall to bindPlainText, which still reaches their own builders through
     * buildTipsText.
     */
    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem item) {
        ChatTextHolder textHolder = (ChatTextHolder) item;
        // The time header is bound first, whatever the event, so even the null-text events keep
        // their timestamp.
        bindTime(item);
        // isCopyable returns false in this class, so the listener is attached only when a subclass
        // overrides it; returning false leaves the long click unconsumed.
        if (isCopyable()) {
            textHolder.tipsView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showActionMenu(holder);
                    return false;
                }
            });
        }
        switch (((KKTipsElement) message.getMsg().getKKElement(KKElemType.tips)).getTipsContent().getEvent()) {
            case "invite":
                bindInvite(textHolder, holder);
                break;
            case "create":
                bindCreate(textHolder, holder);
                break;
            case "join":
                bindJoin(textHolder, holder);
                break;
            case "scan":
            case "dismiss":
                bindPlainText(textHolder, holder);
                break;
            case "updateName":
                bindUpdateName(textHolder, holder);
                break;
            case "updateIcon":
                bindUpdateIcon(textHolder, holder);
                break;
            case "leave":
            case "kick":
            case "updateValidate":
            case "transferOwner":
            case "removeManager":
            case "addManager":
            case "recallMsg":
                //普通显示
                bindPlainText(textHolder, holder);
                break;
            case "extContactMsgError":
                bindExtContactError(textHolder, holder);
                break;
            // Unknown events still get text, because buildTipsText's default branch turns the
            // compat tip or the unknown-message string into the shown text.
            default:
                bindPlainText(textHolder, holder);
                break;
        }
    }

    /**
     * The capability flags from here through isMultiSelectable all return false, so the message
     * menu offers none of these actions on a notice.
     */
    @Override
    public boolean isForwardable() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean isQuotable() {
        return false;
    }

    @Override
    public boolean isAvatarVisible() {
        return false;
    }

    @Override
    public boolean isCopyable() {
        return false;
    }

    @Override
    public boolean isMultiSelectable() {
        return false;
    }

    /**
     * Uses the same text as bindPlainText, so a summary matches what plain display shows; for the
     * linked events the builders append the link words as plain text.
     */
    @Override
    public String getSummary(Context context) {
        return buildTipsText(context);
    }

    /**
     * Maps each event to its builder. For "scan" and "dismiss" the result is null. Any other
     * unlisted event falls back to the element's compat tip after its markers are replaced.
     */
    private String buildTipsText(Context context) {
        KKTipsElement kkElement = (KKTipsElement) message.getMsg().getKKElement(KKElemType.tips);
        String tip;
        switch (kkElement.getTipsContent().getEvent()) {
            case "create":
                tip = buildCreateTip(context);
                break;
            case "invite":
                tip = buildInviteTip(context);
                break;
            case "join":
                tip = buildJoinTip(context);
                break;
            // For "scan" and "dismiss" the summary is null, and bindContent sets this null text,
            // which clears the text view for them.
            case "scan":
                tip = null;
                break;
            case "kick":
                tip = buildKickTip(context);
                break;
            case "leave":
                tip = buildLeaveTip(context);
                break;
            case "dismiss":
                tip = null;
                break;
            case "updateName":
                tip = buildUpdateNameTip(context);
                break;
            case "updateIcon":
                tip = buildUpdateIconTip(context);
                break;
            case "updateValidate":
                tip = buildUpdateValidateTip(context);
                break;
            case "transferOwner":
                tip = buildTransferOwnerTip(context);
                break;
            case "removeManager":
                tip = buildRemoveManagerTip(context);
                break;
            case "newGroupShareFile":
                tip = buildNewGroupShareFileTip(context);
                break;
            case "addManager":
                tip = buildAddManagerTip(context);
                break;
            case "recallMsg":
                tip = buildRecallTip(context);
                break;
            case "extContactMsgError":
                tip = buildExtContactErrorTip(context);
                break;
            case "adminDelMsg":
                tip = buildAdminDeleteMsgTip(context);
                break;
            case "missMeeting":
                tip = buildMissMeetingTip(context);
                break;
            case "notDialing":
                tip = buildNotDialingTip(context);
                break;
            case "refusedMeeting":
                tip = buildRefusedMeetingTip(context);
                break;
            case "cancelMeeting":
                tip = buildCancelMeetingTip(context);
                break;
            case "pickOffMeeting":
                tip = buildPickOffMeetingTip(context);
                break;
            default:
                String compatTip = kkElement.getCompatTip();
                // Pattern.matcher throws on null input, so a missing compat tip is turned into an
                // empty string before matching.
                if (compatTip == null) {
                    compatTip = "";
                }
                String lowVerText = context.getResources().getString(R.string.message_low_ver);
                compatTip = LOW_VER_PATTERN.matcher(compatTip).replaceAll(lowVerText);
                compatTip = MOB_ONLY_PATTERN.matcher(compatTip).replaceAll(lowVerText);
                // Covers both a compat tip that was absent and one that was empty, since both are
                // still empty at this point; the message_unkonw resource is then shown.
                if (TextUtils.isEmpty(compatTip)) {
                    compatTip = context.getString(R.string.message_unkonw);
                }
                tip = compatTip;
                break;
        }
        return tip;
    }

    /**
     * When self sent the recall, only the sender slot is filled, with the "you" string. Otherwise
     * formatTips fills in the names from the tips content.
     */
    public String buildRecallTip(Context context) {
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        long selfId = message.getMsg().getSelfUid();
        String recallText = resources.getString(R.string.chat_tips_recall_msg_txt);
        KKTipsContent tipsContent = getTipsContent();
        if (tipsContent.isSelfSender(selfId)) {
            recallText = tipsContent.formatSender(recallText, you);
        } else {
            recallText = tipsContent.formatTips(recallText);
        }
        return recallText;
    }

    /**
     * Joins the same two resources that bindExtContactError shows separately, so the summary reads
     * the same as the display, minus the link styling.
     */
    public String buildExtContactErrorTip(Context context) {
        Resources resources = context.getResources();
        return resources.getString(R.string.chat_tips_not_your_ext_contact) + resources.getString(R.string.chat_tips_be_ext_contact_whit_his);
    }

    private void bindExtContactError(ChatTextHolder textHolder, final ChatItemHolder holder) {
        Resources resources = holder.getContext().getResources();
        // The second resource becomes the blue tappable tail. Tapping it calls openUserDetail,
        // which opens the detail screen for the message's chat target id.
        setLinkText(
                textHolder.tipsView,
                resources.getString(R.string.chat_tips_not_your_ext_contact),
                resources.getString(R.string.chat_tips_be_ext_contact_whit_his),
                resources.getColor(R.color.blue_light), new NoOpClickSpan() {
                    @Override
                    public void onClick(View widget) {
                        openUserDetail(holder);
                    }
                });
    }

    /**
     * Package-private and final so the anonymous click spans can call it; the id comes from the
     * message, not from the tips content.
     */
    final void openUserDetail(ChatItemHolder holder) {
        UserDetailActivity.start(holder.getContext(), message.getChatTargetId());
    }

    /**
     * The text can be null for "scan" and "dismiss", and that null is passed straight to setText.
     */
    private void bindPlainText(ChatTextHolder textHolder, ChatItemHolder holder) {
        textHolder.tipsView.setText(buildTipsText(holder.getContext()));
    }

    /**
     * Checks receivers before the sender, so when self is both, only the receiver slot becomes
     * "you". The sender slot is filled with "you" only when self is not a receiver. The final
     * formatTips fills whatever names are still left.
     */
    public String buildTransferOwnerTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String transferOwnerTip = resources.getString(R.string.chat_tips_group_transferOwner_be_groupowner);
        if (tipsContent.receiverHasSelf(selfId)) {
            transferOwnerTip = tipsContent.formatReceiver(transferOwnerTip, you);
        } else if (tipsContent.isSelfSender(selfId)) {
            transferOwnerTip = tipsContent.formatSender(transferOwnerTip, you);
        }
        return tipsContent.formatTips(transferOwnerTip);
    }

    /**
     * Has no self-specific wording; the exit template is filled with names only.
     */
    private String buildLeaveTip(Context context) {
        Resources resources = context.getResources();
        return getTipsContent().formatTips(resources.getString(R.string.chat_tips_group_exit));
    }

    /**
     * Example: 5 members kicked by self, with self not among them, gives the kick_more text with 5
     * and then "you" in the sender slot. If self is among the kicked, the plain kick template is
     * used even with more than 3 receivers.
     */
    public String buildKickTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String kickTip;
        if (tipsContent.receiverHasSelf(selfId)) {
            kickTip = tipsContent.formatReceiver(resources.getString(R.string.chat_tips_group_kick), you);
        } else if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
            kickTip = String.format(resources.getString(R.string.chat_tips_group_kick_more), tipsContent.getReceiverCount());
        } else {
            kickTip = tipsContent.formatTips(resources.getString(R.string.chat_tips_group_kick));
        }
        if (tipsContent.isSelfSender(selfId)) {
            kickTip = tipsContent.formatSender(kickTip, you);
        }

        return tipsContent.formatTips(kickTip);
    }

    /**
     * Self-sent changes use the "2" resources, with the sender slot set to "you". Otherwise the
     * receiver slot gets getReceiverStr(selfId, you), but only when self is among the receivers;
     * in every case formatTips finishes the remaining names.
     */
    public String buildAddManagerTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String addMgrTip;
        if (tipsContent.isSelfSender(selfId)) {
            if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
                addMgrTip = String.format(resources.getString(R.string.chat_tips_group_add_manager_more2), tipsContent.getReceiverCount());
            } else {
                addMgrTip = resources.getString(R.string.chat_tips_group_add_manager2);
            }
            addMgrTip = tipsContent.formatSender(addMgrTip, you);
        } else {
            if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
                addMgrTip = resources.getString(R.string.chat_tips_group_add_manager_more);
                // The count is filled in by String.format before the receiver name is put in, so
                // the receiver placeholder must survive String.format.
                addMgrTip = String.format(addMgrTip, tipsContent.getReceiverCount());

                // When self is not a receiver, the slot is left for the final formatTips to fill
                // with names.
                if (tipsContent.receiverHasSelf(selfId)) {
                    addMgrTip = tipsContent.formatReceiver(addMgrTip, tipsContent.getReceiverStr(selfId, you));
                }

            } else {
                addMgrTip = resources.getString(R.string.chat_tips_group_add_manager);
                if (tipsContent.receiverHasSelf(selfId)) {
                    addMgrTip = tipsContent.formatReceiver(addMgrTip, tipsContent.getReceiverStr(selfId, you));
                }
            }
        }
        return tipsContent.formatTips(addMgrTip);
    }

    /**
     * Same shape as buildAddManagerTip, except that in the branch where self is not the sender,
     * the receiver slot is always filled from getReceiverStr, whether or not self is among the
     * receivers.
     */
    public String buildRemoveManagerTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String removeMgrTip;
        if (tipsContent.isSelfSender(selfId)) {
            if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
                // Example: self removes 4 managers, giving remove_manager_more2 with 4 and then
                // "you" as the sender.
                removeMgrTip = String.format(resources.getString(R.string.chat_tips_group_remove_manager_more2), tipsContent.getReceiverCount());
            } else {
                removeMgrTip = resources.getString(R.string.chat_tips_group_remove_manager2);
            }
            removeMgrTip = tipsContent.formatSender(removeMgrTip, you);
        } else {
            if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
                removeMgrTip = resources.getString(R.string.chat_tips_group_remove_manager_more);
                removeMgrTip = String.format(removeMgrTip, tipsContent.getReceiverCount());
                removeMgrTip = tipsContent.formatReceiver(removeMgrTip, tipsContent.getReceiverStr(selfId, you));
            } else {
                removeMgrTip = resources.getString(R.string.chat_tips_group_remove_manager);
                removeMgrTip = tipsContent.formatReceiver(removeMgrTip, tipsContent.getReceiverStr(selfId, you));

            }
        }
        return tipsContent.formatTips(removeMgrTip);
    }

    /**
     * Notify must be a decimal integer string, or Integer.parseInt throws NumberFormatException. 1
     * and 2 pick their own resources, and any other number, such as 0 or 5, picks updateValidate0.
     * No names are put in.
     */
    public String buildUpdateValidateTip(Context context) {
        Resources resources = context.getResources();
        KKTipsContent tipsContent = getTipsContent();
        int validate = Integer.parseInt(tipsContent.getNotify());
        String updateValidateTip;
        if (validate == 1) {
            updateValidateTip = resources.getString(R.string.chat_tips_group_updateValidate1);
        } else if (validate == 2) {
            updateValidateTip = resources.getString(R.string.chat_tips_group_updateValidate2);
        } else {
            updateValidateTip = resources.getString(R.string.chat_tips_group_updateValidate0);
        }

        return updateValidateTip;
    }

    /**
     * Shows the same text that the summary uses for this event.
     */
    private void bindUpdateName(ChatTextHolder textHolder, ChatItemHolder holder) {
        textHolder.tipsView.setText(buildUpdateNameTip(holder.getContext()));
    }

    /**
     * Notify carries the value put into the template by String.format before any name is filled. A
     * self sender then gets only the "you" substitution; otherwise formatTips fills in the names.
     */
    public String buildUpdateNameTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String updateNameTip = String.format(resources.getString(R.string.chat_tips_group_updateName), tipsContent.getNotify());
        if (tipsContent.isSelfSender(selfId)) {
            updateNameTip = tipsContent.formatSender(updateNameTip, you);
        } else {
            updateNameTip = tipsContent.formatTips(updateNameTip);
        }
        return updateNameTip;
    }

    /**
     * Same flow as buildUpdateNameTip, with notify put into the share-file template.
     */
    public String buildNewGroupShareFileTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String newGroupShareFileTip = String.format(resources.getString(R.string.chat_tips_group_group_newgroupsharefile), tipsContent.getNotify());
        if (tipsContent.isSelfSender(selfId)) {
            newGroupShareFileTip = tipsContent.formatSender(newGroupShareFileTip, you);
        } else {
            newGroupShareFileTip = tipsContent.formatTips(newGroupShareFileTip);
        }
        return newGroupShareFileTip;
    }

    private void bindUpdateIcon(ChatTextHolder textHolder, ChatItemHolder holder) {
        textHolder.tipsView.setText(buildUpdateIconTip(holder.getContext()));
    }

    /**
     * The template carries no notify value; only the sender slot ("you") or the names are filled
     * in.
     */
    private String buildUpdateIconTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();

        String updateIconTip = resources.getString(R.string.chat_tips_group_updateIcon);
        if (tipsContent.isSelfSender(selfId)) {
            updateIconTip = tipsContent.formatSender(updateIconTip, you);
        } else {
            updateIconTip = tipsContent.formatTips(updateIconTip);
        }
        return updateIconTip;
    }

    /**
     * When self is among those who joined, the join_hasself text is shown as is, with a say_hello
     * link that inserts a greeting. Otherwise the built join text is passed through formatTips
     * before it is set.
     */
    private void bindJoin(ChatTextHolder textHolder, final ChatItemHolder holder) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = holder.getContext().getResources();

        TextView mTextView = textHolder.tipsView;
        KKTipsContent tipsContent = getTipsContent();
        if (tipsContent.receiverHasSelf(selfId)) {
            setLinkText(
                    mTextView, resources.getString(R.string.chat_tips_group_join_hasself),
                    resources.getString(R.string.chat_tips_say_hello),
                    resources.getColor(R.color.blue_light), new NoOpClickSpan() {
                        @Override
                        public void onClick(View widget) {
                            fillHelloGreeting(holder);
                        }
                    });
        } else {
            String joinTip = buildJoinTip(holder.getContext());
            joinTip = tipsContent.formatTips(joinTip);
            mTextView.setText(joinTip);
        }


    }

    /**
     * In the self case the two parts are joined as plain text for the summary. For others, a count
     * above MORE_THRESHOLD picks the join_more template with the number.
     */
    private String buildJoinTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        KKTipsContent tipsContent = getTipsContent();
        Resources resources = context.getResources();
        String joinTip;
        if (tipsContent.receiverHasSelf(selfId)) {
            joinTip = resources.getString(R.string.chat_tips_group_join_hasself)
                    + resources.getString(R.string.chat_tips_say_hello);
        } else {
            String format;
            if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
                format = String.format(resources.getString(R.string.chat_tips_group_join_more), tipsContent.getReceiverCount());
            } else {
                format = resources.getString(R.string.chat_tips_group_join);
            }
            joinTip = tipsContent.formatTips(format);
        }
        return joinTip;
    }

    /**
     * Example: self invites 4 people, so invite_more is filled with 4, the sender slot becomes
     * "you", and formatTips adds the remaining names. When self is among the invitees, the names
     * are put into invite_hasSelf instead, followed by a greeting link.
     */
    private void bindInvite(ChatTextHolder textHolder, final ChatItemHolder holder) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = holder.getContext().getResources();
        String you = resources.getString(R.string.chat_tips_you);

        TextView mTextView = textHolder.tipsView;
        KKTipsContent tipsContent = getTipsContent();
        if (tipsContent.receiverHasSelf(selfId)) {
            setLinkText(mTextView, tipsContent.formatTips(resources.getString(R.string.chat_tips_group_invite_hasSelf)),
                    resources.getString(R.string.chat_tips_say_hello), resources.getColor(R.color.blue_light),
                    new NoOpClickSpan() {
                        @Override
                        public void onClick(View widget) {
                            fillHelloGreeting(holder);
                        }
                    });
        } else {
            String inviteTipsStr;
            if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
                inviteTipsStr = String.format(resources.getString(R.string.chat_tips_group_invite_more), tipsContent.getReceiverCount());
            } else {
                inviteTipsStr = resources.getString(R.string.chat_tips_group_invite);
            }
            if (tipsContent.isSelfSender(selfId)) {
                inviteTipsStr = tipsContent.formatSender(inviteTipsStr, you);
            }

            mTextView.setText(tipsContent.formatTips(inviteTipsStr));
        }
    }

    /**
     * Builds the same text as bindInvite as a plain string; in the self-invited case the say_hello
     * words are appended without a link.
     */
    private String buildInviteTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String inviteTipsStr;
        if (tipsContent.receiverHasSelf(selfId)) {
            inviteTipsStr = tipsContent.formatTips(resources.getString(R.string.chat_tips_group_invite_hasSelf));
            inviteTipsStr = inviteTipsStr + resources.getString(R.string.chat_tips_say_hello);
        } else {
            String format;
            if (tipsContent.getReceiverCount() > MORE_THRESHOLD) {
                format = String.format(resources.getString(R.string.chat_tips_group_invite_more), tipsContent.getReceiverCount());
            } else {
                format = resources.getString(R.string.chat_tips_group_invite);
            }
            if (tipsContent.isSelfSender(selfId)) {
                format = tipsContent.formatSender(format, you);
            }
            inviteTipsStr = tipsContent.formatTips(format);
        }
        return inviteTipsStr;
    }

    /**
     * A self creator sees their creation text, a ", " separator, and a rename link that opens
     * showRenameGroupDialog. Others see create_group with the names filled in.
     */
    private void bindCreate(ChatTextHolder textHolder, final ChatItemHolder holder) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = holder.getContext().getResources();

        TextView mTextView = textHolder.tipsView;
        KKTipsContent tipsContent = getTipsContent();
        if (tipsContent.isSelfSender(selfId)) {
            setLinkText(mTextView, resources.getString(R.string.chat_tips_self_create_group) + ", ",
                    resources.getString(R.string.chat_tips_rename_group), resources.getColor(R.color.blue_light),
                    new NoOpClickSpan() {
                        @Override
                        public void onClick(View widget) {
                            showRenameGroupDialog(holder);
                        }
                    });
        } else {
            mTextView.setText(tipsContent.formatTips(resources.getString(R.string.chat_tips_create_group)));
        }
    }

    /**
     * Uses the same ", " join as bindCreate, so the summary and the display keep the same wording.
     */
    private String buildCreateTip(Context context) {
        long selfId = message.getMsg().getSelfUid();
        Resources resources = context.getResources();
        String you = resources.getString(R.string.chat_tips_you);
        KKTipsContent tipsContent = getTipsContent();
        String createTip;
        if (tipsContent.isSelfSender(selfId)) {
            createTip = resources.getString(R.string.chat_tips_self_create_group) + ", "
                    + resources.getString(R.string.chat_tips_rename_group);
        } else {
            String format = resources.getString(R.string.chat_tips_create_group);
            createTip = tipsContent.formatTips(format);
        }
        return createTip;
    }

    /**
     * LinkMovementMethod has to be set, or the ClickableSpan never receives taps; a null view
     * makes this method return without doing anything.
     */
    private void setLinkText(TextView textView, String plainText, String linkText, int color, ClickableSpan clickableSpan) {
        if (textView == null) {
            return;
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(buildLinkText(plainText, linkText, color, clickableSpan));
    }

    /**
     * Styles only the tail: with plainText "abc" and linkText "hi", both spans cover indices 3 to
     * 5. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the spans. The color is
     * applied even when no click span is given.
     */
    private SpannableString buildLinkText(String plainText, String linkText, int color, ClickableSpan clickableSpan) {
        SpannableString string = new SpannableString(plainText + linkText);
        int spanLeft = plainText.length();
        int spanRight = string.length();

        if (clickableSpan != null) {
            string.setSpan(clickableSpan, spanLeft, spanRight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        string.setSpan(new ForegroundColorSpan(color), spanLeft, spanRight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    /**
     * Formats the greeting resource with the current user's name from UserService, then inserts it
     * into the input. When the holder has no input handler, nothing is inserted.
     */
    final void fillHelloGreeting(ChatItemHolder holder) {
        UserService userService = KKClient.getService(UserService.class);
        KKUserInfo userInfo = userService.getSelfUserInfo();
        String helloContent = String.format(holder.getContext().getResources().getString(R.string.chat_tips_say_hello_content), userInfo.getmSName());
        if (holder.getInputHandler() != null) {
            holder.getInputHandler().insertText(helloContent);
        }
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to this message item. Every use
     * in this class is an anonymous subclass that replaces the empty onClick.
     */
    class NoOpClickSpan extends ClickSpanBase {
        @Override
        public void onClick(View widget) {
            //do nothing
        }
    }

    /**
     * Pre-fills the editor with the cached group name and puts the cursor at its end; with no
     * cache entry the field starts empty.
     */
    private void showRenameGroupDialog(final ChatItemHolder holder) {
        final EditText editText = new EditText(holder.getContext());
        final long groupId = message.getChatTargetId();
        GroupService groupService = KKClient.getService(GroupService.class);
        KKGroupInfo groupInfo = groupService.getCacheGroupInfo(groupId);
        if (groupInfo != null) {
            editText.setText(groupInfo.getmName());
            editText.setSelection(groupInfo.getmName().length());
        }
        // The dialog's listener does the rename; the null and true arguments go to DialogFactory2
        // unchanged.
        DialogFactory2.createCustomViewDialog(holder.getContext(), holder.getContext().getString(R.string.rename_group),
                editText, holder.getContext().getString(R.string.cancel),
                holder.getContext().getString(R.string.confirm), null, new DialogFactory2.DialogClickListener() {
                    // The Disposable that subscribe returns is not kept, and this annotation
                    // silences lint's warning about that.
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(DialogInterface dialog) {
                        String newName = editText.getText().toString();
                        GroupService groupService = KKClient.getService(GroupService.class);
                        // The cache is read again at click time, so the update is built from the
                        // group info as it is at that moment. When the group is not cached, a new
                        // KKGroupInfo is made from the id, the new name and 0.
                        KKGroupInfo tmpInfo = groupService.getCacheGroupInfo(groupId);
                        if (tmpInfo == null) {
                            tmpInfo = new KKGroupInfo(groupId, newName, 0);
                        }
                        GroupService groupService1 = KKClient.getService(GroupService.class);
                        groupService1.updateGroupInfo(
                                new SettingUpdateBuild(tmpInfo).updateName(newName)
                        ).subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Each emission of updateGroupInfo is cast to KKResult, so any
                                // other type would throw ClassCastException here.
                                onResult((KKResult) o);
                            }

                            public void onResult(KKResult result) {
                                // Only failures are reported: the error code is turned into a
                                // localized message and shown as a status toast. A success shows
                                // nothing here.
                                if (!result.isbSuccess()) {
                                    String errorMsg = ErrorMessages.getErrorMessage(holder.getContext(), result.getErrCode());
                                    DialogFactory2.showStatusToast(holder.getContext(), errorMsg, false);
                                }
                            }
                        });
                    }
                },
                true).show();
    }

    /**
     * A fixed string with no names, whoever deleted the message.
     */
    private String buildAdminDeleteMsgTip(Context context) {
        return context.getString(R.string.chat_tips_admin_delete_msg);
    }

    /**
     * The meeting tips here, and those for notDialing and refusedMeeting below, fill one resource
     * with names through formatTips and have no "you" handling.
     */
    protected String buildMissMeetingTip(Context context) {
        KKTipsContent tipsContent = getTipsContent();
        return tipsContent.formatTips(context.getString(R.string.chat_tips_conference_missMeeting));
    }

    protected String buildNotDialingTip(Context context) {
        KKTipsContent tipsContent = getTipsContent();
        return tipsContent.formatTips(context.getString(R.string.chat_tips_conference_notDialing));
    }

    protected String buildRefusedMeetingTip(Context context) {
        KKTipsContent tipsContent = getTipsContent();
        return tipsContent.formatTips(context.getString(R.string.chat_tips_conference_refusedMeeting));
    }

    /**
     * A self sender gets cancelMeeting2 and everyone else cancelMeeting1; the wording of the
     * chosen resource takes the place of a "you" substitution.
     */
    protected String buildCancelMeetingTip(Context context) {
        KKTipsContent tipsContent = getTipsContent();
        long selfId = message.getMsg().getSelfUid();
        String url;
        if (tipsContent.isSelfSender(selfId)) {
            url = context.getString(R.string.chat_tips_conference_cancelMeeting2);
        } else {
            url = context.getString(R.string.chat_tips_conference_cancelMeeting1);
        }
        url = tipsContent.formatTips(url);
        return url;
    }

    protected String buildPickOffMeetingTip(Context context) {
        KKTipsContent tipsContent = getTipsContent();
        long selfId = message.getMsg().getSelfUid();
        String url;
        // The numbering here is the reverse of buildCancelMeetingTip: a self sender gets
        // pickOffMeeting1.
        if (tipsContent.isSelfSender(selfId)) {
            url = context.getString(R.string.chat_tips_conference_pickOffMeeting1);
        } else {
            url = context.getString(R.string.chat_tips_conference_pickOffMeeting2);
        }
        // The notify value is parsed as a count of seconds only when it is all digits; otherwise
        // the duration shows as zero ("00:00"). String.format fills the duration placeholder
        // first, and formatTips then fills in the names.
        String duration = formatDuration(StringUtils.isDigitsOnly(tipsContent.getNotify()) ? Long.parseLong(tipsContent.getNotify()) : 0);
        url = String.format(url, duration);
        url = tipsContent.formatTips(url);
        return url;
    }

    /**
     * Below 3600 seconds it gives mm:ss, and at 3600 and above hh:mm:ss. For example, 3599 gives
     * "59:59" and 3725 gives "01:02:05". Hours are not wrapped, so 90000 seconds gives "25:00:00".
     */
    protected String formatDuration(long numberOfSeconds) {
        return numberOfSeconds >= 3600
                ? String.format("%02d", numberOfSeconds / 60 / 60) + ":" +
                String.format("%02d", (((numberOfSeconds / 60) % 60))) + ":" +
                String.format("%02d", (numberOfSeconds % 60))
                : String.format("%02d", (((numberOfSeconds / 60) % 60))) + ":" +
                String.format("%02d", (numberOfSeconds % 60));
    }
}
