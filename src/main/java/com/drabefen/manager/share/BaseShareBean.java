/*
 * Plain holder for one share tab; ShareBeanManager matches tabs by type and id together and sets
 * show on each tab so that only one is shown.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * One tab of shared data in the meeting (a whiteboard, a received screen, a media share): its id,
 * title, kind, and whether it is the one shown.
 */
public class BaseShareBean {

    /**
     * Protected so subclasses can read the id directly, while they set it through setId.
     */
    protected long id;
    private String title;
    /**
     * Stays DATA_TYPE_NONE until setType is called, so an untyped tab matches no real data kind in
     * ShareBeanManager lookups.
     */
    private RoomWndState.DataType type = RoomWndState.DataType.DATA_TYPE_NONE;
    private boolean show;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RoomWndState.DataType getType() {
        return type;
    }

    public void setType(RoomWndState.DataType type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
