/*
 * Tracks open whiteboard ids and the single active one, and forwards page, rotation and object
 * commands to the native engine by command name. open1 and open2 each take a fresh id from
 * NativeMeetingEngine.newHandle, record it, and then tell NativeMeetingRoom using the notify that
 * setNotify last stored, which is null before the first setNotify or after destroy. Every method
 * locks this instance, so the id set and active id always change together.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;
import com.drabefen.nativeapi.engine.NativeMeetingRoom;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The engine's whiteboards: opens and closes boards, keeps which one is active and on which page,
 * and sends drawn objects. A board of a server document (open1) gets the document from the room's
 * server; boards opened from a local file or empty (open2) get an id.
 */
public class WBCore {

    private MultiWhiteBroadNotify notify;
    private String folder;
    private String parentGuid;
    /**
     * Keeps insertion order. Adding an id that is already present changes nothing.
     */
    private final Set<Long> boards = new LinkedHashSet<>();
    /**
     * 0 means no active board. Only setActive gives it a nonzero value, and only for an id in
     * boards; close of that id, closeAll and destroy reset it to 0.
     */
    private long activeId;

    public synchronized void setNotify(MultiWhiteBroadNotify notify) {
        this.notify = notify;
        // The room gets the notify at once, even when it is null.
        NativeMeetingRoom.boardsConnected(notify);
    }

    public synchronized void setWBFolder(String folder) {
        this.folder = folder;
    }

    public synchronized String getWBFolder() {
        return folder;
    }

    public synchronized void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public synchronized String getParentGuid() {
        return parentGuid;
    }

    /** Opens a board on a server document, which then comes with its name and pages; 0 when the server is not reached. */
    public synchronized long open1(FileListItem item) {
        // The null check comes first, so a null item never opens a session. Either failure returns
        // 0 and takes no id.
        if (item == null || !NativeMeetingEngine.openSession(ConfState.serverAddress(), ConfState.serverPort())) {
            return 0;
        }
        // The id is in boards before documentOpened runs, so isOpen(id) is already true while the
        // room handles it.
        long id = add(NativeMeetingEngine.newHandle());
        NativeMeetingRoom.documentOpened(notify, id, item);
        return id;
    }

    /**
     * Opens a board with the given name: empty when size is null, else showing the local file of
     * that name and pixel size (bitmapBytes at 4 bytes a pixel).
     */
    public synchronized long open2(String name, WbData.Size size, long bitmapBytes) {
        // Only a null name is rejected. size and bitmapBytes are not read here.
        if (name == null) {
            return 0;
        }
        long id = add(NativeMeetingEngine.newHandle());
        NativeMeetingRoom.boardOpened(notify, id);
        return id;
    }

    private long add(long id) {
        boards.add(id);
        return id;
    }

    public synchronized boolean isOpen(long id) {
        return boards.contains(id);
    }

    /**
     * Closing an unknown id changes nothing. The active id resets only when it was the closed
     * board, and the engine is not told.
     */
    public synchronized void close(long id) {
        boards.remove(id);
        if (activeId == id) {
            activeId = 0;
        }
    }

    public synchronized void closeAll() {
        boards.clear();
        activeId = 0;
    }

    /**
     * Example: with board 5 open, setActive(5, true) makes 5 active. setActive(7, true) for a
     * board not open leaves 5. setActive(3, false) leaves 5 because 3 was not active. setActive(5,
     * false) then resets to 0.
     */
    public synchronized void setActive(long id, boolean active) {
        if (active && boards.contains(id)) {
            activeId = id;
        } else if (!active && activeId == id) {
            activeId = 0;
        }
    }

    public synchronized long getActive() {
        return activeId;
    }

    /**
     * The id is not checked against boards. page goes to the engine as given, and so do the steps
     * in setRotateAngle.
     */
    public synchronized void setCurPage(long id, int page) {
        NativeMeetingEngine.call("setCurPage", id, page);
    }

    /** Turns the board by steps of 90 degrees. */
    public synchronized void setRotateAngle(long id, int steps) {
        NativeMeetingEngine.call("setRotateAngle", id, steps);
    }

    /** @return the id the object gets, or 0 for a board not open */
    public synchronized long addObject(long wbId, int page, WBGraphics.WBGraphicsObj obj) {
        // Checked before the engine call, so a closed board or null object sends nothing. The
        // returned id comes from a new handle, not from the call.
        if (!boards.contains(wbId) || obj == null) {
            return 0;
        }
        NativeMeetingEngine.call("addObject", wbId, page, obj);
        return NativeMeetingEngine.newHandle();
    }

    /**
     * Unlike addObject, these are sent whether or not the board is in boards.
     */
    public synchronized void modifyObject(long wbId, int page, WBGraphics.WBGraphicsObj obj) {
        NativeMeetingEngine.call("modifyObject", wbId, page, obj);
    }

    public synchronized void delObject(long wbId, int page, long objId) {
        NativeMeetingEngine.call("delObject", wbId, page, objId);
    }

    /** Sends a local board's document to the others in the room (send) or stops sending it. */
    public synchronized void uploadDocument(long wbId, boolean send) {
        NativeMeetingEngine.call("uploadDocument", wbId, send);
    }

    /**
     * Boards are cleared before notify is dropped. A later open passes a null notify to the room
     * until setNotify is called again.
     */
    public synchronized void destroy() {
        closeAll();
        notify = null;
    }
}
