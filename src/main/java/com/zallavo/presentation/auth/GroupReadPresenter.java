/*
 * Loads which users have read one group message and passes the result to a ReadReceiptView.
 * start() creates the container and must come before loadReadStatus and stop(). Results arrive on
 * the main thread, and stop() disposes pending loads.
 */
package com.zallavo.presentation.auth;

import com.zallavo.presentation.view.ReadReceiptView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.KKMsgReadHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.webSdk.group.GroupService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 群未读数查询类
 */
public class GroupReadPresenter implements Presenter {
    private CompositeDisposable mDisposable;
    private ReadReceiptView view;
    private GroupService groupService;

    public GroupReadPresenter(ReadReceiptView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // stop() and loadReadStatus use mDisposable without a null check, so start() must run
        // before either of them.
        mDisposable = new CompositeDisposable();
        groupService = KKClient.getService(GroupService.class);
    }

    @Override
    public void stop() {
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 未读数查询函数
     */
    public void loadReadStatus(EConvType convType, final long convId, final long srvMsgId) {
        // Looks up MsgService on each call. It passes the holder's read-info list and all user ids
        // to the view, and errors are dropped.
        Disposable ds = KKClient.getService(MsgService.class)
                .getGroupSingleMsgUserListReadStatus(convType, convId, srvMsgId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKMsgReadHolder>() {
                    @Override
                    public void accept(KKMsgReadHolder holder) throws Exception {
                        view.showReadStatus(holder.getReadInfoList(), holder.getAllUsersId());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        mDisposable.add(ds);
    }
}
