/*
 * Receives whiteboard callbacks and hands them to WhiteBoardModel on the thread that created this
 * object. Each forwarded callback packs the board id, page and other values into a Bundle under
 * fixed keys, may attach a data or graphics object as Message.obj, and posts it with one of the
 * ON_ codes. handleMessage reads the same keys back and calls the matching model method. Several
 * callbacks only log. Object removals are not forwarded one at a time: SyncBeRemovedObj collects
 * them and sends one id list per board and page after a short delay.
 */
package com.drabefen.manager.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;
import com.drabefen.nativeapi.interfaces.MultiWhiteBroadNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * 功  能: 白板通知回调类 <br/>
 */
public class WhiteBoardNotify implements MultiWhiteBroadNotify {

    /**
     * Message codes placed in Message.what; each posting callback uses one code, and the switch in
     * handleMessage has a case for each code.
     */
    private final static int      ON_CLOSE_ALL_WB           = 1;
    private final static int      ON_ADD_WB                 = 2;
    private final static int      ON_INIT_WB                = 3;
    private final static int      ON_ACTIVE_WB              = 4;
    private final static int      ON_CLOSE_WB               = 5;
    private final static int      ON_SET_TOTAL_PAGE         = 6;
    private final static int      ON_SET_CUR_PAGE           = 7;
    private final static int      ON_WILL_RECV_FILE         = 8;
    private final static int      ON_RECV_FILE_COMPLETE     = 9;
    private final static int      ON_ADD_WB_OBJECT          = 10;
    private final static int      ON_MODIFY_WB_OBJECT       = 11;
    private final static int      ON_REMOVE_WB_OBJECT       = 12;
    private final static int      ON_RECV_SUB_FILE_COMPLETE = 13;
    private final static int      ON_CAN_SEND_FILE          = 14;
    private final static int      ON_SET_WB_COLOR           = 15;

    private final static int      ON_REFRESH_WB = 16;
    private final static int ON_ROTATE_WB = 17;

    private final static int ON_RECV_FILE_FAILED     = 18;
    private final static int ON_GET_DOC = 19;

    /**
     * Bundle keys for the board id, page number and file guid, shared by the posting callbacks and
     * the readers in the handler, so the two sides must keep the same strings.
     */
    private final static String wbId             = "wbid";
    private final static String wbpage           = "page";
    private final static String guid             = "guid";
    /**
     * Both strings are read from the stack once, when the class is initialized, so every
     * Logger.info call in this class logs this same pair whichever callback is running.
     */
    private final static String clsName = Thread.currentThread().getStackTrace()[2].getClassName();
    private final static String funName = Thread.currentThread().getStackTrace()[2].getMethodName();

