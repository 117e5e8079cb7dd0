/*
 * Drives the paged collection list. loadCollections pages through server records with lastId as a
 * cursor, and toCollectionItems turns each record into a list item, preparing its messages with
 * the signed-in user's uid, cid and token. Two subscriptions made in the constructor, both bound
 * to the view's lifecycle, forward collection changes and incoming collection-conversation
 * messages to the view. deleteCollection reports the server's result and, on success, passes the
 * deleted id to showUid.
 */
package com.zallavo.im.presenter.collection;

import android.content.Context;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.content.CollectionItem;
import com.zallavo.im.manager.CollectionManager;
import com.zallavo.im.model.collection.Collection2;
import com.zallavo.im.model.collection.CollectionRecord;
import com.zallavo.im.presenter.profile.CollectionPresenterContract;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.util.NoOpObserver;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CollectionListPresenter implements CollectionPresenterContract.CollectionPresenter {

    /**
     * Page size used for both local and remote loads.
     */
    public static int PAGE_SIZE = 20;

    private CollectionPresenterContract.CollectionContractView view;
    /**
     * Paging cursor: 0 starts from the first page; after each non-empty load it holds the id of
     * the last item received.
     */
    private long lastId = 0;

    public CollectionListPresenter(CollectionPresenterContract.CollectionContractView view) {
        this.view = view;
        CollectionManager.getInstance()
                .observeChanges()
                .compose(view.<Collection2>bindToLifecycle())
                .subscribe(new Consumer<Collection2>() {
                    @Override
                    public void accept(Collection2 collection) throws Exception {
                        onCollectionChanged(collection);
                    }

                    public void onCollectionChanged(Collection2 change) throws Exception {
                        // Only enabled changes reach the view; other changes are ignored, and
                        // errors from the change stream are swallowed.
                        if (change.isEnabled()) {
                            view.showUid(change.getCollectionId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        KKClient.getService(MsgService.class)
                .msgCome()
                .compose(view.<KKMessageHolder>bindToLifecycle())
                .subscribe(new Consumer<KKMessageHolder>() {
                    @Override
                    public void accept(KKMessageHolder kkMessageHolder) throws Exception {
                        onMessageCome(kkMessageHolder);
                    }

                    public void onMessageCome(KKMessageHolder holder) throws Exception {
                        // Both conditions must hold: messages from other conversation types, or
                        // with any mask other than 1, are not shown.
                        if (holder.getConvType() == EConvType.ECONV_TYPE_COLLECTION && holder.getMask() == 1) {
                            view.showMessages(holder.getMessageList());
                        }
                    }
                });
    }

    public List<CollectionItem> loadLocalCollections() {
        // Reads the local store directly with 0 and PAGE_SIZE and converts the records the same
        // way as a server load.
        return toCollectionItems(CollectionManager.getInstance().getLocalCollections(0, PAGE_SIZE));
    }

    public void loadCollections(final boolean refresh) {

        // A refresh resets the cursor so this fetch restarts from the first page.
        if (refresh) {
            lastId = 0;
        }

        CollectionManager.getInstance().fetchCollectionList(lastId, PAGE_SIZE)
                .subscribe(new Consumer<List<CollectionRecord>>() {
                    @Override
                    public void accept(List<CollectionRecord> collectionRecords) throws Exception {
                        // A null result updates nothing, not even the cursor.
                        if (collectionRecords == null) {
                            return;
                        }
                        List<CollectionItem> items = toCollectionItems(collectionRecords);
                        // An empty page leaves lastId unchanged. The cursor comes from the
                        // converted items, so records that CollectionItem.create rejected never
                        // set it; for example, if the last of 20 records is dropped, lastId
                        // becomes the id of the 19th.
                        if (items.size() > 0) {
                            lastId = items.get(items.size() - 1).getId();
                        }

                        if (refresh) {
                            view.showGroups(items);
                        } else {
                            view.showSubItems(items);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError(-1, "加在日程失败");
                    }
                });
    }


    public void deleteCollection(final CollectionAdapter.CollectionEntry collectionEntry) {
        CollectionManager.getInstance().deleteCollection(collectionEntry.getId())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        onDeleteResponse(baseResponse);
                    }

                    public void onDeleteResponse(BaseResponse response) throws Exception {
                        // The server's error code and message go to the view on every response,
                        // successful ones included.
                        view.showError(response.getErrorCode(), response.getErrMsg());
                        if (response.isSucceed()) {
                            view.showUid(collectionEntry.getId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The failure text needs a Context to resolve, so a view that is not a
                        // Context gets no error message.
                        if (view instanceof Context) {
                            view.showError(0, ((Context) view).getString(R.string.kk_cancel_collect_fail));
                        }
                    }
                });
    }

    private List<CollectionItem> toCollectionItems(List<CollectionRecord> collectionRecords) {
        // The auth values are read once per batch and shared by every message in it.
        long uid = KKClient.getService(AuthService.class).getUid();
        long cid = KKClient.getService(AuthService.class).getCid();
        String token = KKClient.getService(AuthService.class).getToken();
        List<CollectionItem> items = new ArrayList<>();
        List<IMMessage> messages = new ArrayList<>();
        for (CollectionRecord record : collectionRecords) {
            CollectionItem collectionItem = CollectionItem.create(record, uid);
            // Records for which CollectionItem.create returns null are dropped, so the result can
            // be shorter than the input.
            if (collectionItem != null) {
                items.add(collectionItem);
                messages.addAll(collectionItem.getMessages());
            }
        }
        for (IMMessage message : messages) {
            // Each message gets the current uid as its self uid before its local and web URLs are
            // filled from uid, cid and token.
            message.getMsg().setSelfUid(uid);
            IMMessageFactory.fillLocalAndWebUrls(message, uid, cid, token);
        }
        // Local file status is requested for all gathered messages, and its result is discarded by
        // a NoOpObserver.
        KKClient.getService(MsgService.class)
                .getFileLocalStatuInfo(messages).subscribe(new NoOpObserver());
        return items;
    }

}
