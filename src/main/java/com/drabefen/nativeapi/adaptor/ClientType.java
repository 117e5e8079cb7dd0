/*
 * Maps three client kinds to the fixed codes 1, 2 and 3, which getValue returns.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public enum ClientType implements Serializable {

    VIDEOCONF_CLIENT(1), IM_CLIENT(2), G3_CLIENT(3);

    ClientType(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
