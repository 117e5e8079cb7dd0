/*
 * Checks that a room-list screen may proceed, and launches the loading screen that enters a
 * meeting room. checkGcAndCrashLogin first requires a live RoomListActivity. It then asks the
 * subclass, through isUserLoginNormal, whether the login is still valid; if not, it records a
 * normal exit and leaves the room list. When login is fine, checkCrashLogin reads the saved login
 * parameters. If the last meeting did not end normally, it marks the exit as normal and re-enters
 * the stored room through startEnterRoom. The nested click listener sends list taps to the same
 * startEnterRoom path.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.callback.NoRepeatItemClickListener;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public abstract class BaseRoomListFragment extends Fragment {

    private static final String TAG = "BaseRoomListF";

    /**
     * Returns true only when the caller may go on with the room list. False means the activity is
     * gone, the user was sent back to log in again, or an interrupted meeting is being re-entered.
     */
    protected boolean checkGcAndCrashLogin() {
        RoomListActivity roomListActivity = (RoomListActivity) getActivity();
        if (roomListActivity == null || roomListActivity.isFinishing()) {
            return false;
        }

        if (!isUserLoginNormal()) { // gc登录检查
            ToastUtils.shortToast(getActivity(), R.string.login_again);
            // The exit flag is written before leaving, so the next checkCrashLogin does not treat
            // this logout as a crash to recover from.
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
            roomListActivity.exitRoomList(true);
            return false;
        }

        return checkCrashLogin();
    }

    protected abstract boolean isUserLoginNormal();

    private boolean checkCrashLogin() {
        // 异常退出恢复
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        Logger.info(getClass().getSimpleName(), "checkCrashLogin(), loginParam.exitNormalOnMeetingRoom = " + loginParam.exitNormalOnMeetingRoom);
        if (loginParam.exitNormalOnMeetingRoom) {
            return true;
        }

        // The flag is reset to normal before re-entering, so a failed or cancelled re-entry does
        // not start recovery again on the next check.
        WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
        startEnterRoom(loginParam.loginRoomID, MeetingUtils.getRoomNodeId(loginParam.loginRoomID));
        return false;
    }

    protected void startEnterRoom(long roomId, String roomNodeId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(getActivity().getString(R.string.netError));
            return;
        }

        Intent intent = new Intent(getActivity(), LoadingActivity.class);
        intent.setAction("INTENT_ACTION_ROOM_LIST");
        intent.putExtra("roomId", roomId);

        // The node id is optional; when present, it is passed to the loading screen and cached
        // against the room id.
        if (roomNodeId != null) {
            Logger.info(TAG, "roomNodeId = " + roomNodeId);
            intent.putExtra("roomNodeId", roomNodeId);
            MeetingUtils.setRoomNodeIdByRoomId(roomId, roomNodeId);
        }

        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    protected class RoomListItemOnclick extends NoRepeatItemClickListener {

        /**
         * 点击房间列表项后进入对应房间
         */
        @Override
        public void onNoRepeatItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any failure here, such as an adapter item that is not a MeetingRoomInfo, ends in a
            // generic error toast instead of a crash.
            try {
                MeetingRoomInfo meetingRoom = (MeetingRoomInfo) parent.getAdapter().getItem(position);
                long roomId = meetingRoom.getRoomId();
                String roomNodeId = meetingRoom.getRoomNodeId();
                BaseRoomListFragment.this.startEnterRoom(roomId, roomNodeId);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.shortToast(BaseRoomListFragment.this.getActivity(), R.string.uknowError);
            }
        }
    }
}
