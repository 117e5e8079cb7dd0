/*
 * Bridge handler that reads a stored value by key from the local JsApiItem table and returns it to
 * the page. The key comes from the "key" field of the JSON request, and an empty key is answered
 * at once with code 1. Otherwise the lookup runs on the RxJava io scheduler. The result is
 * delivered back on the main thread, where a found item's value is sent with code 0.
 */
package com.zallavo.im.jsapi.biz.util;

import android.text.TextUtils;

import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.entity.JsApiItem;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * <p>
 * get the item from database
 */
public class GetItem extends AbsBridgeHandler {

    private final String KEY  = "key";

    public GetItem(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);


    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        try {
            JSONObject jsonObject = new JSONObject(data);
            String key = jsonObject.optString(KEY);
            if (TextUtils.isEmpty(key)){
                Logger.d("GetItem"," key is empty ");
                doCallBack(cb, "", 1);
            }else {
                // The first observeOn moves the flatMap below it, and so the database load, off
                // the calling thread; the second observeOn returns to the main thread before any
                // callback runs.
                Observable.just(key)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<JsApiItem>>() {
                            @Override
                            public ObservableSource<JsApiItem> apply(String key) throws Exception {
                                // load finds the row by its key and returns null when there is
                                // none; null is turned into an error because RxJava 2 does not
                                // allow just(null).
                                JsApiItem item = AppDbManager.getInstance().getDaoSession().getJsApiItemDao().load(key);
                                if (item != null){
                                    return Observable.just(item);
                                }else {
                                    return Observable.error(new IllegalStateException());
                                }

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<JsApiItem>() {
                            @Override
                            public void accept(JsApiItem value) throws Exception {
                                doCallBack(cb, value.getValue(), 0);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                doCallBack(cb, "", 0);

                            }
                        });
            }


        } catch (Exception e) {
            // Only failures on the calling thread, such as JSON that cannot be parsed, end here
            // with code 3; errors from the database load go to the subscriber's error consumer
            // instead.
            e.printStackTrace();
            doCallBack(cb, "", 3);
        }

    }

}
