/*
 * Subscribes to the manager's unread-info stream when constructed and passes each MomentUnReadInfo
 * to the given MomentLoadListener. The subscription lives in a CompositeDisposable until stop()
 * disposes it.
 */
package com.zallavo.friendcircle.presenter;

import android.support.annotation.NonNull;

import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.MomentUnReadInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 朋友圈未读消息
 */
public class MomentUpdateWatcher {
    private CompositeDisposable mDisposable;
    private MomentLoadListener listener;


    public MomentUpdateWatcher(MomentLoadListener listener) {
        this.listener = listener;
        mDisposable = new CompositeDisposable();
        // No observeOn is applied, so onMomentLoaded runs on the thread the stream emits on.
        Disposable subscribe = FriendCircleManager.getInstance().observeUnReadInfo().subscribe(new Consumer<MomentUnReadInfo>() {
            @Override
            public void accept(@NonNull MomentUnReadInfo momentUnReadInfo) throws Exception {
                handleUnReadInfo(momentUnReadInfo);
            }

            public void handleUnReadInfo(@NonNull MomentUnReadInfo momentUnReadInfo) {
                // A null listener is allowed; emissions are then received and dropped.
                if (listener != null) {
                    listener.onMomentLoaded(momentUnReadInfo);
                }
            }
        });
        mDisposable.add(subscribe);
    }


    /**
     * After this, the watcher delivers nothing more. Calling it twice has no further effect.
     */
    public void stop() {
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
