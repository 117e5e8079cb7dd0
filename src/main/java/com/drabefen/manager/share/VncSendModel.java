package com.drabefen.manager.share;

import java.util.Observable;

/**
 * Whether this device is sending its screen; observers hear each start and stop.
 */
public class VncSendModel extends Observable {

    private static VncSendModel instance;

    private volatile boolean vnc;

    private VncSendModel() {
    }

    public static synchronized VncSendModel getInstance() {
        if (instance == null) {
            instance = new VncSendModel();
        }
        return instance;
    }

    public boolean isVnc() {
        return vnc;
    }

    public void notifyStartSendVnc() {
        setVnc(true);
    }

    public void notifyStopSendVnc() {
        setVnc(false);
    }

    private void setVnc(boolean sending) {
        if (vnc == sending) {
            return;
        }
        vnc = sending;
        setChanged();
        notifyObservers(sending);
    }
}
