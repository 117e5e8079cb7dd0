/*
 * Keeps one shared model of the current room's window layout and turns it into view state for the
 * UI. The public setters change the stored RoomWndState in place, send it to the conference layer
 * through meetingRoomConfState when the local user is host, and then run applyRoomWndState.
 * applyRoomWndState works out the active data type, the full-screen type, the split style and the
 * layout type into meetingInfo, then posts a clone to Observable observers on the main thread. The
 * model also passes session, room-closed, kick, roll-call and voice-motivation events to
 * registered listeners on the main looper. setMeetingRoomConfState must run before any method that
 * talks to the conference layer. quitRoom resets the per-room data, while releaseObj drops the
 * singleton entirely.
 */
package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.log.Logger;
import com.drabefen.manager.config.DevicePlatform;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.DocManager;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.manager.util.EnumUtils;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.RoomConfig;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 会议管理类，所有会议相关的操作都在这个类实现
 */
public class MeetingModel extends Observable {
    private static final String TAG = "MeetingModel";

    /**
     * Set lazily by getInstance and set back to null by releaseObj, after which the next
     * getInstance builds a fresh model that reruns the constructor's setup.
     */
    private static MeetingModel instance;

    private static final byte DEFAULT_SPLIT_INDEX = 3;

    /**
     * Values of RoomWndState.layoutMode: applyRoomWndState maps 1, 2 and 3 to the standard,
     * cultivate and video layout types, and any other value to cultivate.
     */
    private static final int LAYOUT_MODE_STANDARD = 1;
    private static final int LAYOUT_MODE_CULTIVATE = 2;
    private static final int LAYOUT_MODE_VIDEO = 3;

    /**
     * Lower bound used by getSplitStyleAtLeast: a computed style below 4 is raised to 4.
     */
    private final static int SPLIT_STYLE_DEFAULT = 4;

    public static final int VIDEO_DEFAULT = 4;

    private boolean enabled = true;

    /**
     * Used by applyRoomWndState to sync video full screen, and by setSplitStyle and
     * getRoomWndStateCopy to fill the split area's data blocks.
     */
    private VideoModel videoModel = VideoModel.getInstance();

    /**
     * 所有消息监听
     */
    private CopyOnWriteArrayList<MeetingEventListener> eventListeners = new CopyOnWriteArrayList<>();

    /**
     * No-op MeetingEventListener, so a caller can override only the callbacks it needs before
     * passing it to addEventListener.
     */
    public static class EmptyMeetingListener implements MeetingEventListener {

        @Override
        public void onRoomClosed(int reason) {

        }

        @Override
        public void onSessionStateChanged(SessionState sessionState, long reason) {

        }

        @Override
        public void onUserKicked(long userID) {

        }
    }

    /**
     * Starts as RECONNECTED and is overwritten only by dispatchSessionState, before listeners are
     * posted, so getSessionState already returns the new state when their callbacks run.
     */
    private SessionState sessionState = SessionState.RECONNECTED;

    /**
     * Layout state that is sent to the server and fed to applyRoomWndState; the setters mutate
     * this object in place, and applyRoomWndState or setRoomWndState can replace it with another
     * object.
     */
    private RoomWndState roomWndState = new RoomWndState();

    /**
     * Ascending tile counts that getSplitStyleAtLeast searches for the first one large enough to
     * hold a given number of videos.
     */
    private byte[] layoutSizes = {1, 2, 4, 6, 9, 12, 16, 25, 36, 49, 64};

    /**
     * Derived view state (product type, layout type, active data, full-screen type, split style,
     * room name, id and invite code); observers receive only clones of it.
     */
    private LayoutChangeInfo meetingInfo = new LayoutChangeInfo();
    /**
     * 客户端布局类型。
     */
    private LayoutType layoutType;


    /**
     * 当前激活的数据内容
     */
    public enum DataActive {
        /**
         * 啥也没
         */
        DATA_DEFAULT,
        /**
         * 白板
         */
        DATA_WHITEBOARD,

        /**
         * Order matters: applyRoomWndState picks entries by ordinal from incoming data-type
         * numbers, so reordering or inserting entries changes how those numbers map.
         */
        DATA_SHARE_SCREEN,

        DATA_BROWSE,

        DATA_MEDIA_SHARE,

        DATA_VOTE,

        DATA_TYPE_VIDEO;
    }

    /**
     * 全屏大布局
     */
    public enum FullType {

        /**
         * 原始布局
         */
        NOT_FULL_SCREEN,

        /**
         * 标准布局和培训布局对应的全屏
         */
        NORMAL_FULL_SCREEN,

        /**
         * 文档全屏
         */
        DATA_FULL_SCREEN,
        /**
         * 视频全屏
         */
        VIDEO_FULL_SCREEN,
        /**
         * 文档和视频全屏
         */
        DATA_WITH_VIDEO_FULL_SCREEN,

        /**
         * Set when the full-area id set holds both 1 and 2; setFullType turns this value into the
         * id set {1, 2}.
         */
        DATA_AND_VIDEO_FULL_SCREEN;

    }

    /**
     * Called by notifyInitCompleted with the product type; cleared by releaseObj.
     */
    private InitListener initListener;

