/*
 * Gives a whiteboard-only view over the shared tabs held by ShareBeanManager. Every query rebuilds
 * the list by filtering that store for the whiteboard type, so results follow its current contents
 * and nothing is cached here. Lookups walk the list in the store's order and return the first
 * match or null.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboards among the meeting's shared tabs (ShareBeanManager), at most MAX_COUNT of them.
 */
public final class WhiteBoardManager {

    public static final int MAX_COUNT = 10;

    private WhiteBoardManager() {
    }

    public static List<WhiteBoard> getWhiteBoardList() {
        List<WhiteBoard> list = new ArrayList<>();
        for (BaseShareBean bean : ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_WB)) {
            // Throws ClassCastException if a bean of the whiteboard type is not a WhiteBoard.
            list.add((WhiteBoard) bean);
        }
        return list;
    }

    public static void add(WhiteBoard whiteBoard) {
        // Adds regardless of MAX_COUNT; the limit is only reported by isFull.
        ShareBeanManager.add(whiteBoard);
    }

    public static void remove(long id) {
        ShareBeanManager.remove(RoomWndState.DataType.DATA_TYPE_WB, id);
    }

    public static WhiteBoard getById(long id) {
        for (WhiteBoard whiteBoard : getWhiteBoardList()) {
            if (whiteBoard.getId() == id) {
                return whiteBoard;
            }
        }
        return null;
    }

    /** The board showing the document with this file guid, or null. */
    public static WhiteBoard getWhiteBoardByGuid(String fileGuid) {
        if (fileGuid == null) {
            return null;
        }
        for (WhiteBoard whiteBoard : getWhiteBoardList()) {
            if (whiteBoard.getPwbData() != null && whiteBoard.getPwbData().document != null
                    && fileGuid.equals(whiteBoard.getPwbData().document.fileGuid)) {
                return whiteBoard;
            }
        }
        return null;
    }

    /** The shown board, or null when none is shown. */
    public static WhiteBoard getActive() {
        for (WhiteBoard whiteBoard : getWhiteBoardList()) {
            // If several boards are shown, the first in list order wins.
            if (whiteBoard.isShow()) {
                return whiteBoard;
            }
        }
        return null;
    }

    public static boolean isEmpty() {
        return getWhiteBoardList().isEmpty();
    }

    public static boolean isFull() {
        return getWhiteBoardList().size() >= MAX_COUNT;
    }
}
