/*
 * Implements the ring operation as a singleton that is created on the first getInstance call,
 * which carries the GetInstance annotation; ring plays the work ring tone through RingTypes with
 * false.
 */
package com.zallavo.im.webSdk;

import com.zallavo.hermes.annotation.ClassId;
import com.zallavo.hermes.annotation.GetInstance;
import com.zallavo.util.RingTypes;

@ClassId("AppRingUtils")
public class AppRingImpl implements AppRingApi {
    private static volatile AppRingImpl instance;

    private AppRingImpl() {
    }

    @GetInstance
    public static AppRingImpl getInstance() {
        if (instance == null) {
            instance = new AppRingImpl();
        }
        return instance;
    }

    @Override
    public void ring() {
        RingTypes.playWorkRing(false);
    }
}
