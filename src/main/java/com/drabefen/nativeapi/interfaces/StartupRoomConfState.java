package com.drabefen.nativeapi.interfaces;

/**
 * Enters the room set in ConfDataContainer with the cached login settings. Progress comes as
 * onState (0 is connecting to the server), then onActionResult(0) once in the room, or
 * onSessionCreateFailed when the server cannot be reached.
 */
public class StartupRoomConfState extends ConfState<StartupRoomConfStateNotify> {

    public static final int STATE_CONNECTING = 0;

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
        post(new Call<StartupRoomConfStateNotify>() {
            @Override
            public void on(StartupRoomConfStateNotify notify) {
                notify.onState(STATE_CONNECTING);
            }
        });
        if (!openServerSession()) {
            post(new Call<StartupRoomConfStateNotify>() {
                @Override
                public void on(StartupRoomConfStateNotify notify) {
                    notify.onSessionCreateFailed();
                }
            });
        }
    }
}
