/*
 * Never returns null: a missing tryout room id from ServerAddressUtils becomes the empty string,
 * so callers can compare or concatenate it directly.
 */
package com.drabefen.manager.util;

import android.content.Context;

/**
 * The room of the tryout meeting, from the server settings ("" when none is set).
 */
public final class TryoutRoomHelper {

    private TryoutRoomHelper() {
    }

    public static String getTryoutRoomId(Context context) {
        String roomId = ServerAddressUtils.getTryoutRoomIdUrl(context);
        return roomId == null ? "" : roomId;
    }
}
