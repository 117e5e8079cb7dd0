/*
 * Implements StatusListener with empty bodies, so a subclass overrides only the callbacks it
 * needs.
 */
package cn.renrador.model.event;

import cn.renrador.model.listener.Callbacks;

public class ListenerAdapter implements Callbacks.StatusListener {
    @Override
    public void onStatus(int what, int arg) {

    }

    @Override
    public void onMessage(String message) {

    }
}