    /**
     * Builds the singleton on first use, which runs the constructor and so reads client config and
     * room info at that moment.
     */
    public static MeetingModel getInstance() {
        if (instance == null) {
            instance = new MeetingModel();
        }
        return instance;
    }

    /**
     * 判断当前设备，  Android 手机，平板
     * 以及 大屏设备
     */
    public enum DeviceType {
        /**
         * Chosen in the constructor from DevicePlatform.isTVDevice; it only selects which branch
         * updateLayoutByDevice takes.
         */
        Android_mobile, Android_tv;
    }

    /**
     * Channel to the native conference layer for window state, kick, close, voice motivation,
     * roll-call ack and exit. Every method that uses it except quitRoom calls it without a null
     * check, so setMeetingRoomConfState must have run first.
     */
    private MeetingRoomConfState meetingRoomConfState;

    /**
     * Order matters: room info and split style come first, then the empty window areas, then
     * productType, and only after that can updateLayoutByDevice switch on productType.
     */
    private MeetingModel() {
        initMeetingInfo();

        initRoomWndState();

        initProductType();

        if (DevicePlatform.isTVDevice()) {
            updateLayoutByDevice(DeviceType.Android_tv);
        } else {
            updateLayoutByDevice(DeviceType.Android_mobile);
        }

    }


    /**
     * Builds an empty state: no full-screen ids (not full screen), a split area with id 2 and a
     * four-way split, and a tab area with id 1 and no tabs. Ids 1 and 2 are the same ones
     * setFullType puts into idSet for data and video.
     */
    private void initRoomWndState() {
        roomWndState.screenID = 0;
        // 初始化全屏区域
        roomWndState.fullArea = new RoomWndState.FullArea();
        byte idSet[] = {};
        roomWndState.fullArea.idSet = idSet;
        // 初始化全屏数据块
        roomWndState.fullDataBlock = new RoomWndState.DataBlock();

        // 初始化视频分屏区域
        roomWndState.splitArea = new RoomWndState.AreaData();
        roomWndState.splitArea.dataBlockList = new RoomWndState.DataBlock[]{};
        roomWndState.splitArea.id = 2;
        roomWndState.splitArea.style = RoomWndState.AreaLayoutStyle.AREA_LAYOUT_STYLE_SPLIT.getValue();
        roomWndState.splitArea.userData = RoomWndState.SplitStyle.SPLIT_STYLE_4.getValue();

        // 初始化 页签
        roomWndState.tabArea = new RoomWndState.AreaData();
        roomWndState.tabArea.dataBlockList = new RoomWndState.DataBlock[]{};
        //页签区域id值为1
        roomWndState.tabArea.id = 1;
        //页签区域使用表格布局风格
        roomWndState.tabArea.style = RoomWndState.AreaLayoutStyle.AREA_LAYOUT_STYLE_TABLE.getValue();

    }

    private void initMeetingInfo() {
        ensureRoomInfo();
        // Starts as a four-way split; on a TV with a normal product, updateLayoutByDevice writes
        // the same value again.
        meetingInfo.splitStyle = 4;
    }

    /**
     * 初始化产品类型
     */
    private void initProductType() {
        // If the config or its inner config is null, productType keeps whatever value
        // LayoutChangeInfo started with.
        ClientConfig clientConfig = ConfConfig.getInstance().readClientConfig();
        if (clientConfig != null && clientConfig.config != null) {
            // Video disabled gives audio-only whatever initWndMode is; with video enabled,
            // initWndMode 2 selects the cultivate product and any other value selects normal.
            if (clientConfig.config.enableVideo == 1) {
                if (clientConfig.initWndMode == 2) {
                    meetingInfo.productType = ProductType.PRODUCT_TYPE_CULTIVATE;
                } else {
                    meetingInfo.productType = ProductType.PRODUCT_TYPE_NORMAL;
                }
            } else {
                meetingInfo.productType = ProductType.PRODUCT_TYPE_AUDIO_ONLY;
            }
        }
    }

