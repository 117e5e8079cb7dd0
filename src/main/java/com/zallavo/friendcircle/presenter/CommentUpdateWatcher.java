/*
 * Subscribes to the manager's moment-update stream as soon as it is constructed and forwards each
 * MomentUpdateInfo to the given MomentUpdateListener. The subscription is held in a
 * CompositeDisposable until stop() disposes it, after which no more updates are delivered.
 */
package com.zallavo.friendcircle.presenter;

import android.support.annotation.NonNull;

import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.MomentUpdateInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CommentUpdateWatcher {
    private CompositeDisposable mDisposable;
    private MomentUpdateListener listener;

    public CommentUpdateWatcher(MomentUpdateListener listener) {
        this.listener = listener;
        mDisposable = new CompositeDisposable();
        // No observeOn is applied, so onCommentUpdated runs on whatever thread the manager's
        // stream emits on.
        Disposable commentUpdate = FriendCircleManager.getInstance().observeMomentUpdates()
                .subscribe(new Consumer<MomentUpdateInfo>() {
                    @Override
                    public void accept(@NonNull MomentUpdateInfo momentUpdateInfo) throws Exception {
                        handleCommentUpdate(momentUpdateInfo);
                    }

                    public void handleCommentUpdate(@NonNull MomentUpdateInfo momentUpdateInfo) {
                        // This uses the listener passed to the constructor and calls it without a
                        // null check.
                        listener.onCommentUpdated(momentUpdateInfo);
                    }
                });
        mDisposable.add(commentUpdate);
    }


    /**
     * The isDisposed guard makes repeated stop() calls harmless.
     */
    public void stop() {
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
