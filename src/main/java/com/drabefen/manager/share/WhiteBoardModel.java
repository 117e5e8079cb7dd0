/*
 * Keeps the meeting's shared white boards in step between the local screen, a native WBCore
 * session and UI observers. Each public operation first looks up the board by id in
 * WhiteBoardManager and applies the change locally through WhiteBoardOperation. It forwards the
 * change to WBCore only when the local user is main speaker, or for graphics objects also a
 * marker. It then notifies observers with a map holding an "event" code and a "wbid". The
 * singleton must be set up with initWhiteBoardModel before use, and releaseObj tears it down so
 * the next getInstance starts over with a fresh WBCore.
 */
package com.drabefen.manager.share;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.drabefen.manager.R;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.BitmapUtils2;
import com.drabefen.manager.util.ColorUtils;
import com.drabefen.manager.util.FileUtils;
import com.drabefen.manager.util.StorageDirs;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;
import com.drabefen.nativeapi.interfaces.WBCore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class WhiteBoardModel extends Observable {

    // drawing point pool count
    private static final int COORDINATE_POINT_POOL = 2048;

    /**
     * Created lazily by getInstance and set back to null by releaseObj.
     */
    private static WhiteBoardModel instance = null;

    /**
     * Counts the empty boards opened by openWb() during this instance's life, so each gets a
     * distinct numbered name; it is never decremented, even when a board closes.
     */
    private int emptyWhiteBoardCount = 0;
    /**
     * Native session that mirrors board changes to the server; releaseObj destroys it and sets it
     * to null.
     */
    private WBCore wbCore;

    private WhiteBoardModel() {
        wbCore = new WBCore();
    }

    /**
     * The first call builds the instance and its WBCore; later calls return the same object until
     * releaseObj clears it.
     */
    public static WhiteBoardModel getInstance() {
        if (instance == null) {
            instance = new WhiteBoardModel();
        }
        return instance;
    }

    public static final long NOT_SUPPORT_FORMAT = -1;

    /**
     * Hands the notify callback, the white board storage folder and the document root guid to the
     * core, then registers this model with WhiteBoardOperation; call it before opening or editing
     * boards.
     */
    public void initWhiteBoardModel(WhiteBoardNotify notify) {
        wbCore.setNotify(notify);
        wbCore.setWBFolder(StorageDirs.getWhiteBoardDir());
        wbCore.setParentGuid(DocManager.getRootDirGuid());
        WhiteBoardOperation.setWhiteBoardModel(this);
    }

    /**
     * Builds the payload every notifyObservers call in this class sends: event 2 activate, 3 rect
     * update, 4 page change, 5 file received, 6 file incoming, 7 closed, 8 added, 9 opened, 10 all
     * closed, 11 receive failed, 12 document list changed.
     */
    private Map<String, Long> packMessage(long event, long wbId) {
        Map<String, Long> message = new HashMap<>();
        message.put("event", event);
        message.put("wbid", wbId);
        return message;
    }

    /**
     * Get the visible white board.
     *
     * @return the last visible white board, or null if none is shown
     */
    public WhiteBoard getActiveWhiteBoard() {
        // Walks the whole list without breaking, so if several boards report isShow the last one
        // in list order wins.
        WhiteBoard activeWhiteBoard = null;
        List<WhiteBoard> whiteBoardList = WhiteBoardManager.getWhiteBoardList();
        for (WhiteBoard whiteBoard : whiteBoardList) {
            if (whiteBoard.isShow()) {
                activeWhiteBoard = whiteBoard;
            }
        }
        return activeWhiteBoard;
    }

    /**
     * Activate the white board with id; the server is told only when the local user is main speaker
     *
     * @param id white board id
     */
    public void activeWb(long id) {
        // The server call happens before the local lookup, so the core is told even when no local
        // board has this id.
        if (isMainSpeaker()) {
            wbCore.setActive(id, true);
        }
        WhiteBoard wb = WhiteBoardManager.getById(id);
        if (wb == null) {
            return;
        }
        // The shared rotation angle is reset to the activated board's own degrees, so later
        // rotateWb steps start from that board's orientation.
        angleRotate = wb.getDegrees();
        // Observers are always notified on the main thread; from any other thread the notification
        // is posted to the main looper instead of running inline.
        if (ViewUtil.isOnMainLooper()) {
            setChanged();
            notifyObservers(packMessage(2L, id));
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> {
                        WhiteBoardModel.this.setChanged();
                        WhiteBoardModel.this.notifyObservers(packMessage(2L, id));
                    }
            );
        }
    }

    public void setWhiteboardIsShowing(long wbId) {
        ShareBeanManager.setShowById(wbId);
    }

    /**
     * Set white board total page with wb id
     *
     * @param id        wb id
     * @param totalPage total Page
     */
    public void setTotalPage(long id, int totalPage) {
        final WhiteBoard wb = WhiteBoardManager.getById(id);
        if (wb == null) {
            return;
        }
        wb.setTotalPage(totalPage);
    }

    /**
     * Set current page, notify server to set it, and redraw bitmap.
     *
     * @param id id white board id
     * @param page  current page
     */
    public void setCurPage(long id, int page) {
        // An unknown id is ignored silently; no server call and no event 4.
        final WhiteBoard wb = WhiteBoardManager.getById(id);
        if (wb == null) {
            return;
        }
        // Order matters: the page is set first so fitBitmapForRect and redrawBitmap work on the
        // new page, then the server is told, then observers get event 4.
        wb.setCurrentPage(page);
        WhiteBoardOperation.fitBitmapForRect(wb);
        WhiteBoardOperation.redrawBitmap(wb);
        if (isMainSpeaker()) {
            wbCore.setCurPage(id, page);
        }
        setChanged();
        notifyObservers(packMessage(4L, id));
    }

    /**
     * Close white board with id and activate its neighbour if it was shown
     *
     * @param id wb id
     */
    public void closeWb(long id) {
        final WhiteBoard wb = WhiteBoardManager.getById(id);
        if (wb == null) {
            return;
        }
        // isSaveWB is a one-shot request: the board is saved locally once and the flag is cleared,
        // so a later close does not save again unless setSaveWB(true) is called.
        if (isSaveWB) {
            WhiteBoardOperation.saveWBToLocal(wb);
            isSaveWB = false;
        }
        // A neighbour is chosen only when the closed board was shown. With boards [A, B, C],
        // closing shown A activates B, closing B activates A, closing C activates B; a lone board
        // leaves activeId at -1.
        long activeId = -1L;
        if (wb.isShow()) {
            List<WhiteBoard> whiteBoardList = WhiteBoardManager.getWhiteBoardList();
            int closedIndex = whiteBoardList.indexOf(wb);
            if (closedIndex == 0) {
                if (whiteBoardList.size() > 1) {
                    activeId = whiteBoardList.get(1).getId();
                }
            } else {
                activeId = whiteBoardList.get(closedIndex - 1).getId();
            }
        }
        // The board is taken out of the manager before the neighbour is activated.
        WhiteBoardManager.remove(id);
        if (isMainSpeaker()) {
            wbCore.close(id);
        }
        // activeWb is called even when activeId is still -1, and observers get event 2 from it (if
        // the id resolves) before event 7 for the close.
        activeWb(activeId);
        setChanged();
        notifyObservers(packMessage(7L, id));
    }

    /**
     * Close all white boards
     */
    public void closeAllWb() {
        // When a save was requested, every share bean of white board type is cast to WhiteBoard
        // and saved before all of that type are removed; the flag is then cleared.
        if (isSaveWB) {
            List<BaseShareBean> list = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_WB);
            if (list != null && list.size() > 0) {
                WhiteBoard whiteBoard;
                for (int i = 0; i < list.size(); i++) {
                    whiteBoard = (WhiteBoard) list.get(i);
                    WhiteBoardOperation.saveWBToLocal(whiteBoard);
                }
            }
            isSaveWB = false;
        }
        ShareBeanManager.removeByType(RoomWndState.DataType.DATA_TYPE_WB);
        if (isMainSpeaker()) {
            wbCore.closeAll();
        }
        setChanged();
        // Event 10 carries wbid 0 because it concerns all boards.
        notifyObservers(packMessage(10L, 0));
    }

    /**
     * Rotation in degrees shared by all boards; activeWb and rotateWbByAngle overwrite it,
     * rotateWb steps it.
     */
    static int angleRotate = 0;

    /**
     * Set by setSaveWB and consumed by the next closeWb or closeAllWb.
     */
    private boolean isSaveWB = false;

    private boolean isNeedPromptSaveWB = true;

    public void setSaveWB(boolean saveWB) {
        isSaveWB = saveWB;
    }

    public boolean isNeedPromptSaveWB() {
        return isNeedPromptSaveWB;
    }

    public void setNeedPromptSaveWB(boolean needPromptSaveWB) {
        isNeedPromptSaveWB = needPromptSaveWB;
    }

    /**
     * Starts false, so rotation requests fail until initWBData has attached board data.
     */
    private boolean enableRotate = false;

    public void setEnableRotate(boolean enable) {
        enableRotate = enable;
    }

    /**
     * Creates and activates the white board if missing, attaches the data and shows the first page
     *
     * @param wbPageId wb id
     * @param wbData   white board data
     */
    public void initWBData(long wbPageId, WbData.PWBData wbData) {
        // A board missing locally is created and activated first, then fetched again because addWb
        // builds its own WhiteBoard instance.
        WhiteBoard whiteBoard = WhiteBoardManager.getById(wbPageId);
        if (whiteBoard == null) {
            addWb(wbPageId, wbData.document.fileName, wbData.document.docType);
            activeWb(wbPageId);
            whiteBoard = WhiteBoardManager.getById(wbPageId);
        }
        if (whiteBoard != null) {
            whiteBoard.setPwbData(wbData);
        }
        // Always jumps to page 1, which also tells the server when main speaker and fires event 4.
        setCurPage(wbPageId, 1);
        setEnableRotate(true);
    }

    /**
     * Set background color and redraw
     *
     * @param wbPageId  wb id
     * @param colorBGRA color
     */
    public void setWBColor(long wbPageId, int showType, long colorBGRA) {
        // showType is not used; only the colour is applied and redrawn locally, with nothing sent
        // to the core or observers.
        WhiteBoard wb = WhiteBoardManager.getById(wbPageId);
        if (wb == null) {
            return;
        }

        // The incoming colour is in BGRA order and is narrowed to int before ColorUtils converts
        // it to a paint colour.
        wb.setBackgroundColor(ColorUtils.bgrToPaintColor((int) colorBGRA));
        WhiteBoardOperation.redrawBitmap(wb);
    }

    /**
     * A local user that is not yet known counts as not main speaker, so all server updates are
     * skipped.
     */
    private boolean isMainSpeaker() {
        MeetingUser2 meetingUser = UserModel.getInstance().getLocalUser2();
        return meetingUser != null && meetingUser.isMainSpeaker();
    }

    public boolean isMainSpeakerOrMark() {
        MeetingUser2 meetingUser = UserModel.getInstance().getLocalUser2();
        // Like isMainSpeaker, a local user that is not yet known counts as neither.
        return meetingUser != null && (meetingUser.isMainSpeaker() || meetingUser.hasMarkPermission());
    }

    /**
     * Notify observers that a file is about to be received
     *
     * @param transId file transId
     */
    public void willRecvFile(long transId, String resultName) {
        // resultName is not used; observers only get the transfer id with event 6.
        setChanged();
        notifyObservers(packMessage(6L, transId));
    }

    public void recvFileFailed(long transId, String resultName) {
        setChanged();
        notifyObservers(packMessage(11L, transId));
    }

    /**
     * Receive file complete, redraw bitmap
     *
     * @param transId     transId
     * @param strFileName file name
     */
    public void recvFileComplete(long transId, String strFileName) {
        // The transfer id is looked up as a board id; if no board matches, nothing is redrawn or
        // notified.
        WhiteBoard wb = WhiteBoardManager.getById(transId);
        if (wb == null) {
            return;
        }
        // The bitmap is redrawn only when no board has a guid equal to the received file name.
        WhiteBoard whiteBoard = WhiteBoardManager.getWhiteBoardByGuid(strFileName);
        if (whiteBoard == null) {
            WhiteBoardOperation.redrawBitmap(wb);
        }
        setChanged();
        notifyObservers(packMessage(5L, transId));
    }

    /**
     * Receive file page complete, set bitmap and redraw
     *
     * @param wbId      wb id
     * @param guid      file guid
     * @param page      page
     * @param bkPicture bmp
     */
    public void recvSubFileComplete(long wbId, String guid, long page, WBGraphics.WBPictureGraphics bkPicture) {
        WhiteBoard wb = WhiteBoardManager.getById(wbId);
        // A missing picture is ignored just like an unknown board.
        if (wb == null || bkPicture == null) {
            return;
        }

        WhiteBoardOperation.setPageBackground(wb, (int) page, bkPicture);
        WhiteBoardOperation.resetPointInPage(wb, page, bkPicture);
        // Background and point positions are updated for any page, but the bitmap is redrawn and
        // refitted only when the page is the one currently shown.
        if (wb.getCurrentPage() == page) {
            WhiteBoardOperation.redrawBitmap(wb);
            WhiteBoardOperation.fitBitmapForRect(wb);
        }

        // For a non-image background the event 5 carries -1 instead of the board id, so observers
        // can tell the two cases apart.
        if (!BitmapUtils2.isImageFile(bkPicture.fileName)) {
            setChanged();
            notifyObservers(packMessage(5L, -1));
        } else {
            setChanged();
            notifyObservers(packMessage(5L, wbId));
        }
    }

    /**
     * Add graphics object to screen and optionally to the server
     *
     * @param wbId            wb id
     * @param page            page
     * @param graphicsObj     object
     * @param singleAddServer true: also add on the server (main speaker or marker only),
     *                        false: add locally only
     */
    public void addWbObject(long wbId, int page, WBGraphics.WBGraphicsObj graphicsObj, boolean singleAddServer) {
        WhiteBoard wb = WhiteBoardManager.getById(wbId);
        if (wb == null || graphicsObj == null) {
            return;
        }

        // With singleAddServer, users who are neither main speaker nor marker get no effect at
        // all, not even the local drawing.
        if (singleAddServer) {
            if (isMainSpeakerOrMark()) {
                // The size test reads the board's own pointList, not the object passed in; at 2048
                // or more points the stroke is sent in chunks instead.
                if (wb.pointList.size() < COORDINATE_POINT_POOL) {
                    // The id assigned by the core is stored on the object before it is added
                    // locally, so later modify or delete calls can use it.
                    graphicsObj.id = wbCore.addObject(wbId, page, graphicsObj);
                    WhiteBoardOperation.addGraphics(wb, page, graphicsObj);
                    if (wb.getCurrentPage() == page) {
                        WhiteBoardOperation.drawGrapics(wb, graphicsObj);
                    }
                } else {
                    cyclicAddWbObject(wb, wb.pointList);
                }
            }
        } else {
            // Local-only path, used for objects that already have an id; nothing is sent to the
            // core.
            WhiteBoardOperation.addGraphics(wb, page, graphicsObj);
            if (wb.getCurrentPage() == page) {
                WhiteBoardOperation.drawGrapics(wb, graphicsObj);
            }
        }
    }

    // Splits a long pencil stroke into chunks of COORDINATE_POINT_POOL points
    public void cyclicAddWbObject(WhiteBoard whiteBoard, List<Point> pointList) {
        // Takes at most 2048 points per call; for 5000 points the calls send 2048, 2048, then 904,
        // each as a pencil cloned from the board's current graphics object.
        int size = (pointList.size() > COORDINATE_POINT_POOL ? COORDINATE_POINT_POOL : pointList.size());
        WBGraphics.WBPencilGraphics wbPencil = whiteBoard.wbGraphicsObj.cloneToWBPencil();
        wbPencil.point = pointList.subList(0, size).toArray(new Point[size]);
        // Every chunk becomes its own server object with its own id, added to the board's current
        // page.
        wbPencil.id = wbCore.addObject(whiteBoard.id, whiteBoard.currentPage, wbPencil);
        WhiteBoardOperation.addGraphics(whiteBoard, whiteBoard.currentPage, wbPencil);
        if (whiteBoard.getCurrentPage() == whiteBoard.currentPage) {
            WhiteBoardOperation.drawGrapics(whiteBoard, wbPencil);
            wbPencil = null;
        }
        // A full chunk means more points may remain, so it recurses on the rest. After the last
        // partial chunk, the id would be copied back to the board's graphics object only if
        // wbPencil were still set.
        if (size == COORDINATE_POINT_POOL) {
            cyclicAddWbObject(whiteBoard, pointList.subList(COORDINATE_POINT_POOL, pointList.size()));
        } else if (wbPencil != null) {
            whiteBoard.wbGraphicsObj.id = wbPencil.id;
        }
    }

    /**
     * Modify graphics object on screen and optionally on the server
     *
     * @param wbId        wb id
     * @param page        page
     * @param graphics    object
     * @param syncToServer true: also modify on the server (main speaker or marker only), false: modify locally only
     */
    public void modifyWBObject(long wbId, int page, WBGraphics.WBGraphicsObj graphics, boolean syncToServer) {
        WhiteBoard wb = WhiteBoardManager.getById(wbId);
        if (wb == null) {
            return;
        }

        // With syncToServer, the local replace and redraw happen before the server modify, and
        // only for main speaker or marker; others see no change.
        if (syncToServer) {
            if (isMainSpeakerOrMark()) {
                // Modification is done as remove by id then add, so the object must keep the id it
                // was given when first added.
                WhiteBoardOperation.removeGraphics(wb, page, graphics.id);
                WhiteBoardOperation.addGraphics(wb, page, graphics);
                if (wb.getCurrentPage() == page) {
                    WhiteBoardOperation.redrawBitmap(wb);
                }
                wbCore.modifyObject(wbId, page, graphics);
            }
        } else {
            WhiteBoardOperation.removeGraphics(wb, page, graphics.id);
            WhiteBoardOperation.addGraphics(wb, page, graphics);
            if (wb.getCurrentPage() == page) {
                WhiteBoardOperation.redrawBitmap(wb);
            }
        }
    }

    /**
     * Delete graphics object from the current page and optionally from the server
     *
     * @param wbId    wb id
     * @param page    page
     * @param graphicsObjId graphics object id
     */
    public void removeWBObject(long wbId, int page, long graphicsObjId, boolean needNotify) {
        WhiteBoard wb = WhiteBoardManager.getById(wbId);
        if (wb == null) {
            return;
        }

        // Removal acts only when the page is the one shown; a request for any other page does
        // nothing locally or on the server.
        if (wb.getCurrentPage() == page) {
            WhiteBoardOperation.removeGraphics(wb, page, graphicsObjId);
            if (wb.getCurrentPage() == page) {
                WhiteBoardOperation.redrawBitmap(wb);
            }
            // needNotify alone is not enough; the server delete also needs main speaker or marker
            // rights.
            if (needNotify && isMainSpeakerOrMark()) {
                wbCore.delObject(wbId, page, graphicsObjId);
            }
        }
    }

    /**
     * Delete graphics objects from the current page and optionally from the server
     *
     * @param wbId wb id
     * @param page page
     */
    public void removeWBObjects(long wbId, int page, List<Long> idList, boolean needNotify) {
        WhiteBoard wb = WhiteBoardManager.getById(wbId);
        if (wb == null) {
            return;
        }

        if (wb.getCurrentPage() == page) {
            // All ids are removed locally in one call, then each id is deleted on the server with
            // its own call, and one redraw follows.
            WhiteBoardOperation.removeGraphicsList(wb, page, idList);
            for (Long id : idList) {
                if (needNotify && isMainSpeakerOrMark()) {
                    wbCore.delObject(wbId, page, id);
                }
            }
            if (wb.getCurrentPage() == page) {
                WhiteBoardOperation.redrawBitmap(wb);
            }
        }
    }

    /**
     * Set whether the wb document is uploaded to the server
     *
     * @param wbId wb id
     * @param send true:send or false:not send
     */
    public void isSendFileToServer(long wbId, boolean send) {
        // Passes the flag straight to the core for this board; no local state or observers change.
        wbCore.uploadDocument(wbId, send);
    }

    /**
     * Previous page of white board
     *
     * @param id wb page Id
     * @return true: set previous page
     */
    public boolean previousPage(long id) {
        WhiteBoard wb = WhiteBoardManager.getById(id);
        // Pages are numbered from 1, so page 1 has no previous page and false is returned.
        if (wb != null && wb.getCurrentPage() > 1) {
            setCurPage(id, wb.getCurrentPage() - 1);
            return true;
        }
        return false;
    }

    /**
     * Next page of white board
     *
     * @param id wb page Id
     * @return true: set next page
     */
    public boolean nextPage(long id) {
        WhiteBoard wb = WhiteBoardManager.getById(id);
        // Stops at getTotalPage; a board with total pages 0 never advances.
        if (wb != null && wb.getCurrentPage() < wb.getTotalPage()) {
            setCurPage(id, wb.getCurrentPage() + 1);
            return true;
        }
        return false;
    }

    public long openWb(FileListItem fileItem) {
        // A null item or a full manager gives -1 without calling the core.
        if (fileItem == null || WhiteBoardManager.isFull()) {
            return -1;
        }
        // An id of 0 or less means the core did not open the file; if a board for the same file
        // guid already exists it is activated instead, but -1 is still returned.
        long id = wbCore.open1(fileItem);
        if (id <= 0) {
            WhiteBoard whiteBoard = WhiteBoardManager.getWhiteBoardByGuid(fileItem.guidFile);
            if (whiteBoard != null) {
                activeWb(whiteBoard.getId());
            }
            return -1;
        }

        // Title is null here, and observers get event 9 (opened) then event 6 (file incoming) for
        // the new id.
        addWb(id, null, 1);
        activeWb(id);
        setChanged();
        notifyObservers(packMessage(9L, id));
        setChanged();
        notifyObservers(packMessage(6L, id));
        return id;
    }

    /**
     * Open an empty white board
     *
     * @return id
     */
    public long openWb() {
        if (WhiteBoardManager.isFull()) {
            return -1;
        }
        // The counter is increased before the name is built. With a count of 3, the core gets the
        // resource text plus "3" with no space, while the title gets the text, a space and "3".
        emptyWhiteBoardCount++;
        String whiteBoard = BaseApplication.getContext().getString(R.string.white_board);
        // The id from open2 is not checked here, unlike the other openWb variants.
        long id = wbCore.open2(whiteBoard + emptyWhiteBoardCount, null, 0);
        addWb(id, whiteBoard + " " + emptyWhiteBoardCount, 1);
        activeWb(id);
        setChanged();
        notifyObservers(packMessage(9L, id));
        return id;
    }

    public long openWb(String localFileName, int width, int height) {
        if (localFileName == null || WhiteBoardManager.isFull()) {
            return -1;
        }
        WbData.Size size = new WbData.Size();
        size.cx = width;
        size.cy = height;
        // Width times height is computed in long before multiplying by 4, so large images cannot
        // overflow int; 1920 by 1080 gives 8294400.
        long id = wbCore.open2(localFileName, size, (long) width * height * 4L);
        if (id <= 0) {
            return -1;
        }
        // The title is the file name without its folder or extension; the local path is stored
        // afterwards so the board can refer back to the source file.
        addWb(id, FileUtils.removeExtension(new File(localFileName).getName()), 1);
        activeWb(id);
        WhiteBoard whiteBoard = WhiteBoardManager.getById(id);
        if (whiteBoard != null) {
            whiteBoard.setLocalPath(localFileName);
        }
        setChanged();
        notifyObservers(packMessage(9L, id));
        return id;
    }

    public void addWb(long wbid, String whiteBoardName, int docType) {
        // A duplicate id is ignored silently, so the existing board keeps its title and no event 8
        // is sent.
        if (WhiteBoardManager.getById(wbid) != null) {
            return;
        }
        final WhiteBoard wb = new WhiteBoard();
        wb.setType(RoomWndState.DataType.DATA_TYPE_WB);
        wb.setTitle(whiteBoardName);
        wb.setId(wbid);
        // New boards take the scale mode currently set in WhiteBoardOperation.
        wb.setScaleMode(WhiteBoardOperation.getScaleMode());
        WhiteBoardManager.add(wb);
        setChanged();
        notifyObservers(packMessage(8L, wbid));
    }

    /** The room's document list (DocManager) changed: observers hear event 12. */
    public void docListChanged() {
        setChanged();
        notifyObservers(packMessage(12L, 0));
    }

    /**
     * Only notifies observers with event 3; no board state is changed here.
     */
    protected void updateRect(long wbPageId) {
        setChanged();
        notifyObservers(packMessage(3L, wbPageId));
    }

    public boolean rotateWb(WhiteBoard whiteBoard) {
        if (whiteBoard == null) {
            return false;
        }
        // Both rotate methods refuse until setEnableRotate(true), which initWBData does.
        if (!enableRotate) {
            return false;
        }
        // Steps 90 degrees counter-clockwise; Java's remainder keeps the sign, so 0 goes to -90,
        // -180, -270, and then -360 % 360 gives 0.
        angleRotate -= 90;
        angleRotate = angleRotate % 360;
        WhiteBoardOperation.rotateByAngle(whiteBoard, angleRotate);
        if (isMainSpeaker()) {
            // The core is only told a fixed step of 1, not the resulting angle.
            wbCore.setRotateAngle(whiteBoard.getId(), 1);
        }
        return true;
    }

    public boolean rotateWbByAngle(WhiteBoard whiteBoard, int angle) {
        if (whiteBoard == null) {
            return false;
        }
        if (!enableRotate) {
            return false;
        }
        // Sets an absolute angle locally and is never sent to the core, unlike rotateWb.
        angleRotate = angle;
        WhiteBoardOperation.rotateByAngle(whiteBoard, angleRotate);
        return true;
    }

    public boolean changeFitWidthAndFitPageMode(WhiteBoard whiteBoard) {
        if (whiteBoard == null) {
            return false;
        }
        WhiteBoardOperation.changeFitWidthAndFitPageMode(whiteBoard);
        return true;
    }

    public boolean refreshPageMode(WhiteBoard whiteBoard) {
        if (whiteBoard == null) {
            return false;
        }
        WhiteBoardOperation.refreshScaleMode(whiteBoard);
        return true;
    }

    public boolean scrollDownOneScreen(WhiteBoard whiteBoard) {
        if (whiteBoard == null) {
            return false;
        }
        // Only a main speaker at the last screen changes page; when there is no next page the
        // scroll is not done and false is returned.
        if (whiteBoard.isAtLastScreen() && UserModel.getInstance().getLocalUser2().isMainSpeaker()) {
            if (!nextPage(whiteBoard.getId())) {
                return false;
            }
            whiteBoard.setScrollScreenBottom();
        }
        WhiteBoardOperation.scrollDownOneScreen(whiteBoard);
        return true;
    }

    public boolean scrollUpOneScreen(WhiteBoard whiteBoard) {
        if (whiteBoard == null) {
            return false;
        }
        // Mirror of scrollDownOneScreen: at the first screen a main speaker goes back one page,
        // with scroll set to the top, before scrolling up.
        if (whiteBoard.isAtFirstScreen() && UserModel.getInstance().getLocalUser2().isMainSpeaker()) {
            if (!previousPage(whiteBoard.getId())) {
                return false;
            }
            whiteBoard.setScrollScreenTop();
        }
        WhiteBoardOperation.scrollUpOneScreen(whiteBoard);
        return true;
    }

    public static void releaseObj() {
        // Teardown order: release board operations, drop observers so no events reach released
        // views, destroy the native core, then clear the singleton so getInstance rebuilds
        // everything.
        if (null != instance) {
            WhiteBoardOperation.releaseObj();
            instance.deleteObservers();
            instance.wbCore.destroy();
            instance.wbCore = null;
            instance = null;
        }
    }
}
