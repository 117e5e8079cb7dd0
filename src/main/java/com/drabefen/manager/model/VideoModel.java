/*
 * Keeps the ordered list of video windows shown in a meeting and tells observers about every
 * change to it. Entries are added, removed, reordered and flagged full screen under the object's
 * lock. Each change goes through dispatchNotify, which renumbers positions, snapshots the list and
 * posts a VideoNotifyMessage to the main thread for the Observable listeners. When the local user
 * is the main speaker, layout changes are also pushed to meetingRoomConfState as window state, and
 * syncVideoOrder applies the order that arrives back as data blocks. The conf-state object must be
 * set before any method that calls it runs.
 */
package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.log.Logger;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.RecordVideoItemPos;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

/**
 * 视频数据的管理类
 *
 */
public class VideoModel extends Observable {

    /**
     * Resolved lazily through getMeetingModel, not at construction.
     */
    private MeetingModel meetingModel;
    /**
     * Captured once when the singleton is built.
     */
    private UserModel userModel = UserModel.getInstance();
    /**
     * Model-level full screen flag, separate from each entry's own fullScreen; setFullScreen uses
     * it to ignore a request for the state already in force.
     */
    private volatile boolean fullScreen = false;
    /**
     * Dereferenced without a null check by addVideo, moveToFront, swapToFront, setFullScreen and
     * the notify methods, so setMeetingRoomConfState must run first.
     */
    private MeetingRoomConfState meetingRoomConfState;
    /**
     * Each new entry copies this value into isReceiveVideo when createVideoInfo builds it.
     */
    private volatile boolean receiveState = true;
    private static final String TAG = "VideoModel";
    private static VideoModel instance;
    /**
     * Set by requestVideoOpen and cleared either after 1000 ms or by the next addVideo for the
     * local user, which consumes it.
     */
    private volatile boolean pendingVideoOpen = false;
    /**
     * 保存界面视频视窗 当前使用的视频信息
     */
    private List<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * Bound to the main looper; carries every observer dispatch and the delayed pending-open
     * reset, and releaseObj drops whatever is still queued on it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private VideoModel() {
    }

    /**
     * Creates the instance on first use; after releaseObj nulls it, the next call builds a fresh,
     * empty model.
     */
    public static VideoModel getInstance() {
        if (instance == null) {
            instance = new VideoModel();
        }
        return instance;
    }

