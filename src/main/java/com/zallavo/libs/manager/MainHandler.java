/*
 * One SafeHandler on the main looper, built when the class loads and shared by every caller.
 */
package com.zallavo.libs.manager;

import com.zallavo.libs.handler.SafeHandler;

/**
 * The process's shared main-thread handler.
 */
public class MainHandler extends SafeHandler {

    private static final MainHandler INSTANCE = new MainHandler();

    public static MainHandler getInstance() {
        return INSTANCE;
    }
}
