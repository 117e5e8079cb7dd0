/*
 * Singleton list of InitCallback listeners that ExtAidlService fires once per construction.
 */
package com.zallavo.sdk.wrapper.outExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InitRegistry {
    private static InitRegistry INSTANCE = new InitRegistry();

    public static InitRegistry getInstance() {
        return INSTANCE;
    }

    private List<InitCallback> listeners = Collections.synchronizedList(new ArrayList<InitCallback>());

    /**
     * A callback already present (by equals) is not added again, so each fires at most once per
     * onInit.
     */
    public void addListener(InitCallback callback) {

        if (listeners.contains(callback)) {
            return;
        }
        listeners.add(callback);
    }

    public void removeListener(InitCallback callback) {
        listeners.remove(callback);
    }

    public void onInit() {
        // An exception from one callback ends the loop, so later callbacks are skipped for that
        // round.
        try {
            for (InitCallback listener : listeners) {
                listener.onInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