    /**
     * Writes the flag onto every listed entry, then sends a new VideoInfo carrying only the flag;
     * that object is not in the list, so dispatchNotify copies all entries as they are.
     */
    public synchronized void updateReceiveState(boolean isOpenVideo) {
        this.receiveState = isOpenVideo;
        for (VideoInfo videoInfo : videoInfos) {
            videoInfo.isReceiveVideo = receiveState;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.isReceiveVideo = this.receiveState;
        dispatchNotify(VideoNotifyType.VIDEO_UPDATE_RECEIVE_STATE, videoInfo, videoInfos);
    }

    private MeetingModel getMeetingModel() {
        if (meetingModel == null) {
            meetingModel = MeetingModel.getInstance();
        }
        return meetingModel;
    }

    void setMeetingRoomConfState(MeetingRoomConfState meetingRoomConfState) {
        this.meetingRoomConfState = meetingRoomConfState;
    }

    /**
     * Fills the caller's object in place with media 0 and position -1; if there is no local user,
     * userId and the video user stay as they were.
     */
    public void fillLocalVideoInfo(VideoInfo videoInfo) {
        videoInfo.isLocalUser = true;
        videoInfo.mediaId = 0;
        videoInfo.position = -1;

        if (userModel.getLocalUser2() != null) {
            videoInfo.userId = userModel.getLocalUser2().getUserId();
            videoInfo.setVideoUser(userModel.getLocalUser2());
        }
    }

    /**
     * 添加一个视频
     */
    public synchronized void addVideo(long userId, byte mediaId) {
        // 已存在这种视频 则跳过
        for (int i = 0; i < videoInfos.size(); i++) {
            // A (userId, mediaId) pair is never listed twice; a repeat only re-enables a closed
            // local camera and, for the main speaker, moves it to the front.
            VideoInfo videoInfo = videoInfos.get(i);
            if (videoInfo.getUserId() == userId && videoInfo.getMediaId() == mediaId) {
                // 已存在这种视频 并且是关闭的摄像头 则打开
                MeetingUser2 user = videoInfo.getVideoUser();
                if (user != null && user.isLocalUser() && user.isCameraClosed()) {
                    CameraManager.getInstance().setCameraEnabled(true);
                    if (user.isMainSpeaker()) {
                        moveToFront(videoInfo);
                    }
                }
                return;
            }
        }

        // Users unknown to UserModel are ignored, so nothing is added for them.
        MeetingUser2 user = UserModel.getInstance().getUserById(userId);
        if (user == null) {
            return;
        }
        VideoInfo videoInfo;
        if (user.isLocalUser()) {
            // One pending open request swallows this add: instead of listing the local video,
            // state 0 is sent for media 0 and the method returns.
            if (pendingVideoOpen) {
                pendingVideoOpen = false;
                // 先通知关闭本地视频
                meetingRoomConfState.userVideoState(user.getUserId(), (byte) 0, (byte) 0);
                return;
            }
            videoInfo = createVideoInfo(user, mediaId, true);
        } else {
            videoInfo = createVideoInfo(user, mediaId, false);
        }
        // The user's channel is marked with state 2 before the entry is listed and announced.
        user.setVideoChannelState(videoInfo.getMediaId(), (byte) 2);
        videoInfos.add(videoInfo);
        // 触发通知
        dispatchNotify(VideoNotifyType.VIDEO_ADD, videoInfo, videoInfos);

        // 如果没有主讲人或者主讲人是本地用户 才执行跳转
        if (user.isLocalUser() && (!userModel.hasMainSpeaker()
                || (userModel.hasMainSpeaker() && userModel.getMainSpeaker().isLocalUser()))) {
            // The local video jumps to the front only when there is no main speaker or the local
            // user is the main speaker.
            moveToFront(videoInfo);
        }
        // 如果自己有视频且不是主讲人开始的操作
        if (user.isLocalUser() && (!user.isCameraClosed() && !user.isMainSpeaker())) {
            // With no main speaker both branches run, but moveToFront has already put the entry at
            // index 0, so reorderVideo returns without a second change.
            reorderVideo(videoInfo);
        }
        // Window state is reported only when the local user is the main speaker.
        notifyWndState();
    }

    /**
     * 重新排序本地视频到第一个或者有主讲人就第二个
     */
    private void reorderVideo(VideoInfo videoInfo) {
        // Needs at least two entries and a local entry; a single video has nothing to reorder.
        if (videoInfos.size() < 2 || !videoInfo.isLocalUser()) {
            return;
        }
        MeetingUser2 mainSpeackUser = userModel.getMainSpeaker();
        // The local entry goes to index 0 unless the first entry belongs to the main speaker, then
        // to index 1. Example: [S, A, L] with S as main speaker removes L from 2 and inserts it at
        // 1, giving [S, L, A].
        boolean isInsetToTop = (mainSpeackUser == null || mainSpeackUser.getUserId() != videoInfos.get(0).getUserId());

        // 说明已经排在第一位
        if (isInsetToTop && videoInfo.getUserId() == videoInfos.get(0).getUserId()) {
            return;
        }

        int index = videoInfos.indexOf(videoInfo);
        if (index == -1) {
            return;
        }
        // 移除指定位置的 而后插入到指定位置的list
        VideoInfo info = videoInfos.remove(index);
        if (isInsetToTop) {
            videoInfos.add(0, info);
        } else {
            videoInfos.add(1, info);
        }
        // 并进行通知
        dispatchNotify(VideoNotifyType.VIDEO_CHANGE_POS, null, videoInfos);
    }

    /**
     * Lists each channel whose state is 2; addVideo skips pairs already present, so repeated calls
     * add nothing new.
     */
    void openUserChannels(RoomUserInfo userInfo) {
        VideoChannelManager userChnMgr = userInfo.vclmgr;
        long chnCount = userChnMgr.getChannelCount();
        for (int chnIndex = 0; chnIndex < chnCount; chnIndex++) {
            VideoChannel videoChannel = userChnMgr.getChannelList().get(chnIndex);
            // The channel id serves as the media id of the listed entry.
            if (videoChannel != null && userChnMgr.getChannelState(videoChannel.id) == 2) {
                addVideo(userInfo.userID, videoChannel.id);
            }
        }
    }


    void openAllUserChannels(RoomUserInfo[] userInfos) {
        for (RoomUserInfo userInfo : userInfos) {
            openUserChannels(userInfo);
        }
    }

    /**
     * 按照数据块的顺序同步视频顺序
     */
    synchronized void syncVideoOrder(RoomWndState.DataBlock[] datablocks) {
        // A null array leaves the order untouched.
        if (datablocks == null) {
            return;
        }
        // Sorts the caller's array in place by DataBlock's natural order before matching it
        // against the list.
        Arrays.sort(datablocks);
        List<VideoInfo> originList = new ArrayList<>();
        VideoInfo localVideoInfo = null;
        // Broadcast entries are reordered to follow the blocks; the non-broadcast entry is set
        // aside in localVideoInfo and reinserted afterwards.
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo videoInfo = videoInfos.get(i);
            if (videoInfo.getVideoUser() != null
                    && videoInfo.getVideoUser().isVideoBroadcast(videoInfo.mediaId)) {
                originList.add(videoInfo);
            } else {
                localVideoInfo = videoInfo;
            }
        }
        boolean isOrderChange = false;
        // 根据DataBlocks 顺序进行排序 确保看到的是一致的
        for (int i = 0; i < originList.size(); i++) {
            //  防止数据出现变化，重新同步
            if (datablocks.length < originList.size()) {
                return;
            }
            RoomWndState.DataBlock datablock = datablocks[i];
            // 交换位置
            if (originList.size() > 0 && (originList.get(i).userId != datablock.dataID
                    || originList.get(i).mediaId != datablock.userData)) {
                //交换位置
                for (int j = 0; j < originList.size(); j++) {
                    VideoInfo videoInfo = originList.get(j);
                    if (videoInfo.userId == datablock.dataID
                            && videoInfo.mediaId == datablock.userData) {
                        originList.add(i, originList.remove(j));
                        Logger.debug(TAG, j + "--------->" + i);
                        isOrderChange = true;
                    }
                }
            }
        }
        // The local entry goes back at 0, or at 1 when the first sorted entry belongs to the main
        // speaker, matching reorderVideo's rule.
        if (localVideoInfo != null) {
            MeetingUser2 mainSpeackUser = userModel.getMainSpeaker();
            boolean isAddToTop = true;
            if (originList.size() > 0) {
                VideoInfo videoInfo = originList.get(0);
                if (mainSpeackUser != null && mainSpeackUser.getUserId() == videoInfo.getUserId()) {
                    isAddToTop = false;
                }
            }
            int localIndex = isAddToTop ? 0 : 1;
            // 说明本地的位置发生了变化
            if (videoInfos.indexOf(localVideoInfo) != localIndex) {
                isOrderChange = true;
            }
            // 后添加 以保持在同步通知下的本地位置一致
            videoInfos.clear();
            videoInfos.addAll(originList);
            videoInfos.add(localIndex, localVideoInfo);
        } else {
            videoInfos.clear();
            videoInfos.addAll(originList);
        }
        // Observers hear about it only when some entry actually moved.
        if (isOrderChange) {
            dispatchNotify(VideoNotifyType.VIDEO_CHANGE_POS, null, videoInfos);
        }
    }

