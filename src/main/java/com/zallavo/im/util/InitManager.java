/*
 * Logs each call, then returns KKManager's init Observable unchanged; nothing here subscribes to
 * it.
 */
package com.zallavo.im.util;

import com.zallavo.KKManager;
import com.zallavo.libs.utils.Logger;

import io.reactivex.Observable;

public class InitManager {
    private static final String TAG = "InitManager";

    /**
     * Named status codes -1, 0 and 1, declared here for callers.
     */
    public static final int ERROR = -1;
    public static final int SUCCESS = 0;
    public static final int PENDING = 1;

    public static Observable<Integer> observerInit() {
        Logger.d(TAG, "observerInit() called");
        return KKManager.getInstance().observeInit();
    }

}
