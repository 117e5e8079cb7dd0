/*
 * Base for collection entries that wrap a single IM message, and the factory that turns stored
 * collection records into those entries. toMessages parses each stored record into an IMMessage
 * bound to the logged-in user, and create then picks the subclass for one message by its message
 * type. Every subclass shares the base row layout, a user header with avatar, name and relative
 * time, and click forwarding to the ItemListener. Each subclass adds its own content binding after
 * calling super.bindView.
 */
package com.zallavo.im.adapters.collection.media;

import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.manager.CollectionManager;
import com.zallavo.im.model.collection.CollectionMessage;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一消息处理
 */

public abstract class CollectionMessageItem implements CollectionAdapter.CollectionEntry {
    /**
     * Returned by getId and matched by CollectionAdapter.removeItem.
     */
    private long itemId;
    private long userId;
    private DataType type;
    private long time;

    public CollectionMessageItem(long itemId, long userId, DataType dataType, long time) {
        this.itemId = itemId;
        this.userId = userId;
        this.time = time;
        this.type = dataType;
    }

    private void bindHeader(HandsomeViewHolder helper, CollectionAdapter.CollectionEntry item) {
        // CollectionAdapter passes this same object as item, so item.getDataType here equals the
        // type field.
        bindUser(helper, userId, item.getDataType());
        helper.setText(R.id.tv_time, DateUtils2.formatRelativeDateTime(time));
    }

    private void bindUser(HandsomeViewHolder helper, long uid, DataType dataType) {
        helper.setAvatarId(R.id.avatar_user);
        helper.setNameId(R.id.tv_user_name);
        helper.setData(dataType, uid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collection_detail_base;
    }

    @Override
    public void bindView(final HandsomeViewHolder helper, final CollectionAdapter.CollectionEntry item, final ItemListener listener) {
        bindHeader(helper, item);
        // Listeners are replaced on every bind because holders are recycled, so each closure must
        // capture the entry currently shown. Returning true consumes the long press, so it does
        // not also trigger the click listener.
        helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(item);
                }

                return true;
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public void release(HandsomeViewHolder helper) {

    }

    @Override
    public List<IMMessage> getMessages() {
        // A new one-element list is built on each call from the subclass's getMessage.
        List<IMMessage> messages = new ArrayList<>();
        messages.add(getMessage());
        return messages;
    }

    @Override
    public long getId() {
        return itemId;
    }

    @Override
    public DataType getDataType() {
        return type;
    }

    /**
     * Reads the uid, cid and token of the current login from AuthService and applies them to every
     * message in the list.
     */
    public static List<IMMessage> toMessages(List<CollectionMessage> collectionMessages) {
        return buildMessages(collectionMessages,
                KKClient.getService(AuthService.class).getUid(),
                KKClient.getService(AuthService.class).getCid(),
                KKClient.getService(AuthService.class).getToken()
        );
    }

    private static List<IMMessage> buildMessages(List<CollectionMessage> collectionMessages,
                                                 long loginUid, long cid, String token) {
        List<IMMessage> messages = new ArrayList<>();
        for (CollectionMessage collectionMessage : collectionMessages) {
            // The stored server id is a string parsed to a long; a non-numeric value throws
            // NumberFormatException and aborts the whole list.
            long msgSrvId = Long.valueOf(collectionMessage.getMsgSrvId());
            IMMessage message = IMMessage.fromJson(collectionMessage.getMsgContent());
            // Each parsed message is rebound to the collection conversation with the logged-in
            // user as target. Its client and server ids are both set to the stored server id, so
            // the client id used for playback tags and attachment downloads equals the server id.
            // It is marked as not sending before its local and web URLs are filled.
            message.setConvType(EConvType.ECONV_TYPE_COLLECTION);
            message.setChatTargetId(loginUid);
            message.getMsg().setmClientMsgId(msgSrvId);
            message.getMsg().setmSrvMsgId(msgSrvId);
            message.setSendingStatus(false);
            IMMessageFactory.fillLocalAndWebUrls(message, loginUid, cid, token);
            messages.add(message);
        }
        // File status is fetched once for the whole list, after every message has been built.
        CollectionManager.getInstance().fetchFileStatus(messages);
        return messages;
    }

    public static CollectionMessageItem create(long id, IMMessage message) {
        List<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        // Dispatches on the raw message type: 1 is text, 4 image, 5 video, 6 voice, 13 file and 8
        // link; any other type is shown as text.
        switch (message.getMsg().getmMsgType()) {
            case 1: //文字
                return new TextItem(id, message);
            case 4: //图片
                return new CollectionImageItem(id, message);
            case 5: //视频
                return new VideoItem(id, message);
            case 6: //语音
                return new VoiceItem(id, message);
            case 13: //文件
                return new CollectionFileItem(id, message);
            case 8: //links
                return new CollectionLinkItem(id, message);
            default:
                return new TextItem(id, message);
        }
    }

    /**
     * 获得单一IMMessage
     */
    public abstract IMMessage getMessage();

}
