/*
 * Presents the messages of one saved collection. loadCollection fetches the record, converts its
 * stored messages into IMMessage objects kept in messageList, and sends the view a head entry
 * followed by one entry per message. Incoming message events with mask 1 update the state of
 * matching messages in that list by client message id. getImageList and getMessageList read the
 * same list, so both return null until a load has succeeded.
 */
package com.zallavo.im.presenter.collection;

import android.util.LongSparseArray;

import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.media.CollectionMessageItem;
import com.zallavo.im.adapters.collection.media.HeadItem;
import com.zallavo.im.manager.CollectionManager;
import com.zallavo.im.model.collection.CollectionRecord;
import com.zallavo.im.presenter.profile.CollectionDetailContract;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailPresenter implements CollectionDetailContract.CollectionDetailPresenter {

    /**
     * Stays null until the first fetch succeeds; each later load replaces it.
     */
    CollectionDetailContract.CollectionDetailView view;
    List<IMMessage> messageList;

    public CollectionDetailPresenter(final CollectionDetailContract.CollectionDetailView view) {
        this.view = view;
        // This subscription starts in the constructor, before any collection is loaded, and is
        // bound to the view's lifecycle.
        KKClient.getService(MsgService.class)
                .msgCome()
                .compose(view.<KKMessageHolder>bindToLifecycle())
                .subscribe(new Consumer<KKMessageHolder>() {
                    @Override
                    public void accept(KKMessageHolder kkMessageHolder) throws Exception {
                        onMessageCome(kkMessageHolder);
                    }

                    public void onMessageCome(KKMessageHolder holder) {
                        if (holder.getMask() == 1) {
                            // Events that arrive before a load has finished are dropped, not
                            // queued.
                            if (messageList == null) {
                                return;
                            }
                            // Indexing the incoming batch by client message id gives one lookup
                            // per stored message instead of a nested scan; a duplicate id in the
                            // batch keeps the later message.
                            LongSparseArray<IMMessage> messageLongSparseArray = new LongSparseArray<>();
                            for (IMMessage message : holder.getMessageList()) {
                                messageLongSparseArray.put(message.getClientMsgId(), message);
                            }
                            for (IMMessage message : messageList) {
                                IMMessage newMessage = messageLongSparseArray.get(message.getClientMsgId());
                                if (newMessage != null) {
                                    // State is copied into the stored objects instead of replacing
                                    // them in the list.
                                    message.updateState(newMessage);
                                }
                            }
                            view.showEmpty();
                        }
                    }
                });
    }

    public void loadCollection(long collectionId) {
        CollectionManager.getInstance().fetchCollection(collectionId)
                .subscribe(new Consumer<CollectionRecord>() {
                    @Override
                    public void accept(CollectionRecord collection) throws Exception {
                        messageList = CollectionMessageItem.toMessages(collection.getMsgs());
                        List<CollectionAdapter.CollectionEntry> entries = new ArrayList<>();
                        for (IMMessage message : messageList) {
                            entries.add(CollectionMessageItem.create(Long.valueOf(collection.getCollectId()), message));
                        }

                        // objectType is used as an ordinal into EConvType.values(), so the stored
                        // number must follow the enum's declaration order; an out-of-range value
                        // throws and reaches the empty error consumer.
                        int objectType = Integer.valueOf(collection.getObjectType());
                        final EConvType eConvType = EConvType.values()[objectType];
                        // Defaults to user, so any conversation type not listed below, such as a
                        // collection conversation, is shown as a user.
                        DataType dataType = DataType.user;
                        switch (eConvType) {
                            case ECONV_TYPE_SINGLE:
                                dataType = DataType.user;
                                break;
                            case ECONV_TYPE_GROUP:
                                dataType = DataType.group;
                                break;
                            case ECONV_TYPE_SYSTEM:
                                dataType = DataType.app;
                                break;
                        }
                        // The head is inserted at index 0 after the message entries are built, so
                        // the view gets it first, carrying the collect id, object id, data type
                        // and update time.
                        entries.add(0, new HeadItem(Long.valueOf(collection.getCollectId()), Long.valueOf(collection.getObjectId()), dataType, Long.valueOf(collection.getTmUpdate())));
                        view.showItemList(entries);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Keeps messages whose type is 4; returns a new list on each call, empty when nothing matches,
     * and null when no collection has loaded.
     */
    public List<IMMessage> getImageList() {
        if (messageList != null) {
            List<IMMessage> imageList = new ArrayList<>();
            for (IMMessage message : messageList) {
                if (message.getMsg().getmMsgType() == 4) {
                    imageList.add(message);
                }
            }
            return imageList;
        }
        return null;
    }


    public List<IMMessage> getMessageList() {
        return messageList;
    }
}
