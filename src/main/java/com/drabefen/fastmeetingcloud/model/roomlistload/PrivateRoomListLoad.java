/*
 * Requests the meeting room list from a native SelectRoomConfState and reports it to a caller on
 * the main thread. requestRoomList creates the native object if needed, clears earlier rooms, arms
 * a 30 second timeout and starts the selection. The native side then answers through this class's
 * notify methods, and each of those cancels the timeout. Rooms arrive in batches through
 * loadRoomList and are delivered once the batch flagged as the end arrives; session closure, a
 * nonzero action result, an empty list or the timeout end in onRoomListFail instead. release
 * cancels and frees the native object on a pool thread, then drops both callbacks on the main
 * thread.
 */
package com.drabefen.fastmeetingcloud.model.roomlistload;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.SelectRoomConfState;
import com.drabefen.nativeapi.interfaces.SelectRoomConfStateNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * 私有化获取会议室列表的封装
 */
public class PrivateRoomListLoad implements SelectRoomConfStateNotify {

    private static final String TAG = "PrivateRoomListLoad";

    /**
     * Negative codes passed to onRoomListFail; onActionResult passes nonzero native results
     * through the same method unchanged.
     */
    public static final int LOAD_FAIL_SESSION_CLOSED = -10001;
    public static final int ROOM_LIST_EMPTY = -10002;
    public static final int NET_ERROR = -10003;

    /**
     * Milliseconds, so 30 s. Every native notification removes the pending timeout and nothing
     * re-arms it, so it only covers the wait for the first answer.
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Collects rooms across loadRoomList batches; it is cleared only when a new request starts.
     */
    private ArrayList<MeetingRoomInfo> meetingRoomInfos = new ArrayList<>();
    /**
     * Kept apart from uiHandler so that removeCallbacksAndMessages(null) cancels just the pending
     * timeout and leaves posted results in place.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private OnRoomListCallback roomListCallback;
    private OnRoomListCanceledCallback roomListCanceledCallback;

    private SelectRoomConfState selectRoomConfState;
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onSessionClosed() {
        Logger.info(TAG, "OnSessionClosed");
        timeoutHandler.removeCallbacksAndMessages(null);
        uiHandler.post(() -> {
            if (roomListCallback != null) {
                roomListCallback.onRoomListFail(LOAD_FAIL_SESSION_CLOSED);
            }
        });
    }

    @Override
    public void loadRoomList(RoomInfo[] roomInfos, boolean isEnd) {
        Logger.info(TAG, "LoadRoomList");
        timeoutHandler.removeCallbacksAndMessages(null);
        // A null batch flagged as the end still finishes the load with the rooms already
        // collected.
        if (roomInfos == null) {
            if (isEnd) {
                notifyRoomListChanged();
            }
            return;
        }

        // Example: a batch of 3 rooms and then a batch of 2 with isEnd true deliver one list of 5.
        for (RoomInfo roomInfo : roomInfos) {
            meetingRoomInfos.add(new MeetingRoomInfo(roomInfo));
        }

        // 获取全部数据完成时由主线程回调
        if (isEnd) {
            notifyRoomListChanged();
        }
    }

    private void notifyRoomListChanged() {
        uiHandler.post(() -> {
            if (roomListCallback == null) {
                return;
            }

            // The caller gets a copy, so later clearing of the shared list does not change what it
            // holds; zero rooms is reported as ROOM_LIST_EMPTY.
            if (meetingRoomInfos.size() > 0) {
                ArrayList<MeetingRoomInfo> meetingRoomInfoList = new ArrayList<>();
                meetingRoomInfoList.addAll(meetingRoomInfos);
                roomListCallback.onRoomList(meetingRoomInfoList);
            } else {
                roomListCallback.onRoomListFail(ROOM_LIST_EMPTY);
            }
        });
    }

    @Override
    public void resetRoomList() {
        Logger.info(TAG, "ResetRoomList");
        // Only the timeout is cancelled; rooms already collected are kept.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActionResult(int result) {
        Logger.info(TAG, "OnActionResult, result = " + result);
        timeoutHandler.removeCallbacksAndMessages(null);
        uiHandler.post(() -> {
            if (roomListCallback != null) {
                // A result of 0 produces no callback; the rooms then arrive through loadRoomList.
                if (result != 0) {
                    roomListCallback.onRoomListFail(result);
                }
            }
        });
    }

    /**
     * 请求会议室列表
     */
    public void requestRoomList(OnRoomListCallback callback) {
        Logger.info(TAG, "start request room list");
        // Replaces any earlier callback, so results still coming for an earlier request reach this
        // one.
        roomListCallback = callback;
        resetAndRequestRoomList();
    }

    /**
     * 重置会议室列表数据，并重新获取
     */
    private void resetAndRequestRoomList() {
        initSelectRoomConfState();
        meetingRoomInfos.clear();
        // The timeout is armed before selectRoom, so a notification delivered during that call
        // still cancels it.
        setTimeout();
        selectRoomConfState.selectRoom();
    }

    /**
     * 设置超时
     */
    private void setTimeout() {
        // Drops any earlier pending timeout, so repeated requests leave only one.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(() -> {
            if (roomListCallback != null) {
                roomListCallback.onRoomListFail(NET_ERROR);
            }
        }, TIMEOUT);
    }

    /**
     * 释放资源
     */
    public void release(OnRoomListCanceledCallback callback) {
        roomListCanceledCallback = callback;
        timeoutHandler.removeCallbacksAndMessages(null);
        // The native cancel and release run on a pool thread. The callbacks are cleared afterwards
        // on the main thread, so results already queued there before that point still reach
        // roomListCallback, and later ones are dropped.
        ThreadPoolManager.getInstance().execute(() -> {
            cancelRequestRoomList();
            Logger.info(TAG, "request room list canceled");
            new Handler(Looper.getMainLooper()).post(() -> {
                if (roomListCanceledCallback != null) {
                    roomListCanceledCallback.onRoomListCanceled();
                }
                roomListCanceledCallback = null;
                roomListCallback = null;
            });
        });
    }

    private void cancelRequestRoomList() {
        if (selectRoomConfState != null) {
            selectRoomConfState.cancelSelectRoom();
            selectRoomConfState.release();
            // Nulling the field makes the next request build a fresh object through
            // initSelectRoomConfState.
            selectRoomConfState = null;
        }
    }

    /**
     * 初始化获取会议室列表状态
     */
    private void initSelectRoomConfState() {
        if (selectRoomConfState == null) {
            selectRoomConfState = new SelectRoomConfState();
            // Registers this instance as the receiver of the native notifications.
            selectRoomConfState.initAction(this);
        }
    }

    public interface OnRoomListCallback {
        void onRoomList(List<MeetingRoomInfo> meetingRoomInfoList);
        void onRoomListFail(int reason);
    }

    public interface OnRoomListCanceledCallback {
        void onRoomListCanceled();
    }
}