    /**
     * 根据设备类型设置布局信息
     *
     * @param deviceType 设备类型
     */
    private LayoutChangeInfo updateLayoutByDevice(DeviceType deviceType) {
        if (deviceType == DeviceType.Android_mobile) {
            switch (meetingInfo.productType) {
                case PRODUCT_TYPE_NORMAL:
                    // On a phone, a normal product shows video layout when nothing is shared or a
                    // main speaker exists. For example, one share and no main speaker gives the
                    // cultivate layout type with standard layout mode.
                    if (ShareBeanManager.isEmpty() || UserModel.getInstance().hasMainSpeaker()) {
                        meetingInfo.layoutType = LayoutType.VIDEO_LAYOUT;
                        roomWndState.layoutMode = LAYOUT_MODE_VIDEO;
                    } else {
                        meetingInfo.layoutType = LayoutType.CULTIVATE_LAYOUT;
                        roomWndState.layoutMode = LAYOUT_MODE_STANDARD;
                    }
                    break;
                case PRODUCT_TYPE_CULTIVATE:
                    meetingInfo.layoutType = LayoutType.CULTIVATE_LAYOUT;
                    roomWndState.layoutMode = LAYOUT_MODE_CULTIVATE;
                    break;
                case PRODUCT_TYPE_AUDIO_ONLY:
                    meetingInfo.layoutType = LayoutType.CULTIVATE_LAYOUT;// 语音会议
                    roomWndState.layoutMode = LAYOUT_MODE_CULTIVATE;// 语音会议
                    break;
                default:
                    break;
            }
        } else {
            switch (meetingInfo.productType) {
                case PRODUCT_TYPE_NORMAL:
                    // On a TV, a normal product forces video layout with a four-way split, and a
                    // cultivate product uses standard layout.
                    meetingInfo.layoutType = LayoutType.VIDEO_LAYOUT;
                    roomWndState.layoutMode = LAYOUT_MODE_VIDEO;
                    meetingInfo.splitStyle = RoomWndState.SplitStyle.SPLIT_STYLE_4.getValue();
                    break;
                case PRODUCT_TYPE_CULTIVATE:
                    meetingInfo.layoutType = LayoutType.STANDARD_LAYOUT;
                    roomWndState.layoutMode = LAYOUT_MODE_STANDARD;
                    break;
                case PRODUCT_TYPE_AUDIO_ONLY:
                    meetingInfo.layoutType = LayoutType.CULTIVATE_LAYOUT;
                    roomWndState.layoutMode = LAYOUT_MODE_CULTIVATE;
                    break;
                default:
                    break;
            }
        }
        return meetingInfo;
    }

    public DataActive getDataActive() {
        return meetingInfo.dataActive;
    }

    public String getMeetingName() {
        ensureRoomInfo();
        return meetingInfo.roomName;
    }

    public long getRoomID() {
        ensureRoomInfo();
        return meetingInfo.roomID;
    }

    private void ensureRoomInfo() {
        // Refetches only while the name is null or the id is zero; once both are set they stay
        // cached until quitRoom clears them.
        if (meetingInfo.roomName == null || meetingInfo.roomID == 0) {
            RoomInfo roomInfo = ConfDataContainer.getInstance().getCurrentRoomInfo();
            meetingInfo.roomName = roomInfo.roomName;
            meetingInfo.roomID = roomInfo.roomID;
        }
    }

    public LayoutType getLayoutType() {
        return meetingInfo.layoutType;
    }

    public FullType getFullType() {
        return meetingInfo.fullType;
    }

    /**
     * 判断是语音会议
     *
     * @return true 为语音会议
     */
    public boolean isAudioOnly() {
        return meetingInfo.productType == ProductType.PRODUCT_TYPE_AUDIO_ONLY;
    }


    /**
     * 是否是培训布局
     *
     * @return true：培训布局
     */
    public boolean isCultivate() {
        return meetingInfo.productType == ProductType.PRODUCT_TYPE_CULTIVATE;
    }

    public ProductType getProductType() {
        return meetingInfo.productType;
    }

    public boolean isVideoLayout() {
        return meetingInfo.layoutType == LayoutType.VIDEO_LAYOUT;
    }

    public boolean isDataSharing() {
        // Only media share and screen share count; whiteboard, browse, vote and video do not.
        return meetingInfo.dataActive == DataActive.DATA_MEDIA_SHARE || meetingInfo.dataActive == DataActive.DATA_SHARE_SCREEN;
    }

    public enum ProductType {
        PRODUCT_TYPE_NORMAL, PRODUCT_TYPE_CULTIVATE, PRODUCT_TYPE_AUDIO_ONLY
    }

