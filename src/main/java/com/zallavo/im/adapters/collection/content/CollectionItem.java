/*
 * Models one saved entry in a collection list and binds it into a shared row layout. The static
 * create turns a CollectionRecord into an item. Its messages are parsed from JSON into IMMessage
 * objects. Two or more become a MultiMessageItem, and a single one is mapped by its message type
 * to a text, photo, link, voice, video or file subclass. Subclasses call bindView here first,
 * which fills the avatar, name and relative time and forwards taps and long presses to an
 * ItemListener, then fill their own content layout.
 */
package com.zallavo.im.adapters.collection.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.model.collection.CollectionMessage;
import com.zallavo.im.model.collection.CollectionRecord;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectionItem implements CollectionEntry {
    /**
     * Item type codes returned by the subclasses' getItemType; each constant has a distinct value
     * from 0 to 7.
     */
    public static final int ITEM_TEXT = 0;
    public static final int ITEM_PHOTO = 1;
    public static final int ITEM_VOICE = 2;
    public static final int ITEM_CARD = 3;
    public static final int ITEM_MULTI = 4;
    public static final int ITEM_OTHER = 5;
    public static final int ITEM_FILE = 6;
    public static final int ITEM_VIDEO = 7;
    /**
     * create fills this with the record's collect id in both branches, and getId returns it.
     */
    private long conversationId;
    /**
     * For a single-message item this is the message's sender uid; for a multi-message item create
     * passes the record's object id instead.
     */
    private long senderUid;
    /**
     * Always DataType.user for single-message items; for multi-message items it comes from the
     * record's conversation type.
     */
    private DataType dataType;
    /**
     * The record's update time, or its create time when no update time is set; shown as a relative
     * date in the header.
     */
    private long time;
    private List<IMMessage> messages;

    public CollectionItem(long conversationId, long senderUid, DataType dataType, long time, List<IMMessage> messages) {
        this.conversationId = conversationId;
        this.senderUid = senderUid;
        this.time = time;
        this.messages = messages;
        this.dataType = dataType;
    }

    @Override
    public List<IMMessage> getMessages() {
        return messages;
    }

    /**
     * Returns 0 instead of throwing when the list is null.
     */
    public int getMessageCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * No-op by default, so subclasses without resources to free need not override it.
     */
    @Override
    public void release(HandsomeViewHolder holder) {
    }

    /**
     * Fills the header parts of the base layout: the avatar and name through bindAvatar, and the
     * time text formatted relative to now.
     */
    private void bindBaseView(HandsomeViewHolder holder, CollectionEntry entry) {
        bindAvatar(holder, senderUid, entry.getDataType());
        String formatRelativeDateTime = DateUtils2.formatRelativeDateTime(time);
        Logger.e("initBaseView: position :" + holder.getPosition() + " time :" + time + " time String :" + formatRelativeDateTime);
        holder.setText(R.id.tv_time, formatRelativeDateTime);
    }

    private void bindAvatar(HandsomeViewHolder holder, long conversationId, DataType dataType) {
        holder.setAvatarId(R.id.avatar_user);
        holder.setNameId(R.id.tv_user_name);
        holder.setDefultData("", "");
        holder.setData(dataType, conversationId);
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        // The header is bound before the listeners are attached, so each bind also replaces any
        // listeners left on the reused convert view.
        bindBaseView(holder, entry);
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A null listener leaves the row bound but inert.
                if (listener != null) {
                    listener.onItemLongClick(entry);
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // for the same touch.
                return true;
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entry);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The base row layout is shared by every subclass, and each subclass supplies its own
        // content through getContentLayoutId.
        return R.layout.item_collection_base;
    }

    public static CollectionItem create(CollectionRecord collectionRecord, long conversationId) {
        // Returns null for a null record or one with no messages, so callers must skip null
        // results.
        if (collectionRecord == null || collectionRecord.getMsgs() == null || collectionRecord.getMsgs().isEmpty()) {
            return null;
        }
        // The object type string is parsed as a number and used as an ordinal into
        // EConvType.values(). Non-numeric text throws NumberFormatException, and an ordinal
        // outside the enum throws ArrayIndexOutOfBoundsException.
        Integer objectType = Integer.valueOf(collectionRecord.getObjectType());
        List<IMMessage> messages = convertMessages(collectionRecord.getMsgs(), conversationId);
        String tmUpdate = collectionRecord.getTmUpdate();
        CollectionItem collectionItem;
        // Falls back to the create time. Long.valueOf below still throws if both times are empty
        // or non-numeric.
        if (TextUtils.isEmpty(tmUpdate)) {
            tmUpdate = collectionRecord.getTmCreate();
        }
        // A record with two or more messages is always shown as one multi-message item, whatever
        // the messages' types.
        if (messages.size() >= 2) {
            int objectType1 = Integer.valueOf(collectionRecord.getObjectType());
            EConvType convType = EConvType.values()[objectType1];
            // Stays DataType.user for conversation types other than single, group and system.
            DataType dataType = DataType.user;
            switch (convType) {
                case ECONV_TYPE_SINGLE:
                    dataType = DataType.user;
                    break;
                case ECONV_TYPE_GROUP:
                    dataType = DataType.group;
                    break;
                case ECONV_TYPE_SYSTEM:
                    dataType = DataType.app;
                    break;
                default:
                    break;
            }
            // The collect id fills the conversationId slot and the object id fills the senderUid
            // slot.
            collectionItem = new MultiMessageItem(Long.valueOf(collectionRecord.getCollectId()), Long.valueOf(collectionRecord.getObjectId()), dataType, Long.valueOf(tmUpdate), messages);
        } else {
            // With exactly one message, the subclass is chosen by that message's type.
            collectionItem = createItem(Long.valueOf(collectionRecord.getCollectId()), Long.valueOf(tmUpdate), EConvType.values()[objectType], messages.get(0));
        }
        return collectionItem;
    }

    /**
     * Rebuilds each saved message from its JSON content and marks it as belonging to the
     * collection, not to its original chat. The server id is parsed once and set as both client
     * and server message id; for example, "42" gives 42 for both.
     */
    private static List<IMMessage> convertMessages(List<CollectionMessage> messages, long chatTargetId) {
        List<IMMessage> result = new ArrayList<>();
        for (CollectionMessage c : messages) {
            final long id = Long.valueOf(c.getMsgSrvId());
            IMMessage msg = IMMessage.fromJson(c.getMsgContent());
            msg.setConvType(EConvType.ECONV_TYPE_COLLECTION);
            msg.setChatTargetId(chatTargetId);
            // Saved messages are marked as not sending.
            msg.setSendingStatus(false);
            msg.getMsg().setmClientMsgId(id);
            msg.getMsg().setmSrvMsgId(id);
            result.add(msg);
        }
        return result;
    }

    /**
     * Maps the numeric message type to a subclass, for example 4 to PhotoItem and 13 to FileItem2;
     * 14 and any unlisted code become a TextItem. Every result gets DataType.user and a
     * one-element message list.
     */
    private static CollectionItem createItem(long conversationId, long time, EConvType convType, IMMessage imMessage) {
        List<IMMessage> messages = new ArrayList<>();
        messages.add(imMessage);
        short messageType = imMessage.getMsg().getmMsgType();
        switch (messageType) {
            case 1:
                return new TextItem(conversationId, imMessage.getMsg().sender_uid, DataType.user, time, messages);
            case 4:
                return new PhotoItem(conversationId, imMessage.getMsg().sender_uid, DataType.user, time, messages);
            case 8:
                return new LinkCardItem(conversationId, imMessage.getMsg().sender_uid, DataType.user, time, messages);
            case 5:
                return new VoiceMessageItem(conversationId, imMessage.getMsg().sender_uid, DataType.user, time, messages);
            case 6: {
                return new VideoMessageItem(conversationId, imMessage.getMsg().sender_uid, DataType.user, time, messages);
            }
            case 13:
                return new FileItem2(conversationId, imMessage.getMsg().sender_uid, DataType.user, time, messages);
            case 14:
            default:
                return new TextItem(conversationId, imMessage.getMsg().sender_uid, DataType.user, time, messages);
        }
    }

    /**
     * Only unknown messages are rewritten: each LOW_VER, MOB_ONLY and UNKNOW tag in the content
     * text is replaced with its localized string resource. Other messages return the content text
     * unchanged.
     */
    public String getDisplayText(IMMessage msg, Context context) {
        String displayText = msg.getMsg().getContentText();
        if (msg.getMsg().isUnKnowMsg()) {
            displayText = displayText.replaceAll("\\<LOW_VER\\>", context.getResources().getString(R.string.message_low_ver))
                    .replaceAll("\\<MOB_ONLY\\>", context.getResources().getString(R.string.message_mob_only))
                    .replaceAll("\\<UNKNOW\\>", context.getResources().getString(R.string.message_unkonw));
        }
        return displayText;
    }

    /**
     * Summarizes a message by its first element: bracketed labels for audio, image and file, the
     * plain video summary string, and a bracketed link label followed by the display text. Any
     * other element type uses the element's own summary.
     */
    public String getSummary(IMMessage imMessage, Context context) {
        String summary = "";
        KKElement kkElement = imMessage.getFirstElement();
        switch (kkElement.getType()) {
            case audio:
                summary = "[" + context.getResources().getString(R.string.audio) + "]";
                break;
            case img:
                summary = "[" + context.getResources().getString(R.string.image) + "]";
                break;
            case video:
                summary = context.getString(R.string.video_msg_summary);
                break;
            case link:
                summary = "[" + context.getResources().getString(R.string.link) + "]";
                summary = summary + "" + getDisplayText(imMessage, context);
                break;
            case file:
                summary = "[" + context.getResources().getString(R.string.file) + "]";
                break;
            default:
                summary = kkElement.getSummary();
                break;
        }
        return summary;
    }

    @Override
    public long getId() {
        return conversationId;
    }

    @Override
    public DataType getDataType() {
        return dataType;
    }
}
