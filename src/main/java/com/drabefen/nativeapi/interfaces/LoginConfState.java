/*
 * Runs login and the update check against the meeting server for one LoginConfStateNotify.
 * initAction stores that notify before any request is posted. Both requests go through
 * postInSession with the shared sessionFailed Call as fallback. cancelLogin ends the state through
 * stop.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Logs in to the meeting server with the cached login settings, or asks it for a client update.
 * Answers come as onActionResult (0 is logged in), the update notices, or onSessionCreateFailed
 * when the server cannot be reached.
 */
public class LoginConfState extends ConfState<LoginConfStateNotify> {

    /**
     * One fallback Call reused by every request of this state; it reports onSessionCreateFailed.
     */
    private final Call<LoginConfStateNotify> sessionFailed = new Call<LoginConfStateNotify>() {
        @Override
        public void on(LoginConfStateNotify notify) {
            notify.onSessionCreateFailed();
        }
    };

    public void initAction(LoginConfStateNotify notify) {
        setNotify(notify);
    }

    public void loginServer() {
        // Read when loginServer is called, not when the posted Call runs.
        final LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        postInSession(new Call<LoginConfStateNotify>() {
            @Override
            public void on(LoginConfStateNotify notify) {
                int result = NativeMeetingEngine.login(param.lastUserName, param.userPassword);
                // The engine's FAILED is reported as a closed session. Any other value, including
                // 0 for logged in, goes to onActionResult.
                if (result == NativeMeetingEngine.FAILED) {
                    notify.onSessionClosed();
                } else {
                    notify.onActionResult(result);
                }
            }
        }, sessionFailed);
    }

    /**
     * Asks the server whether this client needs an update (the name is as the callers spell it).
     * The server offers none.
     */
    public void cheakUpdate() {
        postInSession(new Call<LoginConfStateNotify>() {
            @Override
            public void on(LoginConfStateNotify notify) {
                notify.onNotNeedUpdate();
            }
        }, sessionFailed);
    }

    /**
     * Login has no separate cancel; this stops the whole state.
     */
    public void cancelLogin() {
        stop();
    }
}
