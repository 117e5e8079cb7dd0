/*
 * Maps five terminal kinds to codes 1 to 5. The first four match the terminal codes 1 to 4 in
 * RoomUserInfo.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public enum TerminalType implements Serializable {
    DESKTOP_CLIENT(1), HADRDWARE_CLIENT(2), MOBILE_CLIENT(3), TELEPHONE_CLIENT(4), UNKNOWN_CLIENT(5);

    private int value;

    TerminalType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
