/*
 * Observer base that unwraps a BaseData response envelope: status code 1 or 200 goes to onSuccess
 * with the custom payload, and any other outcome goes to onError.
 */
package com.quaralia.core.rxjava.subscriber;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.rxjava.observer.BaseObserver;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.rxjava.format.ToastHelper;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

/**
 * 封装成对核心数据的回调
 */
public abstract class ApiSubscriber<T> extends BaseObserver<BaseData<T>> {

    @Override
    public void doOnError(int code, String msg, JsonObject data) {
        // Errors arriving here show a toast unless isHideToast() returns true or the message is
        // empty.
        if (!isHideToast() && !TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(msg);
        }
        onError(code, msg, data);
    }

    @Override
    public void doOnNext(BaseData<T> success) {
        if (success.getStatus() == null) {
            // 没有状态信息，视为数据格式错误或解析失败
            onError(200, "服务器响应数据格式错误或者数据解析失败", null);
            return;
        }
        int code = success.getStatus().getCode();
        if (code == 1 || code == 200) {
            // 状态码为1或200时视为成功
            onSuccess(success.getCustom());
        } else {
            // Failure codes from the server also go straight to onError without a toast, and the
            // data argument carries the whole envelope as JSON.
            onError(
                    success.getStatus().getCode(),
                    success.getStatus().getText(),
                    success.toJsonObject()
            );
        }
    }

    @Override
    public void doOnCompleted() {

    }

    @Override
    public void doOnSubscribe(Disposable d) {

    }

    /**
     * 当接口返回正确的结果时进行回调
     */
    protected abstract void onSuccess(@Nullable T custom);

    /**
     * 当出现错误时回调，code：错误码，msg：错误信息，data：返回的数据
     */
    protected abstract void onError(int code, String msg, JsonObject data);
}
