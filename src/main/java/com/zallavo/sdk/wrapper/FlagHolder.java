/*
 * Holds one boolean fixed in the constructor; no member changes it afterwards.
 */
package com.zallavo.sdk.wrapper;

public class FlagHolder {

    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
