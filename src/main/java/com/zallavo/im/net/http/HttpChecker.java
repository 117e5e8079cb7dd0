/*
 * Wraps the current network status in an Observable that lets a request chain go on only when the
 * device is online, showing a message on the given loading view otherwise.
 */
package com.zallavo.im.net.http;

import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.loading.LoadingMessageView;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * <p>
 * http 请求工具
 */

public class HttpChecker {

    /**
     * The status is read once, when this method is called, not on each subscription; when offline
     * the view shows message code -1 and the stream completes without emitting.
     */
    public static Observable<Boolean> checkNetwork(final LoadingMessageView loadingView) {
        return Observable.just(NetStatusMonitor.getInstance().isNetworkAvailable())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            loadingView.showMessage(-1, "");
                        }
                        return aBoolean;
                    }
                });
    }
}
