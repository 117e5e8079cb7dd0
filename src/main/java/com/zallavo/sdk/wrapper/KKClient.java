/*
 * Static entry point for apps. init stores the application context and starts KKSdk, observerInit
 * exposes the bind result on the main thread, and getService fetches services from the SDK's
 * factory once the SDK exists.
 */
package com.zallavo.sdk.wrapper;

import android.content.Context;
import android.support.annotation.Keep;

import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.wrapper.auth.AuthService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

@Keep
public class KKClient {

    public static void init(Context context) {
        Logger.d("KKCient", "client init");
        // Keeps a context that is already stored; getApplicationContext stops the stored context
        // from being tied to a short-lived component.
        if (AppContext.context == null) {
            AppContext.context = context.getApplicationContext();
        }
        KKSdk.init(context);
    }


    /**
     * The work runs on the computation scheduler and results arrive on the main thread.
     */
    public static Observable<Boolean> observerInit() {
        return KKSdk.getInstance().getBindResultStream()
                .map(new LogFunction<>("KKClient observerInit "))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True once KKSdk has an instance, which KKSdk.init is expected to create.
     */
    public static boolean isInit() {
        return KKSdk.getInstance() != null;
    }


    /**
     * Throws RuntimeException when init has not yet created the SDK instance.
     */
    public static <T> T getService(Class<T> cls) {
        if (KKSdk.getInstance() == null) {
            throw new RuntimeException("please init first");
        }
        return KKSdk.getInstance().getServiceFactory().getService(cls);
    }

    /**
     * True only if the SDK reports invalid and the AuthService uid is positive; call it only after
     * init.
     */
    public static boolean isInValid(){
        return KKSdk.getInstance().isInValid()&&getService(AuthService.class).getUid()>0;
    }

}
