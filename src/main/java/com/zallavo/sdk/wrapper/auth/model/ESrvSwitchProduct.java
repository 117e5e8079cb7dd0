/*
 * Maps a server switch integer to a switch state and gives one check per state.
 */
package com.zallavo.sdk.wrapper.auth.model;

/**
 * 开关值
 */
public enum  ESrvSwitchProduct {
    CLOSED,
    OPEN,
    NOT_PULL,
    NO_VALUE;

    /**
     * Any value above 1 is clamped to 1, so 0 gives CLOSED and 5 gives OPEN; NOT_PULL and NO_VALUE
     * are never returned from here and must be assigned directly.
     */
    public static ESrvSwitchProduct valueFrom(int srvSwitch) {
        if (srvSwitch > 1) {
            srvSwitch = 1;
        }

        return ESrvSwitchProduct.values()[srvSwitch];
    }

    public boolean isClosed() {
        return this == ESrvSwitchProduct.CLOSED;
    }

    public boolean isOpen() {
        return this == ESrvSwitchProduct.OPEN;
    }


    public boolean isNotPull() {
        return this == ESrvSwitchProduct.NOT_PULL;
    }

    public boolean isNoValue() {
        return this == ESrvSwitchProduct.NO_VALUE;
    }
}
