package com.zallavo.im.presenter.qrcode2.contract;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Confirming a login from a scanned QR code.
 */
public interface QrLoginContract {

    interface QrLoginView {
        <T> LifecycleTransformer<T> bindToLifecycle();

        void showLoading();

        void showJoinResult(int code, String message);
    }

    interface QrLoginModel {
        void onError(String code);

        String getErrorMessage(int errorCode, boolean isNetWorkError);
    }
}
