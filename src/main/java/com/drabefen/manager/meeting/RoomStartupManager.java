/*
 * Runs the native meeting-room startup and turns its callbacks into StartupListener events. Both
 * login methods write a LoginParam into the ConfDataContainer cache and start StartupRoomConfState
 * with this object as its notify target. They also post this Runnable to a Handler as a 60-second
 * timeout. Callbacks clear that timeout and forward to the listener; if the timeout fires, run()
 * cancels. The starting flag rejects a second startup until a result, a password request or a
 * cancel clears it. submitRoomPassword and onNeedUpdate resume the same startup object.
 */
package com.drabefen.manager.meeting;

import android.os.Handler;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;

public class RoomStartupManager implements StartupRoomConfStateNotify,
        Runnable {

    /**
     * The timeout in milliseconds, which is 60000.
     */
    private final int timeout = 60 * 1000;

    /**
     * Created lazily and set back to null by releaseStartupRoomConfState, so the next startup
     * builds a new one.
     */
    private StartupRoomConfState startupRoomConfState;

    private String username;

    private String password;

    private StartupListener listener;

    /**
     * Holds the last value passed to onState, reset to 0 when a startup begins. cancel() tears
     * down the native startup only while
     * this is 6 or less.
     */
    private int state = 0;

    /**
     * Guard against overlapping startups. It is set by the login methods and cleared by cancel,
     * results, password requests and failure callbacks.
     */
    private boolean starting = false;

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the manager. The timeout runs on that thread.
     */
    private Handler handler = new Handler();

    private static RoomStartupManager instance;

    /**
     * Not synchronized; the instance is created lazily on the first call.
     */
    public static RoomStartupManager getInstance() {
        if (instance == null) {
            instance = new RoomStartupManager();
        }
        return instance;
    }

    private RoomStartupManager() {

    }

    public void setListener(StartupListener listener) {
        this.listener = listener;
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Does nothing while a startup is in progress. Clearing roomPassword means a password entered
     * for an earlier startup is not sent.
     */
    public void loginAndStart(RoomInfo roomInfo) {
        if (starting) {
            return;
        }
        starting = true;
        state = 0;
        LoginParam loginParam = ConfDataContainer.getInstance()
                .getLoginInfoFromCache();
        loginParam.lastUserName = username;
        loginParam.userPassword = password;
        loginParam.userLoginType = 1;
        loginParam.loginWithUnRegister = false;
        loginParam.loginRoomID = roomInfo.roomID;
        loginParam.roomPassword = null;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        ConfDataContainer.getInstance().setCurrentRoomInfo(roomInfo);

        // An existing state object is re-bound to this notify target through initAction. A new one
        // is bound inside initStartupRoomConfState.
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        } else {
            startupRoomConfState.initAction(this);
        }
        startupRoomConfState.startupMeetingRoom();

        // If no state above 3 and no result arrives within 60 s, run() cancels the startup.
        handler.postDelayed(this, timeout);
    }

    public void initStartupRoomConfState() {
        startupRoomConfState = new StartupRoomConfState();
        startupRoomConfState.initAction(this);
    }

    /**
     * 未登录进会议
     *
     * @param roomInfo
     * @param nickname
     */
    public void loginUnregistered(RoomInfo roomInfo, String nickname) {
        if (starting) {
            return;
        }
        starting = true;
        state = 0;
        LoginParam loginParam = ConfDataContainer.getInstance()
                .getLoginInfoFromCache();
        loginParam.userLoginType = 2;
        loginParam.loginWithUnRegister = true;
        loginParam.loginRoomID = roomInfo.roomID;
        loginParam.lastNickName = nickname;
        loginParam.roomPassword = null;

        ConfDataContainer.getInstance().setCurrentRoomInfo(roomInfo);
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoom();

        handler.postDelayed(this, timeout);
    }

    /**
     * Stores the password in the cached parameters and persists them before resuming startup. It
     * neither sets starting nor re-arms the timeout.
     */
    public void submitRoomPassword(String password) {
        LoginParam loginParam = ConfDataContainer.getInstance()
                .getLoginInfoFromCache();
        loginParam.roomPassword = password;

        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();

        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoomWhenInputRoomPassWord();
    }

    /**
     * Native teardown happens only while the last state is 6 or less. At state 7 only the flag and
     * the timeout are cleared, and the startup object is kept.
     */
    public void cancel() {
        starting = false;
        handler.removeCallbacks(this);
        if (startupRoomConfState != null && state <= 6) {
            ConfDataContainer.getInstance().exitMeetingRoom();
            startupRoomConfState.cancelStartup();
            releaseStartupRoomConfState();
        }

    }

    public void releaseStartupRoomConfState() {
        if (startupRoomConfState != null) {
            startupRoomConfState.release();
            startupRoomConfState = null;
        }
    }

    /**
     * Each of the three failure callbacks removes the timeout and calls cancel, then reports
     * onStartupCancelled to the listener.
     */
    public void onUserCancel() {
        System.out.println("MyStartupRoomConfStateNotify: OnUserCancel");
        handler.removeCallbacks(this);
        starting = false;
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }

    public void onSessionClosed() {
        System.out.println("MyStartupRoomConfStateNotify: OnSessionClosed");
        handler.removeCallbacks(this);
        starting = false;
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }

    public void onSessionCreateFailed() {
        System.out
                .println("MyStartupRoomConfStateNotify: OnSessionCreateFailed");
        handler.removeCallbacks(this);
        starting = false;
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }

    /**
     * The state is stored before forwarding, so a later cancel sees it. States 0 to 3 leave the
     * timeout armed, while 4 or more removes it.
     */
    public void onState(int state) {
        this.state = state;

        if (state > 3) {
            handler.removeCallbacks(this);
        }

        System.out.println("MyStartupRoomConfStateNotify: OnState=" + state);

        if (listener != null) {
            listener.onState(state);
        }
    }

    /**
     * Clearing starting lets the caller go on after the listener collects a password and calls
     * submitRoomPassword.
     */
    public void inputRoomPassword(String message) {
        System.out.println("MyStartupRoomConfStateNotify: InputRoomPassword");
        handler.removeCallbacks(this);
        starting = false;
        if (listener != null) {
            listener.inputRoomPassword(message);
        }
    }

    /**
     * The arguments are ignored; startup always continues with the update deferred.
     */
    public void onNeedUpdate(boolean isUpdate, String upgradeVersion, String[] updatePkgs) {
        System.out.println("MyStartupRoomConfStateNotify: OnNeedUpdate");

        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoomWhenUpdateLater();
    }

    /**
     * The final result ends the startup: the flag and timeout are cleared before the listener
     * hears the code.
     */
    public void onActionResult(int result) {
        starting = false;
        handler.removeCallbacks(this);

        if (listener != null) {
            listener.onActionResult(result);
        }
    }

    /**
     * Runs when the 60 s timeout elapses without being removed.
     */
    public void run() {
        cancel();
        if (listener != null) {
            listener.onStartupCancelled();
        }
    }

    public interface StartupListener {
        void onStartupCancelled();

        void onState(int state);

        void onActionResult(int result);

        void inputRoomPassword(String message);
    }
}
