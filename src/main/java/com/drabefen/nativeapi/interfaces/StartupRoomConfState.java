/*
 * Runs the enter-room sequence for the StartupRoomConfStateNotify stored by initAction. All three
 * public start methods do the same thing. Each reads the cached login settings and the chosen
 * room, queues STATE_CONNECTING, then posts the engine's startRoom through postInSession with an
 * onSessionCreateFailed fallback. The engine's answer picks one of four callbacks, and
 * cancelStartup stops the state.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Enters the room set in ConfDataContainer with the cached login settings. Progress comes as
 * onState (0 is connecting to the server, 2 logging in, 3 entering the room), then
 * onActionResult(0) once in the room or the server's error code, inputRoomPassword while the room
 * password is missing or wrong, or onSessionCreateFailed when the server cannot be reached.
 */
public class StartupRoomConfState extends ConfState<StartupRoomConfStateNotify> {

    /**
     * There is no state 1; these numbers are exactly what onState receives.
     */
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_LOGGING_IN = 2;
    public static final int STATE_ENTERING_ROOM = 3;

    public void initAction(StartupRoomConfStateNotify notify) {
        setNotify(notify);
    }

    public void startupMeetingRoom() {
        startup();
    }

    /** Tries again after the user typed the room password into the cached login settings. */
    public void startupMeetingRoomWhenInputRoomPassWord() {
        startup();
    }

    /** Goes on after an update notice that the user put off. */
    public void startupMeetingRoomWhenUpdateLater() {
        startup();
    }

    public void cancelStartup() {
        stop();
    }

    private void startup() {
        final LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // A room chosen in ConfDataContainer wins; otherwise the login settings' room id is used.
        // For example, with no current room and loginRoomID 42, startRoom gets 42.
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        final long roomId = room != null ? room.roomID : param.loginRoomID;
        // Queued before the session request is posted.
        post(new Call<StartupRoomConfStateNotify>() {
            @Override
            public void on(StartupRoomConfStateNotify notify) {
                notify.onState(STATE_CONNECTING);
            }
        });
        postInSession(new Call<StartupRoomConfStateNotify>() {
            @Override
            public void on(StartupRoomConfStateNotify notify) {
                notify.onState(STATE_LOGGING_IN);
                int result = NativeMeetingEngine.startRoom(roomId, param.userLoginType, param.lastUserName,
                        param.userPassword, param.roomPassword);
                // FAILED means a closed session. NEED_ROOM_PASSWORD hands back the password last
                // tried, so the user can correct it. Any other code goes to onActionResult, and
                // only OK sends STATE_ENTERING_ROOM first.
                if (result == NativeMeetingEngine.FAILED) {
                    notify.onSessionClosed();
                } else if (result == NativeMeetingEngine.NEED_ROOM_PASSWORD) {
                    notify.inputRoomPassword(param.roomPassword);
                } else {
                    if (result == NativeMeetingEngine.OK) {
                        notify.onState(STATE_ENTERING_ROOM);
                    }
                    notify.onActionResult(result);
                }
            }
        }, new Call<StartupRoomConfStateNotify>() {
            @Override
            public void on(StartupRoomConfStateNotify notify) {
                notify.onSessionCreateFailed();
            }
        });
    }
}
