package com.drabefen.manager.application;

/**
 * The activity stack under the name its callers use; ActivityStack holds it.
 */
public final class KeyValuePair {

    private KeyValuePair() {
    }

    public static ActivityStack getInstance() {
        return ActivityStack.getInstance();
    }
}
