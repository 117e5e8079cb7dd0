/*
 * Callbacks the whiteboard engine calls. Board-level callbacks carry the wbid of the board they
 * apply to, as announced by onAddWB. File transfer callbacks also carry a guid that names the
 * file.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;

/**
 * Whiteboard events of the engine: session, boards, pages, view, file transfer and drawn objects.
 */
public interface MultiWhiteBroadNotify {

    void onConnectFail();

    /**
     * userID is an int here, unlike the long user ids used in the room requests.
     */
    void onLoginRep(int userID);

    void onLogout(boolean isKickOut);

    /** The room's documents (folders and files), whole. */
    void onGetDocRep(FileListItem[] docs);

    void onCloseAllWB();

    void onAddWB(long wbid, String wbname, int doctype);

    void onInitWB(long wbid, WbData.PWBData piData);

    void onWBReady(long wbid);

    void onActiveWB(long wbid);

    void onCloseWB(long wbid);

    void onSetTotalPage(long wbid, int totalPage);

    void onSetScrollPosition(long wbid, long cx, long cy);

    void onSetWBBkColor(long wbid, int clrBk,long dwColor);

    void onSetCurZoom(long wbid, int zoom);

    void onSetRotateAngle(long wbid, int rotateAngle);

    void onSetCurPage(long wbid, int curPage);

    void onMessage(long wbid, long dwPage, String pStrMsg);

    void onAction(long wbid, String actionText);

    void onSetIndicator(long wbid, long cx, long cy);

    void onWillRecvFile(long wbid, String guid);

    void onRecvFileProgress(long wbid, String guid, int bFailedExit);

    /**
     * One piece of the file named by guid arrives as a picture object, with its index in that
     * transfer.
     */
    void onRecvSubFileComplete(long wbid, String guid, long index, WBGraphics.WBPictureGraphics obj);

    void onRecvFileComplete(long wbid, String guid);

    void onStopRecvFile(long wbid, String guid);

    void onCanSendFile(long wbid, String guid);

    void onSendFileProgress(long wbid, String guid, int bFailedExit);

    void onSendFileComplete(long wbid, String guid);

    void onWBFileConvertProgress(long wbid, int progress);

    /**
     * Takes only an id and no wbid, unlike onWBFileConvertProgress.
     */
    void onWBFileConvertComplete(long wbFileConvert);

    /**
     * page is an int here, while onMessage takes its page as a long.
     */
    void onAddWBObject(long wbid, int page, WBGraphics.WBGraphicsObj obj);

    void onModifyWBObject(long wbid, int page, WBGraphics.WBGraphicsObj obj);

    /**
     * An object is removed by its id; it is not passed whole as in add and modify.
     */
    void onRemoveWBObject(long wbid, int page, long dwwbobjid);
}
