/*
 * Contract for app-info lookup by app id: cached read, stream of newly cached entries, fetch,
 * remote refresh.
 */
package com.zallavo.sdk.wrapper.webapp;

import android.support.annotation.Keep;

import io.reactivex.Observable;

@Keep
public interface AppInfoService {

    KKAppInfo getCachedInfo(long appid);

    Observable<KKAppInfo> onGetAppInfo();

    Observable<KKAppInfo> getAppInfo(long appid);

    Observable<KKAppInfo> updateAppInfo(long appid);

}
