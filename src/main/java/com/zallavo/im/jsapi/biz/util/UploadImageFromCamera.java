/*
 * Bridge handler that reads a "compression" flag from the request into a field and then requests
 * the read-external-storage permission at runtime, registering that subscription through
 * addDisposable.
 */
package com.zallavo.im.jsapi.biz.util;

import android.Manifest;
import android.app.Activity;

import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class UploadImageFromCamera extends AbsEventBridgeHandler {
    /**
     * Starts as true, but each call to handler replaces it with the value read from the request.
     */
    private boolean isCompression = true;

    public UploadImageFromCamera(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callback) {
        super.handler(data, callback);
        // Read from jsonObject after super.handler has run, so it reflects the current request.
        isCompression = jsonObject.optBoolean("compression");

        jsBridgeWrapper.getActivity();
        RxPermissions rxPermissions = new RxPermissions((Activity) jsBridgeWrapper.getActivity().getContext());
        addDisposable(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


}
