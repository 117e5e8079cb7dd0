/*
 * Bridge handler that deletes a stored key from the local JsApiItem table. The "key" field of the
 * JSON request is required, and an empty key fails with code 1. The delete runs on the RxJava io
 * scheduler. Success, or the error's message with code -1, is reported on the main thread; JSON
 * that cannot be parsed is also reported with code -1.
 */
package com.zallavo.im.jsapi.biz.util;

import android.text.TextUtils;

import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import org.json.JSONObject;

public class RemoveItem extends AbsBridgeHandler {

    private final String KEY = "key";

    public RemoveItem(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);

    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        try {
            JSONObject jsonObject = new JSONObject(data);
            String key = jsonObject.optString(KEY);
            if (TextUtils.isEmpty(key)) {
                Logger.d("RemoveItem", " key is empty ");
                doCallBackFailed(cb, 1, " key is empty ");
            } else {
                // The first observeOn moves the map, and so deleteByKey, to an io thread; the
                // second brings the callbacks back to the main thread.
                Observable.just(key)
                        .observeOn(Schedulers.io())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String key) throws Exception {
                                // The map always emits true, so only an exception thrown by the
                                // delete reaches the error consumer.
                                AppDbManager.getInstance().getDaoSession().getJsApiItemDao().deleteByKey(key);
                                return true;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean value) throws Exception {
                                doCallBackSuccess(cb);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                doCallBackFailed(cb, -1, error.getMessage());
                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
            doCallBackFailed(cb, -1, e.getMessage());
        }

    }

}
