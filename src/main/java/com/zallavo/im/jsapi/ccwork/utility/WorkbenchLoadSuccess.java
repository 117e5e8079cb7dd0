/*
 * Event bridge handler that watches for a page load signal and reports a timeout if none arrives.
 * Creating it starts a 30 second timer. A call to handler from the page sets bLoadSuccess. When
 * the timer fires on the main thread, the activity's onPageTimeOut runs only if that flag is still
 * false.
 */
package com.zallavo.im.jsapi.ccwork.utility;

import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Reports a page timeout if the page does not signal a successful load in time.
 */
public class WorkbenchLoadSuccess extends AbsEventBridgeHandler {
    /**
     * Only ever set to true and read once when the timer fires, so calls after the timeout change
     * nothing.
     */
    private boolean bLoadSuccess = false;
    private long timeOut = 30*1000;//30s
    public WorkbenchLoadSuccess(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        startTime();
    }

    public void startTime(){
        // Observable.timer emits a single 0 after timeOut milliseconds, here 30000, and then
        // completes.
        Observable.timer(timeOut, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onNext(Long o) {
                        Logger.d("WorkbenchLoadSuccess", " url="+jsBridgeWrapper.getUrl()+"  time="+o+" bLoadSuccess="+ bLoadSuccess);
                        if(!bLoadSuccess){
                            jsBridgeWrapper.getActivity().onPageTimeOut();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        e.fillInStackTrace();
                    }

                    @Override public void onComplete() {

                    }
                });
    }
    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
        bLoadSuccess = true;
    }
}
