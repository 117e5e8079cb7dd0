package com.drabefen.nativeapi.interfaces;

/**
 * Logs in to the meeting server with the cached login settings, or asks it for a client update.
 * Answers come as onActionResult (0 is logged in), the update notices, or onSessionCreateFailed
 * when the server cannot be reached.
 */
public class LoginConfState extends ConfState<LoginConfStateNotify> {

    public void initAction(LoginConfStateNotify notify) {
        setNotify(notify);
    }

    public void loginServer() {
        connect();
    }

    /** Asks the server whether this client needs an update (the name is as the callers spell it). */
    public void cheakUpdate() {
        connect();
    }

    public void cancelLogin() {
        stop();
    }

    private void connect() {
        if (!openServerSession()) {
            post(new Call<LoginConfStateNotify>() {
                @Override
                public void on(LoginConfStateNotify notify) {
                    notify.onSessionCreateFailed();
                }
            });
        }
    }
}
