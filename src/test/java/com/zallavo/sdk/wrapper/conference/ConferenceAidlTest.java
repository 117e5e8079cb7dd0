/*
 * Checks that each ConferenceAidl call made through a proxy arrives at the stub with the same
 * arguments, and that a return value comes back. The stub records every call as a line of text in
 * calls. remote forwards raw transactions to the stub, so the proxy from asInterface must marshal
 * everything through Parcels.
 */
package com.zallavo.sdk.wrapper.conference;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Weiyi meeting calls crossing from the app process to the service process's binder. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceAidlTest {

    /**
     * Filled by the stub in call order, so the order of the expected list also checks the order of
     * arrival.
     */
    private final List<String> calls = new ArrayList<>();

    private final ConferenceAidl.Stub service = new ConferenceAidl.Stub() {
        @Override
        public long weiyiGetThirdId() {
            return 42L;
        }

        @Override
        public void weiyiCreate(String appId, String userId, List<Long> uidList, int timeout) {
            calls.add("create " + appId + "/" + userId + " " + uidList + " " + timeout);
        }

        @Override
        public void weiyiAgree(String token, String newToken, long inviterUid) {
            calls.add("agree " + token + " " + newToken + " " + inviterUid);
        }

        @Override
        public void weiyiRefuse(String token, String newToken, long inviterUid) {
            calls.add("refuse " + token + " " + newToken + " " + inviterUid);
        }

        @Override
        public void weiyiHangUp(String token, String newToken, long inviterUid) {
            calls.add("hangup " + token + " " + newToken + " " + inviterUid);
        }
    };

    /** The service's binder as another process sees it: no local interface, only transact. */
    private final IBinder remote = new Binder() {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Returning null forces asInterface to build a marshalling proxy instead of returning
            // the stub directly.
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // transact on the stub dispatches to its generated onTransact, which unmarshals the
            // arguments and calls the methods above.
            return service.transact(code, data, reply, flags);
        }

        @Override
        public void dump(FileDescriptor fd, String[] args) {
        }
    };

    @Test
    public void eachCallReachesTheServiceWithItsArguments() throws Exception {
        ConferenceAidl proxy = ConferenceAidl.Stub.asInterface(remote);

        // Empty strings are part of the input and must arrive as empty, which shows as the double
        // spaces in the expected lines; a null would print as the word null.
        proxy.weiyiCreate("", "7", Arrays.asList(11L, 12L), 60);
        proxy.weiyiAgree("room1", "", 11L);
        proxy.weiyiRefuse("room2", "t", 12L);
        proxy.weiyiHangUp("room3", "", 13L);

        assertEquals(Arrays.asList(
                "create /7 [11, 12] 60",
                "agree room1  11",
                "refuse room2 t 12",
                "hangup room3  13"), calls);
        // 42 must be written into the reply Parcel by the stub and read back by the proxy.
        assertEquals(42L, proxy.weiyiGetThirdId());
    }
}
