/*
 * Requests the server addresses from the native engine and reports them to one
 * EntranceConfigNotify. The notify is stored first, then the request runs as a Call through
 * postInSession. A null answer from the engine and the failure Call given to postInSession both
 * end in onEntranceConfigFailed(ERROR_NO_SERVER).
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Asks the entrance server for the addresses of the servers to use. The answer is
 * onEntranceConfigRep(platform type, addresses separated by ';'), or onEntranceConfigFailed when
 * the entrance server cannot be reached.
 */
public class EntranceConfig extends ConfState<EntranceConfigNotify> {

    public void requestEntranceConfig(EntranceConfigNotify notify) {
        setNotify(notify);
        // Used by both failure paths, so the error code is set in one place.
        final Call<EntranceConfigNotify> failed = new Call<EntranceConfigNotify>() {
            @Override
            public void on(EntranceConfigNotify target) {
                target.onEntranceConfigFailed(ERROR_NO_SERVER);
            }
        };
        postInSession(new Call<EntranceConfigNotify>() {
            @Override
            public void on(EntranceConfigNotify target) {
                String[] config = NativeMeetingEngine.entranceConfig();
                if (config == null) {
                    failed.on(target);
                } else {
                    // A non-null answer must hold at least two entries: config[0] is the platform
                    // type and config[1] the address list.
                    target.onEntranceConfigRep(config[0], config[1]);
                }
            }
        }, failed);
    }
}
