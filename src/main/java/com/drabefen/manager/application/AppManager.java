/*
 * A static alias that returns ActivityStack's shared instance and holds no state of its own.
 */
package com.drabefen.manager.application;

/**
 * The activity stack under the name its callers use; ActivityStack holds it.
 */
public final class AppManager {

    private AppManager() {
    }

    public static ActivityStack getInstance() {
        return ActivityStack.getInstance();
    }
}
