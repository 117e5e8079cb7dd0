/*
 * Loads a user's recent images through FriendCircleManager and hands the list to a
 * RecentImageView. Errors are only logged. The subscription is kept so that stop() can dispose it.
 */
package com.zallavo.friendcircle.presenter;

import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.Logger;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RecentImagePresenter {
    private CompositeDisposable mDisposable;
    private RecentImageView view;
    public RecentImagePresenter(RecentImageView view) {
        this.view = view;
    }

    public void loadRecentImages(long uid) {
        // A fresh CompositeDisposable is created on every call, so stop() disposes only the latest
        // load.
        mDisposable = new CompositeDisposable();
        // No observeOn is applied, so showRecentImages runs on the thread the manager's stream
        // emits on.
        Disposable d = FriendCircleManager.getInstance().loadRecentImages(uid)
                .subscribe(new Consumer<List<ImageImpl>>() {
                    @Override
                    public void accept(List<ImageImpl> list) throws Exception {
                        view.showRecentImages(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.errorWithStack("recentIamge", e);
                    }
                });
        mDisposable.add(d);
    }

    /**
     * This expects loadRecentImages to have run, since mDisposable is created only there.
     */
    public void stop() {
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
