package com.drabefen.nativeapi.interfaces;

/**
 * Asks the entrance server for the addresses of the servers to use. The answer is
 * onEntranceConfigRep(platform type, addresses separated by ';'), or onEntranceConfigFailed when
 * the entrance server cannot be reached.
 */
public class EntranceConfig extends ConfState<EntranceConfigNotify> {

    public void requestEntranceConfig(EntranceConfigNotify notify) {
        setNotify(notify);
        if (!openServerSession()) {
            post(new Call<EntranceConfigNotify>() {
                @Override
                public void on(EntranceConfigNotify target) {
                    target.onEntranceConfigFailed(ERROR_NO_SERVER);
                }
            });
        }
    }
}