    /**
     * 请求播放不是自己的 视频
     */
    public void playUserVideo(long userId) {
        MeetingUser2 user;
        // A negative id selects the current main speaker.
        if (userId < 0) {
            user = UserModel.getInstance().getMainSpeaker();
        } else {
            user = UserModel.getInstance().getUserById(userId);
        }
        if (user == null) {
            return;
        }
        // Uses the first channel index whose state is 2 as the media id and handles at most one
        // video because of the break.
        for (int i = 0; i < user.getVideoChannelManager().getChannelCount(); i++) {
            if (user.getVideoChannelManager().getChannelState(i) == 2) {
                // 最多只能播放一次
                VideoInfo videoInfo = findVideo(user.getUserId(), i);
                // The swap runs at once on the main thread and is posted there otherwise; a null
                // result from findVideo gives index -1 in swapToFront, which then does nothing.
                if (ViewUtil.isOnMainLooper()) {
                    swapToFront(videoInfo);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> runMoveToFront(videoInfo));
                }
                break;
            }
        }
    }

    private void runMoveToFront(VideoInfo videoInfo) {
        swapToFront(videoInfo);
    }


    /**
     * Matches on both user id and media id and returns null when the pair is not listed.
     */
    private synchronized VideoInfo findVideo(long userId, int mediaId) {
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.userId == userId && videoInfo.mediaId == mediaId) {
                return videoInfo;
            }
        }
        return null;
    }

    /**
     * Resets the user's channel state to 0 before removing; the break right after removal stops
     * the for-each loop from touching the changed list, which would throw
     * ConcurrentModificationException.
     */
    public synchronized void removeVideo(long userId, byte mediaId) {
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.userId == userId && videoInfo.mediaId == mediaId) {
                videoInfo.getVideoUser().setVideoChannelState(videoInfo.getMediaId(), (byte) 0);
                videoInfos.remove(videoInfo);
                dispatchNotify(VideoNotifyType.VIDEO_REMOVE, videoInfo, videoInfos);
                notifyWndState();
                break;
            }
        }
    }

    /**
     * Removes by equals and, unlike removeVideo, leaves the user's channel state as it is.
     */
    private synchronized void removeVideoInfo(VideoInfo videoInfo) {
        for (VideoInfo info : videoInfos) {
            if (info.equals(videoInfo)) {
                videoInfos.remove(videoInfo);
                dispatchNotify(VideoNotifyType.VIDEO_REMOVE, info, videoInfos);
                notifyWndState();
                break;
            }
        }
    }

    /**
     * 用户离开时 移除用户的所有视频
     */
    synchronized void removeUserVideos(long userId) {
        // Matches are collected first because removing inside this loop would throw
        // ConcurrentModificationException.
        List<VideoInfo> removeLists = new ArrayList<>();
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.userId == userId) {
                removeLists.add(videoInfo);
            }
        }
        for (VideoInfo videoInfo : removeLists) {
            removeVideoInfo(videoInfo);
        }
    }

    /**
     * Returns false with nothing changed when the same nonzero user and media are already full
     * screen. Otherwise any current full screen is cleared, and true comes back only if the pair
     * is found and flagged.
     */
    synchronized boolean checkFullScreen(long userId, long mediaId) {
        VideoInfo fullScreenVideo = getFullScreenVideo();
        if (userId != 0 && fullScreenVideo != null) {
            if (userId == fullScreenVideo.userId && fullScreenVideo.mediaId == mediaId) {
                return false;
            }
        }
        // Runs even when no entry matches, so an unknown pair or user 0 ends with nothing full
        // screen.
        clearFullScreen();
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.userId == userId && videoInfo.mediaId == mediaId) {
                videoInfo.fullScreen = true;
                dispatchNotify(VideoNotifyType.VIDEO_FULL_SCREEN, videoInfo, videoInfos);
                fullScreen = true;
                return true;
            }
        }
        return false;
    }


    /**
     * Clears the flag on the first flagged entry only and sends one notification for it.
     */
    synchronized void clearFullScreen() {
        fullScreen = false;
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.fullScreen) {
                videoInfo.fullScreen = false;
                dispatchNotify(VideoNotifyType.VIDEO_FULL_SCREEN, videoInfo, videoInfos);
                break;
            }
        }
    }

    public synchronized VideoInfo getFullScreenVideo() {
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.fullScreen) {
                return videoInfo;
            }
        }
        return null;
    }

    public synchronized boolean hasFullScreenVideo() {
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.fullScreen) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the first local entry in the list.
     */
    public VideoInfo getFullScreenLocalVideo() {
        VideoInfo localVideoInfo = getLocalVideoInfo();
        if (localVideoInfo != null) {
            if (localVideoInfo.fullScreen) {
                return localVideoInfo;
            }
        }
        return null;
    }

    private synchronized VideoInfo getLocalVideoInfo() {
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.isLocalUser) {
                return videoInfo;
            }
        }
        return null;
    }

    /**
     * 刷新本地视频 到最前
     */
    void refreshLocalVideo(MeetingUser2 localUser) {
        // Only a local user who is the main speaker has the local video moved to the front.
        if (localUser == null) {
            return;
        }
        if (!localUser.isLocalUser()) {
            return;
        }
        if (localUser.isMainSpeaker()) {
            VideoInfo videoInfo = getLocalVideoInfo();
            if (videoInfo != null) {
                moveToFront(videoInfo);
            }
        }
    }

    /**
     * 将某个视频信息置顶
     */
    public synchronized void moveToFront(VideoInfo videoInfo) {
        // An entry that is not listed is ignored.
        int index = videoInfos.indexOf(videoInfo);
        if (index == -1) {
            return;
        }
        // 移除指定位置的 而后插入到第一个 再进行通知
        videoInfo = videoInfos.remove(index);
        videoInfos.add(0, videoInfo);
        // The window state copy is taken after the reorder and sent only when the local user is
        // the main speaker; getLocalUser2 must not be null here.
        RoomWndState wndState = getMeetingModel().getRoomWndStateCopy();
        dispatchNotify(VideoNotifyType.VIDEO_CHANGE_POS, null, videoInfos);
        if (UserModel.getInstance().getLocalUser2().isMainSpeaker()) {
            meetingRoomConfState.wndState(wndState, true);
        }
    }

    /**
     * 将某个视频信息与第一个交换位置
     */
    public synchronized void swapToFront(VideoInfo videoInfo) {
        // Index 0 or an absent entry leaves the list unchanged.
        int index = videoInfos.indexOf(videoInfo);
        if (index <= 0) {
            return;
        }
        // These two moves exchange the entry with the first one. Example: [A, B, C, D] with C at 2
        // becomes [C, A, B, D], then A is taken from 1 and put at 2, giving [C, B, A, D].
        videoInfos.add(0, videoInfos.remove(index));
        videoInfos.add(index, videoInfos.remove(1));
        RoomWndState wndState = getMeetingModel().getRoomWndStateCopy();
        dispatchNotify(VideoNotifyType.VIDEO_CHANGE_POS, null, videoInfos);
        if (UserModel.getInstance().getLocalUser2().isMainSpeaker()) {
            meetingRoomConfState.wndState(wndState, true);
        }
    }

    /**
     * Sends the current window state only while the local user is the main speaker.
     */
    private void notifyWndState() {
        RoomWndState wndState = getMeetingModel().getRoomWndStateCopy();
        if (UserModel.getInstance().getLocalUser2().isMainSpeaker()) {
            meetingRoomConfState.wndState(wndState, true);
        }
    }


    /**
     * Returns the list's own instance, so flag changes land on the stored entry rather than on an
     * object the caller holds.
     */
    private VideoInfo findVideoInfo(VideoInfo videoInfo) {
        for (VideoInfo info : videoInfos) {
            if (videoInfo.equals(info)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 需要全屏时的通知 主要是全屏 是为了兼容老版本 全屏不变状态
     */
    public void setFullScreen(VideoInfo videoInfo, boolean isFullScreen) {
        // A null entry or a request for the state already in force is ignored.
        if (fullScreen == isFullScreen || videoInfo == null) {
            return;
        }
        fullScreen = isFullScreen;
        RoomWndState wndState = getMeetingModel().getRoomWndStateCopy();
        // The full data block records the video's user and media ids when entering full screen,
        // and type none with zero ids when leaving it.
        if (isFullScreen) {
            wndState.fullDataBlock.dataType = RoomWndState.DataType.DATA_TYPE_VIDEO.ordinal();
            wndState.fullDataBlock.dataID = videoInfo.userId;
            wndState.fullDataBlock.userData = videoInfo.mediaId;
        } else {
            wndState.fullDataBlock.dataType = RoomWndState.DataType.DATA_TYPE_NONE.ordinal();
            wndState.fullDataBlock.dataID = 0;
            wndState.fullDataBlock.userData = 0;
        }
        // The window state and the model flag are stored before the lookup, so they change even
        // when the entry is not found and no notification follows.
        getMeetingModel().setRoomWndState(wndState);
        Logger.debug(TAG, videoInfo.toString() + "  isFullScreen:   " + isFullScreen);
        VideoInfo info = findVideoInfo(videoInfo);
        if (info == null) {
            Logger.error(TAG, "broadcastVideoFullScreen ERROR!!! ");
            return;
        }
        info.fullScreen = isFullScreen;
        dispatchNotify(VideoNotifyType.VIDEO_FULL_SCREEN, info, videoInfos);
        if (UserModel.getInstance().getLocalUser2().isMainSpeaker()) {
            meetingRoomConfState.wndState(wndState, true);
        }
    }

    /**
     * Resets only the window state and the model flag; entry flags and observers are left
     * untouched.
     */
    public void clearFullScreenState() {
        fullScreen = false;
        RoomWndState wndState = getMeetingModel().getRoomWndStateCopy();
        wndState.fullDataBlock.dataType = RoomWndState.DataType.DATA_TYPE_NONE.ordinal();
        wndState.fullDataBlock.dataID = 0;
        wndState.fullDataBlock.userData = 0;
        getMeetingModel().setRoomWndState(wndState);
    }

    /**
     * Reports state 2 for the entry's user and media.
     */
    public void notifyVideoOpen(VideoInfo videoInfo) {
        meetingRoomConfState.userVideoState(videoInfo.userId, videoInfo.mediaId,
                (byte) 2);
    }

    /**
     * Toggles the user's first channel through notifyChannelState; a missing manager or an empty
     * channel list does nothing.
     */
    public void openFirstChannel(MeetingUser2 user) {
        if (user == null) {
            return;
        }
        VideoChannelManager userChnMgr = user.getVideoChannelManager();
        if (userChnMgr == null) {
            return;
        }
        List<VideoChannel> chnList = userChnMgr.getChannelList();
        if (chnList.size() > 0) {
            VideoChannel chn = chnList.get(0);
            if (chn != null) {
                notifyChannelState(user, chn.id);
            }
        }
    }

    /**
     * Works as a toggle: a channel that is not broadcast is requested with state 2, and a
     * broadcast one with state 0.
     */
    public void notifyChannelState(MeetingUser2 user, byte mediaId) {
        if (!user.isVideoBroadcast(mediaId)) {
            meetingRoomConfState.userVideoState(user.getUserId(), mediaId,
                    (byte) 2);
        } else {
            meetingRoomConfState.userVideoState(user.getUserId(), mediaId,
                    (byte) 0);
        }
    }

    public void notifyVideoClose(VideoInfo videoInfo) {
        meetingRoomConfState.userVideoState(videoInfo.userId, videoInfo.mediaId,
                (byte) 0);
    }

    /**
     * With the camera open or no local entry, a 1000 ms window opens in which the next local
     * addVideo sends a close and is skipped; with the camera closed and an entry listed, the close
     * is sent directly.
     */
    public void requestVideoOpen() {
        // 为了兼容进房间放开自己的摄像头时，流程顺序调换变成 只能先关闭再打开
        if (!userModel.getLocalUser2().isCameraClosed() || getLocalVideoInfo() == null) {
            pendingVideoOpen = true;
            uiHandler.postDelayed(this::clearPendingVideoOpen, 1000);
        } else {
            meetingRoomConfState.userVideoState(getLocalVideoInfo().userId, (byte) 0, (byte) 0);
        }
    }

    private void clearPendingVideoOpen() {
        pendingVideoOpen = false;
    }

    /**
     * Sets the flag without updating existing entries or notifying, unlike updateReceiveState.
     */
    public void setVideoEnable(boolean isEnable) {
        this.receiveState = isEnable;
    }

    public boolean isVideoEnable() {
        return receiveState;
    }

    /**
     * Includes every entry, local ones as well, in list order.
     */
    public RecordVideoItemPos[] getVideoPositions() {
        return buildVideoPositions(videoInfos);
    }

    public int getVideoCount() {
        if (videoInfos == null) {
            return 0;
        }
        return videoInfos.size();
    }

    /**
     * Only broadcast entries become blocks, under the lock.
     */
    public synchronized RoomWndState.DataBlock[] getDataBlocks() {
        return buildDataBlocks(videoInfos);
    }


    /**
     * 从videoInfos变化成dataBlocks
     */
    private RoomWndState.DataBlock[] buildDataBlocks(List<VideoInfo> videos) {
        List<VideoInfo> originList = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            VideoInfo videoInfo = videos.get(i);
            if (videoInfo.getVideoUser() != null &&
                    videoInfo.getVideoUser().isVideoBroadcast(videoInfo.mediaId)) {
                originList.add(videoInfo);
            }
        }
        // The array length equals the count of broadcast entries, and pos is the index among them,
        // not in the full list; the byte cast wraps past 127.
        RoomWndState.DataBlock[] dataBlocks = new RoomWndState.DataBlock[originList.size()];
        if (originList.size() > 0) {
            for (int i = 0; i < originList.size(); i++) {
                VideoInfo videoInfo = originList.get(i);
                if (videoInfo != null) {
                    dataBlocks[i] = new RoomWndState.DataBlock();
                    dataBlocks[i].userData = videoInfo.mediaId;
                    dataBlocks[i].dataID = videoInfo.userId;
                    dataBlocks[i].pos = (byte) i;
                    dataBlocks[i].dataType = 6;
                }
            }
        }
        return dataBlocks;
    }

    /**
     * 从videoInfos变化成posArray
     */
    private RecordVideoItemPos[] buildVideoPositions(List<VideoInfo> videos) {
        // One slot per list entry, with pos equal to the list index and wrapping past 127 because
        // of the byte cast.
        RecordVideoItemPos[] posArray = new RecordVideoItemPos[videos.size()];
        if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                VideoInfo videoInfo = videos.get(i);
                if (videoInfo != null) {
                    posArray[i] = new RecordVideoItemPos();
                    posArray[i].mediaID = videoInfo.mediaId;
                    posArray[i].userID = videoInfo.userId;
                    posArray[i].pos = (byte) i;
                }
            }
        }
        return posArray;
    }


    /**
     * 构建一个VideoInfo对象
     */
    private VideoInfo createVideoInfo(MeetingUser2 user, byte mediaId,
                                      boolean isLocalUser) {

        VideoInfo videoInfo = new VideoInfo();
        videoInfo.isLocalUser = isLocalUser;
        videoInfo.setVideoUser(user);
        videoInfo.mediaId = mediaId;
        // Position 0 is a placeholder; updatePositions sets the real index on the next dispatch.
        videoInfo.position = 0;
        videoInfo.userId = user.getUserId();
        videoInfo.fullScreen = false;
        videoInfo.isReceiveVideo = receiveState;

        return videoInfo;
    }

    /**
     * 释放对象
     */
    static void releaseObj() {
        // Clears the list, detaches observers and drops queued dispatches and the delayed pending
        // reset before the instance is nulled.
        if (instance != null) {
            instance.videoInfos.clear();
            instance.deleteObservers();
            instance.uiHandler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    private void logVideoList(List<VideoInfo> videos) {
        Logger.debug("VideoModel", "----------------------");
        for (VideoInfo videoInfo : videos) {
            Logger.debug("VideoModel", "size :" + videos.size()
                    + " userid:" + videoInfo.userId + "  mediaid:" + videoInfo.mediaId);
        }
    }


    /**
     * 同步之前要对当前的状态进行位置的记录
     */
    private synchronized void dispatchNotify(VideoNotifyType type, VideoInfo videoInfo,
                                             List<VideoInfo> videos) {

        // Positions are renumbered first so every snapshot carries its current index.
        Logger.debug("VideoController", "notify from model :" + type);

        // 先将video的位置进行设定
        updatePositions();
        // 直接将数据从主线程分发
        List<VideoInfo> videoInfos = new ArrayList<>();
        VideoInfo toVideoInfo = null;
        if (videoInfo != null) {
            toVideoInfo = videoInfo.copy();
        }
        // The changed entry is swapped for its single copy, so the message's videoInfo and the
        // matching list element are the same object for observers.
        for (VideoInfo videoInfo1 : videos) {
            // 如果找的到指定的变化后对象 将使用更新后的对象进行遍历
            if (videoInfo1 == videoInfo) {
                videoInfos.add(toVideoInfo);
            } else {
                videoInfos.add(videoInfo1.copy());
            }
        }
        VideoInfo finalToVideoInfo = toVideoInfo;
        // Observers receive the snapshot on the main thread, not the live list that later calls
        // keep changing.
        uiHandler.post(() -> forwardNotify(type, finalToVideoInfo, videoInfos));

    }

    /**
     * 转发一次
     */
    private void forwardNotify(VideoNotifyType type, VideoInfo videoInfo, List videoList) {
        notifyListeners(type, videoInfo, videoList);
    }

    private void notifyListeners(VideoNotifyType type,
                                 VideoInfo videoInfo, List<VideoInfo> videoList) {
        Logger.debug("VideoController", "notify from model :" + type);
        VideoNotifyMessage message = new VideoNotifyMessage();
        message.setType(type);
        message.setVideoList(videoList);
        message.setVideoInfo(videoInfo);
        // In audio-only mode observers get nothing, but the list is still logged; setChanged is
        // needed or Observable skips notifyObservers.
        if (!getMeetingModel().isAudioOnly()) {
            setChanged();
            notifyObservers(message);
        }
        logVideoList(videoList);
    }

    /**
     * Makes each entry's position equal its index in the list.
     */
    private void updatePositions() {
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo videoInfo = videoInfos.get(i);
            videoInfo.position = i;
        }
    }


    /**
     * Payload handed to observers: the change type, the changed entry (null for reorders) and the
     * snapshot list.
     */
    public static class VideoNotifyMessage {
        private VideoNotifyType type;
        private List<VideoInfo> videoList;
        private VideoInfo videoInfo;

        /**
         * Shared across all messages and not reset by releaseObj, so ids start at 0 and grow for
         * the life of the process.
         */
        private static int messageCounter = 0;
        private int messageId;

        public VideoNotifyMessage() {
            messageId = messageCounter;
            messageCounter++;
        }

        void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        void setType(VideoNotifyType type) {
            this.type = type;
        }

        void setVideoList(List<VideoInfo> videoList) {
            this.videoList = videoList;
        }

        public VideoNotifyType getType() {
            return type;
        }

        public List<VideoInfo> getVideoList() {
            return videoList;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public int getMessageId() {
            return messageId;
        }
    }


    public static enum VideoNotifyType {
        VIDEO_ADD, VIDEO_REMOVE, VIDEO_CHANGE_POS, VIDEO_FULL_SCREEN, VIDEO_UPDATE_RECEIVE_STATE,
        VIDEO_OPEN_RENDER
    }

}
