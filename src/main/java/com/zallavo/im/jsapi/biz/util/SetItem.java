/*
 * Bridge handler that stores a key and value from the page in the local JsApiItem table. After
 * checkData passes, both "key" and "value" must be non-empty, or the call fails with code 1. The
 * write runs on the RxJava io scheduler. Its outcome is reported on the main thread through the
 * inherited cb field rather than through the parameter passed to handler.
 */
package com.zallavo.im.jsapi.biz.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.entity.JsApiItem;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import org.json.JSONObject;

public class SetItem extends AbsBridgeHandler {

    private final String KEY  = "key";
    private final String VALUE  = "value";

    public SetItem(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so the
     * write cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        try {
            if(!checkData()){
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            String key = jsonObject.optString(KEY);
            // optString returns "" for a missing field, so an absent value and an empty string
            // both fail the check below; a numeric value such as 5 is stored as "5".
            String value = jsonObject.optString(VALUE);
            if (TextUtils.isEmpty(key)){
                doCallBackFailed(cb, 1, " key is empty ");
                return;
            }
            if(TextUtils.isEmpty(value)){
                doCallBackFailed(cb, 1, " value is empty ");
                return;
            }

            Observable.just(new JsApiItem(key, value))
                    .observeOn(Schedulers.io())

                    .map(new Function<JsApiItem, Boolean>() {
                        @Override
                        public Boolean apply(JsApiItem value) throws Exception {
                            // insertOrReplace overwrites any row with the same key, so setting a
                            // key twice keeps only the last value.
                            AppDbManager.getInstance().getDaoSession().getJsApiItemDao().insertOrReplace(value);

                            return true;

                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean value) throws Exception {
                            doCallBackSuccess(SetItem.this.cb);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            doCallBackFailed(SetItem.this.cb, -1, error.getMessage());
                        }
                    });

        } catch (Exception e) {
            // Failures on the calling thread, such as unparseable JSON, end here with code -1 and
            // the exception's message.
            doCallBackFailed(this.cb, -1, e.getMessage());
        }

    }


}