    private WhiteBoardModel whiteBoardModel = null;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so every
     * case below and all removal batching run on that one thread; the thread that builds
     * WhiteBoardNotify must therefore have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_CLOSE_ALL_WB:
                    whiteBoardModel.closeAllWb();
                    break;
                case ON_ADD_WB:
                    // The keys "name" and "ndoctype" must match the ones written in onAddWB.
                    String name = msg.getData().getString("name");
                    int docType = msg.getData().getInt("ndoctype");
                    whiteBoardModel.addWb(getWbId(msg), name, docType);
                    break;
                case ON_INIT_WB:
                    // ON_INIT_WB is only posted by onInitWB, which puts a PWBData in msg.obj, so
                    // this cast matches.
                    whiteBoardModel.initWBData(getWbId(msg), (WbData.PWBData) msg.obj);
                    break;
                case ON_ACTIVE_WB:
                    whiteBoardModel.activeWb(getWbId(msg));
                    break;
                case ON_CLOSE_WB:
                    whiteBoardModel.closeWb(getWbId(msg));
                    break;
                case ON_SET_TOTAL_PAGE:
                    whiteBoardModel.setTotalPage(getWbId(msg), getWbPage(msg));
                    break;
                case ON_SET_CUR_PAGE:
                    whiteBoardModel.setCurPage(getWbId(msg), getWbPage(msg));
                    break;
                case ON_WILL_RECV_FILE:
                    whiteBoardModel.willRecvFile(getWbId(msg), msg.getData().getString("guid"));
                    break;
                case ON_RECV_FILE_COMPLETE:
                    whiteBoardModel.recvFileComplete(getWbId(msg), msg.getData().getString("guid"));
                    break;
                case ON_ADD_WB_OBJECT:
                    whiteBoardModel.addWbObject(getWbId(msg), getWbPage(msg), (WBGraphics.WBGraphicsObj) msg.obj, false);
                    break;
                case ON_MODIFY_WB_OBJECT:
                    whiteBoardModel.modifyWBObject(getWbId(msg), getWbPage(msg), (WBGraphics.WBGraphicsObj) msg.obj, false);
                    break;
                case ON_REMOVE_WB_OBJECT:
                    // The batcher is created on the first removal; because only this handler
                    // thread touches it, it needs no locking.
                    if(syncBeRemovedObj == null) {
                        syncBeRemovedObj = new SyncBeRemovedObj();
                    }
                    // For example, removals of objects 5 and 6 on board 1, page 2, arriving within
                    // 200 ms, reach the model as one call with the list [5, 6].
                    syncBeRemovedObj.addElement(getWbId(msg), getWbPage(msg), msg.getData().getLong("dwobjid"));
                    break;

                case ON_RECV_SUB_FILE_COMPLETE:
                    // The page read here is already shifted up by one in onRecvSubFileComplete.
                    whiteBoardModel.recvSubFileComplete(getWbId(msg), msg.getData().getString("guid"), getWbPage(msg), (WBGraphics.WBPictureGraphics) msg.obj);
                    break;
                case ON_CAN_SEND_FILE:
                    whiteBoardModel.isSendFileToServer(getWbId(msg),false);
                    break;
                case ON_SET_WB_COLOR:
                    whiteBoardModel.setWBColor(getWbId(msg), msg.getData().getInt("color"),msg.getData().getLong("dwColor"));
                    break;
                case ON_REFRESH_WB:
                    break;
                case ON_GET_DOC:
                    whiteBoardModel.docListChanged();
                    break;
                case ON_ROTATE_WB:
                    long dwWbId = getWbId(msg);
                    int rotateAngle = msg.getData().getInt("rotateAngle");
                    // rotateWbByAngle takes the WhiteBoard itself, so the id is first resolved
                    // through WhiteBoardManager.
                    WhiteBoard wbBoard = WhiteBoardManager.getById(dwWbId);
                    whiteBoardModel.rotateWbByAngle(wbBoard,rotateAngle);
                    break;

                case ON_RECV_FILE_FAILED:
                    whiteBoardModel.recvFileFailed(getWbId(msg), msg.getData().getString("guid"));
                    break;