    /**
     * 应用窗口布局状态，并通知观察者。
     *
     * @param roomWndState  窗口布局状态
     * @param isNewProtocol 是否是最新版本的协议
     */
    void applyRoomWndState(RoomWndState roomWndState, boolean isNewProtocol) {
        // Works out meetingInfo from the given state in a fixed order: store and normalize the
        // state, sync video full screen, pick the active data type, then the full-screen type,
        // split style and layout type, and finally post a clone to observers.
        Logger.info(TAG, "-------------=========isNewProtocol===============--------------  : " + isNewProtocol);
        logRoomWndState(roomWndState);

        //保存
        this.roomWndState = roomWndState;

        // 保证收到的状态一定是 全屏 分割屏和页签的状态
        this.roomWndState.splitArea.id = 2;
        // Ids and styles are forced to match initRoomWndState, because the rest of the class
        // treats area 1 as tabs and area 2 as the video split; this writes into the caller's
        // object.
        this.roomWndState.tabArea.id = 1;
        this.roomWndState.tabArea.style = RoomWndState.AreaLayoutStyle.AREA_LAYOUT_STYLE_TABLE.getValue();
        this.roomWndState.splitArea.style = RoomWndState.AreaLayoutStyle.AREA_LAYOUT_STYLE_SPLIT.getValue();

        // 视频全屏需要单独处理，更新服务器的视频布局
        if (isFullVideoBlock(roomWndState)) {
            // Passes the full block's dataID and userData so VideoModel can enlarge that video;
            // isFullVideoBlock requires the video data type and a nonzero id.
            videoModel.checkFullScreen(roomWndState.fullDataBlock.dataID, roomWndState.fullDataBlock.userData);
        } else {
            // 非视频全屏，则需要重置服务器布局
            videoModel.clearFullScreen();
        }

        /**
         * 设置当前会议模块的数据类型。
         */
        if (isNewProtocol) {
            /*
             * 新协议中 userData 为活动窗口在 dataBlockList 中的索引。
             * 这里添加了越界检查，避免访问数组溢出。
             */
            int index = (int) roomWndState.tabArea.userData;
            // Example: userData 1 with two tabs reads the second block; with one tab the lookup is
            // skipped and dataActive keeps its previous value, unless the list is empty.
            if (roomWndState.tabArea.dataBlockList.length > index) {
                int dataType = roomWndState.tabArea.dataBlockList[index].dataType;
                try {
                    // If getEnumByOrdinal throws, DATA_DEFAULT is used instead.
                    meetingInfo.dataActive = EnumUtils.getEnumByOrdinal(DataActive.class, dataType);
                } catch (Exception e) {
                    meetingInfo.dataActive = DataActive.DATA_DEFAULT;
                }
                /*long 10亿~35亿的数他是用int表示的，需要转换一下。*/
                long id = roomWndState.tabArea.dataBlockList[index].dataID;
                if (id < 0) {
                    // Adding 2^32 reads a negative signed 32-bit id as unsigned, for example -1
                    // becomes 4294967295.
                    id += 4294967296L;
                }
                //设置当前激活的白板
                WhiteBoardModel.getInstance().activeWb(id);
            }
            //数组为空时,就代表没有分享,统一激活为白板
            if (roomWndState.tabArea.dataBlockList.length == 0) {
                // With no tabs, the indexed lookup above is skipped (for a non-negative index) and
                // the result is set here.
                meetingInfo.dataActive = DataActive.DATA_WHITEBOARD;
            }
        } else {
            try {
                // Older senders put the active data type itself in userData, not a tab index.
                meetingInfo.dataActive = EnumUtils.getEnumByOrdinal(DataActive.class, (int) roomWndState.tabArea.userData);
            } catch (Exception e) {
                meetingInfo.dataActive = DataActive.DATA_DEFAULT;
            }
        }
        /* 其他类型时，以 ShareBeanManager 当前激活的类型为准 */
        if (meetingInfo.dataActive != DataActive.DATA_SHARE_SCREEN && meetingInfo.dataActive != DataActive.DATA_WHITEBOARD
                && meetingInfo.dataActive != DataActive.DATA_MEDIA_SHARE && meetingInfo.dataActive != DataActive.DATA_DEFAULT) {
            // Reached only for browse, vote or video. The value is replaced by ShareBeanManager's
            // active type, mapped by the same ordinal rule.
            int activeType = ShareBeanManager.getActiveType().getValue();

            try {
                meetingInfo.dataActive = EnumUtils.getEnumByOrdinal(DataActive.class, activeType);
            } catch (Exception e) {
                meetingInfo.dataActive = DataActive.DATA_DEFAULT;
            }
        }

        /**
         * 设置全屏布局或分屏布局
         */
        byte[] idSet = roomWndState.fullArea.idSet;
        //iSetLen为0,表示不是全屏布局
        if (idSet.length <= 0) {
            // An empty id set means no full screen.
            meetingInfo.fullType = FullType.NOT_FULL_SCREEN;
        } else {
            //分享全屏
            if (containsId(idSet, (byte) 1)) {
                // Later checks override earlier ones: {1} gives DATA, {2} gives VIDEO, {1, 2} ends
                // as DATA_AND_VIDEO. A set with neither id keeps the previous fullType.
                meetingInfo.fullType = FullType.DATA_FULL_SCREEN;
            }
            //视频全屏
            if (containsId(idSet, (byte) 2)) {
                meetingInfo.fullType = FullType.VIDEO_FULL_SCREEN;
            }

            if (containsId(idSet, (byte) 1) && containsId(idSet, (byte) 2)) {
                meetingInfo.fullType = FullType.DATA_AND_VIDEO_FULL_SCREEN;
            }
        }


        /**
         * 设置分屏布局情况（9分屏，4分屏，1分屏，3分屏）
         */
        meetingInfo.splitStyle = (byte) roomWndState.splitArea.userData;


        /**
         * 设置布局状态
         */
        switch (roomWndState.layoutMode) {
            case LAYOUT_MODE_STANDARD: {
                meetingInfo.layoutType = LayoutType.STANDARD_LAYOUT;
            }
            break;

            case LAYOUT_MODE_CULTIVATE: {
                meetingInfo.layoutType = LayoutType.CULTIVATE_LAYOUT;
            }
            break;

            case LAYOUT_MODE_VIDEO: {
                meetingInfo.layoutType = LayoutType.VIDEO_LAYOUT;
            }
            break;

            default: {
                meetingInfo.layoutType = LayoutType.CULTIVATE_LAYOUT;
            }
        }

        Logger.debug(TAG, meetingInfo.toString());
        // The clone is taken before posting, so observers see this call's values even if a later
        // call changes meetingInfo before the main thread runs.
        LayoutChangeInfo mLayoutChangeInfo = (LayoutChangeInfo) meetingInfo.clone();
        // Each apply makes exactly one post, and observers are notified on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> notifyMeetingInfo(mLayoutChangeInfo));
    }

