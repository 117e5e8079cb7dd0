package com.drabefen.nativeapi.interfaces;

/**
 * Fetches the rooms the logged-in user may enter. Rooms come in batches through loadRoomList, the
 * last batch marked as the end; onSessionClosed tells that the server cannot be reached.
 */
public class SelectRoomConfState extends ConfState<SelectRoomConfStateNotify> {

    public void initAction(SelectRoomConfStateNotify notify) {
        setNotify(notify);
    }

    public void selectRoom() {
        if (!openServerSession()) {
            post(new Call<SelectRoomConfStateNotify>() {
                @Override
                public void on(SelectRoomConfStateNotify notify) {
                    notify.onSessionClosed();
                }
            });
        }
    }

    public void cancelSelectRoom() {
        stop();
    }
}
