/*
 * Opens the QR code scanner for the page after asking for camera permission, and returns the
 * decoded text through the bridge callback. The permission stream is bound to the hosting
 * activity's DESTROY event, and its subscription is registered with addDisposable. If permission
 * is granted, the scanner starts. A refusal reports code -1, and a stream error goes to
 * handlerErr. The callback used is the inherited cb, not the handleAlias argument.
 */
package com.zallavo.im.jsapi.biz.qrCode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.ui.qrcode.decode.CaptureActivity;
import com.zallavo.view.kitActivity.AbsBaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Scan extends AbsEventBridgeHandler {
    public Scan(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }


    @Override
    public void handler(String data, WJCallbacks handleAlias) {
        super.handler(data, handleAlias);
        // The screen's context is cast to AbsBaseActivity, so the screen must be hosted by such an
        // activity or a ClassCastException is thrown.
        RxPermissions rxPermissions = new RxPermissions((AbsBaseActivity) jsBridgeWrapper.getActivity().getContext());
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .compose(((AbsBaseActivity) jsBridgeWrapper.getActivity().getContext()).<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Boolean o) {
                        if (o) {
                            start();
                        } else {
                            doCallBackFailed(cb, -1, " user cancel ");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        handlerErr(e, "", cb);
                    }
                });
    }

    private void start() {
        CaptureActivity.startScan((Activity) jsBridgeWrapper.getActivity().getContext(), new CaptureActivity.QrCallback() {
            @Override
            public boolean callback(Context context, String result) {

                ResultData resultData = new ResultData();
                resultData.result =result;
                doCallBack(cb, resultData, 0);
                // Returns true after sending the result; what that value means is decided by
                // CaptureActivity.
                return true;
            }
        });
    }

    class ResultData {
        String result;
    }
}