    private void notifyMeetingInfo(LayoutChangeInfo meetingInfo) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag again afterwards.
        setChanged();
        notifyObservers(meetingInfo);
    }

    public LayoutChangeInfo getMeetingInfoCopy() {
        // Callers get a separate object from clone rather than the live meetingInfo.
        return (LayoutChangeInfo) meetingInfo.clone();
    }

    /**
     * 全屏数据块是否为有效的视频
     */
    boolean isFullVideoBlock(RoomWndState roomWndState) {
        return roomWndState.fullDataBlock.dataType == RoomWndState.DataType.DATA_TYPE_VIDEO.ordinal() && roomWndState.fullDataBlock.dataID != 0;
    }

    /**
     * Works out meetingInfo again and re-notifies observers from the current state, always using
     * the new-protocol reading.
     */
    void refreshWndState() {
        applyRoomWndState(roomWndState, true);
    }

    /**
     * Logging only. It reads every area and array, so the given state must have all of them
     * non-null before applyRoomWndState stores it.
     */
    private void logRoomWndState(RoomWndState roomWndState) {
        Logger.info(TAG, "roomWndState : layoutMode: " + roomWndState.layoutMode + ", screenID: " + roomWndState.screenID);
        Logger.info(TAG, "fullDataBlock : dataType:" + roomWndState.fullDataBlock.dataType + ", userID:" +
                roomWndState.fullDataBlock.dataID + " ,mediaID:" + roomWndState.fullDataBlock.userData);
        Logger.info(TAG, "fullArea : style: " + roomWndState.fullArea.style + ", userData: " + roomWndState.fullArea.userData);
        Logger.info(TAG, "tabArea : id: " + roomWndState.tabArea.id + ", userData: " + roomWndState.tabArea.userData);
        Logger.info(TAG, "splitArea : id: " + roomWndState.splitArea.id + ", userData: " + roomWndState.splitArea.userData);
        Logger.info(TAG, "splitArea : -------------dataBlockList------------- size : " + roomWndState.splitArea.dataBlockList.length);
        for (int i = 0; i < roomWndState.splitArea.dataBlockList.length; ++i) {
            RoomWndState.DataBlock dataBlock = roomWndState.splitArea.dataBlockList[i];
            Logger.info(TAG, "[   userData : " + dataBlock.userData + ", dataID : " + dataBlock.dataID + " ,   dataType : " + dataBlock.dataType + " ]");
        }
        Logger.info(TAG, "fullArea : -------------------idSet--------------- size : " + roomWndState.fullArea.idSet.length);
        for (int i = 0; i < roomWndState.fullArea.idSet.length; ++i) {
            Logger.info(TAG, "id :" + roomWndState.fullArea.idSet[i]);
        }
        Logger.info(TAG, "tabArea : -------------------dataBlockList--------------- size : " + roomWndState.tabArea.dataBlockList.length);
        for (int i = 0; i < roomWndState.tabArea.dataBlockList.length; ++i) {
            RoomWndState.DataBlock dataBlock = roomWndState.tabArea.dataBlockList[i];
            // Tab data ids are printed in hex, while split-area ids are printed in decimal.
            Logger.info(TAG, "[  userData : " + dataBlock.userData + " , dataID :  " + Long.toHexString(dataBlock.dataID) + ",dataType : " + dataBlock.dataType + " ]");
        }

    }

    void refreshWndStateForHost(final MeetingUser2 localUser) {
        // A null user does nothing; the state is pushed only when the local user is both control
        // point and host.
        if (localUser == null) {
            return;
        }

        if (localUser.isControlPoint() && localUser.isHost()) { // 如果本地用户为受控点
            meetingRoomConfState.wndState(roomWndState, true); // 同步本地会议信息
        }
    }

    /**
     * 激活某种共享。
     *
     * @param dataActive 目标激活类型。
     */
    public synchronized void setDataActive(DataActive dataActive) {
        // Rebuilds the state for a data view. The cultivate layout keeps cultivate mode with
        // picture-in-picture video; any other layout switches to standard mode with a four-way
        // split. Tabs and the active index come from ShareBeanManager.
        roomWndState.screenID = 0;

        //根据当前布局状态修改相应参数
        if (meetingInfo.layoutType == LayoutType.CULTIVATE_LAYOUT) {
            roomWndState.layoutMode = LAYOUT_MODE_CULTIVATE;
            roomWndState.splitArea.userData = RoomWndState.SplitStyle.SPLIT_STYLE_P_IN_P.getValue(); //设置画中画模式
        } else {
            roomWndState.layoutMode = LAYOUT_MODE_STANDARD;
            roomWndState.splitArea.userData = RoomWndState.SplitStyle.SPLIT_STYLE_4.getValue();
        }

        roomWndState.tabArea.dataBlockList = ShareBeanManager.getDataBlock();
        roomWndState.tabArea.userData = ShareBeanManager.getActiveIndex();

        // 主持人才发送数据
        if (UserModel.getInstance().getLocalUser2().isHost()) {
            // Only a host sends to the server, but every user applies the state locally, so a
            // non-host's change shows only on its own screen.
            meetingRoomConfState.wndState(roomWndState, true);
        }

        // Sent before being applied locally; applyRoomWndState then reads dataActive from the
        // active tab rather than from the argument.
        applyRoomWndState(roomWndState, true);
    }

    /**
     * 设置视频分屏布局类型。
     */
    public synchronized void setSplitStyle(final RoomWndState.SplitStyle splitStyle) {
        // Switches to video layout mode and refreshes both the split blocks from VideoModel and
        // the tabs from ShareBeanManager, so the state that is sent is complete.
        roomWndState.screenID = 0;
        //视频布局
        roomWndState.layoutMode = LAYOUT_MODE_VIDEO;
        roomWndState.splitArea.dataBlockList = videoModel.getDataBlocks();
        roomWndState.splitArea.userData = splitStyle.getValue();
        roomWndState.tabArea.dataBlockList = ShareBeanManager.getDataBlock();
        roomWndState.tabArea.userData = ShareBeanManager.getActiveIndex();

        // 主持人才发送数据
        if (UserModel.getInstance().getLocalUser2().isHost()) {
            meetingRoomConfState.wndState(roomWndState, true);
        }

        applyRoomWndState(roomWndState, true);
    }

    /**
     * 设置布局类型。
     */
    public synchronized void setLayoutMode(final RoomWndState.LayoutMode layoutMode) {
        // Only the layout mode and the tabs change; the split style and the full-screen ids keep
        // their current values.
        roomWndState.layoutMode = layoutMode.getValue();
        roomWndState.tabArea.dataBlockList = ShareBeanManager.getDataBlock();
        roomWndState.tabArea.userData = ShareBeanManager.getActiveIndex();

        // 主持人才发送数据
        if (UserModel.getInstance().getLocalUser2().isHost()) {
            meetingRoomConfState.wndState(roomWndState, true);
        }

        applyRoomWndState(roomWndState, true);

    }

    public synchronized void refreshShareTabs() {
        List<BaseShareBean> pptBeans = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_APPSHARE);
        // Tabs are refreshed only when the first app-share or media-share bean is shown; both
        // branches write the same values, so either one being true is enough.
        if (pptBeans.size() > 0 && pptBeans.get(0).isShow()) {
            roomWndState.tabArea.dataBlockList = ShareBeanManager.getDataBlock();
            roomWndState.tabArea.userData = ShareBeanManager.getActiveIndex();
        }

        List<BaseShareBean> mediaBeans = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
        if (mediaBeans.size() > 0 && mediaBeans.get(0).isShow()) {
            roomWndState.tabArea.dataBlockList = ShareBeanManager.getDataBlock();
            roomWndState.tabArea.userData = ShareBeanManager.getActiveIndex();
        }
        Logger.debug(TAG, "ShareBeanManager isEmpty :" + ShareBeanManager.isEmpty());

        // 有共享且没有主讲人时，按产品类型重新设置布局
        if (!ShareBeanManager.isEmpty() && !UserModel.getInstance().hasMainSpeaker()) {
            // With shares present and no main speaker, any product other than cultivate gets
            // standard mode; for example, audio-only also becomes standard.
            if (meetingInfo.productType != ProductType.PRODUCT_TYPE_CULTIVATE) {
                roomWndState.layoutMode = LAYOUT_MODE_STANDARD;
            } else {
                roomWndState.layoutMode = LAYOUT_MODE_CULTIVATE;
            }
        }

        applyRoomWndState(roomWndState, true);
    }


    /**
     * 设置全屏显示
     */
    public synchronized void setFullType(FullType fullType, Boolean bNotifyServer) {
        // Maps the full type to area ids, 1 for data and 2 for video. NOT_FULL_SCREEN and the
        // types with no case here give an empty set, which applyRoomWndState reads as not full
        // screen.
        List<Integer> listFullType = new ArrayList<>();

        if (fullType != FullType.NOT_FULL_SCREEN) {
            // 1 为数据区域，2 为视频区域
            if (fullType == FullType.VIDEO_FULL_SCREEN) {
                listFullType.add(2);
            } else if (fullType == FullType.DATA_FULL_SCREEN) {
                listFullType.add(1);
            } else if (fullType == FullType.DATA_AND_VIDEO_FULL_SCREEN) {
                listFullType.add(1);
                listFullType.add(2);
            }
        }

        roomWndState.fullArea.style = RoomWndState.AreaLayoutStyle.AREA_LAYOUT_STYLE_TILED.ordinal();

        byte[] byteFullType = new byte[listFullType.size()];
        for (int i = 0; i < listFullType.size(); i++) {
            byteFullType[i] = (byte) listFullType.get(i).intValue();
        }

        roomWndState.fullArea.idSet = byteFullType;
        roomWndState.tabArea.dataBlockList = ShareBeanManager.getDataBlock();
        roomWndState.tabArea.userData = ShareBeanManager.getActiveIndex();
        roomWndState.fullArea.userData = 0;

        // 主持人才发送数据
        if (UserModel.getInstance().getLocalUser2().isHost() && bNotifyServer) {
            // Sent only when the local user is host and bNotifyServer is true.
            meetingRoomConfState.wndState(roomWndState, true);
        }

        //本地放大
        applyRoomWndState(roomWndState, true);

        //本地恢复成本来（兼容非主持人和之前的逻辑）
        if (!bNotifyServer) {
            // With bNotifyServer false, the enlargement is local only: observers have already
            // received the full-screen state, and then idSet is emptied so the next send or apply
            // starts from not full screen.
            byteFullType = new byte[0];
            roomWndState.fullArea.idSet = byteFullType;
        }
    }

    public synchronized void setLayoutAndFullType(RoomWndState.LayoutMode layoutMode, FullType fullType) {
        // The mode is set first, so the single send and apply inside setFullType carry both
        // changes.
        roomWndState.layoutMode = layoutMode.getValue();
        setFullType(fullType, true);
    }

    public void kickUser(long userId) {
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        // The local user's own id is ignored, and only a manager sends the request, passing its
        // own id as the operator.
        if (userId == localUser.getUserID()) {
            // 不能踢出自己
            return;
        }
        if (localUser.isManager()) {
            meetingRoomConfState.kickUser(localUser.getUserID(), userId);
        }
    }


    public boolean isVideoLayoutSplit3() {
        // splitStyle holds the split area's userData copied on the last apply, so this is true
        // only for video layout with value 3.
        return meetingInfo.layoutType == LayoutType.VIDEO_LAYOUT && meetingInfo.splitStyle == 3;
    }

    public enum LayoutType {
        STANDARD_LAYOUT, CULTIVATE_LAYOUT, VIDEO_LAYOUT;
    }

    /**
     * 关闭会议
     */
    public void closeRoom() {
        if (UserModel.getInstance().getLocalUser2().isManager()) {
            // Only a manager can close the room; calls from other users do nothing.
            meetingRoomConfState.closeRoom(0, "");
        }
    }

    public void setVoiceMotivationEnabled(boolean enabled) {
        if (UserModel.getInstance().getLocalUser2().isHost()) {
            // Only a host changes voice motivation; calls from other users do nothing.
            meetingRoomConfState.roomEnableVoiceMotivation(enabled);
        }
    }


    /**
     * 获取窗口布局状态的副本（含最新视频通道数据）
     */
    public RoomWndState getRoomWndStateCopy() {
        // Writes the latest video blocks into the live state before cloning, so this getter also
        // updates roomWndState.
        roomWndState.splitArea.dataBlockList = videoModel.getDataBlocks();
        return (RoomWndState) roomWndState.clone();
    }

    public synchronized void setRoomWndState(RoomWndState roomWndState) {
        // Replaces the state without working out meetingInfo or notifying anyone; a later
        // refreshWndState applies it.
        this.roomWndState = roomWndState;
    }


    /**
     * 判断是否包含指定ID。
     */
    private boolean containsId(byte[] ids, byte id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 至少有四分屏
     */
    private byte getSplitStyleAtLeast(int videoCount) {
        // Example: 5 videos pick 6; 2 videos pick 2, which is raised to 4; more than 64 finds
        // nothing, so style stays 0 and 4 is returned.
        byte style = 0;
        for (byte item : layoutSizes) {
            if (item >= videoCount) {
                style = item;
                break;
            }
        }
        return style > SPLIT_STYLE_DEFAULT ? style : SPLIT_STYLE_DEFAULT;
    }

    /**
     * 退出房间
     */
    public void quitRoom() {
        // Per-room share data is cleared, the native layer is told to leave, and then the other
        // room models are released; this model stays alive and keeps its listeners.
        DocManager.clearAll();
        // 清空房间的缓存的临时变量
        ShareBeanManager.clear();

        ConfDataContainer.getInstance().exitMeetingRoom();
        if (meetingRoomConfState != null) {
            // Skipped when no conference state was ever set.
            meetingRoomConfState.exitMainMeetingRoom();
        }
        ChatModel.releaseObj();
        UserModel.releaseObj();
        VideoModel.releaseObj();
        AudioModel.releaseObj();
        WhiteBoardModel.releaseObj();
        // This model outlives the room: it takes the next room's video model.
        videoModel = VideoModel.getInstance();
        // The next room's name, id and invite code are read afresh.
        meetingInfo.roomName = null;
        meetingInfo.roomID = 0;
        meetingInfo.inviteCode = null;
    }

    /**
     * 是否允许群聊
     */
    public boolean isChatEnabled() {
        // Room info is read on every call rather than cached, so these checks follow the room's
        // current flags, where 1 means enabled.
        return ConfDataContainer.getInstance().getCurrentRoomInfo().enableChat == 1;
    }

    public boolean isP2PChatEnabled() {
        return ConfDataContainer.getInstance().getCurrentRoomInfo().enableP2PChat == 1;
    }

    public boolean isPubChatEnabled() {
        return ConfDataContainer.getInstance().getCurrentRoomInfo().enablePubChat == 1;
    }

    public enum SessionState {
        RECONNECTING, RECONNECTED, CLOSED
    }


    public SessionState getSessionState() {
        return sessionState;
    }

    public void onStartQuickRollCall(long rollCallID, String nickname, long module) {
        if (rollCallListener != null) {
            // Posts to the main thread; the dispatcher reads the listener again there, because
            // setRollCallListener or releaseObj may have changed it in between.
            new Handler(Looper.getMainLooper()).post(() -> dispatchStartRollCall(rollCallID, nickname, module));
        }
    }

    private void dispatchStartRollCall(long rollCallID, String nickname, long module) {
        RollCallListener listener = rollCallListener;
        if (listener != null) {
            listener.startQuickRollCall(rollCallID, nickname, module);
        }
    }

    public void onStopQuickRollCall(long rollCallID, String nickname) {
        if (rollCallListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> dispatchStopRollCall(rollCallID, nickname));
        }
    }

    private void dispatchStopRollCall(long rollCallID, String nickname) {
        RollCallListener listener = rollCallListener;
        if (listener != null) {
            listener.stopQuickRollCall(rollCallID, nickname);
        }
    }

    private RollCallListener rollCallListener;

    public void setRollCallListener(RollCallListener mRollCallListener) {
        this.rollCallListener = mRollCallListener;
    }

    public void ackQuickRollCall(long rollcallID, long flag, String reason) {
        meetingRoomConfState.ackQuickRollCall(rollcallID, flag, reason);
    }

    public interface RollCallListener {
        void startQuickRollCall(long rollCallID, String name, long module);

        void stopQuickRollCall(long rollCallID, String nickName);
    }

    public interface MeetingEventListener {
        void onRoomClosed(int whoType);

        void onSessionStateChanged(SessionState state, long reason);

        void onUserKicked(long userID);
    }

    private VoiceMotivationListener voiceMotivationListener;


    public void onRoomEnableVoiceMotivation(boolean isOpen) {
        if (voiceMotivationListener == null) {
            return;
        }
        // Calls the listener directly when already on the main thread, and posts otherwise.
        if (ViewUtil.isOnMainLooper()) {
            voiceMotivationListener.onVoiceMotivationChanged(isOpen);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> dispatchVoiceMotivation(isOpen));
        }
    }

    private void dispatchVoiceMotivation(boolean isOpen) {
        voiceMotivationListener.onVoiceMotivationChanged(isOpen);
    }

    public void setVoiceMotivationListener(VoiceMotivationListener listener) {
        voiceMotivationListener = listener;
    }

    public interface VoiceMotivationListener {
        void onVoiceMotivationChanged(boolean isOpen);
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public interface InitListener {
        void initMeetingCompleted(ProductType productType);
    }

    void notifyInitCompleted() {
        if (initListener != null) {
            // Reports the productType that initProductType set at construction.
            initListener.initMeetingCompleted(getProductType());
        }
    }

    void setMeetingRoomConfState(MeetingRoomConfState meetingRoomConfState) {
        this.meetingRoomConfState = meetingRoomConfState;
    }

    void dispatchSessionState(SessionState sessionState, long reason) {
        // The state is stored before posting. Each listener gets its own post, and because the
        // loop walks a CopyOnWriteArrayList snapshot, listeners added or removed during the loop
        // do not change this dispatch.
        this.sessionState = sessionState;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final MeetingEventListener eventListener : eventListeners) {
            mainHandler.post(() -> notifySessionState(eventListener, sessionState, reason));
        }
    }

    private static void notifySessionState(MeetingEventListener eventListener, SessionState sessionState, long reason) {
        eventListener.onSessionStateChanged(sessionState, reason);
    }

    void dispatchRoomClosed(int whoType) {
        // Uses the same per-listener main-thread posting as dispatchSessionState.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final MeetingEventListener eventListener : eventListeners) {
            mainHandler.post(() -> notifyRoomClosed(eventListener, whoType));
        }
    }

    private static void notifyRoomClosed(MeetingEventListener eventListener, int whoType) {
        eventListener.onRoomClosed(whoType);
    }

    void dispatchUserKicked(long operatorID) {
        // Uses the same per-listener main-thread posting as dispatchSessionState; the operator id
        // is passed through unchanged.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final MeetingEventListener eventListener : eventListeners) {
            mainHandler.post(() -> notifyUserKicked(eventListener, operatorID));
        }
    }

    private static void notifyUserKicked(MeetingEventListener eventListener, long operatorID) {
        eventListener.onUserKicked(operatorID);
    }


    public void addEventListener(MeetingEventListener eventListener) {
        // Duplicates are ignored, so an added listener receives each event once.
        if (!eventListeners.contains(eventListener)) {
            eventListeners.add(eventListener);
        }
    }

    public void setInviteCode(String inviteCode) {
        // Cleared again by quitRoom along with the room name and id.
        meetingInfo.inviteCode = inviteCode;
    }

    public void removeEventListener(MeetingEventListener eventListener) {
        eventListeners.remove(eventListener);
    }

    static void releaseObj() {
        // Detaches observers and all listeners, then nulls the singleton, so the next getInstance
        // builds a new model from the current config and room info.
        if (instance != null) {
            instance.deleteObservers();
            instance.initListener = null;
            instance.voiceMotivationListener = null;
            instance.rollCallListener = null;
            instance.eventListeners.clear();
            instance = null;
        }
    }


}
