/*
 * Fetches the room list for the cached login user and hands it to the SelectRoomConfStateNotify
 * stored by initAction. The request is posted through postInSession with a closed Call as
 * fallback, and that same Call runs when the engine returns null. On success the list is reset,
 * then loaded as one final batch.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Fetches the rooms the logged-in user may enter. Rooms come in batches through loadRoomList, the
 * last batch marked as the end; onSessionClosed tells that the server cannot be reached.
 */
public class SelectRoomConfState extends ConfState<SelectRoomConfStateNotify> {

    public void initAction(SelectRoomConfStateNotify notify) {
        setNotify(notify);
    }

    public void selectRoom() {
        // Read when selectRoom is called, not when the posted Call runs.
        final LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        final Call<SelectRoomConfStateNotify> closed = new Call<SelectRoomConfStateNotify>() {
            @Override
            public void on(SelectRoomConfStateNotify notify) {
                notify.onSessionClosed();
            }
        };
        postInSession(new Call<SelectRoomConfStateNotify>() {
            @Override
            public void on(SelectRoomConfStateNotify notify) {
                RoomInfo[] rooms = NativeMeetingEngine.roomList(param.lastUserName, param.userPassword);
                if (rooms == null) {
                    closed.on(notify);
                    return;
                }
                // Reset comes first, so an earlier list is cleared before the new rooms are added.
                // The whole array goes in as one batch marked as the end.
                notify.resetRoomList();
                notify.loadRoomList(rooms, true);
            }
        }, closed);
    }

    public void cancelSelectRoom() {
        stop();
    }
}
