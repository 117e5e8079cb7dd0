/*
 * Confirms a QR-code login for a given code and turns failures into user-facing messages. The
 * request is bound to the view's lifecycle, so it ends with the view. Error codes and the
 * network-failure flag are mapped to string resources by getErrorMessage.
 */
package com.zallavo.im.presenter.qrcode2;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.net.http.api.QrLoginApi;
import com.zallavo.im.presenter.qrcode2.contract.QrLoginContract;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.ThrowableMapper;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class QrCodePresenter implements QrLoginContract.QrLoginModel {

    private QrLoginContract.QrLoginView view;

    public QrCodePresenter(QrLoginContract.QrLoginView view) {
        this.view = view;
    }

    @Override
    public void onError(String code) {

        // Despite its name, this method sends the confirmation request. Errors pass through
        // ThrowableMapper before reaching onError, which therefore checks for ResponseThrowable
        // first.
        QrLoginApi.confirmQrLogin(code).compose(view.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new BaseDataFunction())
                .onErrorResumeNext(new ThrowableMapper())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A successful response is reported only through showLoading; its content
                        // is not read.
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ExceptionHandle.ResponseThrowable) {
                            ExceptionHandle.ResponseThrowable throwable = (ExceptionHandle.ResponseThrowable) e;
                            // This presenter's getErrorMessage supplies the text; a failed
                            // connection counts as a network error.
                            view.showJoinResult(throwable.code, getErrorMessage(throwable.code, throwable.isHttpErr()));
                        } else {
                            // Errors other than response errors are shown with code -1 and their
                            // raw message.
                            view.showJoinResult(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public String getErrorMessage(int errorCode, boolean isNetWorkError) {
        Context context = AppContext.context;
        String errorMsg = "";
        switch (errorCode) {
            case 10009601:
            case 10009602:
            case 10009606:
                errorMsg = context.getString(R.string.qrcode_key_expired);
                break;
            case 10009605:
                errorMsg = context.getString(R.string.login_err_ip_address_not_consistent);
                break;
        }
        if (isNetWorkError) {
            errorMsg = context.getString(R.string.network_err);
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getString(R.string.request_err);
        }
        return errorMsg;
    }
}
