/*
 * Keeps a ConversationListView in step with MsgService conversation updates. The constructor
 * subscribes to conversation holders, and each holder's mask picks one view change.
 * refreshCachedConversations redraws from the service cache, and syncConversations starts a sync.
 * stop() disposes the subscription.
 */
package com.zallavo.presentation.auth;

import com.zallavo.presentation.notifier.MessageNotifier;
import com.zallavo.presentation.view.ConversationListView;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.Observable;
import java.util.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ConversationPresenter implements Observer {


    private final ConversationListView view;
    private final MsgService msgService;
    private CompositeDisposable mDisposable;
    private Disposable conversationDisposable;

    /**
     * The subscription starts here, not in a start method, so updates flow as soon as the
     * presenter exists; the refreshing indicator is shown last.
     */
    public ConversationPresenter(ConversationListView view) {
        this.view = view;
        msgService = KKClient.getService(MsgService.class);
        mDisposable = new CompositeDisposable();
        //会话监听
        conversationDisposable = msgService.conversationCome().subscribe(new Consumer<KKConversationHolder>() {
            @Override
            public void accept(KKConversationHolder holder) {
                // Mask 0 redraws the whole cached list, not the holder's list, and keeps the
                // indicator on if the holder list is empty. Masks 1 and 2 append with false and
                // true. Mask 3 hides the indicator only on failure with an empty list. Other masks
                // are ignored.
                switch (holder.getMask()) {
                    case 0://刷新

                        view.showConversations(msgService.getCacheAllConversation());

                        if (holder.getConversationList().isEmpty()) {
                            view.showRefreshing();
                        }
                        break;
                    case 1:
                        view.appendConversations(holder.getConversationList(), false);
                        break;
                    case 2:
                        view.appendConversations(holder.getConversationList(), true);
                        break;
                    case 3:
                        if (!holder.isSucess()) {
                            if (holder.getConversationList().isEmpty()) {
                                view.hideRefreshing();
                            }
                        }
                        break;
                }

            }
        });
        mDisposable.add(conversationDisposable);
        view.showRefreshing();

    }



    public void refreshCachedConversations() {
        view.showConversations(msgService.getCacheAllConversation());
    }

    public void syncConversations() {
        view.showLoading();
        msgService.asyGetSynConveresation();
    }


    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageNotifier) {
            IMMessage message = (IMMessage) arg;
        }
    }

    /**
     * A disposed CompositeDisposable cannot be reused, and this class has no restart, so a new
     * presenter is needed after stop().
     */
    public void stop() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