                default:
                    break;
            }
        }

        private long getWbId(Message msg) {
            return msg.getData().getLong(wbId);
        }

        private int getWbPage(Message msg) {
            return msg.getData().getInt(wbpage);
        }


    };

    /**
     * Sets obj and data only when they are given, so cases that pass null leave the Message's own
     * defaults in place.
     */
    private void sendMessage(int what, Bundle b, Object object) {
        Message msg = new Message();
        msg.what = what;
        if (object != null) {
            msg.obj = object;
        }
        if (b != null) {
            msg.setData(b);
        }
        handler.sendMessage(msg);
    }

    /**
     * 构造函数
     */
    public WhiteBoardNotify() {
        // The model singleton is fetched once here, before any callback can post, and every
        // handler case calls into it.
        whiteBoardModel = WhiteBoardModel.getInstance();
    }

    /**
     * 网络连接失败 <br/>
     */
    @Override
    public void onConnectFail() {
        // This and the other callbacks with only a log line post nothing, so the model never sees
        // these events.
        Logger.info(clsName,funName);
    }

    /**
     * 登录 <br/>
     *
     * @param userID <br/>
     */
    @Override
    public void onLoginRep(int userID) {
        Logger.info(clsName,funName);
    }

    /**
     * 登出 <br/>
     *
     * @param isKickOut <br/>
     */
    @Override
    public void onLogout(boolean isKickOut) {
        Logger.info(clsName,funName);
    }

    /**
     * 初始化DOC成功 <br/>
     */
    @Override
    public void onGetDocRep(FileListItem[] docs) {
        Logger.info(clsName,funName);
        // The documents are stored on the calling thread before the message is posted, so
        // docListChanged later runs on the handler thread with them already in DocManager.
        DocManager.addAll(docs);
        sendMessage(ON_GET_DOC, null, null);
    }

    /**
     * 关闭所有的白板 <br/>
     */
    @Override
    public void onCloseAllWB() {
        Logger.info(clsName,funName);
        sendMessage(ON_CLOSE_ALL_WB, null, null);
    }

    /**
     * 增加白板 <br/>
     *
     * @param wbid    <br/>
     * @param wbname  <br/>
     * @param doctype <br/>
     */
    @Override
    public void onAddWB(long wbid, String wbname, int doctype) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putString("name", wbname);
        b.putInt("ndoctype", doctype);
        sendMessage(ON_ADD_WB, b, null);
    }

    /**
     * 初始化白板 <br/>
     *
     * @param wbid   <br/>
     * @param piData <br/>
     */
    @Override
    public void onInitWB(long wbid, WbData.PWBData piData) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        // The Bundle carries only the id; the PWBData travels as msg.obj.
        sendMessage(ON_INIT_WB, b, piData);
    }

    /**
     * 白板的WB List 初始化完成 <br/>
     *
     * @param wbid <br/>
     */
    @Override
    public void onWBReady(long wbid) {
        Logger.info(clsName,funName);
    }

    /**
     * 激活某个白板 <br/>
     *
     * @param wbid <br/>
     */
    @Override
    public void onActiveWB(long wbid) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        sendMessage(ON_ACTIVE_WB, b, null);
    }

    /**
     * 当关闭一个WB <br/>
     *
     * @param wbid <br/>
     */
    @Override
    public void onCloseWB(long wbid) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        sendMessage(ON_CLOSE_WB, b, null);
    }

    /**
     * 当设置总页数 <br/>
     *
     * @param wbid      <br/>
     * @param totalPage <br/>
     */
    @Override
    public void onSetTotalPage(long wbid, int totalPage) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        // The total page count uses the same "page" key as the current page; only the message code
        // tells them apart.
        b.putInt(wbpage, totalPage);
        sendMessage(ON_SET_TOTAL_PAGE, b, null);
    }

    /**
     * 设置滚动条位置 <br/>
     *
     * @param wbid <br/>
     * @param cx   <br/>
     * @param cy   <br/>
     */
    @Override
    public void onSetScrollPosition(long wbid, long cx, long cy) {
        Logger.info(clsName,funName);
    }

    /**
     * 当设置背景颜色 <br/>
     * @param wbid <br/>
     * @param clrBk
     * @param dwColor
     */
    @Override
    public void onSetWBBkColor(long wbid, int clrBk,long dwColor) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putInt("color", clrBk);
        b.putLong("dwColor",dwColor);
        sendMessage(ON_SET_WB_COLOR, b, null);
    }

    @Override
    public void onSetCurZoom(long wbid, int zoom) {
        Logger.info(clsName,funName);
    }

    /**
     * 设置旋转了的角度
     * @param wbid
     * @param rotateAngle
     */
    @Override
    public void onSetRotateAngle(long wbid, int rotateAngle) {
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putInt("rotateAngle", rotateAngle);
        sendMessage(ON_ROTATE_WB, b, null);
    }

    /**
     * 当设置当前页 <br/>
     *
     * @param wbid    <br/>
     * @param curPage <br/>
     */
    @Override
    public void onSetCurPage(long wbid, int curPage) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putInt(wbpage, curPage);
        sendMessage(ON_SET_CUR_PAGE, b, null);
    }

    /**
     * 当文本消息回调。 <br/>
     *
     * @param wbid    <br/>
     * @param dwPage  <br/>
     * @param pStrMsg <br/>
     */
    @Override
    public void onMessage(long wbid, long dwPage, String pStrMsg) {
        Logger.info(clsName,funName);
    }

    /**
     * 当嵌入式回调 <br/>
     *
     * @param wbid       <br/>
     * @param actionText <br/>
     */
    @Override
    public void onAction(long wbid, String actionText) {
        Logger.info(clsName,funName);
    }

    /**
     * 当指示背景回调。 <br/>
     *
     * @param wbid   <br/>
     * @param cx     <br/>
     * @param cy     <br/>
     */
    @Override
    public void onSetIndicator(long wbid, long cx, long cy) {
        Logger.info(clsName,funName);
    }

    /**
     * 准备接收文件 <br/>
     *
     * @param wbid  <br/>
     * @param guid <br/>
     */
    @Override
    public void onWillRecvFile(long wbid, String guid) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        // The class name is needed because the parameter guid hides the static key field of the
        // same name.
        b.putString(WhiteBoardNotify.guid, guid);
        sendMessage(ON_WILL_RECV_FILE, b, null);
    }

    /**
     * 当接收文件进度 <br/>
     *
     * @param wbid       <br/>
     * @param guid      <br/>
     * @param bFailedExit <br/>
     */
    @Override
    public void onRecvFileProgress(long wbid, String guid, int bFailedExit) {
        Logger.info(clsName,funName);
        // Only a value of -1 is turned into a failure message; any other progress value is just
        // logged.
        if (bFailedExit == -1){
            Bundle b = new Bundle();
            b.putLong(wbId, wbid);
            b.putString(WhiteBoardNotify.guid, guid);
            sendMessage(ON_RECV_FILE_FAILED, b, null);
        }
    }

    /**
     * 当接收文件一个子页完成 <br/>
     *
     * @param wbid <br/>
     * @param guid <br/>
     * @param index <br/>
     * @param obj <br/>
     */
    @Override
    public void onRecvSubFileComplete(long wbid, String guid, long index, WBGraphics.WBPictureGraphics obj) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        // The index is shifted up by one, so index 0 becomes page 1; the long is cast to int
        // first, which keeps only its low 32 bits.
        b.putInt(wbpage, (int)index + 1);
        b.putString(WhiteBoardNotify.guid, guid);
        sendMessage(ON_RECV_SUB_FILE_COMPLETE, b, obj);
    }

    /**
     * 当接收完文件 <br/>
     *
     * @param wbid <br/>
     * @param guid <br/>
     */
    @Override
    public void onRecvFileComplete(long wbid, String guid) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putString(WhiteBoardNotify.guid, guid);
        sendMessage(ON_RECV_FILE_COMPLETE, b, null);
    }

    /**
     * 停止接收文件 <br/>
     *
     * @param wbid <br/>
     * @param guid <br/>
     */
    @Override
    public void onStopRecvFile(long wbid, String guid) {
        Logger.info(clsName,funName);
    }

    /**
     * 发送文件 <br/>
     *
     * @param wbid <br/>
     * @param guid <br/>
     */
    @Override
    public void onCanSendFile(long wbid, String guid) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        // Only the board id is forwarded; the handler case reads nothing else.
        sendMessage(ON_CAN_SEND_FILE, b, null);
    }

    @Override
    public void onSendFileProgress(long wbid, String guid, int bFailedExit) {
        Logger.info(clsName,funName);
    }

    /**
     * 当发送完文件 <br/>
     *
     * @param wbid <br/>
     * @param guid <br/>
     */
    @Override
    public void onSendFileComplete(long wbid, String guid) {
        Logger.info(clsName,funName);
    }

    /**
     * 白板文件转换进度 <br/>
     *
     * @param progress <br/>
     * @param wbid <br/>
     */
    @Override
    public void onWBFileConvertProgress(long wbid, int progress) {
        Logger.info(clsName,funName);
    }

    /**
     * 白板文件转换完成 <br/>
     * @param wbFileConvert <br/>
     */
    @Override
    public void onWBFileConvertComplete(long wbFileConvert) {
        Logger.info(clsName,funName);
    }

    /**
     * 当增加白板对象 <br/>
     *
     * @param wbid      <br/>
     * @param page      <br/>
     * @param obj <br/>
     */
    @Override
    public void onAddWBObject(long wbid, int page, WBGraphics.WBGraphicsObj obj) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putInt(wbpage, page);
        sendMessage(ON_ADD_WB_OBJECT, b, obj);
    }

    /**
     * 修改对象 <br/>
     *
     * @param wbid       <br/>
     * @param page <br/>
     * @param obj <br/>
     */
    @Override
    public void onModifyWBObject(long wbid, int page, WBGraphics.WBGraphicsObj obj) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putInt(wbpage, page);
        sendMessage(ON_MODIFY_WB_OBJECT, b, obj);
    }

    /**
     * 移除对象 <br/>
     *
     * @param wbid           <br/>
     * @param page           <br/>
     * @param dwwbobjid <br/>
     */
    @Override
    public void onRemoveWBObject(long wbid, int page, long dwwbobjid) {
        Logger.info(clsName,funName);
        Bundle b = new Bundle();
        b.putLong(wbId, wbid);
        b.putInt(wbpage, page);
        b.putLong("dwobjid", dwwbobjid);
        // The object id goes under "dwobjid", the key the ON_REMOVE_WB_OBJECT case reads before
        // passing it to the batcher.
        sendMessage(ON_REMOVE_WB_OBJECT, b, null);
    }

    /**
     * Created lazily by the handler on the first removal and reused for every later batch.
     */
    private SyncBeRemovedObj syncBeRemovedObj = null;

    /**
     * 将短时间内同一白板同一页的移除对象合并后一次提交
     */
    private class SyncBeRemovedObj {

        /**
         * isSend is true while no batch is open; dwwbid and page identify the board and page that
         * the ids in idList belong to.
         */
        boolean isSend = true;
        List<Long> idList = new ArrayList<>();
        long dwwbid = 0;
        int page = 0;

        /**
         * Either opens a new batch and starts the 200 ms timer, or adds the id to the open batch,
         * or, when the board or page differs, flushes the open batch at once and opens a new one
         * for this id.
         */
        private void addElement(long dwwbid, int page, long longObj) {
            if(isSend){
                this.dwwbid = dwwbid;
                this.page = page;
                idList.clear();
                idList.add(longObj);
                isSend = false;
                handler.postDelayed(runnable, 200);

            }else {
                // Ids for the same board and page join the open batch without restarting the
                // timer, so the batch is sent 200 ms after its first id.
                if(dwwbid ==   this.dwwbid && page == this.page){
                    idList.add(longObj);
                }else {
                    // Removing the pending runnable first keeps the old timer from firing later on
                    // the new batch. For example, ids 5 and 6 on page 2 followed by id 7 on page 3
                    // give one call with [5, 6] now and one with [7] about 200 ms later.
                    handler.removeCallbacks(runnable);
                    sendElement();

                    this.dwwbid = dwwbid;
                    this.page = page;
                    idList.clear();
                    idList.add(longObj);
                    isSend = false;
                    handler.postDelayed(runnable, 200);
                }
            }
        }

        /**
         * Posted on the same handler, so the flush runs on the thread that fills the list.
         */
        Runnable  runnable = new Runnable() {
            @Override
            public void run() {
                sendElement();
            }
        };

        /**
         * After handing the list to the model it clears idList and sets isSend, so the next
         * removal opens a fresh batch.
         */
        private void sendElement() {
            whiteBoardModel.removeWBObjects(dwwbid, page,idList, false);
            idList.clear();
            isSend = true;
        }
    }

}
