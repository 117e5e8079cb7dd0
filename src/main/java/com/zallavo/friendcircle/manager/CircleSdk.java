/*
 * Wires the friend-circle module into activity lifecycle events. After init subscribes, each
 * return of the app from the background asks FriendCircleManager to refresh its unread info.
 */
package com.zallavo.friendcircle.manager;

import android.app.Application;
import android.support.annotation.NonNull;

import com.zallavo.libs.manager.ActivityStackManager;
import com.zallavo.libs.manager.AtyEventInfo;

import io.reactivex.functions.Consumer;

public class CircleSdk {
    private static CircleSdk instance = new CircleSdk();

    public static CircleSdk getInstance() {
        return instance;
    }

    public static void init(Application app) {

        // The subscription runs on the computation scheduler, so the refresh is started off the
        // main thread. The Application argument is not used in this body.
        ActivityStackManager.getInstance().observeAtyEvent().observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new Consumer<AtyEventInfo>() {
            @Override
            public void accept(@NonNull AtyEventInfo atyEventInfo) throws Exception {
                handleEvent(atyEventInfo);
            }

            public void handleEvent(@NonNull AtyEventInfo atyEventInfo) throws Exception {
                // Both conditions must hold, so an ordinary RESUME while switching screens inside
                // the app triggers no refresh.
                if (atyEventInfo.getEvent() == AtyEventInfo.EAtyEvent.RESUME && atyEventInfo.isFromBackground()) {
                    FriendCircleManager.getInstance().refreshUnReadIfInit();
                }
            }
        });
    }

}
