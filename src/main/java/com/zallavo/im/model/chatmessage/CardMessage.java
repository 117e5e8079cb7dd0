/*
 * Displays a contact-card chat message and opens the carded person's profile when it is tapped.
 * The constructors either build a new name-card message through the message factory or wrap a
 * message that already exists. bindContent reads the first element of the message as a name card
 * and fills the title, avatar, optional subtitle and the "name card" label on a recycled holder.
 * It then wires the tap and long-press handlers and sets the bubble width. The summary and avatar
 * rules depend on whether the current user sent the card.
 */
package com.zallavo.im.model.chatmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.CardUtils;
import com.zallavo.im.adapters.chatAdapter.CardViewHolder;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.setting.personal.PersionalInfoActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKNameCardElement;
import com.zallavo.view.avatar.AvatarManager;

public class CardMessage extends BaseMessageItem {
    /**
     * Builds a new outgoing card with an empty card name, so the subtitle stays hidden when the
     * card is shown.
     */
    public CardMessage(EConvType convType, long chatTargetId, long uid,String businessCard, String mediaId) {
        this.message = IMMessageFactory.createNameCardMessage(convType, chatTargetId, uid, businessCard, "", mediaId);
    }

    public CardMessage(EConvType convType, long chatTargetId, long uid, String businessCard, String cardName, String mediaId) {
        this.message = IMMessageFactory.createNameCardMessage(convType, chatTargetId, uid, businessCard, cardName, mediaId);
    }

    public CardMessage(IMMessage message) {
        this.message = message;
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem holder_) {
        bindView(holder_, holder);
        CardViewHolder messageHolder = (CardViewHolder) holder_;
        // This assumes the first element of a card message is a KKNameCardElement; any other
        // element type throws ClassCastException here.
        final KKNameCardElement nameCardElement = (KKNameCardElement) message.getFirstElement();
        messageHolder.titleText.setText(nameCardElement.getName());
        AvatarManager.instance.loadAvatarByFid(messageHolder.iconView, nameCardElement.getName(), nameCardElement.getMediaid(), nameCardElement.getUid());
        // The subtitle is set in both branches because the holder is reused between rows. An empty
        // card name hides the view, so an older row's text cannot show through.
        if(TextUtils.isEmpty(nameCardElement.getCName())){
            messageHolder.descText.setVisibility(View.GONE);
        }else{
            messageHolder.descText.setText(nameCardElement.getCName());
            messageHolder.descText.setVisibility(View.VISIBLE);
        }

        messageHolder.labelIcon.setImageResource(CardUtils.getIconRes(CardUtils.IocnType.NameCard));
        messageHolder.labelText.setText(CardUtils.getLabelText(CardUtils.IocnType.NameCard));


        messageHolder.messageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the card describes the current user, the user's own settings page opens; any
                // other uid opens that user's public profile.
                if(message.getMsg().getSelfUid() == nameCardElement.getUid()){
                    PersionalInfoActivity.launch(holder.getContext());
                }else{
                    UserDetailActivity.openProfile(holder.getContext(), nameCardElement.getUid());
                }
            }
        });

        messageHolder.messageRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                return true;
            }
        });

        // The width is written straight into the existing layout params, without setLayoutParams,
        // so it relies on the layout pass that follows binding.
        messageHolder.messageRoot.getLayoutParams().width = getContentMaxWidth(isSelfSent());
    }

    @Override
    public String getSummary(Context context) {
        // The format string is chosen by the side that sent the card ("you recommended" or
        // "recommended to you"), and the message's content text fills its single placeholder.
        return String.format(message.getMsg().isSelfSender() ? context.getString(R.string.chat_msg_namecard_you_recommend_for) : context.getString(R.string.chat_msg_namecard_recommend_to_you), message.getMsg().getContentText());
    }

    @Override
    public boolean isAvatarVisible() {
        // Cards the current user sent never show an avatar. For received cards the base class
        // decides.
        if(message.getMsg().isSelfSender())
            return false;
        return super.isAvatarVisible();
    }
}
