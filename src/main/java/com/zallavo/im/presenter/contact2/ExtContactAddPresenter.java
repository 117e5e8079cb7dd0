/*
 * Backs a profile screen that adds the shown user as an external contact. getUserName and getUid
 * read the current user's cached name and the cached corp name from the SDK services. selectUser
 * sends the add request, which reports either a message or a success callback. stop cancels
 * pending requests.
 */
package com.zallavo.im.presenter.contact2;

import com.zallavo.R;
import com.zallavo.im.presenter.choose.ProfileContract;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ExtContactAddPresenter implements ProfileContract.Presenter {
    ProfileContract.View2 view;
    CompositeDisposable disposables;

    public ExtContactAddPresenter(ProfileContract.View2 view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public String getUserName() {
        KKUserInfo kkUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
        // No cached self info yields an empty name instead of null.
        if (kkUserInfo == null) {
            return "";
        }
        return kkUserInfo.getmSName();
    }

    @Override
    public String getUid() {
        return KKClient.getService(CorpService.class).getCacheSelfCorpName();
    }

    @Override
    public void selectUser(final long uid, String alias) {
        // A uid of -1 returns without sending any request.
        if (uid == -1) {
            return;
        }
        Disposable subscribe = KKClient.getService(UserService.class).addExtContact(uid, alias)
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) {
                        int errorInfo = R.string.failure;
                        // A response error with this code maps to the "waiting for
                        // agreement" text, and any other error to the generic failure text.
                        if (throwable instanceof ExceptionHandle.ResponseThrowable) {
                            int errorCode = ((ExceptionHandle.ResponseThrowable) throwable).code;
                            if (errorCode == 10009322) {
                                errorInfo = R.string.err_message_wait_agree;
                            }
                        }
                        view.showState(errorInfo);
                        return false;

                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Only a true result triggers onUserSelected; a false value from the
                        // service and any handled error both leave the view unchanged.
                        if (aBoolean) {
                            view.onUserSelected();
                        }
                    }
                });

        disposables.add(subscribe);
    }

    @Override
    public void stop() {
        // After dispose, any later selectUser subscription added here is disposed right away.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
