/*
 * Loads locally stored messages of one conversation, filtered by message type, into a
 * MessageListView. start() obtains msgService and must come before any load. Results arrive on the
 * main thread, and stop() disposes pending loads.
 */
package com.zallavo.presentation.auth;

import com.zallavo.presentation.view.MessageListView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LocalMsgPresenter implements Presenter {
    private MessageListView view;
    private final CompositeDisposable disposables;
    private MsgService msgService;

    /**
     * The container is final and created once, so after stop() any later load is disposed as soon
     * as it is added.
     */
    public LocalMsgPresenter(MessageListView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }
    @Override
    public void start() {

        msgService = KKClient.getService(MsgService.class);
    }

    public void loadLocalMessages(EConvType type, long targetId) {
        // Uses message type 4 as the default filter.
        loadLocalMessagesByType(type, targetId, 4);
    }

    public void loadLocalMessagesByType(EConvType type, long targetId, int msgType) {
        // Results are delivered on the main thread and errors are dropped, so a failed load leaves
        // the view unchanged.
        Disposable d = msgService.loadLocalChatMsgByMsgType(type, targetId, msgType, -1L, 0, true, 2000, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMMessage>>() {
                    @Override
                    public void accept(List<IMMessage> msgList) {
                        view.showMessages(msgList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        disposables.add(d);
    }

    @Override
    public void stop() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
