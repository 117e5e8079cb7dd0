/*
 * Helpers for chat message actions: adding messages to the user's collection and building the
 * forward and save action entries. The collection request runs through CollectionManager, is bound
 * to the chat view's lifecycle, and reports its outcome as a status toast from inside a
 * LoadingObserver.
 */
package com.zallavo.im.presenter.collection;

import com.zallavo.R;
import com.zallavo.im.manager.CollectionManager;
import com.zallavo.im.net.http.LoadingObserver;
import com.zallavo.im.net.http.response.collection.AddCollectionResponse;
import com.zallavo.im.ui.ChatUiView;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.aciondialog.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class ActionListProvider {

    /**
     * Wraps a single message in a one-element list and delegates to the list overload.
     */
    public static void addToCollection(final long conversationId, final EConvType eConvType, final IMMessage message, final ChatUiView chatUiView) {
        List<IMMessage> collectionMessages = new ArrayList<>();
        collectionMessages.add(message);
        addToCollection(conversationId, eConvType, collectionMessages, chatUiView);
    }

    public static void addToCollection(final long conversationId, final EConvType eConvType, final List<IMMessage> collectionMessages, final ChatUiView chatUiView) {

        // bindToLifecycle stops delivery once the view's lifecycle ends, so no toast is shown for
        // a chat view that has gone away.
        CollectionManager.getInstance().addCollection(conversationId, eConvType, collectionMessages)
                .compose(chatUiView.bindToLifecycle())
                .subscribe(new LoadingObserver(chatUiView.getContext(), chatUiView.getContext().getString(R.string.processing), true) {
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to AddCollectionResponse; any other type would
                        // throw ClassCastException here.
                        onAddResponse((AddCollectionResponse) o);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error and a failed response both end in the same network error
                        // toast.
                        super.onError(e);
                        e.printStackTrace();
                        DialogFactory2.showStatusToast(chatUiView.getContext(), chatUiView.getContext().getString(R.string.network_err), false);
                    }

                    public void onAddResponse(AddCollectionResponse response) {
                        // Hands the response to LoadingObserver's own onNext before choosing a
                        // toast; a null or unsuccessful response gets the network error toast
                        // instead of the success one.
                        super.onNext(response);
                        if (response != null && response.isSucceed()) {
                            DialogFactory2.showStatusToast(chatUiView.getContext(), chatUiView.getContext().getString(R.string.chat_msg_collect_success), true);
                        } else {
                            DialogFactory2.showStatusToast(chatUiView.getContext(), chatUiView.getContext().getString(R.string.network_err), false);
                        }
                    }
                });


    }

    public static final String TAG = "CollectUtils";

    /**
     * Builds a new list on every call; each item pairs a localized label with the key forward or
     * save.
     */
    public static ArrayList<ActionItem> buildActionItems() {
        ArrayList<ActionItem> actionItemList = new ArrayList<>();
        actionItemList.add(new ActionItem(AppContext.context.getString(R.string.chat_msg_forward), "forward")); //转发
        actionItemList.add(new ActionItem(AppContext.context.getString(R.string.collection_save_video), "save")); //保存视频
        return actionItemList;
    }


}
