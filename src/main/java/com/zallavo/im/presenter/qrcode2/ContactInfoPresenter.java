/*
 * Fetches user info for a comma-separated list of accounts through UserApi and hands each outcome
 * to a GroupView. An encrypted email goes to showGroupName, and response error codes go to
 * showGroupInfo. Each subscription is collected in one CompositeDisposable, so stop() cancels any
 * request still running.
 */
package com.zallavo.im.presenter.qrcode2;

import android.text.TextUtils;

import com.zallavo.im.model.email.EmailInfo;
import com.zallavo.im.net.http.api.UserApi;
import com.zallavo.im.presenter.contact.GroupContract;
import com.zallavo.netbase.http.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ContactInfoPresenter implements GroupContract.GroupModel {
    /**
     * After stop() disposes this container, any later subscription added to it is disposed at
     * once, so loadContacts after stop does nothing visible.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private GroupContract.GroupView view;

    public ContactInfoPresenter(GroupContract.GroupView view) {
        this.view = view;
    }

    public void loadContacts(String accounts, String account) {
        // TextUtils.isEmpty is also true for null, so a missing list shows the empty state without
        // sending any request.
        if (TextUtils.isEmpty(accounts)) {
            view.showNetworkError();
            view.showEmpty();
            return;
        }
        // The list is split on commas, so "a,b" becomes two accounts. The single account is also
        // captured by the observer for handleEmail.
        UserApi.getUserInfo(accounts.split(","), account)
                .subscribe(new Observer<EmailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(EmailInfo email) {
                        handleEmail(email);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showNetworkError();
                        if (e instanceof ExceptionHandle.ResponseThrowable) {
                            ExceptionHandle.ResponseThrowable throwable = (ExceptionHandle.ResponseThrowable) e;
                            // These two codes only hide the loading indicator. Every other
                            // response code goes to showGroupInfo with no data.
                            if (throwable.code == 10000026 || throwable.code == 10003035) {
                                view.hideLoading();
                            } else {
                                view.showGroupInfo(throwable.code, null);
                            }
                        } else {
                            // Errors that are not response errors are reported with code -1.
                            view.showGroupInfo(-1, null);
                        }
                    }

                    void handleEmail(EmailInfo info) {
                        view.showNetworkError();
                        // A null result or an empty encrypted email ends the load without showing
                        // a name.
                        if (info == null || TextUtils.isEmpty(info.getEncryptEmail())) {
                            view.hideLoading();
                            return;
                        }
                        view.showGroupName(info.getEncryptEmail(), account);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void stop() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
