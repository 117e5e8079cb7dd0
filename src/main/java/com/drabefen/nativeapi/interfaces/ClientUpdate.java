/*
 * Runs an update check as a ConfState request. checkUpdate records the listener and then opens a
 * server session at once, on the calling thread. If no session opens, the failure is queued and
 * reaches the listener later on the message thread.
 */
package com.drabefen.nativeapi.interfaces;

/**
 * Asks the update service of the meeting server whether a newer client exists. onCheckUpdateFail
 * tells that the server cannot be reached.
 */
public class ClientUpdate extends ConfState<ClientUpdateNotify> {

    public void checkUpdate(ClientUpdateNotify notify) {
        setNotify(notify);
        // The failure is posted rather than called directly, so the listener never runs inside
        // checkUpdate, and a stop before delivery drops it.
        if (!openServerSession()) {
            post(new Call<ClientUpdateNotify>() {
                @Override
                public void on(ClientUpdateNotify target) {
                    target.onCheckUpdateFail(ERROR_NO_SERVER);
                }
            });
        }
    }

    /**
     * Overridden only to make ConfState's package-private stop public.
     */
    public void stop() {
        super.stop();
    }
}
