/*
 * Tracks whether this device is sending its screen; VncSendService calls notifyStartSendVnc and
 * notifyStopSendVnc as capture starts and stops. On each real change it swaps the own-screen tab
 * in ShareBeanManager and notifies observers with the new state as a Boolean.
 */
package com.drabefen.manager.share;

import com.drabefen.manager.R;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.Observable;

/**
 * Whether this device is sending its screen; observers hear each start and stop. While it sends,
 * its screen is the shown share tab (id SEND_SHARE_ID), so the layout it sets shows screen-share data.
 */
public class VncSendModel extends Observable {

    /** Id of the tab of this device's own screen share (a received screen's tab is 1). */
    public static final long SEND_SHARE_ID = 2L;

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
        // Repeated calls with the same state do nothing, so a stop while not sending sends no
        // notification.
        if (vnc == sending) {
            return;
        }
        vnc = sending;
        // Removed first, so a start never leaves two send tabs and a stop leaves none.
        ShareBeanManager.remove(RoomWndState.DataType.DATA_TYPE_APPSHARE, SEND_SHARE_ID);
        if (sending) {
            BaseShareBean tab = new BaseShareBean();
            tab.setId(SEND_SHARE_ID);
            tab.setType(RoomWndState.DataType.DATA_TYPE_APPSHARE);
            tab.setTitle(BaseApplication.getContext().getString(R.string.screen_sharing));
            ShareBeanManager.add(tab);
            // Shown at once, which hides the tabs with other ids.
            ShareBeanManager.setShowById(SEND_SHARE_ID);
        }
        setChanged();
        notifyObservers(sending);
    }
}
