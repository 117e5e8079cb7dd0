/*
 * A lazily created singleton that sends phone calls and hang-ups through its own
 * MeetingRoomConfState and passes results on to registered listeners. Call-state changes arrive
 * from MeetingRoomNotify through onStateCallBack. With no local user, startCall marks every callee
 * CALL_STATUS_ERROR and posts the list back to the listeners, while hangUp does nothing. release
 * clears the listeners, and the next getInstance builds a fresh model.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.interfaces.MeetingCoreMessage;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Phone conference: has the meeting server dial phones into the room and hang them up. Only a user
 * in a room can call; otherwise each callee comes back in onCallInvitationCallBack with
 * CALL_STATUS_ERROR. Listener calls come on the engine's message thread.
 */
public class PhoneCallModel {

    /** The callee did not answer. */
    public static final int CALL_STATUS_NO_ANSWER = 800;
    /** The callee answered and is in the room. */
    public static final int CALL_STATUS_JOINED = 801;
    /** The call could not be placed. */
    public static final int CALL_STATUS_ERROR = 803;

    public interface PhoneCallListener {
        void onCallListCallBack(CallUserInfo callUserInfo);

        void onCallInvitationCallBack(ArrayList<CallUserInfo> callUserInfos);

        void onHangUpCallBack(CallUserInfo callUserInfo);

        void onStateCallBack(CallUserInfo callUserInfo);
    }

    private static PhoneCallModel instance;

    /**
     * Copy-on-write, so listeners can be added or removed while a callback loop runs over a
     * snapshot of the list.
     */
    private final List<PhoneCallListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * This model's own state object, separate from the one enterRoom creates.
     */
    private final MeetingRoomConfState roomConfState = new MeetingRoomConfState();

    private PhoneCallModel() {
    }

    public static synchronized PhoneCallModel getInstance() {
        if (instance == null) {
            instance = new PhoneCallModel();
        }
        return instance;
    }

    public void addPhoneCallListener(PhoneCallListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePhoneCallListener(PhoneCallListener listener) {
        listeners.remove(listener);
    }

    public void startCall(final ArrayList<CallUserInfo> callUserInfos, int callType) {
        // A null or empty list is ignored without any callback.
        if (callUserInfos == null || callUserInfos.isEmpty()) {
            return;
        }
        if (UserManager.getInstance().getLocalUser() != null) {
            roomConfState.callPhones(callUserInfos, callType);
            return;
        }
        for (CallUserInfo info : callUserInfos) {
            // Marks the caller's own objects, and that same list is then delivered to the
            // listeners.
            info.callStatus = CALL_STATUS_ERROR;
        }
        // Posted rather than called directly, so the failure reaches listeners on the message
        // thread, after startCall returns, as a real reply would.
        MeetingCoreMessage.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (PhoneCallListener listener : listeners) {
                    listener.onCallInvitationCallBack(callUserInfos);
                }
            }
        });
    }

    public void hangUp(ArrayList<CallUserInfo> callUserInfos, int callType) {
        // Unlike startCall, reports nothing when there is no local user or the list is null or
        // empty.
        if (callUserInfos == null || callUserInfos.isEmpty() || UserManager.getInstance().getLocalUser() == null) {
            return;
        }
        roomConfState.hangUpPhones(callUserInfos, callType);
    }

    /** A called phone's state, as the room reports it. */
    void onStateCallBack(CallUserInfo callUserInfo) {
        for (PhoneCallListener listener : listeners) {
            listener.onStateCallBack(callUserInfo);
        }
    }

    /** Drops the listeners; the next getInstance starts over. */
    public void release() {
        // Locks the class as getInstance does, so a concurrent getInstance sees either the old
        // instance or null and then builds a new one.
        synchronized (PhoneCallModel.class) {
            listeners.clear();
            instance = null;
        }
    }
}
