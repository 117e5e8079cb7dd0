/*
 * Drives one attempt to join a meeting room through StartupRoomConfState. A start method fills the
 * cached LoginParam, stores the room, calls startupMeetingRoom and arms a 60-second timeout on the
 * Handler, and inProgress blocks a second start in the meantime. The conf state reports back
 * through the notify callbacks here, which record the state, remove the timeout and relay to one
 * StartupListener. submitRoomPassword answers password prompts. The timeout run, the three failure
 * callbacks and external callers all go through cancel, which exits the room and releases the conf
 * state only while the last state is 6 or lower.
 */
package com.drabefen.manager.startup;

import android.os.Handler;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;

/**
 * 加入房间管理类
 */
public class StartupRoomManager implements StartupRoomConfStateNotify, Runnable {
    /**
     * The Handler is created with the Looper of whichever thread first calls getInstance, so that
     * thread must have a Looper.
     */
    private static StartupRoomManager instance;

    public interface StartupListener {
        void onState(int state);

        void inputRoomPassword(String password);

        void onActionResult(int resultCode);

        void onStartupCancelled();
    }

    private StartupListener listener;
    private Handler handler;
    private StartupRoomConfState startupRoomConfState;

    private String username;
    private String password;
    /**
     * Milliseconds for postDelayed: 60 * 1000 gives 60 seconds before run cancels the attempt.
     */
    private final int timeout = 60 * 1000;
    /**
     * Last value from onState; each start resets it to 0, and cancel compares it with 6.
     */
    private int state = 0;
    /**
     * Blocks overlapping starts; cancel, the password prompt, onActionResult and the failure
     * callbacks clear it.
     */
    private boolean inProgress = false;

    private StartupRoomManager() {
        handler = new Handler();
    }

    public static StartupRoomManager getInstance() {
        if (instance == null) {
            instance = new StartupRoomManager();
        }
        return instance;
    }

    public void setListener(StartupListener listener) {
        this.listener = listener;
    }

    /**
     * startMeeting copies these into the LoginParam, so set them first; values never set are
     * copied as null.
     */
    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * 房间号加入
     * @param roomInfo 房间信息
     */
    public void startMeeting(RoomInfo roomInfo) {
        // A call during an attempt is ignored without notifying the listener.
        if (inProgress) {
            return;
        }
        inProgress = true;
        state = 0;
        //解析出User信息
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.lastUserName = username;
        loginParam.userPassword = password;
        loginParam.userLoginType = 1;
        loginParam.loginWithUnRegister = false;
        loginParam.loginRoomID = roomInfo.roomID;
        // Clearing roomPassword keeps a password entered for an earlier room from being sent with
        // this one.
        loginParam.roomPassword = null;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().setCurrentRoomInfo(roomInfo);

        //可以传一些连接房间所需的参数
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        } else {//如果对象不为空，则跟新连接房间参数时，返回当前状态
            // An existing conf state gets this object registered again, unlike
            // startMeetingWithNickName, which reuses it without calling initAction.
            startupRoomConfState.initAction(this);
        }

        startupRoomConfState.startupMeetingRoom();
        // Armed after starting; onState above 3 and the terminal callbacks remove it, otherwise
        // run fires after 60 seconds.
        handler.postDelayed(this, timeout);
    }

    public void initStartupRoomConfState() {
        startupRoomConfState = new StartupRoomConfState();
        startupRoomConfState.initAction(this);
    }

    /**
     * 匿名加入
     */
    public void startMeetingWithNickName(RoomInfo roomInfo, String nickName) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        state = 0;
        // Anonymous join uses login type 2 with the nickname and leaves the stored username and
        // password untouched. Unlike startMeeting, it also persists the parameters through
        // saveLoginParamFromCache.
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.userLoginType = 2;
        loginParam.loginWithUnRegister = true;
        loginParam.loginRoomID = roomInfo.roomID;
        loginParam.lastNickName = nickName;
        loginParam.roomPassword = null;

        ConfDataContainer.getInstance().setCurrentRoomInfo(roomInfo);
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();

        //可以传一些连接房间所需的参数
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoom();
        handler.postDelayed(this, timeout);
    }

    /**
     * Stores the password in both the cached and the persisted login parameters, then resumes
     * through the password-specific startup call. It does not set inProgress or re-arm the
     * timeout, which inputRoomPassword already cleared.
     */
    public void submitRoomPassword(String password) {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.roomPassword = password;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();

        //可以传一些连接房间所需的参数
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoomWhenInputRoomPassWord();
    }

    /**
     * The guard and timeout are always cleared, but the room is exited and the conf state released
     * only at state 6 or lower. For example, state 4 exits and releases, while state 7 only clears
     * the guard and timeout.
     */
    public void cancel() {
        inProgress = false;
        handler.removeCallbacks(this);
        if (startupRoomConfState != null && state <= 6) {
            // 退出连接房间接口
            ConfDataContainer.getInstance().exitMeetingRoom();
            startupRoomConfState.cancelStartup();
            releaseStartupState();
        }
    }

    /**
     * Nulling the field makes the next start build a new conf state through
     * initStartupRoomConfState.
     */
    public void releaseStartupState() {
        if (startupRoomConfState != null) {
            startupRoomConfState.release();
            startupRoomConfState = null;
        }
    }

    @Override
    public void onUserCancel() {
        System.out.println("MyStartupRoomConfStateNotify: OnUserCancel");
        // Timeout removal and the guard reset repeat what cancel does; cancel then exits and
        // releases if the state allows, and the listener hears onStartupCancelled.
        handler.removeCallbacks(this);
        inProgress = false;
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }

    @Override
    public void onSessionClosed() {
        System.out.println("MyStartupRoomConfStateNotify: OnSessionClosed");
        handler.removeCallbacks(this);
        inProgress = false;
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }

    @Override
    public void onSessionCreateFailed() {
        System.out.println("MyStartupRoomConfStateNotify: OnSessionCreateFailed");
        handler.removeCallbacks(this);
        inProgress = false;
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }

    @Override
    public void onState(int state) {
        this.state = state;
        // Any state above 3 stops the timeout; states 0 to 3 leave it running.
        if (state > 3) {
            handler.removeCallbacks(this);
        }
        System.out.println("MyStartupRoomConfStateNotify: OnState=" + state);
        if (listener != null) {
            listener.onState(state);
        }
    }

    /**
     * 房间需要密码时回调
     */
    @Override
    public void inputRoomPassword(String message) {
        System.out.println("MyStartupRoomConfStateNotify: InputRoomPassword");
        // The attempt pauses: with the timeout removed and the guard cleared, entering the
        // password has no time limit, and a new start is also allowed meanwhile.
        handler.removeCallbacks(this);
        inProgress = false;
        if (listener != null) {
            listener.inputRoomPassword(message);
        }
    }

    @Override
    public void onNeedUpdate(boolean mustUpdate, String upgradeVersion, String[] downloadUrls) {
        System.out.println("MyStartupRoomConfStateNotify: OnNeedUpdate");
        // All three arguments are ignored; startup continues through
        // startupMeetingRoomWhenUpdateLater, and a conf state is created first if none exists.
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoomWhenUpdateLater();
    }

    @Override
    public void onActionResult(int resultCode) {
        // Ends the attempt without releasing the conf state; only the listener interprets
        // resultCode.
        inProgress = false;
        handler.removeCallbacks(this);
        if (listener != null) {
            listener.onActionResult(resultCode);
        }
    }

    @Override
    public void run() {
        // Timeout path: runs on the Handler's thread 60 seconds after a start unless it was
        // removed, and reports to the listener as a cancellation.
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }
}
