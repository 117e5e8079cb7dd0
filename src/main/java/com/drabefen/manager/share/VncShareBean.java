/*
 * Describes a received screen share as one tab of the app-share type, bound to the user whose
 * screen it shows.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * The tab of a received screen share; its id is the reserved SCREEN_SHARE_ID.
 */
public class VncShareBean extends BaseShareBean {

    /**
     * Every instance carries this same id, whatever the user.
     */
    public static final long SCREEN_SHARE_ID = 1L;

    private final long userId;

    public VncShareBean(long userId, String title) {
        this.userId = userId;
        setId(SCREEN_SHARE_ID);
        setTitle(title);
        setType(RoomWndState.DataType.DATA_TYPE_APPSHARE);
    }

    /** The user whose screen is shown. */
    public long getUserId() {
        return userId;
    }
}
