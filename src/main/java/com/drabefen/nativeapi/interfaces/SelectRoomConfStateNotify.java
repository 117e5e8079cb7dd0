/*
 * Receiver of SelectRoomConfState results; SelectRoomConfState does not call onActionResult.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomInfo;

public interface SelectRoomConfStateNotify {

    void onSessionClosed();

    void loadRoomList(RoomInfo[] roomInfos, boolean isEnd);

    void resetRoomList();

    void onActionResult(int result);
}
