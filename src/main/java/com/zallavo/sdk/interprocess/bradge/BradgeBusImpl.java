package com.zallavo.sdk.interprocess.bradge;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.zallavo.sdk.interprocess.FactoryMethod;

/**
 * The service process's end of MPBus, registered under IBusBradge: other processes add their listener
 * here, and events are handed to every listener but the one they came from.
 */
public class BradgeBusImpl extends IBusBradge.Stub {
    private static final BradgeBusImpl INSTANCE = new BradgeBusImpl();

    private final RemoteCallbackList<IBusBradge> listeners = new RemoteCallbackList<>();

    @FactoryMethod
    public static BradgeBusImpl getInstance() {
        return INSTANCE;
    }

    /**
     * An event from another process: delivered here and to the other listeners.
     */
    @Override
    public void post(String tag, Object value, IBusBradge source) {
        MPBus.get().postLocal(tag, value);
        broadcast(tag, value, source);
    }

    @Override
    public void addListener(IBusBradge listener) {
        if (listener != null) {
            listeners.register(listener);
        }
    }

    @Override
    public void removeListener(IBusBradge listener) {
        if (listener != null) {
            listeners.unregister(listener);
        }
    }

    /**
     * Hands the event to each listener except source; a listener whose process died is dropped by
     * RemoteCallbackList.
     */
    synchronized void broadcast(String tag, Object value, IBusBradge source) {
        int n = listeners.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                IBusBradge listener = listeners.getBroadcastItem(i);
                if (source != null && listener.asBinder() == source.asBinder()) {
                    continue;
                }
                try {
                    listener.post(tag, value, null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }
}
